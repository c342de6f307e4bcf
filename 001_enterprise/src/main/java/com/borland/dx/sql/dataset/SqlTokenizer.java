package com.borland.dx.sql.dataset;

class SqlTokenizer {
  /**
   * Index of the next char to read; every scan method advances it and leaves it just past what it
   * consumed.
   */
  private int pos;
  /**
   * markEnd is the read position captured on entry to each nextToken call; setMark copies it into
   * markStart, so the marked span runs from the scan start of an earlier token to the scan start
   * of the latest one, leading whitespace included.
   */
  private int markStart, markEnd;
  /**
   * Codes for punctuation and operators. TOKEN_SEMICOLON is also what nextToken returns once the
   * text is exhausted, and TOKEN_INVALID is for a char that is neither listed nor a letter.
   */
  final static int TOKEN_PLUS = 10, TOKEN_PERCENT = 9, TOKEN_STAR = 8,
      TOKEN_NUMBER = 7, TOKEN_RPAREN = 6, TOKEN_LPAREN = 5, TOKEN_COMMA = 4,
      TOKEN_DOT = 3, TOKEN_COLON = 2, TOKEN_QUESTION = 1, TOKEN_SEMICOLON = 0,
      TOKEN_INVALID = -1;
  /**
   * KEYWORD_CODE_20 is the fallback for any word classifyKeyword does not match, and for
   * double-quoted literals when quoted is set; KEYWORD_CODE_21 is for other quoted literals.
   */
  final static int KEYWORD_CODE_20 = 20;
  final static int KEYWORD_CODE_21 = 21;
  /**
   * Set by the constructor only when the quote char is '"'; scanQuoted then gives double-quoted
   * literals the plain-word code.
   */
  private boolean quoted;
  private char[] chars;
  /**
   * Codes returned by classifyKeyword for matched words; several length-3 and length-5 matches
   * share KEYWORD_CODE_28.
   */
  static final int KEYWORD_CODE_11 = 11;
  static final int KEYWORD_CODE_12 = 12;
  static final int KEYWORD_CODE_13 = 13;
  static final int KEYWORD_CODE_14 = 14;
  static final int KEYWORD_CODE_15 = 15;
  static final int KEYWORD_CODE_16 = 16;
  static final int KEYWORD_CODE_17 = 17;
  static final int KEYWORD_CODE_18 = 18;
  static final int KEYWORD_CODE_19 = 19;
  static final int KEYWORD_CODE_22 = 22;
  static final int KEYWORD_CODE_23 = 23;
  static final int KEYWORD_CODE_24 = 24;
  static final int KEYWORD_CODE_25 = 25;
  static final int KEYWORD_CODE_26 = 26;
  static final int KEYWORD_CODE_27 = 27;
  static final int KEYWORD_CODE_28 = 28;
  static final String PLACEHOLDER_A = "";
  static final String PLACEHOLDER_Z = "";
  static final String PLACEHOLDER_Y = "";
  static final String PLACEHOLDER_X = "";
  static final String PLACEHOLDER_W = "";
  static final String PLACEHOLDER_V = "";
  static final String PLACEHOLDER_U = "";
  static final String PLACEHOLDER_T = "";
  static final String PLACEHOLDER_S = "";
  static final String PLACEHOLDER_R = "";
  static final String PLACEHOLDER_Q = "";
  static final String PLACEHOLDER_P = "";
  static final String PLACEHOLDER_O = "";
  static final String PLACEHOLDER_N = "";
  static final String PLACEHOLDER_M = "";
  static final String PLACEHOLDER_L = "";
  static final String PLACEHOLDER_K = "";
  static final String PLACEHOLDER_J = "";
  static final String PLACEHOLDER_I = "";
  static final String PLACEHOLDER_H = "";
  /**
   * Last valid index into chars, so loops test pos <= limit; for empty text it is -1 and nextToken
   * returns at once.
   */
  private int limit;
  /**
   * Updated only for words, numbers and quoted literals.
   */
  private int tokenStart;

  // Case-insensitive comparison: clearing bit 0x20 maps lower-case letters to upper case.
  private boolean matchKeyword(String keyword) {
    char[] letters = keyword.toCharArray();

    // Compares exactly keyword.length chars from tokenStart; classifyKeyword only calls this when
    // the token has that same length, so the index stays inside the token. Only the text char is
    // masked, so keywords must be upper case: 's' (0x73) masks to 'S' (0x53).
    for (int i = 0; i < letters.length; ++i) {
      char ch = letters[i];

      if (ch != (this.chars[i + this.tokenStart] & ~0x20)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Dispatches on the token length pos - tokenStart so only candidates of that exact length are
   * compared; the first match wins. Lengths 7, 10, 11 and 13 to 16 have no candidates and always
   * give KEYWORD_CODE_20.
   */
  private int classifyKeyword() {
    switch (this.pos - this.tokenStart) {
      case 2:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_19;
        }

        return KEYWORD_CODE_20;
      case 3:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_18;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_28;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_28;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_28;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_28;
        }

        return KEYWORD_CODE_20;
      case 4:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_17;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_23;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_22;
        }

        return KEYWORD_CODE_20;
      case 5:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_14;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_15;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_16;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_28;
        }

        return KEYWORD_CODE_20;
      case 6:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_12;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_13;
        }

