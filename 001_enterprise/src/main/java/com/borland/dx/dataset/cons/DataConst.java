package com.borland.dx.dataset.cons;

/**
 * This interface contains constants that are used internally by datasets.
 * <BR> MAX_ROWS      maximum number of rows contained by one page.
 */

public interface DataConst
{
  static final int PAGE_SIZE = 14;
  static final int MAX_ROWS = 17; // PAGE_SIZE+3
  int FLAG_COUNT = 3;
  int FLAG_MASK = 2;
  int FLAG_NONE = 1;
}
