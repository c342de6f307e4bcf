/*
 * A Thread that, when run, calls the static DesignerConnectionCache.shutDown, but only if a cache
 * was passed to its constructor; the thread name is taken from decode.
 */
package com.borland.dx.sql.dataset;

class ConnectionShutdownHook extends Thread {

  DesignerConnectionCache connectionCache = null;

  public final void run(){
    // The stored cache only decides whether the call happens; shutDown is static, so the instance
    // itself is not used.
    if (connectionCache != null){
      DesignerConnectionCache.shutDown();
    }
  }

  ConnectionShutdownHook(DesignerConnectionCache cache){
    super(decode(""));
    connectionCache = cache;
  }

// XOR with a repeating five-value key
  private static String decode(String str){
    char[] ch = str.toCharArray();
    int n = ch.length;
    int i = 0;
    while (i < n) {
        ch[i] = (char) (ch[i] ^ ((i % 5 == 4) ? 1 :
                                 (i % 5 == 3) ? 72 :
                                 (i % 5 == 2) ? 64 :
                                 (i % 5 == 1) ? 37 : 27));
        i++;
      }
    return new String(ch);
  }

}
