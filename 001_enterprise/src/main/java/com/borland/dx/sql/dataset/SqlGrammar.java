package com.borland.dx.sql.dataset;

/**
 * The grammar of the queries that {@link SqlParser} reads.
 */
interface SqlGrammar {
}
