/*
 * Maps keys to Releasable handlers, keeping the first five entries in fixed fields and putting the
 * rest in a Hashtable created on demand. Removing an entry, or releasing all of them, calls the
 * handler's release, so the map owns the handlers it holds.
 */
package com.borland.dx.sql.dataset;

import java.util.Enumeration;
import java.util.Hashtable;

class SlotMap {
   private Object firstKey;
   private Object secondKey;
   private Object thirdKey;
   private Object fourthKey;
   private Object fifthKey;
   private Releasable firstHandler;
   private Releasable secondHandler;
   private Releasable thirdHandler;
   private Releasable fourthHandler;
   private Releasable fifthHandler;
   /**
    * Slot keys are compared by identity, but overflow entries are found through the Hashtable's
    * equals and hashCode lookup.
    */
   private Hashtable extraEntries;

   void releaseAll() {
      if (this.firstKey != null) {
         this.remove(this.firstKey);
      }

      if (this.secondKey != null) {
         this.remove(this.secondKey);
      }

      if (this.thirdKey != null) {
         this.remove(this.thirdKey);
      }

      if (this.fourthKey != null) {
         this.remove(this.fourthKey);
      }

      if (this.fifthKey != null) {
         this.remove(this.fifthKey);
      }

      // Overflow handlers are released during enumeration, and the table is then dropped whole
      // rather than emptied one entry at a time.
      if (this.extraEntries != null) {
         Enumeration entries = this.extraEntries.elements();

         while(true) {
            if (!entries.hasMoreElements()) {
               this.extraEntries = null;
               break;
            }

            Releasable handler = (Releasable)entries.nextElement();
            handler.release();
         }
      }

   }

   /**
    * Checks the slots in order, then the overflow table; a key that is not found is ignored. The
    * next put reuses the freed slot.
    */
   void remove(Object key) {
      if (this.firstKey == key) {
         this.firstKey = null;
         this.firstHandler.release();
         this.firstHandler = null;
      } else if (this.secondKey == key) {
         this.secondKey = null;
         this.secondHandler.release();
         this.secondHandler = null;
      } else if (this.thirdKey == key) {
         this.thirdKey = null;
         this.thirdHandler.release();
         this.thirdHandler = null;
      } else if (this.fourthKey == key) {
         this.fourthKey = null;
         this.fourthHandler.release();
         this.fourthHandler = null;
      } else if (this.fifthKey == key) {
         this.fifthKey = null;
         this.fifthHandler.release();
         this.fifthHandler = null;
      } else {
         if (this.extraEntries != null) {
            Releasable handler = (Releasable)this.extraEntries.remove(key);
            if (handler != null) {
               handler.release();
            }
         }

      }
   }

   /**
    * Fills the first empty slot, so a slot emptied by remove is reused before the overflow table.
    * No existing entry is checked, so putting the same key into two slots stores two entries, and
    * get returns the one found first, slots before the table.
    */
   void put(Object key, Releasable handler) {
      if (this.firstKey == null) {
         this.firstKey = key;
         this.firstHandler = handler;
      } else if (this.secondKey == null) {
         this.secondKey = key;
         this.secondHandler = handler;
      } else if (this.thirdKey == null) {
         this.thirdKey = key;
         this.thirdHandler = handler;
      } else if (this.fourthKey == null) {
         this.fourthKey = key;
         this.fourthHandler = handler;
      } else if (this.fifthKey == null) {
         this.fifthKey = key;
         this.fifthHandler = handler;
      } else {
         if (this.extraEntries == null) {
            this.extraEntries = new Hashtable();
         }

         this.extraEntries.put(key, handler);
      }

   }

   /**
    * Returns null when the key is in no slot and there is either no overflow table or no entry for
    * it there.
    */
   Releasable get(Object key) {
      if (this.firstKey == key) {
         return this.firstHandler;
      } else if (this.secondKey == key) {
         return this.secondHandler;
      } else if (this.thirdKey == key) {
         return this.thirdHandler;
      } else if (this.fourthKey == key) {
         return this.fourthHandler;
      } else if (this.fifthKey == key) {
         return this.fifthHandler;
      } else {
         return this.extraEntries == null ? null : (Releasable)this.extraEntries.get(key);
      }
   }
}