        return KEYWORD_CODE_20;
      case 8:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_11;
        }

        return KEYWORD_CODE_20;
      case 9:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_24;
        }

        return KEYWORD_CODE_20;
      case 12:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_25;
        } else if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_26;
        }

        return KEYWORD_CODE_20;
      case 17:
        if (this.matchKeyword(decodeLiteral("")) == true) {
          return KEYWORD_CODE_27;
        }

        return KEYWORD_CODE_20;
      case 7:
      case 10:
      case 11:
      case 13:
      case 14:
      case 15:
      case 16:
      default:
        return KEYWORD_CODE_20;
    }
  }

  /**
   * Entered with pos just after the first letter. Consumes ASCII letters and digits, '$', '_' and
   * anything Character.isLetter accepts; at the first other char it steps back one so nextToken
   * reads that char next. For "abc," pos stops on the comma and the word length is 3.
   */
  private int scanWord() {
    scan:
    while (this.pos <= this.limit) {
      char ch;
      switch (ch = this.chars[this.pos++]) {
        case '$':
        case '_':
          break;
        default:
          if (ch >= 97 && ch <= 122) {
            continue;
          }

          if (ch >= 65 && ch <= 90) {
            continue;
          }

          if (ch >= 48 && ch <= 57) {
            continue;
          }

          if (!Character.isLetter(ch)) {
            --this.pos;
            break scan;
          }
      }
    }

    return this.classifyKeyword();
  }

  private void skipBlockComment() {
    for (int lastStart = this.limit - 1; this.pos <= lastStart && ((this.chars[this.pos] != 42 || this.chars[this.pos + 1] != 47)); ++this.pos) {
      ;
    }

    this.pos += 2;
  }

  /**
   * Entered on the first digit or on a leading '.'. Consumes digits, an optional '.', digits, an
   * optional e or E, an optional sign and digits; for "1.5E+2" all six chars are taken.
   */
  private void scanNumber() {
    while (this.pos <= this.limit && this.chars[this.pos] >= 48 && this.chars[this.pos] <= 57) {
      ++this.pos;
    }

    if (this.pos <= this.limit && this.chars[this.pos] == 46) {
      ++this.pos;
    }

    while (this.pos <= this.limit && this.chars[this.pos] >= 48 && this.chars[this.pos] <= 57) {
      ++this.pos;
    }

    if (this.pos <= this.limit && (this.chars[this.pos] == 101 || this.chars[this.pos] == 69)) {
      ++this.pos;
    }

    // a sign is taken here whether or not an exponent marker came before it
    if (this.pos <= this.limit && (this.chars[this.pos] == 43 || this.chars[this.pos] == 45)) {
      ++this.pos;
    }

    while (this.pos <= this.limit && this.chars[this.pos] >= 48 && this.chars[this.pos] <= 57) {
      ++this.pos;
    }
  }

  /**
   * Entered with pos on the opening quote; the pre-increment means the search starts one char
   * later. For 'it''s' the first loop stops at the quote after "it", the next char is a quote so
   * the pair is consumed, and the scan resumes to the quote after "s". Returns -1 when no closing
   * quote is found.
   */
  private int scanQuoted(char quote) {
    // skip to the next quote character
    while (this.pos < this.limit && this.chars[++this.pos] != quote) {
    }

    // a doubled quote continues the literal
    while (this.pos < this.limit && this.chars[this.pos + 1] == quote) {
      // The second quote of a pair is the last char, so nothing can close the literal.
      if (++this.pos == this.limit) {
        return -1;
      }

      while (this.pos < this.limit && this.chars[++this.pos] != quote) {
      }
    }

    // step past the closing quote; at the end of the text it may be missing
    if (this.chars[this.pos++] != quote) {
      return -1;
    }

    // With quoted unset, literals in either quote char get KEYWORD_CODE_21.
    if (!this.quoted) {
      return KEYWORD_CODE_21;
    }

    return quote == 34 ? KEYWORD_CODE_20 : KEYWORD_CODE_21;
  }

  String getMarkedText() {
    return new String(this.chars, this.markStart, this.markEnd - this.markStart);
  }

  /**
   * Meaningful only straight after a word, number or quoted token, since other tokens leave
   * tokenStart where it was.
   */
  String getTokenText() {
    return new String(this.chars, this.tokenStart, this.pos - this.tokenStart);
  }

  void setMark() {
    this.markStart = this.markEnd;
  }

  /**
   * Records markEnd, skips whitespace and comments, and returns the code of the next token with
   * pos just past it.
   */
  int nextToken() {
    this.markEnd = this.pos;

    scan:
    while (this.pos <= this.limit) {
      char current;
      switch (current = this.chars[this.pos++]) {
        case '\t':
        case '\n':
        case '\f':
        case '\r':
        case ' ':
          continue scan;
        case '"':
        case '\'':
          // Steps back so both tokenStart and scanQuoted start on the opening quote, whose char
          // also picks the closing quote.
          this.tokenStart = --this.pos;
          return this.scanQuoted(this.chars[this.pos]);
        case '%':
        case '&':
        case '^':
          // Several operator chars share TOKEN_PERCENT, as do '/' and "||" below.
          return TOKEN_PERCENT;
        case '(':
          return TOKEN_LPAREN;
        case ')':
          return TOKEN_RPAREN;
        case ',':
          return TOKEN_COMMA;
        case ';':
          return TOKEN_SEMICOLON;
        case '*':
          return TOKEN_STAR;
        case '+':
        case '~':
          return TOKEN_PLUS;
        case '-':
          // A lone '-' shares TOKEN_PLUS with '+' and '~'; "--" starts a line comment instead.
          if (this.pos > this.limit || this.chars[this.pos] != 45) {
            return TOKEN_PLUS;
          }

          // line comment: skip up to and including the line break
          while (this.pos < this.limit && this.chars[++this.pos] != '\n') {
          }

          // The loop leaves pos on the newline, so this steps past it; a comment that runs to the
          // end leaves pos past limit and the scan ends.
          ++this.pos;
          continue scan;
        case '.':
          // A '.' followed by a digit starts a number such as ".5", so pos steps back to include
          // the dot.
          if (this.pos <= this.limit && this.chars[this.pos] >= '0' && this.chars[this.pos] <= '9') {
            this.tokenStart = --this.pos;
            this.scanNumber();
            return TOKEN_NUMBER;
          }

          return TOKEN_DOT;
        case '/':
          if (this.pos <= this.limit && this.chars[this.pos] == 42) {
            ++this.pos;
            this.skipBlockComment();
            continue scan;
          }

          return TOKEN_PERCENT;
        case '|':
          // "||" is consumed as one operator token.
          if (this.pos <= this.limit && this.chars[this.pos] == '|') {
            ++this.pos;
          }

          return TOKEN_PERCENT;
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          // Steps back so scanNumber and tokenStart begin on the first digit.
          this.tokenStart = --this.pos;
          this.scanNumber();
          return TOKEN_NUMBER;
        case ':':
          return TOKEN_COLON;
        case '?':
          return TOKEN_QUESTION;
        case 'A':
        case 'B':
        case 'C':
        case 'D':
        case 'E':
        case 'F':
        case 'G':
        case 'H':
        case 'I':
        case 'J':
        case 'K':
        case 'L':
        case 'M':
        case 'N':
        case 'O':
        case 'P':
        case 'Q':
        case 'R':
        case 'S':
        case 'T':
        case 'U':
        case 'V':
        case 'W':
        case 'X':
        case 'Y':
        case 'Z':
        case 'a':
        case 'b':
        case 'c':
        case 'd':
        case 'e':
        case 'f':
        case 'g':
        case 'h':
        case 'i':
        case 'j':
        case 'k':
        case 'l':
        case 'm':
        case 'n':
        case 'o':
        case 'p':
        case 'q':
        case 'r':
        case 's':
        case 't':
        case 'u':
        case 'v':
        case 'w':
        case 'x':
        case 'y':
        case 'z':
          // tokenStart is the letter just read; scanWord carries on from pos.
          this.tokenStart = this.pos - 1;
          return this.scanWord();
        default:
          // Non-ASCII letters also start words; any other unlisted char is invalid.
          if (!Character.isLetter(current)) {
            return TOKEN_INVALID;
          }

          this.tokenStart = this.pos - 1;
          return this.scanWord();
      }
    }

    // Reached only when the text is exhausted, so end of input and ';' produce the same code.
    return TOKEN_SEMICOLON;
  }

  /**
   * Rewinds the cursor and both marks; tokenStart keeps its old value.
   */
  void reset() {
    this.pos = this.markStart = this.markEnd = 0;
  }

  /**
   * Only a '"' quote char changes behaviour, by setting quoted; any other char leaves it false.
   */
  SqlTokenizer(String sql, char quoteChar) {
    this.chars = sql.toCharArray();
    this.pos = 0;
    this.limit = this.chars.length - 1;
    this.quoted = quoteChar == '"' ? true : false;
  }

  /**
   * XORs each char with one of five fixed keys chosen by index mod 5. XOR undoes itself, so
   * running the output through again returns the input, and an empty input gives an empty result.
   */
  private static String decodeLiteral(String encoded) {
    char[] text = encoded.toCharArray();
    int length = text.length;
    boolean forceFirst = length == 1 ? true : false;

    for (int index = 0; forceFirst || index < length; ++index) {
      forceFirst = false;
      int key = 0;

      switch (index % 5) {
        case 0:
          key = 46;
          break;
        case 1:
          key = 41;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 82;
          break;
        default:
          key = 102;
      }

      text[index] ^= (char) key;
    }

    return new String(text);
  }
}
