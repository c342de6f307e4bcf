/*
 * A listener that is handed each ResponseEvent through response.
 */
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ResponseListener extends EventListener {
  void response(ResponseEvent event);
}
