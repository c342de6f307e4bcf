/*
 * Gives index-based access to eleven boolean fields, `flag0` to `flag10`, that it uses but does
 * not declare, so they come from `ColumnView`. `getFlag` reads one field by index. `setFlag`
 * writes either one field or a run of fields, depending on `Res.mode`.
 */
package com.borland.jbcl.control;

import com.borland.jbcl.view.ColumnView;

import java.io.Serializable;

class GridControl_ColumnView extends ColumnView implements Serializable {

  public GridControl_ColumnView() {
    super();
  }

  /**
   * Copy constructor that passes the source view straight to `ColumnView`.
   */
  public GridControl_ColumnView(ColumnView columnView) {
    super(columnView);
  }

  /**
   * Indices outside 0 to 10 return false instead of throwing.
   */
  public boolean getFlag(int i) {
    switch (i) {
      case 0:
        return flag0;
      case 1:
        return flag1;
      case 2:
        return flag2;
      case 3:
        return flag3;
      case 4:
        return flag4;
      case 5:
        return flag5;
      case 6:
        return flag6;
      case 7:
        return flag7;
      case 8:
        return flag8;
      case 9:
        return flag9;
      case 10:
        return flag10;
    }
    return false;
  }

  /**
   * With a non-zero mode and `i = 8`, the call sets `flag8`, `flag9` and `flag10` to `v`. With
   * mode 0 only `flag8` changes. An index outside 0 to 10 changes nothing.
   */
  public void setFlag(int i, boolean v) {
    int mode = Res.mode;
    // when mode is non-zero, each case falls through and also sets all following flags
    switch (i) {
      case 0:
        this.flag0 = v;
        if (mode == 0) {
          return;
        }
      case 1:
        this.flag1 = v;
        if (mode == 0) {
          return;
        }
      case 2:
        this.flag2 = v;
        if (mode == 0) {
          return;
        }
      case 3:
        this.flag3 = v;
        if (mode == 0) {
          return;
        }
      case 4:
        this.flag4 = v;
        if (mode == 0) {
          return;
        }
      case 5:
        this.flag5 = v;
        if (mode == 0) {
          return;
        }
      case 6:
        this.flag6 = v;
        if (mode == 0) {
          return;
        }
      case 7:
        this.flag7 = v;
        if (mode == 0) {
          return;
        }
      case 8:
        this.flag8 = v;
        if (mode == 0) {
          return;
        }
      case 9:
        this.flag9 = v;
        if (mode == 0) {
          return;
        }
      case 10:
        this.flag10 = v;
    }
  }
}
