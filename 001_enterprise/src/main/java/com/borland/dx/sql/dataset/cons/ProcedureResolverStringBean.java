package com.borland.dx.sql.dataset.cons;

/**
 * The property rows of a ProcedureResolver, in the form BasicBeanInfo reads: {name, description,
 * getter, setter}.
 */
public class ProcedureResolverStringBean {
  public static final String[][] propertyDescriptors = {
    {"database", Res.bundle.getString(10), "", ""},
    {"insertProcedure", Res.bundle.getString(16), "", ""},
    {"updateProcedure", Res.bundle.getString(17), "", ""},
    {"deleteProcedure", Res.bundle.getString(18), "", ""},
  };
}
