package com.borland.dx.dataset;

import java.util.EventListener;

/**
 * Listens to a resolver while it saves rows.
 */
public interface ResolverListener extends EventListener {
}
