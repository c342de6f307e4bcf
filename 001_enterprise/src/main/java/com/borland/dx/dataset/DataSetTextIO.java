/*
 * Writes a text description of a StorageDataSet's layout and reads one back. The description is a
 * table line, then header lines for mode, title, an optional locale, the quote character and the
 * delimiter, then one descriptor line per textual, resolvable column. Both write-by-name and
 * read-by-name pass the name through toFileName, so they address the same derived file. readBody
 * stores the header values in this instance's fields and adds each parsed column to the data set
 * through addUniqueColumn. read turns any failure other than an IOException into a
 * DataSetException, and every label text passes through decode.
 */
package com.borland.dx.dataset;

import com.borland.jb.io.AsciiInputStream;
import com.borland.jb.io.AsciiOutputStream;
import com.borland.jb.util.FastStringBuffer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.StringTokenizer;

class DataSetTextIO {
  /**
   * These five fields are set only by readBody from header lines; until then they hold null or
   * zero, and write never uses them.
   */
  String title;
  String storeName;
  int mode;
  char quoteChar;
  char delimiter;

  static final void write(OutputStream outStream, StorageDataSet dataSet, String title, 
                          int mode, Locale locale, char quoteChar, char delimiter) 
                          throws IOException 
  {
    AsciiOutputStream output = new AsciiOutputStream(outStream, 2048);
    // The table line is a label followed by the table name; a null table name adds nothing after
    // the label.
    StringBuffer tableLine = new StringBuffer(
      ""
                                             ).append(
      (dataSet.getTableName() == null) ? "" : dataSet.getTableName()
      );

    // storeLine is always empty here, so the table line carries no store name even though readBody
    // can read one.
    String storeLine = "";

    output.writeln(String.valueOf(tableLine.append(storeLine)));
    output.writeln(decode(
      ""));

    // Mode 1 writes the first label and any other mode writes the second; readBody maps the first
    // label back to 1 and anything else to 2.
    output.writeln(String.valueOf(new StringBuffer(
                   decode(
      "")
                   ).append(
                   (mode == 1) ?  decode(
      ""
                     ) :  decode(
      "")
      )));

    output.writeln(String.valueOf(new StringBuffer(
                   decode(
      "")
                   ).append(
                   title)));

    if (locale != null)
      output.writeln(String.valueOf(new StringBuffer(
                                      decode(
        "")
                                      ).append(locale.toString())
        ));
    // Quote and delimiter go through charToText so that parseChar can recover characters outside
    // printable ASCII.
    output.writeln(String.valueOf(new StringBuffer(
                   decode(
      "")
                   ).append(charToText(quoteChar))));
    output.writeln(String.valueOf(new StringBuffer(
                   decode(
      "")
                   ).append(charToText(delimiter))));

    int columnCount = dataSet.getColumnCount();

    for (int i = 0; i < columnCount; i++) {
      Column column = dataSet.getColumn(i);
      // Skipped columns still use up their index, so descriptor numbers follow column ordinals
      // with gaps; if column 1 is skipped, the lines are numbered 0 and 2.
      if ((!column.isTextual()) || (!column.isResolvable())) {
        continue;
      }
      output.writeln(columnDescriptor(dataSet.getColumn(i), i));
    }
    output.close();
  }

    static final void write(String fileName, StorageDataSet dataSet, String title, int mode,
                          Locale locale, char quoteChar, char delimiter) throws IOException {
    write(new FileOutputStream(toFileName(fileName)), dataSet, title, mode, locale, quoteChar, delimiter);
  }

  /**
   * Only a dot after the first character counts as an extension: "orders.txt" becomes "orders"
   * plus the suffix, while ".cfg" or "orders" keep the whole name before the suffix.
   */
  private static final String toFileName(String fileName) {
    int index = fileName.lastIndexOf('.');
    return ((index <= 0) ? fileName : fileName.substring(0, index)) +
        decode(
      "");
  }

     /**
      * Fields go in the order label, number, name, type name from Variant.typeName, precision,
      * scale and an optional export display mask; parseColumn reads them back in that order.
      * Delimiters inside the mask are expanded here and normalized again by parseColumn.
      */
     private static final String columnDescriptor(Column column, int num)
    {
      String mask = column.getExportDisplayMask();
      return String.valueOf(new StringBuffer(decode(
        ""
                              )).append(num).append(decode(
        "")).append(column.getColumnName()).append(
                                "").append(
                        decode("")
                   ).append(Variant.typeName(column.getDataType())).append(
                                           "").append(column.getPrecision()).append(
                                                      "").append(column.getScale()).append("")
              .append(
                    ( (mask != null && mask.length() > 0) ?          
                    FastStringBuffer.expandDelimiters(mask,
                      decode(
        "")).toString()
                      : 
      "")
                    ));
    }

    /**
     * Characters from space through 0x7f are written as themselves; any other character is written
     * as a prefix plus its lowercase hexadecimal code, so a tab (9) ends in "9".
     */
    private static final String charToText(char quoteChar)
    {
      if (quoteChar >= ' ' && quoteChar <= '\u007f')
        return new Character(quoteChar).toString();
      else
        return  decode( "" ).concat( String.valueOf( Integer.toString(quoteChar & 0xFFFF, 16) ) );
    }

