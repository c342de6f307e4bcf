/*
 * Holds one value of any column type in three slots, tagged with a type code: a long for integral,
 * boolean and date-time milliseconds, a double for FLOAT and DOUBLE, and an object for the rest.
 * Every setter goes through set, which writes all four fields, and the getters convert from the
 * held type. getLong and getDouble are the base for the narrower numeric getters. setAsVariant
 * joins the two sides: it reads the source through the getter for the target type and stores the
 * result with the matching setter, so the conversion rules live only in the getters.
 */
package com.borland.dx.dataset;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.TimeZone;

/**
 * One value of any column type. The type is that of the value held; a null is of type
 * UNASSIGNED_NULL (never set) or ASSIGNED_NULL (set to null). The getters convert the value held
 * to the type asked for where that can be done, and throw IllegalArgumentException where not.
 */
public class Variant {
  public static final int UNASSIGNED_NULL = 0;
  public static final int ASSIGNED_NULL = 1;
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int INPUTSTREAM = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;
  public static final int BYTE_ARRAY = 18;

  /**
   * Indexed by type code; codes 8 and 9 have no entry, so typeName prints them as plain numbers
   * and typeOf never returns them.
   */
  private static final String[] typeNames = {"UNASSIGNED_NULL", "ASSIGNED_NULL", "BYTE", "SHORT",
      "INT", "LONG", "FLOAT", "DOUBLE", null, null, "BIGDECIMAL", "BOOLEAN", "INPUTSTREAM", "DATE",
      "TIME", "TIMESTAMP", "STRING", "OBJECT", "BYTE_ARRAY"};

  private int type;
  /** Integral, boolean (0 or 1) and date values. */
  private long longValue;
  /**
   * Holds FLOAT values widened to double as well as DOUBLE values.
   */
  private double doubleValue;
  /** BigDecimal, String and InputStream values. */
  private Object objectValue;

  public Variant() {
  }

  /** A variant of the given type holding that type's zero value. */
  public Variant(int type) {
    this.type = type;
    // The long and double slots stay 0, so numeric, boolean and date types start at zero, false
    // and the 1970 instant; TIMESTAMP gets a matching Timestamp(0).
    objectValue = type == BIGDECIMAL ? BigDecimal.ZERO : type == STRING ? ""
        : type == TIMESTAMP ? new Timestamp(0) : null;
  }

  public static String typeName(int type) {
    return type >= 0 && type < typeNames.length && typeNames[type] != null
        ? typeNames[type] : Integer.toString(type);
  }

  /**
   * Matches names without regard to case, so "int" gives INT; the null entries never match.
   */
  public static int typeOf(String name) {
    for (int i = 0; i < typeNames.length; i++) {
      if (name.equalsIgnoreCase(typeNames[i])) {
        return i;
      }
    }
    DataSetException.unrecognizedDataType();
    return UNASSIGNED_NULL;
  }

  public final int getType() {
    return type;
  }

  public final boolean isNull() {
    // Relies on the two null codes being the lowest, 0 and 1.
    return type <= ASSIGNED_NULL;
  }

  public final boolean isUnassignedNull() {
    return type == UNASSIGNED_NULL;
  }

  public final void setAssignedNull() {
    set(ASSIGNED_NULL, 0, 0, null);
  }

  public final void setUnassignedNull() {
    set(UNASSIGNED_NULL, 0, 0, null);
  }

  public final void setVariant(Variant value) {
    set(value.type, value.longValue, value.doubleValue, value.objectValue);
  }

