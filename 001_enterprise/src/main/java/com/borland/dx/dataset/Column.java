package com.borland.dx.dataset;

import com.borland.dx.text.ItemFormatter;

import java.awt.Color;
import java.awt.Font;

/**
 * A column of a {@link StorageDataSet}: its name, type and the ways its value is calculated.
 * The calculation types are 0 (stored), 2 (aggregate, set with an {@link AggDescriptor}) and 3
 * (looked up through the column's {@link PickListDescriptor}).
 */
public class Column {
  /** Position in the storage data set, -1 until the column is added to one. */
  int ordinal = -1;
  boolean requiresValidation;
  /** The lookup of the pick list, made when the storage data set opens. */
  PickListLookup pickListLookup;

  private String columnName;
  private String caption;
  private int dataType;
  private int precision = -1;
  private int scale = -1;
  private int calcType;
  private AggDescriptor agg;
  private PickListDescriptor pickList;
  private String exportDisplayMask;
  private int sqlType;
  private boolean rowId;
  private boolean searchable;
  private String tableName;
  private String schemaName;
  private Color background;
  private Color foreground;
  private Font font;
  private ItemFormatter formatter;

  public Column() {
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public final String getColumnName() {
    return columnName;
  }

  public final void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  /** The caption, or the column name when none is set. */
  public final String getCaption() {
    return caption == null ? columnName : caption;
  }

  public final int getDataType() {
    return dataType;
  }

  public final void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public final int getPrecision() {
    return precision;
  }

  public final void setPrecision(int precision) {
    this.precision = precision;
  }

  public final int getScale() {
    return scale;
  }

  public final void setScale(int scale) {
    this.scale = scale;
  }

  public final int getOrdinal() {
    return ordinal;
  }

  public final int getCalcType() {
    return calcType;
  }

  public final void setCalcType(int calcType) {
    this.calcType = calcType;
  }

  public final AggDescriptor getAgg() {
    return agg;
  }

  /** Makes the column an aggregate (calculation type 2) of the descriptor's column. */
  public final void setAgg(AggDescriptor agg) {
    this.agg = agg;
    calcType = agg == null ? 0 : 2;
  }

  public final PickListDescriptor getPickList() {
    return pickList;
  }

  public final void setPickList(PickListDescriptor pickList) {
    this.pickList = pickList;
  }

  public final String getExportDisplayMask() {
    return exportDisplayMask;
  }

  public final void setExportDisplayMask(String exportDisplayMask) {
    this.exportDisplayMask = exportDisplayMask;
  }

  /** The java.sql.Types type of the source's column; Types.NULL when unknown. */
  public final int getSqlType() {
    return sqlType;
  }

  public final void setSqlType(int sqlType) {
    this.sqlType = sqlType;
  }

  /** Whether the column is part of the key that picks out a row in its table. */
  public final boolean isRowId() {
    return rowId;
  }

  public final void setRowId(boolean rowId) {
    this.rowId = rowId;
  }

  /** Whether the source can compare the column's values in a WHERE clause. */
  public final boolean isSearchable() {
    return searchable;
  }

  public final void setSearchable(boolean searchable) {
    this.searchable = searchable;
  }

  /** The table of the source that the column comes from, or null. */
  public final String getTableName() {
    return tableName;
  }

  public final void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public final String getSchemaName() {
    return schemaName;
  }

  public final void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  /** The colours and font that controls showing the column take, or null for their own. */
  public final Color getBackground() {
    return background;
  }

  public final void setBackground(Color background) {
    this.background = background;
  }

  public final Color getForeground() {
    return foreground;
  }

  public final void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public final Font getFont() {
    return font;
  }

  public final void setFont(Font font) {
    this.font = font;
  }

  /** Turns the column's values into text and back for the controls that show it; may be null. */
  public final ItemFormatter getFormatter() {
    return formatter;
  }

  public final void setFormatter(ItemFormatter formatter) {
    this.formatter = formatter;
  }

  /** Whether the value can be written as text (streams, objects and byte arrays cannot). */
  public final boolean isTextual() {
    return dataType != Variant.INPUTSTREAM && dataType != Variant.OBJECT
        && dataType != Variant.BYTE_ARRAY;
  }

  /** Whether the value is stored rather than calculated. */
  public final boolean isResolvable() {
    return calcType == 0;
  }

  /** A string longer than a set precision is refused. */
  final void validate(DataSet dataSet, Variant value) {
    if (dataType == Variant.STRING && precision > 0 && !value.isNull()
        && value.getString().length() > precision) {
      ValidationException.invalidPrecision(this);
    }
  }

  /** Tells of a changed value; no column in this library listens for that. */
  final void valueChanged(DataSet dataSet, Variant value) {
  }
}
