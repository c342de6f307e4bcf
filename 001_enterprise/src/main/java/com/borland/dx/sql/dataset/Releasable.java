/*
 * Hook that SlotMap calls to free an entry when it is removed.
 */
package com.borland.dx.sql.dataset;

abstract class Releasable {
   abstract void release();
}
