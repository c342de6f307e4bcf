package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Resolver;

/**
 * Hands out the resolver that saves a data set's changes.
 */
public interface DefaultResolver {
  Resolver getResolver(DataSet dataSet);
}
