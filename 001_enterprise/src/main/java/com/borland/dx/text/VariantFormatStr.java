/*
 * Formats and parses one Variant type, and setPattern decides how. For each pattern it keeps at
 * most one of three helpers: a plain formatter, an edit mask or a java.text Format. Both format
 * and parse check the helpers in the same order (plain, mask, format) and fall back to the
 * Variant's own string conversion when none is set. Text parsed through a Format must be used up
 * entirely. Integral results are range-checked against the target type before setFromInt stores
 * them.
 */
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Formats and parses the values of one Variant type through a pattern: a
 * {@link SimpleDateFormat} pattern for DATE, TIME and TIMESTAMP, an edit mask
 * ({@link ItemEditMaskStr}) for STRING and a {@link DecimalFormat} pattern for the numbers.
 * Without a pattern the package's plain formatter of the type is used (SHORT, TIME, TIMESTAMP),
 * else the Variant's own conversion to and from text.
 */
public class VariantFormatStr extends VariantFormatter {
  private final int variantType;
  private final Locale locale;
  private String pattern;
  private Format format;
  private ItemEditMaskStr mask;
  private VariantFormatter plain;
  /**
   * Keyed by the boxed int index; setSpecialObject with a null object removes the entry instead of
   * storing null, which Hashtable does not accept.
   */
  private final Hashtable specialObjects = new Hashtable();

  public VariantFormatStr(String pattern, int variantType, Locale locale) {
    this.variantType = variantType;
    // A null locale becomes the default one, which then supplies the date and decimal symbols
    // whenever a pattern is set.
    this.locale = locale == null ? Locale.getDefault() : locale;
    setPattern(pattern);
  }

  public Format getFormatObj() {
    return format;
  }

  public Locale getLocale() {
    return locale;
  }

  public Object getSpecialObject(int i) {
    return specialObjects.get(i);
  }

  /** Keeps an object under the index and returns the one it replaces. */
  public Object setSpecialObject(int i, Object obj) {
    return obj == null ? specialObjects.remove(i) : specialObjects.put(i, obj);
  }

  public int getVariantType() {
    return variantType;
  }

  public String getPattern() {
    return pattern;
  }

  /** Sets the pattern and returns the one it replaces. */
  public String setPattern(String p) {
    String old = pattern;
    pattern = p;
    // All three helpers are cleared first so that a helper from an earlier pattern never outlives
    // a change of pattern; an empty pattern for a type other than SHORT, TIME or TIMESTAMP leaves
    // none set.
    format = null;
    mask = null;
    plain = null;
    if (p == null || p.length() == 0) {
      if (variantType == Variant.SHORT)
        plain = new ShortFormatter(variantType);
      else if (variantType == Variant.TIME)
        plain = new TimeFormatter();
      else if (variantType == Variant.TIMESTAMP)
        plain = new TimestampFormatter();
    } else if (variantType == Variant.STRING) {
      mask = new ItemEditMaskStr(p);
    } else if (variantType == Variant.DATE || variantType == Variant.TIME
        || variantType == Variant.TIMESTAMP) {
      SimpleDateFormat dateFormat = new SimpleDateFormat(p, locale);
      // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them into
      // the next year.
      dateFormat.setLenient(false);
      format = dateFormat;
    } else {
      DecimalFormat decimalFormat = new DecimalFormat(p, DecimalFormatSymbols.getInstance(locale));
      // For BIGDECIMAL the parse returns a BigDecimal, which setParsed casts; for other types it
      // returns a Long or a Double.
      decimalFormat.setParseBigDecimal(variantType == Variant.BIGDECIMAL);
      format = decimalFormat;
    }
    return old;
  }

  public String format(Variant v) {
    if (v == null || v.isNull())
      return "";
    if (plain != null)
      return plain.format(v);
    if (mask != null)
      return mask.format(v.getString());
    if (format == null)
      return v.getString();
    switch (variantType) {
      case Variant.DATE:
        // The Variant's long value is taken as milliseconds for java.util.Date.
        return format.format(new Date(v.getAsLong()));
      case Variant.TIME:
        return format.format(v.getTime());
      case Variant.TIMESTAMP:
        return format.format(v.getTimestamp());
      case Variant.BIGDECIMAL:
        return format.format(v.getBigDecimal());
      case Variant.FLOAT:
      case Variant.DOUBLE:
        return format.format(v.getDouble());
      default:
        // Every other type is formatted as an integral long.
        return format.format(v.getLong());
    }
  }

  public void parse(String s, Variant v) throws InvalidFormatException {
    parse(s, v, 0);
  }

  /** Parses the text from the index on; all of the rest must be used. */
  public void parse(String s, Variant v, int index) throws InvalidFormatException {
    // Null text, or no text after the index, gives an unassigned null rather than an error.
    if (s == null || s.length() <= index) {
      v.setUnassignedNull();
      return;
    }
    String text = s.substring(index);
    if (plain != null) {
      plain.parse(text, v);
    } else if (mask != null) {
      v.setString(mask.parse(text));
    } else if (format == null) {
      Variant value = new Variant();
      value.setString(text);
      try {
        // Conversion failures arrive as RuntimeExceptions and are rethrown as the checked format
        // exception.
        v.setAsVariant(value, variantType);
      } catch (RuntimeException e) {
        throw new InvalidFormatException(text);
      }
    } else {
      setParsed(text, v);
    }
  }

  private void setParsed(String text, Variant v) throws InvalidFormatException {
    ParsePosition position = new ParsePosition(0);
    Object value = format.parseObject(text, position);
    // parseObject may stop early: with pattern "#", the text "12abc" yields 12 at index 2, so it
    // is refused here.
    if (value == null || position.getIndex() != text.length())
      throw new InvalidFormatException(text);
    switch (variantType) {
      case Variant.DATE:
        v.setDate(((Date) value).getTime());
        break;
      case Variant.TIME:
        v.setTime(new Time(((Date) value).getTime()));
        break;
      case Variant.TIMESTAMP:
        v.setTimestamp(new Timestamp(((Date) value).getTime()));
        break;
      case Variant.BIGDECIMAL:
        v.setBigDecimal((BigDecimal) value);
        break;
      case Variant.FLOAT:
        v.setFloat(((Number) value).floatValue());
        break;
      case Variant.DOUBLE:
        v.setDouble(((Number) value).doubleValue());
        break;
      case Variant.LONG:
        // DecimalFormat returns a Double for fractional or too-large input, such as "1.5", so
        // anything that is not a Long is refused.
        if (!(value instanceof Long))
          throw new InvalidFormatException(text);
        v.setLong(((Long) value).longValue());
        break;
      default:
        // A non-Long becomes Long.MIN_VALUE, which no narrowing cast keeps, so it fails the check
        // below. For SHORT, 40000 narrows to -25536, differs, and is rejected.
        long n = value instanceof Long ? ((Long) value).longValue() : Long.MIN_VALUE;
        long kept = variantType == Variant.SHORT ? (short) n
            : variantType == Variant.BYTE ? (byte) n : (int) n;
        if (n != kept)
          throw new InvalidFormatException(text);
        // n passed the range check above, so the cast to int keeps its value.
        setFromInt(v, variantType, (int) n);
    }
  }
}
