/*
 * Runs one DatabaseTask on its own thread and lets another thread block until it finishes. In this
 * class the finished and waiting flags are read and written only under the thread's own monitor,
 * so awaitCompletion cannot miss the notifyAll in run.
 */
package com.borland.dx.sql.dataset;

class TaskThread extends Thread {
   /**
    * Shared counter that numbers thread names; each constructor call takes the next value,
    * starting from 0.
    */
   static int threadCount = 0;
   boolean waiting;
   DatabaseTask task;
   boolean finished;

   /**
    * Returns at once if the task has already finished. An exception from wait, such as an
    * interrupt, is swallowed and ends the wait early.
    */
   final void awaitCompletion() {
      synchronized(this) {
         if (!this.finished) {
            this.waiting = true;

            try {
               this.wait();
            } catch (Exception e) {
            }
         }

      }
   }

   public void run() {
      try {
         this.task.executeTask();
      } finally {
         // Set in finally so that a task that throws still releases any waiter.
         synchronized(this) {
            this.finished = true;
            if (this.waiting) {
               this.notifyAll();
            }

         }
      }
   }

   /**
    * The constructor does not start the thread; the caller must call start.
    */
   TaskThread(DatabaseTask task) {
      super(decodeString("") + threadCount++);
      this.task = task;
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
            switch (index % 5) {
            case 0:
               key = 34;
               break;
            case 1:
               key = 119;
               break;
            case 2:
               key = 24;
               break;
            case 3:
               key = 67;
               break;
            default:
               key = 69;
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
