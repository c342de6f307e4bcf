package com.ixnelix.registertoolkit.ui;

/**
 * A flag that VerticalFlowLayout reads and flips; it is false in a normal run.
 */
public class UiState {
  public static boolean toggleFlag;
}
