package com.borland.jb.util;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * A BeanInfo built from the tables its subclasses fill in their constructors:
 * <ul>
 * <li>{@code t}: the bean class;
 * <li>{@code e}: bean attributes, rows of {name, value};
 * <li>{@code r}: properties, rows of {name, short description, getter, setter, editor class, ...};
 *     an empty getter or setter means the usual get/is/set name, and each later non-null entry
 *     names a flag that is set on the property ("expert", "hidden" and "preferred" as such, any
 *     other as a Boolean.TRUE attribute);
 * <li>{@code q}: enumeration tags, rows of {property name, Object[] {label, Integer value, Java
 *     initialisation string, ...}}, handed on as the property's "enumerationValues";
 * <li>{@code m}: event sets, rows of {name, listener class, add method, remove method}; null
 *     leaves them to the Introspector.
 * </ul>
 */
public class BasicBeanInfo extends SimpleBeanInfo {
  protected Class t;
  protected Object[][] e;
  protected String[][] r;
  protected Object[][] q;
  protected String[][] m;

  /** Adds rows to the property table, after those already in it. */
  protected void appendPropertyDescriptors(String[][] rows) {
    if (r == null) {
      r = rows;
    } else {
      String[][] joined = new String[r.length + rows.length][];
      System.arraycopy(r, 0, joined, 0, r.length);
      System.arraycopy(rows, 0, joined, r.length, rows.length);
      r = joined;
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor descriptor = new BeanDescriptor(t);
    if (e != null) {
      for (Object[] attribute : e) {
        descriptor.setValue((String) attribute[0], attribute[1]);
      }
    }
    return descriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    if (r == null) {
      return null;
    }
    try {
      PropertyDescriptor[] descriptors = new PropertyDescriptor[r.length];
      for (int i = 0; i < r.length; i++) {
        descriptors[i] = describeProperty(r[i]);
      }
      return descriptors;
    } catch (IntrospectionException | ClassNotFoundException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  private PropertyDescriptor describeProperty(String[] row)
      throws IntrospectionException, ClassNotFoundException {
    String name = row[0];
    String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    Method getter = row[2].isEmpty() ? findMethod("get" + suffix, 0) : findMethod(row[2], 0);
    if (getter == null && row[2].isEmpty()) {
      getter = findMethod("is" + suffix, 0);
    }
    Method setter = findMethod(row[3].isEmpty() ? "set" + suffix : row[3], 1);
    PropertyDescriptor descriptor = new PropertyDescriptor(name, getter, setter);
    descriptor.setShortDescription(row[1]);
    if (row.length > 4 && row[4] != null && !row[4].isEmpty()) {
      descriptor.setPropertyEditorClass(Class.forName(row[4]));
    }
    for (int i = 5; i < row.length; i++) {
      if (row[i] == null) {
        continue;
      }
      if (row[i].equals("expert")) {
        descriptor.setExpert(true);
      } else if (row[i].equals("hidden")) {
        descriptor.setHidden(true);
      } else if (row[i].equals("preferred")) {
        descriptor.setPreferred(true);
      } else {
        descriptor.setValue(row[i], Boolean.TRUE);
      }
    }
    if (q != null) {
      for (Object[] tags : q) {
        if (name.equals(tags[0])) {
          descriptor.setValue("enumerationValues", tags[1]);
        }
      }
    }
    return descriptor;
  }

  private Method findMethod(String name, int parameterCount) {
    for (Method method : t.getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == parameterCount) {
        return method;
      }
    }
    return null;
  }

  public EventSetDescriptor[] getEventSetDescriptors() {
    if (m == null) {
      return null;
    }
    try {
      EventSetDescriptor[] descriptors = new EventSetDescriptor[m.length];
      for (int i = 0; i < m.length; i++) {
        String[] row = m[i];
        Class listenerType = Class.forName(row[1]);
        Method[] listenerMethods = listenerType.getMethods();
        String[] methodNames = new String[listenerMethods.length];
        for (int j = 0; j < methodNames.length; j++) {
          methodNames[j] = listenerMethods[j].getName();
        }
        String listenerName = listenerType.getSimpleName();
        descriptors[i] = new EventSetDescriptor(t, row[0], listenerType, methodNames,
            row[2].isEmpty() ? "add" + listenerName : row[2],
            row[3].isEmpty() ? "remove" + listenerName : row[3]);
      }
      return descriptors;
    } catch (IntrospectionException | ClassNotFoundException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
