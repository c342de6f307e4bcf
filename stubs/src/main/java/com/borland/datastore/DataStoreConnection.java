package com.borland.datastore;

/**
 * Stand-in for a connection to the DataStore engine (the engine is not rebuilt); it holds only the
 * setting that DesignerHelp writes.
 */
public class DataStoreConnection {
  boolean commitOnDemand;
}
