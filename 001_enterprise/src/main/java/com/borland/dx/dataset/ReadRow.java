package com.borland.dx.dataset;

/**
 * A row of values, one {@link RowVariant} a column of its column list.
 */
public class ReadRow {
  /** An opaque flag that stays 0 (ResTable reads it). */
  public static int e;

  ColumnList columnList;
  RowVariant[] variants;

  final void setColumnList(ColumnList columnList) {
    this.columnList = columnList;
  }

  /** Makes an unassigned variant for each column of the list. */
  final void initVariants(boolean keepDeleted) {
    Column[] columns = columnList.getColumns();
    variants = new RowVariant[columns.length];
    for (int i = 0; i < columns.length; i++) {
      variants[i] = new RowVariant(columns[i].getDataType(), columns[i], null, false);
      variants[i].setUnassignedNull();
    }
  }

  public final int getColumnCount() {
    return columnList.count();
  }

  public final Column getColumn(int position) {
    return columnList.getColumns()[position];
  }

  /** The named column, or null. */
  public final Column hasColumn(String name) {
    int position = columnList.find(name);
    return position < 0 ? null : columnList.getColumns()[position];
  }

  public final Column getColumn(String name) {
    return getColumn(position(name));
  }

  final int position(String name) {
    int position = columnList.find(name);
    if (position < 0) {
      DataSetException.unknownColumnName(name);
    }
    return position;
  }

  public final Variant getVariantStorage(int position) {
    return variants[position];
  }

  public final Variant getVariantStorage(String name) {
    return variants[position(name)];
  }

  /** Copies the value of the column at the position into value. */
  public final void getVariant(int position, Variant value) {
    value.setVariant(variants[position]);
  }

  public final void getVariant(String name, Variant value) {
    getVariant(position(name), value);
  }

  /** The value of the column at the position as text. */
  public final String format(int position) {
    return String.valueOf(variants[position].getString());
  }

  /** The names of the first count columns. */
  public final String[] getColumnNames(int count) {
    String[] names = new String[Math.min(count, getColumnCount())];
    for (int i = 0; i < names.length; i++) {
      names[i] = getColumn(i).getColumnName();
    }
    return names;
  }

  public final boolean isUnassignedNull(String name) {
    return getVariantStorage(name).isUnassignedNull();
  }

  /** Copies the values of the columns that the other row has too, matched by name. */
  public final void copyTo(ReadWriteRow row) {
    Column[] columns = row.columnList.getColumns();
    for (int i = 0; i < columns.length; i++) {
      int position = columnList.find(columns[i].getColumnName());
      if (position >= 0) {
        row.setVariant(i, variants[position]);
      }
    }
  }

  /** Copies the named columns of one row into the named columns of another, pair by pair. */
  public static void copyTo(String[] sourceNames, ReadRow source, String[] destinationNames,
      ReadWriteRow destination) {
    for (int i = 0; i < sourceNames.length; i++) {
      destination.setVariant(destinationNames[i], source.getVariantStorage(sourceNames[i]));
    }
  }

  /** Whether the data set still holds each column of this row. */
  public final boolean isCompatibleList(DataSet dataSet) {
    Column[] columns = columnList.getColumns();
    for (int i = 0; i < columns.length; i++) {
      if (dataSet.hasColumn(columns[i].getColumnName()) != columns[i]) {
        return false;
      }
    }
    return true;
  }
}
