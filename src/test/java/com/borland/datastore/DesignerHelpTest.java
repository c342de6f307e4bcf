/*
 * Checks that DesignerHelp.setDesignTime switches its own flag and the JavaBeans design-time flag
 * together, first on and then back off.
 */
package com.borland.datastore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.Beans;
import org.junit.jupiter.api.Test;

class DesignerHelpTest {
  @Test
  void switchesDesignTimeOnAndOff() {
    DesignerHelp.setDesignTime(true);
    assertTrue(DesignerHelp.isDesignTime());
    assertTrue(Beans.isDesignTime());
    DesignerHelp.setDesignTime(false);
    assertFalse(DesignerHelp.isDesignTime());
    assertFalse(Beans.isDesignTime());
  }
}
