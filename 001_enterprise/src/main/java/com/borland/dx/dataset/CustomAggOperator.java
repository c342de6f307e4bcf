package com.borland.dx.dataset;

/**
 * The operator of an aggregate whose descriptor names none: the program sets each group's value,
 * which is kept in the agg data set.
 */
public class CustomAggOperator extends AggOperator {
}
