package com.borland.dx.dataset;

/**
 * Converts values between a column's type and the type its source stores. The statements that
 * save rows take one; they bind each value as its column's type.
 */
public interface Coercer {
}
