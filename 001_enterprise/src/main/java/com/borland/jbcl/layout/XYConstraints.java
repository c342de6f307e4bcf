package com.borland.jbcl.layout;

public class XYConstraints implements Cloneable, java.io.Serializable
{
  int x, y;
  int width, height;

//
// Constructors.
//

  public XYConstraints()
  {
    this(0,0,0,0);
  }

  public XYConstraints(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

//
// Properties.
//

  public int getX()
  {
    return x;
  }

  public void setX(int inX)
  {
    x = inX;
  }

  public int getY()
  {
    return y;
  }

  public void setY(int inY)
  {
    y = inY;
  }

  public int getWidth()
  {
    return width;
  }

  public void setWidth(int inWidth)
  {
    width = inWidth;
  }

  public int getHeight()
  {
    return height;
  }

  public void setHeight(int inHeight)
  {
    height = inHeight;
  }

//
// Methods.
//

  public int hashCode()
  {
    return x ^ y*37 ^ width*43 ^ height*47;
  }

  public boolean equals(Object ob)
  {
    if (ob instanceof XYConstraints)
    {
      XYConstraints other = (XYConstraints) ob;
      return other.x == x &&
             other.y == y &&
             other.width == width &&
             other.height == height;
    }

    return false;
  }

  public Object clone()
  {
    return new XYConstraints(x,y,width,height);
  }

  public String toString()
  {
    return new StringBuffer().append(decodeString("")).append(x).append("").append(y).
      append("")
      .append(width).append("").
      append(height).append("")
      .toString();
  }

  private static String decodeString(String s) {
    char[] buf = s.toCharArray();
    for (int i = 0, n = buf.length; i < n; i++)
      buf[i] ^= i % 5 == 0 ? '"' : i % 5 == 1 ? 'h' : i % 5 == 2 ? '\u000B' : i % 5 == 3 ? '&' : 'x';
    return new String(buf);
  }

  public static boolean guard;
}
