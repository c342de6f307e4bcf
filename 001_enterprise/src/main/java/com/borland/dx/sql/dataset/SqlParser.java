/*
 * Builds a singly linked chain of SqlNode objects from query text read through the inherited
 * tokenizer; tail keeps the first node and head the one appended last. ensureParsed runs the full
 * grammar through parseQuery: a start node, select segments, a kind-7 node, alias entries, then
 * optional trailing clauses. Any exception clears the chain and sets failed, so later attempts
 * return at once. parse instead only splits the text around parameters and counts them. All
 * grammar methods share the current token and the name fields, and capture raw text between
 * setMark and getMarkedText; format turns a chain back into text.
 */
package com.borland.dx.sql.dataset;

/**
 * Parses a query text into a linked list of {@link SqlNode}s.
 * A syntax error aborts the parse.
 */

class SqlParser extends SqlTokenizer implements SqlGrammar {

  /**
   * Set only when parseQuery returns without an exception; until then isValid and getTail call
   * ensureParsed again.
   */
  private boolean parsed;
  /**
   * Set to true by token 11 after the start, by any clause opened by token 15, 13 or 16, or by
   * token 28 in an item; clearParseState resets it.
   */
  private boolean valid;
  private char quote;
  /**
   * Raised by readValue once per parameter and returned by getCount.
   */
  private int nodeCount;
  /**
   * Raised once for each parseAlias entry.
   */
  private int itemCount;

  /**
   * Lookahead shared by all parse methods: each expects it to hold the next unconsumed token on
   * entry, and each leaves the following token there on return.
   */
  private int token;
  /**
   * Name parts of the current dotted entry; parseEntry, parseAlias and parseSegment reset and fill
   * them, and parseSegment copies them into its kind-2 node.
   */
  private String aliasName;
  private String tableName;
  private String schemaName;
  private String columnName;
  /**
   * Makes addSeparator emit kind 6 for the first separator of a segment and kind 12 after that;
   * parseSegment clears it.
   */
  private boolean headerWritten;
  /**
   * Once true, the segment is no longer a plain dotted name: parseEntry stops recording names, and
   * parseSegment writes marked text instead of a kind-2 node.
   */
  private boolean complete;
  /**
   * clearParseState does not clear this, so one failed grammar parse stays failed.
   */
  private boolean failed;
  /**
   * appendNode moves head to each new node while tail keeps the first one.
   */
  private SqlNode head;
  private SqlNode tail;

// ******************************** the parser ********************************

  private void parse(){
    try {
      setMark();
      token = nextToken();
      while (token != 0) {
// parameter: keep the text before it, then the parameter itself
        if (token == 1 || token == 2) {
          appendNode(new SqlNode(12, getMarkedText()));
          appendNode(readValue());
          token = nextToken();
          setMark();
        }
        else {
          token = nextToken();
        }
      }
      appendNode(new SqlNode(12, getMarkedText()));
    }
    catch (Exception ex){
      ex.printStackTrace();
      clearParseState();
      return;
    }
  }

  /**
   * Token 1 yields an unnamed parameter and reads nothing more. Otherwise an optional token 7 may
   * come first, and its text is prefixed to the required token 20, so the texts x and y give the
   * name xy. Any other token throws. The current token is left on the last part, and the caller
   * then steps past it.
   */
  private SqlNode readValue(){
    nodeCount++;
    if (token == 1){
      return new SqlNode(10);
    }
    String name = null;
    token = nextToken();
    if (token == 7) {
      name = getTokenText();
      token = nextToken();
    }
    if (token != 20) {
      throw new RuntimeException();
    }
    name = (name == null) ? getTokenText() : name + getTokenText();
    return new SqlNode(10, name);
  }

  /**
   * The first node becomes both tail and head; each later node is linked after head and then
   * becomes head.
   */
  private void appendNode(SqlNode node){
    if (head == null) {
      head = tail = node;
    }
    else {
      head.setSibling(node);
    }
    head = node;
  }

