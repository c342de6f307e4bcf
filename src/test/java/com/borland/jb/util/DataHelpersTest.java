/*
 * Checks the text and exception helpers: FastStringBuffer building, cutting back, editing and
 * walking text, delimiter expansion and normalisation on a mask, and ExceptionChain holding a
 * chain of causes and finding the innermost message. Chained is a minimal ChainedException whose
 * constructor appends its cause to its own chain, so nested Chained objects form the chain the
 * helpers follow.
 */
package com.borland.jb.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

class DataHelpersTest {
  /** Chains its causes the way DataSetException does. */
  static class Chained extends Exception implements ChainedException {
    /**
     * Each Chained owns its chain, and its constructor appends exactly one cause.
     */
    final ExceptionChain chain = new ExceptionChain();

    Chained(String message, Throwable cause) {
      super(message);
      chain.append(cause);
    }

    public ExceptionChain getExceptionChain() {
      return chain;
    }
  }

  @Test
  void fastStringBufferBuildsEditsAndWalksText() {
    // A statement prefix kept while the rest is rebuilt, as the SQL statements do.
    FastStringBuffer sql = new FastStringBuffer(4);
    sql.append("UPDATE ");
    // The length after "UPDATE " is 7, and setLength(7) later cuts the text back to that prefix so
    // "u" replaces "t SET a = ?,".
    int prefix = sql.getLength();
    // append returns the buffer, so calls chain; the four-char form appends the chars in order.
    sql.append("t SET ").append("a").append(' ', '=', ' ', '?').append(',');
    assertEquals("UPDATE t SET a = ?,", sql.toString());
    sql.setLength(prefix);
    sql.append("u");
    FastStringBuffer where = new FastStringBuffer(8).append(sql).append(" WHERE");
    assertEquals("UPDATE u WHERE", where.toString());

    // Line breaks and \r, \n escapes edited in place, as a query string is normalised.
    FastStringBuffer query = new FastStringBuffer("a\nb\\rc");
    query.setCharAt(1, ' ');
    // "a\nb\\rc" is a, newline, b, backslash, r, c; after the newline becomes a space, removing
    // two chars at 3 drops the backslash and r, and inserting a space at 3 gives "a b c".
    query.removeCharsAt(3, 2);
    query.insert(3, " ");
    assertEquals("a b c", query.toString());
    assertEquals('c', query.charAt(4));

    // A mask pattern walked char by char until 0.
    FastStringBuffer pattern = new FastStringBuffer("09L");
    StringBuilder walked = new StringBuilder();
    // firstChar and nextChar give char 0 past the end, which stops the loop; the '0' in the
    // pattern is the digit char, not that 0.
    for (char c = pattern.firstChar(); c != 0; c = pattern.nextChar()) {
      walked.append(c);
    }
    assertEquals("09L", walked.toString());
  }

  @Test
  void delimitersExpandAndNormaliseBack() {
    String mask = "#,##0.00;\\-x";
    FastStringBuffer expanded = FastStringBuffer.expandDelimiters(mask, ",;");
    // Each comma and semicolon gets a backslash in front, and the existing backslash is doubled;
    // normalizeDelimiters undoes both.
    assertEquals("#\\,##0.00\\;\\\\-x", expanded.toString());
    assertEquals(mask, new FastStringBuffer(expanded.toString()).normalizeDelimiters(",;").toString());
  }

  @Test
  void exceptionChainKeepsTheCauseAndItsOriginalMessage() {
    SQLException root = new SQLException("table missing");
    Chained outer = new Chained("query failed", new Chained("resolve failed", root));

    assertTrue(outer.getExceptionChain().hasExceptions());
    assertFalse(new ExceptionChain().hasExceptions());
    // The message comes from the SQLException two levels down, not from either Chained.
    assertEquals("table missing", ExceptionChain.getOriginalMessage(outer));
    ExceptionChain inner = ((Chained) outer.getExceptionChain().getException()).getExceptionChain();
    assertSame(root, inner.getException());

    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    outer.getExceptionChain().printStackTrace(new PrintStream(trace, true));
    // The outer chain's printed trace includes the inner exception's message.
    assertTrue(trace.toString().contains("resolve failed"));
  }
}
