/*
 * Builds and prepares a parameterized statement for a table from the columns flagged with bit 16,
 * then binds the current row's values to it. The SQL text is rebuilt only when needsRebuild
 * reports it, reusing one buffer whose fixed prefix is written once, while binding runs on every
 * call. A column whose value is null gets a fixed fragment instead of a placeholder, so the number
 * of bound parameters depends on which values are null.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.SQLException;

class ParameterizedStatement extends SqlDataSet {
   private FastStringBuffer sqlBuffer;
   /**
    * Length of the fixed prefix; each rebuild truncates the buffer back to this point instead of
    * writing the prefix again.
    */
   private int prefixLength;

   public ParameterizedStatement(Database database, int type, Coercer coercer) {
      super(database, type, coercer);
   }

   /**
    * values is indexed by column ordinal, not by position in columns. Parameters are numbered from
    * 0 in the order the flagged columns appear, and extraValues are bound after them. Example:
    * with three flagged columns and the middle value null, indices 0 and 1 are bound and
    * extraValues start at 2.
    */
   final void appendWhereAndBind(String tableName, Variant[] values, Variant[] extraValues) throws SQLException, DataSetException {
      int paramIndex = 0;
      if (this.needsRebuild()) {
         if (this.sqlBuffer == null) {
            this.sqlBuffer = new FastStringBuffer(128);
            this.sqlBuffer.append(decodeString(""));
            this.prefixLength = this.sqlBuffer.getLength();
         } else {
            this.sqlBuffer.setLength(this.prefixLength);
         }

         this.sqlBuffer.append(tableName);
         this.sqlBuffer.append(decodeString(""));
         boolean first = true;

         // Writes one term per flagged column, in column order, with a comma between terms.
         for(int columnIndex = 0; columnIndex < this.columnCount; ++columnIndex) {
            if ((this.columnFlags[columnIndex] & 16) != 0) {
               Column column = this.columns[columnIndex];
               if (first) {
                  first = false;
               } else {
                  this.sqlBuffer.append(',');
               }

               boolean isNull = false;
               this.appendColumnName(column, this.sqlBuffer);
               if (values[column.getOrdinal()].isNull()) {
                  isNull = true;
               }

               if (isNull) {
                  this.sqlBuffer.append(decodeString(""));
               } else {
                  this.sqlBuffer.append(' ', '=', ' ', '?');
               }
            }
         }

         this.appendTrailer(this.sqlBuffer);
         this.prepare(this.sqlBuffer.toString());
      }

      // Uses the same column order, flag test and null test as the build loop above.
      for(int columnIndex = 0; columnIndex < this.columnCount; ++columnIndex) {
         if ((this.columnFlags[columnIndex] & 16) != 0) {
            Column column = this.columns[columnIndex];
            Variant value = values[column.getOrdinal()];
            if (!value.isNull()) {
               this.setParameter(paramIndex++, column, value);
            }
         }
      }

      this.setParameters(paramIndex, extraValues);
   }

   // Decodes an encoded string literal by XOR with a repeating five-value key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd;
      if (length == 1) {
         checkEnd = false;
      } else {
         checkEnd = true;
      }

      while (true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }

            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while (true) {
            char current = target[position];
            int key;
            // The key depends only on index modulo 5, so positions 0, 5, 10 and so on share one
            // key value.
            switch (index % 5) {
            case 0:
               key = 79;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 60;
               break;
            case 3:
               key = 124;
               break;
            default:
               key = 14;
            }

            target[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