    /**
     * Returns null when the name or type token is missing, and otherwise returns a column holding
     * as many of precision, scale and mask as are present. A type token without the expected
     * prefix leaves the data type at 16. A non-numeric precision or scale throws
     * NumberFormatException, which read wraps.
     */
    private final Column parseColumn(String data) {
      String columnName = null;
      int dataType = 16;
      int precision = 0;
      int scale = 0;
      StringTokenizer strToken = null;
      FastStringBuffer strBuf = null;

      strToken = new StringTokenizer(data, "");
      if(!strToken.hasMoreTokens()) { return null; }
      columnName = strToken.nextToken();
      if(!strToken.hasMoreTokens()) { return null; }
      String str = strToken.nextToken();
      if(str.startsWith(decode(
          ""))) {
        dataType = Variant.typeOf(str.substring(decode(
            "").length()));
      }
      Column newColumn = new Column();
      newColumn.setColumnName(columnName);
      newColumn.setDataType(dataType);

      if(!strToken.hasMoreTokens()) { return newColumn; }
      precision = Integer.parseInt(strToken.nextToken());
      newColumn.setPrecision(precision);
      if(!strToken.hasMoreTokens()) { return newColumn; }
      scale = Integer.parseInt(strToken.nextToken());
      newColumn.setScale(scale);
      if(!strToken.hasMoreTokens()) { return newColumn; }
      strBuf = new FastStringBuffer(strToken.nextToken());
      strBuf = strBuf.normalizeDelimiters(decode(
          ""));
      // An empty mask after normalizing is not set, so the column keeps whatever export mask a new
      // Column has.
      if(strBuf.length() > 0) {
	newColumn.setExportDisplayMask(strBuf.toString());
      }

      return newColumn;
    }

    /**
     * A string whose second character is 'x' is parsed as hexadecimal from the third character on,
     * so "0x2c" gives 44 (','); any other string gives its first character.
     */
    private final char parseChar(String str) {
      if (str.length() > 1 && str.charAt(1) == 'x') {
        return (char) Integer.parseInt(str.substring(2), 16);
      } else {
        return str.charAt(0);
      }
    }

    /**
     * After the opening line, each line is split into a key and a value, and lines with fewer than
     * two tokens are ignored. Keys are matched exactly, except column lines, which are matched by
     * prefix because they carry their number.
     */
    private void readBody(InputStream inStream, StorageDataSet dataSet) throws IOException, DataSetException {
      String line = null;
      AsciiInputStream input = new AsciiInputStream(inStream, 2048);
      boolean firstLine = true;
      while((line = input.readLine()) != null) {
	// The first line that holds a token opens the header and is skipped.
	if(firstLine) {
	  StringTokenizer strToken = new StringTokenizer(line.trim(), decode(
              ""));
	  if(strToken.hasMoreTokens()) {
	    firstLine = false;
	    continue;
	  }
	}
	StringTokenizer strToken = new StringTokenizer(line, decode(
            ""));
	if(!strToken.hasMoreTokens()) {
	  continue;
	} else {
	  String token = strToken.nextToken().trim();
	  if(!strToken.hasMoreTokens()) { continue; }
	  String secondTerm = strToken.nextToken().trim();
	  if(token.equals(decode(
              ""))) {
	    title = secondTerm;
	    continue;
	  }
	  if(token.equals(decode(
              ""))) {
	    quoteChar = parseChar(secondTerm);
	    continue;
	  } else if(token.equals(decode(
              ""))) {
	    delimiter = parseChar(secondTerm);
	    continue;
	  } else if(token.equals(decode(
              ""))) {
	    storeName = secondTerm;
	    continue;
	  } else if (token.equals(decode(
              ""))) {
	    // This branch has no continue, but it is the last statement in the loop, so the effect is
	    // the same.
	    mode = secondTerm.equals(decode(
                "")) ? 1 : 2;
	  } else if(token.startsWith(decode(
              ""))) {
	    Column newColumn = parseColumn(secondTerm);
	    // Lines that parseColumn rejects are dropped without error.
	    if(newColumn != null) {
	      dataSet.addUniqueColumn(newColumn);
	      continue;
	    } else {
	      continue;
	    }
	  } else if(token.equals(decode(
              ""))) {
	    continue;
	  } else {
	    continue;
	  }
	}
      }
    }

    /**
     * IOExceptions pass through unchanged; anything else, including a DataSetException or a
     * NumberFormatException from parsing, goes to DataSetException.throwWrapped with code 50 and
     * resource message 57.
     */
    void read( InputStream is, StorageDataSet sds) throws IOException, DataSetException
    {
        try
        {
            readBody(is, sds);
        }
        catch( IOException io_ex)
        {
            throw io_ex;
        }
        catch(Exception ex)
        {
            DataSetException.throwWrapped(50, Res.bundle.getString(57), ex);
        }
    }

    void read( String fileName, StorageDataSet dataSet) throws IOException, DataSetException
    {
        // The stream is closed in the finally block, whether reading succeeds or throws.
        InputStream is = new FileInputStream(toFileName(fileName));
        try
        {
            read(is, dataSet);
        }
        finally
        {
            is.close();
        }
    }

    // Unmasks a string constant.
    private static String decode(String aString)
    {
      // Each character is XORed with one of five fixed characters chosen by its position modulo 5,
      // so the length is kept and applying decode twice returns the input.
      char[] chars = aString.toCharArray();
      int len = chars.length;
      for(int i = 0; i < len; i++) {
        switch (i % 5) {
        case 0: chars[i] ^= 'x'; break;
        case 1: chars[i] ^= '['; break;
        case 2: chars[i] ^= '+'; break;
        case 3: chars[i] ^= 'w'; break;
        default: chars[i] ^= 'V';
        }
      }
      return new String(chars);
    }
}
