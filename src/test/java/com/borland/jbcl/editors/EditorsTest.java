/*
 * Checks the editors' index-keyed string tables and the tag editors built on them. The default
 * locale is English for the whole class and is restored afterwards. Res.bundle therefore resolves
 * to the English table, while table loads the French and German tables by explicit locale.
 */
package com.borland.jbcl.editors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.borland.jb.util.StringArrayResourceBundle;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EditorsTest {
  private static Locale saved;

  @BeforeAll
  static void english() {
    saved = Locale.getDefault();
    Locale.setDefault(Locale.ENGLISH);
  }

  @AfterAll
  static void restore() {
    Locale.setDefault(saved);
  }

  private static StringArrayResourceBundle table(Locale locale) {
    // Loads the bundle named by ResTable's class name for the given locale. The cast expects a
    // StringArrayResourceBundle.
    return (StringArrayResourceBundle) ResourceBundle.getBundle(ResTable.class.getName(), locale);
  }

  @Test
  void stringsByIndexInEnglishFrenchAndGerman() {
    assertEquals("Read committed", Res.bundle.getString(5));
    // format fills the placeholder of entry 89 with "7"; each language builds its own wording
    // around it.
    assertEquals("Item 7", Res.bundle.format(89, "7"));

    StringArrayResourceBundle french = table(Locale.FRENCH);
    assertEquals("Aucun", french.getString(3));
    assertEquals("El\u00E9ment 7", french.format(89, "7"));

    StringArrayResourceBundle german = table(Locale.GERMAN);
    assertEquals("ohne", german.getString(3));
    assertEquals("Eintrag 7", german.format(89, "7"));
  }

  @Test
  void integerTagEditorShowsLabelsAndReadsThemBack() {
    TransactionIsolationEditor editor = new TransactionIsolationEditor();
    // Tags are labels listed in value order, from no transaction up to serializable.
    assertArrayEquals(new String[] {"None", "Read uncommitted", "Read committed",
        "Repeatable read", "Serializable"}, editor.getTags());

    editor.setValue(Connection.TRANSACTION_REPEATABLE_READ);
    assertEquals("Repeatable read", editor.getAsText());
    editor.setAsText("Serializable");
    assertEquals(Connection.TRANSACTION_SERIALIZABLE, editor.getValue());
    // Text that matches no tag is rejected rather than mapped to a default.
    assertThrows(IllegalArgumentException.class, () -> editor.setAsText("Sometimes"));
  }

  @Test
  void javaInitialisationStringsFollowTheValue() {
    // The third array gives the Java source for each value. A value not in the list, here 9, falls
    // back to its decimal text.
    IntegerTagEditor integers = new IntegerTagEditor(new int[] {1, 2},
        new String[] {"Pluses", "Arrows"}, new String[] {"Style.PLUSES", "Style.ARROWS"});
    integers.setValue(2);
    assertEquals("Style.ARROWS", integers.getJavaInitializationString());
    integers.setValue(9);
    assertEquals("9", integers.getJavaInitializationString());

    // A string editor maps display text to its quoted source literal.
    StringTagEditor strings = new StringTagEditor(new String[] {"a", "b"},
        new String[] {"\"a\"", "\"b\""});
    strings.setAsText("b");
    assertEquals("b", strings.getAsText());
    assertEquals("\"b\"", strings.getJavaInitializationString());
  }
}