  /**
   * The node holds the text marked since the last setMark.
   */
  private void appendTokenNode(int kind){
    appendNode(new SqlNode(kind, getMarkedText(), null));
  }

  private void addSeparator(){
    appendTokenNode((headerWritten) ? 12 : 6);
    headerWritten = true;
  }


  /**
   * Each dot shifts the parts one place outwards: for a.b.c, column a becomes schema a and column
   * b, then table a, schema b and column c. A fourth part fills aliasName, so a fifth part throws.
   * t2 keeps the previous part's token, so a token 8 after a dot is allowed only behind a token
   * 20, and it gives an empty column name. A following token 5 marks the entry complete and reads
   * the list.
   */
  private void parseEntry(){

    aliasName = null;
    tableName = null;
    schemaName = null;
    columnName = null;
    int t2 = token;
    if (! complete){
      columnName = getTokenText();
    }
    token = nextToken();

// dotted name parts shift the earlier parts outwards
    while (token == 3) {

      token = nextToken();
      if ((token != 20 && token != 8)
          || (token == 8 && t2 != 20)
          || aliasName != null) {
        throw new RuntimeException();
      }
      if (! complete) {

        aliasName = tableName;
        tableName = schemaName;
        schemaName = columnName;
        columnName = (token == 8) ? "" : getTokenText();
      }
      t2 = token;
      token = nextToken();
    }
    if (token == 5) {
      complete = true;
      parseList();
    }
  }

  /**
   * Text before the first parameter is emitted with the clause's kind, and later pieces as kind
   * 12. On token 13, 15 or 16 the token is left in place for parseQuery, which tests 14, 15, 13
   * and 16 in that sequence.
   */
  private void parseClause(int kind){
    while (token != 0) {
      switch (token) {

        case 1:
        case 2:
          appendTokenNode(kind);
          appendNode(readValue());
          token = nextToken();
          setMark();
          kind = 12;
          continue;

// the start of a following clause ends this one
        case 13:
        case 15:
        case 16:
          appendTokenNode(kind);
          return;

        default:
          token = nextToken();
          continue;
      }
    }
    appendTokenNode(kind);
  }

  /**
   * Starts at depth 1 because the caller stands on the opening token 5; each 5 nests one level
   * deeper and each 6 closes one. For the tokens 5 x 5 y 6 6, the depth goes 1, 2, 1, 0, and the
   * token after the last 6 is left current. Running out of input first throws.
   */
  private void parseList(){

    int depth = 1;
    token = nextToken();
    while (token != 0 && depth > 0) {
      switch (token) {

        case 1:
        case 2:
          addSeparator();
          appendNode(readValue());
          token = nextToken();
          setMark();
          continue;

        case 5:
          depth++;
          break;

        case 6:
          depth--;
          break;
      }
      token = nextToken();
    }
    if (token == 0) {
      throw new RuntimeException();
    }
  }

  /**
   * Any token other than 20 marks the segment complete. Tokens 22, 23 and 24 must be followed by
   * 21, and token 28 by a list. An unmatched token is left unconsumed, which ends parseSequence.
   */
  private void parseItem(){
    if (token != 20) {
      complete = true;
    }
    switch (token) {

      case 1:
      case 2:
        addSeparator();
        appendNode(readValue());
        token = nextToken();
        setMark();
        return;

      case 5:
        parseList();
        return;

      case 7:
      case 21:
      case 25:
      case 26:
      case 27:
        token = nextToken();
        return;

      case 20:
        parseEntry();
        return;

      case 22:
      case 23:
      case 24:
        token = nextToken();
        if (token != 21) {
          throw new RuntimeException();
        }
        token = nextToken();
        return;

      case 28:
        valid = true;
        token = nextToken();
        if (token != 5) {
          throw new RuntimeException();
        }
        parseList();
        return;

      default:
        return;
    }
  }

