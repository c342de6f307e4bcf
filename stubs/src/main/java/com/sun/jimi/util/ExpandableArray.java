// Stand-in for the Jimi image library (not served by any registry): a growable array; the JDK's Vector does the work.
package com.sun.jimi.util;

import java.util.Vector;

public class ExpandableArray extends Vector {
}
