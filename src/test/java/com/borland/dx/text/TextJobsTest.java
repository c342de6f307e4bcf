/*
 * Checks the text formatters that move values between strings and Variants: pattern formatters for
 * short, time, timestamp and decimal values, edit masks for strings, the plain formatter used when
 * no pattern is set, and the InvalidFormatException raised on input that does not fit. The default
 * locale is US for the whole class and restored afterwards, so the grouping commas and decimal
 * points in the expected strings hold on any machine.
 */
package com.borland.dx.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.dx.dataset.Variant;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Locale;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextJobsTest {
  /**
   * Holds the default locale from before the tests so restoreLocale can put it back.
   */
  private static Locale saved;

  @BeforeAll
  static void useUsLocale() {
    saved = Locale.getDefault();
    Locale.setDefault(Locale.US);
  }

  @AfterAll
  static void restoreLocale() {
    Locale.setDefault(saved);
  }

  private static SimpleFormatter formatter(int type, String pattern) {
    SimpleFormatter formatter = new SimpleFormatter(type);
    formatter.setPattern(pattern);
    return formatter;
  }

  @Test
  void shortTimeTimestampAndDecimalGoThroughAPatternIntoAndOutOfAVariant() throws Exception {
    Variant v = new Variant();
    SimpleFormatter shorts = formatter(Variant.SHORT, "#,##0");
    shorts.parse("1,234", v);
    assertEquals(Variant.SHORT, v.getType());
    assertEquals(1234, v.getLong());
    assertEquals("1,234", shorts.format(v));

    SimpleFormatter times = formatter(Variant.TIME, "HH:mm");
    times.parse("13:45", v);
    // Only hours and minutes are parsed, so the seconds come out as zero.
    assertEquals("13:45:00", v.getTime().toString());
    assertEquals("13:45", times.format(v));

    SimpleFormatter stamps = formatter(Variant.TIMESTAMP, "dd/MM/yyyy HH:mm:ss");
    stamps.parse("03/02/2001 04:05:06", v);
    // The pattern reads the day before the month, so 03/02/2001 is the third of February.
    assertEquals(Timestamp.valueOf("2001-02-03 04:05:06"), v.getTimestamp());
    assertEquals("03/02/2001 04:05:06", stamps.format(v));

    ItemFormatter decimals = formatter(Variant.BIGDECIMAL, "#,##0.00");
    // This form of parse returns a new Variant instead of filling one that is passed in.
    Variant parsed = (Variant) decimals.parse("1,234.5");
    // compareTo is used because BigDecimal.equals also compares scale, and the parsed value may
    // carry a different scale from 1234.5.
    assertEquals(0, new BigDecimal("1234.5").compareTo(parsed.getBigDecimal()));
    assertEquals("1,234.50", decimals.format(parsed));
  }

  @Test
  void anEditMaskTakesWhatItsRegionsAllowAndRefusesTheRest() throws Exception {
    SimpleFormatter phone = formatter(Variant.STRING, "(999) 000-0000");
    Variant v = new Variant();
    phone.parse("(555) 123-4567", v);
    // Only the digits in the mask's slots are kept; the literal parentheses, space and hyphen are
    // dropped.
    assertEquals("5551234567", v.getString());
    assertEquals("(555) 123-4567", phone.format(v));
    phone.parse("(  _) 123-4567", v);
    // The three 9 slots are left blank, so only the seven digits of the 0 slots are kept;
    // formatting then fills them from the first slot and shows the empty slots as underscores.
    assertEquals("1234567", v.getString());
    assertEquals("(123) 456-7___", phone.format(v));
    // Refused in turn: a letter in a digit slot, a wrong literal, an empty slot that must be
    // filled, and a digit past the end of the mask.
    for (String refused : new String[] {"(555) 12a-4567", "[555) 123-4567", "(555) 123-456_",
        "(555) 123-45678"}) {
      assertThrows(InvalidFormatException.class, () -> phone.parse(refused, v), refused);
    }

    SimpleFormatter plate = formatter(Variant.STRING, ">LL\\0-0000");
    // The > turns letters to upper case and \0 is a literal 0 rather than a digit slot, so
    // "ab0-1234" keeps only AB1234.
    plate.parse("ab0-1234", v);
    assertEquals("AB1234", v.getString());
    v.setString("xy98");
    // "xy98" fills the two letter slots and the first two digit slots; the literal 0 and the
    // hyphen are put back and the empty slots show as underscores.
    assertEquals("XY0-98__", plate.format(v));
    // The 1 sits in a letter slot.
    assertThrows(InvalidFormatException.class, () -> plate.parse("a10-1234", v));
  }

  @Test
  void aValueThatDoesNotParseRaisesInvalidFormatException() {
    Variant v = new Variant();
    ShortFormatter shorts = new ShortFormatter(Variant.SHORT);
    assertThrows(InvalidFormatException.class, () -> shorts.parse("12x", v));
    // 70000 is beyond the largest short, 32767.
    assertThrows(InvalidFormatException.class, () -> shorts.parse("70000", v));
    assertThrows(InvalidFormatException.class,
        () -> shorts.parse(v, "1-2".toCharArray(), 0, 3));
    assertThrows(InvalidFormatException.class,
        () -> formatter(Variant.SHORT, "#,##0").parse("70,000", v));
    assertThrows(InvalidFormatException.class,
        () -> formatter(Variant.TIME, "HH:mm").parse("25:61", v));
    assertThrows(InvalidFormatException.class,
        () -> formatter(Variant.BIGDECIMAL, "0.00").parse("1.5x", v));
  }

  @Test
  void withoutAPatternThePlainFormatterOfTheTypeIsUsed() throws Exception {
    Variant v = new Variant();
    SimpleFormatter shorts = new SimpleFormatter(Variant.SHORT);
    shorts.parse("-12", v);
    assertEquals(Variant.SHORT, v.getType());
    assertEquals("-12", shorts.format(v));
    SimpleFormatter times = new SimpleFormatter(Variant.TIME);
    times.parse("08:09:10", v);
    assertEquals("08:09:10", times.format(v));
    TimestampFormatter stamps = new TimestampFormatter();
    stamps.parse("2001-02-03 04:05:06.7", v);
    // The plain timestamp formatter is expected to give the variant its own variant type.
    assertEquals(v.getType(), stamps.getVariantType());
    SimpleFormatter ints = new SimpleFormatter(Variant.INT);
    ints.parse("42", v);
    assertEquals(Variant.INT, v.getType());
    assertThrows(InvalidFormatException.class, () -> ints.parse("4x", v));
    shorts.parse("", v);
    // Empty input leaves the variant an unassigned null instead of raising an exception.
    assertTrue(v.isUnassignedNull());
  }
}
