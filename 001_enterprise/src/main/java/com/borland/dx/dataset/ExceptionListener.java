package com.borland.dx.dataset;

import java.util.EventListener;

/** A listener kept among the data sets' exception listeners; nothing in this library calls it. */
public interface ExceptionListener extends EventListener {
}