  /** Sets the value converted to the given type; a null stays the null it is. */
  public final void setAsVariant(Variant value, int dataType) {
    // Nulls are copied unconverted, so an UNASSIGNED_NULL stays unassigned even for a typed
    // column.
    if (value.isNull() || dataType == value.type || dataType <= ASSIGNED_NULL) {
      setVariant(value);
      return;
    }
    // For example, a STRING " 42 " set as INT goes through getInt and getLong, which trims and
    // parses it to 42, and setInt then stores it.
    switch (dataType) {
      case BYTE: setByte(value.getByte()); break;
      case INT: setInt(value.getInt()); break;
      case LONG: setLong(value.getLong()); break;
      case FLOAT: setFloat(value.getFloat()); break;
      case DOUBLE: setDouble(value.getDouble()); break;
      case BIGDECIMAL: setBigDecimal(value.getBigDecimal()); break;
      case BOOLEAN: setBoolean(value.getBoolean()); break;
      // DATE and TIME read through getAsLong, so only date-time and integral sources convert; a
      // STRING source throws.
      case DATE: setDate(value.getAsLong()); break;
      case STRING: setString(value.getString()); break;
      case INPUTSTREAM: setInputStream(value.getInputStream()); break;
      case SHORT: setShort(value.getShort()); break;
      case TIME: setTime(value.getAsLong()); break;
      case TIMESTAMP: setTimestamp(value.getTimestamp()); break;
      case OBJECT: setObject(value.getObject()); break;
      // Types with no case here, such as BYTE_ARRAY, throw IllegalArgumentException, which
      // ReadWriteRow.setVariant turns into a ValidationException.
      default: throw mismatch(dataType);
    }
  }

  /**
   * Writing every slot leaves no value of an earlier type behind, which equals and hashCode depend
   * on because they compare the slots directly.
   */
  private void set(int type, long longValue, double doubleValue, Object objectValue) {
    this.type = type;
    this.longValue = longValue;
    this.doubleValue = doubleValue;
    this.objectValue = objectValue;
  }

  private IllegalArgumentException mismatch(int wanted) {
    return new IllegalArgumentException(typeName(type) + " -> " + typeName(wanted));
  }

  private boolean isIntegral() {
    // BOOLEAN counts as integral because it is kept as 0 or 1 in the long slot.
    return type == BYTE || type == SHORT || type == INT || type == LONG || type == BOOLEAN;
  }

  public final void setByte(byte value) {
    set(BYTE, value, 0, null);
  }

  public final void setInt(int value) {
    set(INT, value, 0, null);
  }

  public final void setLong(long value) {
    set(LONG, value, 0, null);
  }

  public final void setFloat(float value) {
    set(FLOAT, 0, value, null);
  }

  public final void setDouble(double value) {
    set(DOUBLE, 0, value, null);
  }

  public final void setBoolean(boolean value) {
    set(BOOLEAN, value ? 1 : 0, 0, null);
  }

  /** A date as milliseconds since 1970. */
  public final void setDate(long value) {
    set(DATE, value, 0, null);
  }

  public final void setBigDecimal(BigDecimal value) {
    set(BIGDECIMAL, 0, 0, value);
  }

  public final void setString(String value) {
    set(STRING, 0, 0, value);
  }

  public final void setInputStream(InputStream value) {
    set(INPUTSTREAM, 0, 0, value);
  }

  /**
   * Narrows the long; INT 300 gives (byte) 44.
   */
  public final byte getByte() {
    return (byte) getLong();
  }

  public final int getInt() {
    return (int) getLong();
  }

  public final long getLong() {
    // A null gives 0, because set always clears the long slot.
    if (isNull() || isIntegral()) {
      return longValue;
    }
    switch (type) {
      // Fractions are cut off toward zero: 3.9 gives 3 and -3.9 gives -3.
      case FLOAT: case DOUBLE: return (long) doubleValue;
      case BIGDECIMAL: return ((BigDecimal) objectValue).longValue();
      // A text such as "1.5" throws NumberFormatException, a kind of IllegalArgumentException, so
      // callers that catch the latter also catch it.
      case STRING: return Long.parseLong(((String) objectValue).trim());
      default: throw mismatch(LONG);
    }
  }

  public final float getFloat() {
    return (float) getDouble();
  }