  /**
   * A leading token 10 is skipped and marks the segment complete.
   */
  private void parseOptional(){
    if (token == 10) {
      complete = true;
      token = nextToken();
    }
    parseItem();
  }

  /**
   * Items are joined by token 10, 8 or 9, and each joiner marks the segment complete.
   */
  private void parseSequence(){
    parseOptional();
    while (true) {

      if (token == 10) {
        complete = true;
        token = nextToken();
      }
      else if (token == 8) {
        complete = true;
        token = nextToken();
      }
      else if (token == 9) {
        complete = true;
        token = nextToken();
      }
      else {
        break;
      }
      parseOptional();
    }
  }

  /**
   * Reads up to three dotted parts, shifted as in parseEntry: a.b.c gives table a, schema b and
   * column c, and a fourth part throws. A trailing token 20, optionally after token 19, becomes
   * the node's last argument; the alias slot is null.
   */
  private void parseAlias(){
    String op = null;
    tableName = null;
    schemaName = null;
    columnName = getTokenText();
    token = nextToken();
    while (true) {
      if (token == 3){
        token = nextToken();
        if (token == 20) {
          if (tableName == null) {
            tableName = schemaName;
            schemaName = columnName;
            columnName = getTokenText();
            token = nextToken();
          }
          else {
            throw new RuntimeException();
          }
        }
        else {
          throw new RuntimeException();
        }
      }
      else {
        break;
      }
    }
    if (token == 19 || token == 20){
      if (token == 19){
        token = nextToken();
        if (token != 20){
          throw new RuntimeException();
        }
      }
      op = getTokenText();
      token = nextToken();
    }
    appendNode(new SqlNode(8, columnName, schemaName, tableName,null, op));
    itemCount++;
  }

  /**
   * Resets the per-segment state before reading; a token 20, optionally after token 19, names the
   * segment. A plain dotted name yields one kind-2 node; otherwise the marked text goes out
   * through addSeparator.
   */
  private void parseSegment(){
    setMark();
    complete = false;
    headerWritten = false;
    columnName = null;
    schemaName = null;
    tableName = null;
    aliasName = null;
    String name = null;
    parseSequence();
    if (token == 19){
      token = nextToken();
      if (token != 20){
        throw new RuntimeException();
      }
    }
    if (token == 20){
      name = getTokenText();
      token = nextToken();
    }
    if (! complete){
      appendNode(new SqlNode(2, columnName, schemaName, tableName, aliasName, name));
    }
    else {
      addSeparator();
    }
  }

  /**
   * The text must open with token 12. A lone token 8 stands for the whole select list as a single
   * kind-2 node. Segments, and then alias entries, are each separated by token 4, and token 17
   * must come between the two groups.
   */
  private void parseQuery() {
    token = nextToken();
    if (token != 12){
      throw new RuntimeException();
    }
    appendNode(new SqlNode(1));
    token = nextToken();
    if (token == 11 ||
        token == 18){

// only token 11 is kept in the output
      if (token == 11){
        appendNode(new SqlNode(12, getTokenText()));
        valid = true;
      }
      token = nextToken();
    }
    if (token == 8){
      appendNode(new SqlNode(2, ""));
      token = nextToken();
    }
    else {
      parseSegment();
      while (token == 4) {
        token = nextToken();
        parseSegment();
      }
    }
    if (token != 17) {
      throw new RuntimeException();
    }
    appendNode(new SqlNode(7));
    token = nextToken();
    parseAlias();
    while (token == 4) {
      token = nextToken();
      parseAlias();
    }

// optional trailing clauses
    if (token == 14) {
      setMark();
      token = nextToken();
      parseClause(9);
    }

    if (token == 15) {
      setMark();
      valid = true;
      token = nextToken();
      parseClause(13);
    }

    if (token == 13) {
      setMark();
      valid = true;
      token = nextToken();
      parseClause(14);
    }

    if (token == 16) {
      setMark();
      valid = true;
      token = nextToken();
      parseClause(15);
    }
  }

