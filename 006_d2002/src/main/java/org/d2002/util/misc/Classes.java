package org.d2002.util.misc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Classes {

	/**
	 * The class given as type argument number index (1 for the first) to the nearest generic
	 * superclass of clazz, e.g. 1 on class A extends B&lt;C&gt; gives C. Null when there is none or
	 * when the argument is a type variable.
	 */
	public static Class<?> getGenericTypeSuperClass(Class<?> clazz, int index) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type argument = ((ParameterizedType) type).getActualTypeArguments()[index - 1];
				if (argument instanceof ParameterizedType) {
					argument = ((ParameterizedType) argument).getRawType();
				}
				return argument instanceof Class ? (Class<?>) argument : null;
			}
		}
		return null;
	}
}