  public final double getDouble() {
    // A null gives 0.0, because set always clears the double slot.
    if (isNull() || type == FLOAT || type == DOUBLE) {
      return doubleValue;
    }
    if (isIntegral()) {
      return longValue;
    }
    switch (type) {
      case BIGDECIMAL: return ((BigDecimal) objectValue).doubleValue();
      case STRING: return Double.parseDouble(((String) objectValue).trim());
      default: throw mismatch(DOUBLE);
    }
  }

  public final BigDecimal getBigDecimal() {
    if (isNull()) {
      return null;
    }
    switch (type) {
      case BIGDECIMAL: return (BigDecimal) objectValue;
      case FLOAT: case DOUBLE: return BigDecimal.valueOf(doubleValue);
      case STRING: return new BigDecimal(((String) objectValue).trim());
      // Covers the integral types and BOOLEAN through getLong; date and object types fail there.
      default: return BigDecimal.valueOf(getLong());
    }
  }

  public final boolean getBoolean() {
    // Only "true" or "false" are accepted, ignoring case and surrounding spaces; "yes" throws.
    if (type == STRING) {
      String text = ((String) objectValue).trim();
      if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
        throw mismatch(BOOLEAN);
      }
      return text.equalsIgnoreCase("true");
    }
    // Any nonzero number is true, so 0.5 gives true; a null gives false.
    return getDouble() != 0;
  }

  /** The milliseconds of a date, time or timestamp, or the value of an integral type. */
  public final long getAsLong() {
    // TIMESTAMP qualifies because setTimestamp also stores its getTime milliseconds in the long
    // slot.
    if (type == DATE || type == TIME || type == TIMESTAMP || isNull() || isIntegral()) {
      return longValue;
    }
    throw mismatch(DATE);
  }

  /** The value as text; null for a null. */
  public final String getString() {
    switch (type) {
      case UNASSIGNED_NULL: case ASSIGNED_NULL: return null;
      // Prints "true" or "false", not the stored 1 or 0.
      case BOOLEAN: return String.valueOf(longValue != 0);
      // The date and time text follows the default time zone of the JVM.
      case DATE: return new java.sql.Date(longValue).toString();
      case TIME: return new Time(longValue).toString();
      case TIMESTAMP: case OBJECT: return String.valueOf(objectValue);
      // Narrows back to float first, so 0.1f prints as "0.1" and not as the longer double digits
      // of its widened value.
      case FLOAT: return String.valueOf((float) doubleValue);
      case DOUBLE: return String.valueOf(doubleValue);
      case STRING: case BIGDECIMAL: return objectValue == null ? null : objectValue.toString();
      case INPUTSTREAM: case BYTE_ARRAY: throw mismatch(STRING);
      // BYTE, SHORT, INT and LONG print their long value.
      default: return String.valueOf(longValue);
    }
  }

  public final InputStream getInputStream() {
    if (isNull() || type == INPUTSTREAM) {
      return (InputStream) objectValue;
    }
    throw mismatch(INPUTSTREAM);
  }

  public final void setShort(short value) {
    set(SHORT, value, 0, null);
  }

  public final short getShort() {
    return (short) getLong();
  }

  public final void setDate(java.sql.Date value) {
    if (value == null) {
      // A null date becomes an ASSIGNED_NULL, not an exception.
      setAssignedNull();
    } else {
      setDate(value.getTime());
    }
  }

  /** A time of day as milliseconds since 1970. */
  public final void setTime(long value) {
    set(TIME, value, 0, null);
  }

  public final void setTime(Time value) {
    if (value == null) {
      setAssignedNull();
    } else {
      setTime(value.getTime());
    }
  }

  public final void setTimestamp(long millis, int nanos) {
    // setNanos replaces the whole fraction of a second, so millis 1500 with nanos 0 holds exactly
    // 1000 ms.
    Timestamp value = new Timestamp(millis);
    value.setNanos(nanos);
    setTimestamp(value);
  }

  public final void setTimestamp(Timestamp value) {
    if (value == null) {
      setAssignedNull();
    } else {
      set(TIMESTAMP, value.getTime(), 0, value);
    }
  }

  public final void setObject(Object value) {
    set(OBJECT, 0, 0, value);
  }

  /** Holds the first length bytes of value. */
  public final void setByteArray(byte[] value, int length) {
    set(BYTE_ARRAY, length, 0, value.length == length ? value : java.util.Arrays.copyOf(value, length));
  }

  public final java.sql.Date getDate() {
    // An INT of 86400000 gives the date one day after the 1970 epoch.
    return isNull() ? null : new java.sql.Date(getAsLong());
  }

  public final Time getTime() {
    return isNull() ? null : new Time(getAsLong());
  }

  public final Timestamp getTimestamp() {
    if (isNull() || type == TIMESTAMP) {
      return (Timestamp) objectValue;
    }
    // A DATE or TIME gives a Timestamp at the same millisecond; a STRING throws from getAsLong.
    return new Timestamp(getAsLong());
  }

  public final byte[] getByteArray() {
    if (isNull() || type == BYTE_ARRAY) {
      return (byte[]) objectValue;
    }
    throw mismatch(BYTE_ARRAY);
  }

  /** The value as an object of the Java class of its type; null for a null. */
  public final Object getObject() {
    switch (type) {
      case UNASSIGNED_NULL: case ASSIGNED_NULL: return null;
      // Primitive results are boxed, so BYTE gives a Byte and BOOLEAN a Boolean.
      case BYTE: return getByte();
      case SHORT: return getShort();
      case INT: return getInt();
      case LONG: return longValue;
      case FLOAT: return getFloat();
      case DOUBLE: return doubleValue;
      case BOOLEAN: return getBoolean();
      // DATE and TIME build a new object on each call.
      case DATE: return getDate();
      case TIME: return getTime();
      // BIGDECIMAL, STRING, INPUTSTREAM, TIMESTAMP, OBJECT and BYTE_ARRAY return the held object
      // itself.
      default: return objectValue;
    }
  }

  /**
   * The offset of UTC from the default time zone's standard time in milliseconds (minus its raw
   * offset). Subtracted from a time, it gives that time's wall-clock reading taken as UTC.
   */
  public static int getTimeZoneOffset() {
    // A zone one hour east of UTC, with a raw offset of 3600000, gives -3600000.
    return -TimeZone.getDefault().getRawOffset();
  }

  /** The value as text; empty for a null. */
  public String toString() {
    // Unlike getString, which returns null for a null; an INPUTSTREAM or BYTE_ARRAY value still
    // throws here.
    return isNull() ? "" : getString();
  }

  /** Two nulls are equal; otherwise the types and the values must be equal. */
  public boolean equals(Object other) {
    if (!(other instanceof Variant)) {
      return false;
    }
    Variant value = (Variant) other;
    if (isNull() || value.isNull()) {
      // An UNASSIGNED_NULL equals an ASSIGNED_NULL.
      return isNull() && value.isNull();
    }
    // Types must match, so INT 1 and LONG 1 differ; Double.compare makes NaN equal NaN but 0.0
    // differ from -0.0, and deepEquals compares byte arrays by content.
    return type == value.type && longValue == value.longValue
        && Double.compare(doubleValue, value.doubleValue) == 0
        && java.util.Objects.deepEquals(objectValue, value.objectValue);
  }

  public int hashCode() {
    // Nulls hash to 0 and byte arrays hash by content, which keeps this in line with equals; the
    // double slot is left out, which only makes equal hashes more likely.
    return isNull() ? 0 : type + (int) longValue + (objectValue == null ? 0
        : objectValue instanceof byte[] ? java.util.Arrays.hashCode((byte[]) objectValue)
        : objectValue.hashCode());
  }
}