  /**
   * Calls reset and clears the chain on every call, so each attempt rebuilds from the start; once
   * failed is set, the chain stays empty.
   */
  private void ensureParsed(){
    reset();
    clearParseState();
    if (failed) {
      return;            // only try once
    }
    try {
      parseQuery();
      parsed = true;
    }
    catch (Exception ex) {
      failed = true;
      clearParseState();
    }
  }

  /**
   * failed is left untouched, so the one-attempt rule survives.
   */
  private void clearParseState(){
    parsed = valid = false;
    tail = head = null;
    nodeCount = 0;
    itemCount = 0;
  }

  /**
   * Walks the siblings from the given node. mark starts true and is set again by each kind-7 node,
   * so the first entry after the start, and the first after the kind-7 node, is preceded by a
   * space; later entries are preceded by the string decode returns. Kinds 9, 13, 14 and 15 add a
   * space and the node's name. Other kinds add nothing.
   */
  String format(SqlNode node, boolean withMarks){

    StringBuffer sb = new StringBuffer(100);
    boolean mark = true;

    while (node != null){
      switch (node.getKind()) {

        case 1:
          if (sb.length() > 0) {
            sb.append(' ');
          }
          sb.append(decode(""));
          break;

        case 7:
          mark = true;
          sb.append(' ');
          sb.append(decode(""));
          break;

// marked text
        case 12:
          if (sb.length() > 0) {
            sb.append(' ');
          }
          sb.append(node.getName());
          break;

        case 9:
          sb.append(' ');
          sb.append(node.getName());
          break;

        case 14:
          sb.append(' ');
          sb.append(node.getName());
          break;

        case 15:
          sb.append(' ');
          sb.append(node.getName());
          break;

        case 13:
          sb.append(' ');
          sb.append(node.getName());
          break;

// separator text
        case 6:
          if (mark) {
            sb.append(' ');
            mark = false;
          }
          else {
            sb.append(decode(""));
          }
          sb.append(node.getName());
          break;

// column or table entry
        case 2:
        case 8:
          if (mark) {
            sb.append(' ');
            mark = false;
          }
          else {
            sb.append(decode(""));
          }
          sb.append(node.formatValue(quote, false, false));
          break;

// parameter: named, or '?' when marks are asked for
        case 10:
          sb.append(' ');
          if (! withMarks && node.getName() != null){
            sb.append(':');
            sb.append(node.getName());
          }
          else {
            sb.append('?');
          }
          break;
      }
      node = node.getSibling();
    }
    return sb.toString();
  }

  boolean isValid () {
    if (!parsed) {
      ensureParsed();
    }
    return valid;
  }

  /**
   * Builds the chain through parse only when no chain exists; a chain already built by
   * ensureParsed is reused with its own count.
   */
  int getCount(){
    if (tail == null) {
      parse();
    }
    return nodeCount;
  }

  SqlNode getTail(){
    if (! parsed) {
      ensureParsed();
    }
    return tail;
  }

  /**
   * Returns the same field as getTail, but an empty chain is filled by parse rather than
   * ensureParsed.
   */
  SqlNode getLastNode(){
    if (tail == null) {
      parse();
    }
    return tail;
  }

  /**
   * Keeps the quote character for the formatValue calls in format.
   */
  SqlParser(String text, char q) {
    super(text, q);
    this.quote = q;
  }

// XOR with a repeating five-value key
  private static String decode(String str){
    char[] ch = str.toCharArray();
    int n = ch.length;
    int i = 0;
    while (i < n) {
        // The key value depends on the position modulo 5; because XOR with the same value undoes
        // itself, applying decode twice restores the input.
        ch[i] = (char) (ch[i] ^ ( (i % 5 == 4) ? 90 :
                                 (i % 5 == 3) ? 51 :
                                 (i % 5 == 2) ? 1 :
                                 (i % 5 == 1) ? 29 : 125));
        i++;
      }
    return new String(ch);
  }

}
