/*
 * Holds an int kind plus first-child and next-sibling links, so a node's children are reached
 * through child and then the chain of siblings. The kind tests compare against fixed numbers, and
 * the SqlNode-taking constructor wraps an existing node as the child of a new node of kind 6.
 */
package com.borland.dx.sql.dataset;

/**
 * SqlNode links parsed SQL elements together into a tree.
 * Derived from SQLElement.
 */

class SqlNode extends SQLElement {
    private int kind;

  /*
  ** Tree structure pointers
  */

    private SqlNode child;
    private SqlNode sibling;

  /*
  ** Accessors
  */
    SqlNode getSibling() { return sibling; }
    void setSibling(SqlNode link) { this.sibling = link; }

    String getDisplayName() { return getName(); }
    void setName(String name) { this.assignName(name); }

    SqlNode getChild() {
    return child;
  }
    void setChild(SqlNode link) { this.child = link; }

  /*
  ** Kind tests
  */

    boolean isKindNine() { return kind == 9; }
    boolean isKindEight() { return kind == 8; }
    boolean isKindTen() { return kind == 10; }
    boolean isKindFive() { return kind == 5; }
    boolean isKindTwo() { return kind == 2; }
    /**
     * A node of kind 5 satisfies both this test and isKindFive.
     */
    boolean isKindSixThreeOrFive() { return kind == 6 || kind == 3 || kind == 5; }
    boolean isKindOne() { return kind == 1; }

  /*
  ** Kind access
  */

    int getKind() { return kind; }
    void setKind(int config) {
    this.kind = config;
  }

  /*
  ** Constructors
  */

    SqlNode(int type) {
    this.kind = type;
  }

  SqlNode(int type, SQLElement symbol)
  {
    super(symbol);
    this.kind = type;
  }

  SqlNode(int type, String symbol, String dataSet, String column, String table, String index)
  {
    // Passes index as the second argument to SQLElement, ahead of dataSet, column and table.
    super(symbol, index, dataSet, column, table);
    this.kind = type;
  }

  SqlNode(int type, String symbol, String dataSet)
  {
    // Only symbol and dataSet are given; the remaining three are null.
    super(symbol, dataSet, null, null, null);
    this.kind = type;
  }

  SqlNode(int type, String symbol)
  {
    super(symbol, null, null, null, null);
    this.kind = type;
  }

  SqlNode()
  {
    // Kind 0 satisfies none of the kind tests above.
    this.kind = 0;
  }
  SqlNode(SqlNode other)
  {
    // Kind 6, so isKindSixThreeOrFive holds; the wrapped node becomes the only child and the
    // sibling stays null.
    this.kind = 6;
    this.child = other;
  }
}
