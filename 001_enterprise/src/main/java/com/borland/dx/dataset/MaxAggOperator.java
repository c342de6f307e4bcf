package com.borland.dx.dataset;

/**
 * Aggregate operator that locates the row holding the maximum value of the
 * aggregated column.
 */
public class MaxAggOperator extends BoundsAggOperator {

  public MaxAggOperator() {}

  /**
   * Moves to the row holding the maximum value for the key given in
   * <code>row</code>. Without a key row, moves to the last row.
   * @return <code>true</code> if such a row was located,<br>
   * <code>false</code> if not.
   */
  public boolean locate(ReadRow row)
  {
    if (keyRow == null)
    {
      dataSet.last();
      found = dataSet.getRowCount() > 0;
      return found;
    }
    row.copyTo(keyRow);
    found = dataSet.locate(keyRow, 64);
    if (found && dataSet.getVariantStorage(column).isNull())
    {
      // The located row holds a null value: search back toward the other
      // match for the nearest row with a non-null value.
      int i = dataSet.getRow();
      found = dataSet.locate(keyRow, 32);
      if (found && !dataSet.getVariantStorage(column).isNull())
      {
        int j = dataSet.getRow();
        int l;
        do
        {
          l = i - j;
          dataSet.goToRow(j + l);
          if (dataSet.getVariantStorage(column).isNull())
          {
            i = (j + l) - 1;
            continue;
          }
          j += l;
        } while (l > 1);
      }
      dataSet.goToRow(i);
      return true;
    }
    return found;
  }

  private static final long version = 1L;
}
