/*
 * Names the numeric positions of entries in the string bundle held by Res, for calls such as
 * Res.bundle.getString(ResIndex.resourceSlot14). The 99 constants run from 0 to 98, and each
 * resourceSlotN equals N. Interface fields are implicitly public, static and final, and their
 * values are compile-time constants copied into the code that uses them. A changed value therefore
 * reaches callers only after they are recompiled.
 */
package com.borland.jbcl.view;

public interface ResIndex {

   /**
    * Lowest index; the values start at zero with no gaps.
    */
   public static final int resourceSlot0 = 0;

   public static final int resourceSlot1 = 1;

   public static final int resourceSlot2 = 2;

   public static final int resourceSlot3 = 3;

   public static final int resourceSlot4 = 4;

   public static final int resourceSlot5 = 5;

   public static final int resourceSlot6 = 6;

   public static final int resourceSlot7 = 7;

   public static final int resourceSlot8 = 8;

   public static final int resourceSlot9 = 9;

   public static final int resourceSlot10 = 10;

   public static final int resourceSlot11 = 11;

   public static final int resourceSlot12 = 12;

   public static final int resourceSlot13 = 13;

   /**
    * Used by ListViewBeanInfo for its first row, the one that also carries the editor class name.
    */
   public static final int resourceSlot14 = 14;

   public static final int resourceSlot15 = 15;

   public static final int resourceSlot16 = 16;

   public static final int resourceSlot17 = 17;

   public static final int resourceSlot18 = 18;

   public static final int resourceSlot19 = 19;

   public static final int resourceSlot20 = 20;

   public static final int resourceSlot21 = 21;

   public static final int resourceSlot22 = 22;

   public static final int resourceSlot23 = 23;

   public static final int resourceSlot24 = 24;

   public static final int resourceSlot25 = 25;

   public static final int resourceSlot26 = 26;

   public static final int resourceSlot27 = 27;

   /**
    * Slots 28, 29 and 30 supply three consecutive rows in ListViewBeanInfo, one of the places
    * where row order follows slot order.
    */
   public static final int resourceSlot28 = 28;

   public static final int resourceSlot29 = 29;

   public static final int resourceSlot30 = 30;

   public static final int resourceSlot31 = 31;

   public static final int resourceSlot32 = 32;

   public static final int resourceSlot33 = 33;

   public static final int resourceSlot34 = 34;

   public static final int resourceSlot35 = 35;

   public static final int resourceSlot36 = 36;

   public static final int resourceSlot37 = 37;

   public static final int resourceSlot38 = 38;

   public static final int resourceSlot39 = 39;

   public static final int resourceSlot40 = 40;

   public static final int resourceSlot41 = 41;

   public static final int resourceSlot42 = 42;

   public static final int resourceSlot43 = 43;

   /**
    * ListViewBeanInfo reads slot 44 right after slot 53, so its row order differs from slot order
    * here.
    */
   public static final int resourceSlot44 = 44;

   public static final int resourceSlot45 = 45;

   public static final int resourceSlot46 = 46;

   public static final int resourceSlot47 = 47;

   public static final int resourceSlot48 = 48;

   public static final int resourceSlot49 = 49;

   /**
    * Read twice by ListViewBeanInfo: once for the row naming the listener class and once for the
    * first row naming the render class.
    */
   public static final int resourceSlot50 = 50;

   public static final int resourceSlot51 = 51;

   public static final int resourceSlot52 = 52;

   public static final int resourceSlot53 = 53;

   public static final int resourceSlot54 = 54;

   public static final int resourceSlot55 = 55;

   public static final int resourceSlot56 = 56;

   public static final int resourceSlot57 = 57;

   public static final int resourceSlot58 = 58;

   public static final int resourceSlot59 = 59;

   public static final int resourceSlot60 = 60;

   public static final int resourceSlot61 = 61;

   public static final int resourceSlot62 = 62;

   public static final int resourceSlot63 = 63;

   public static final int resourceSlot64 = 64;

   public static final int resourceSlot65 = 65;

   /**
    * Used by ListViewBeanInfo in its second-to-last row, which also carries the render class name.
    */
   public static final int resourceSlot66 = 66;

   /**
    * Supplies the text of the last row ListViewBeanInfo builds.
    */
   public static final int resourceSlot67 = 67;

   public static final int resourceSlot68 = 68;

   public static final int resourceSlot69 = 69;

   public static final int resourceSlot70 = 70;

   public static final int resourceSlot71 = 71;

   public static final int resourceSlot72 = 72;

   public static final int resourceSlot73 = 73;

   public static final int resourceSlot74 = 74;

   public static final int resourceSlot75 = 75;

   public static final int resourceSlot76 = 76;

   public static final int resourceSlot77 = 77;

   public static final int resourceSlot78 = 78;

   public static final int resourceSlot79 = 79;

   public static final int resourceSlot80 = 80;

   public static final int resourceSlot81 = 81;

   public static final int resourceSlot82 = 82;

   public static final int resourceSlot83 = 83;

   public static final int resourceSlot84 = 84;

   public static final int resourceSlot85 = 85;

   public static final int resourceSlot86 = 86;

   public static final int resourceSlot87 = 87;

   public static final int resourceSlot88 = 88;

   public static final int resourceSlot89 = 89;

   public static final int resourceSlot90 = 90;

   public static final int resourceSlot91 = 91;

   public static final int resourceSlot92 = 92;

   /**
    * Slots 93 to 98 supply ListViewBeanInfo rows placed among lower-numbered ones, so changing any
    * of them moves text inside that table, not at its end.
    */
   public static final int resourceSlot93 = 93;

   public static final int resourceSlot94 = 94;

   public static final int resourceSlot95 = 95;

   public static final int resourceSlot96 = 96;

   public static final int resourceSlot97 = 97;

   /**
    * Highest slot; continuing the pattern, the next constant would be resourceSlot99 with value
    * 99.
    */
   public static final int resourceSlot98 = 98;
}
