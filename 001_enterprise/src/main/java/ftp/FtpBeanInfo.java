/*
 * Describes a JavaBean to the java.beans Introspector by building bean, method and property
 * descriptors for a class that is loaded by name on first use and then cached in a static field.
 * Every class, method, property and attribute name passes through decryptString before it is used.
 * Each descriptor factory first asks the bean class for a public no-argument method by exact name,
 * then falls back to a linear scan through findMethod. Failures inside the factories go to
 * reportError, which discards them, so callers receive null descriptors or null array entries
 * instead of exceptions.
 */
package ftp;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class FtpBeanInfo extends SimpleBeanInfo {
	/**
	 * Shared by getBeanClass and getBeanDescriptor across all instances; it stays null until the
	 * first successful load, after which Class.forName is not called again.
	 */
	static Class beanClass;
	/**
	 * Returns the first public method, including inherited ones from getMethods, whose parameter
	 * count equals count and whose name equals name, or null when none matches. The count is
	 * tested first, so the string compare runs only on methods of the right arity; for count 0, a
	 * one-argument method with a matching name is skipped. getMethods returns methods in no fixed
	 * order, so among several matches the one returned is unspecified.
	 */
	public static Method findMethod(Class c, String name, int count) {
		Method method = null;
		boolean found = false;
		try {
			Method[] methods = c.getMethods();
			String methodName = "";
			for (int i = 0; methods.length > i; i++) {
				method = methods[i];
				// found is recomputed for each method, so after the loop it describes only the
				// last method examined; breaking on a match keeps that method in place.
				found = method.getParameterTypes().length == count;
				if (found) { methodName = method.getName();
					found = methodName.equals(name); } else {}
				if (found) { break; }
			}
			// When no method matches, method still holds the last array element, so this reset
			// stops an unrelated method from being returned; with an empty array found stays false
			// and method stays null.
			if (!found) { method = null; } else {}
		} catch (Throwable throwable) {
			method = null;
		}
		return method;
	}
	/**
	 * Lets the Introspector merge the superclass's BeanInfo with the descriptors declared here by
	 * returning it in a one-element array, or null when there is nothing to add.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			// getBeanDescriptor returns null when the bean class cannot be loaded; the
			// NullPointerException from the chained call lands in the catch below and yields null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable throwable) {
			return null;
		}
		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException introspectionException) {}
		return (superBeanInfo != null) ? new BeanInfo[] { superBeanInfo } : null;
	}
	/**
	 * The name is decrypted on every call even when beanClass is already cached and the value goes
	 * unused. Nothing here catches the NoClassDefFoundError from loadClass, so a missing class
	 * reaches the caller; the descriptor factories catch it in their Throwable handlers.
	 */
	public static Class getBeanClass() {
		String className = decryptString("");
		if (beanClass == null) { beanClass = loadClass(className); } else {}
		return beanClass;
	}
	/**
	 * Only decrypts and returns the name; it neither loads the class nor touches the beanClass
	 * cache.
	 */
	public static String getBeanClassName() {
		return decryptString("");
	}
	/**
	 * Performs the same lazy load as getBeanClass, but a missing class or any other failure is
	 * swallowed and null is returned. If only setShortDescription fails, the descriptor already
	 * exists and is returned without a description.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDescriptor = null;
		try {
			String className = decryptString("");
			if (beanClass == null) { beanClass = loadClass(className); } else {}
			beanDescriptor = new BeanDescriptor(beanClass);
			beanDescriptor.setShortDescription(decryptString(""));
		} catch (Throwable throwable) {
		}
		return beanDescriptor;
	}
	/**
	 * The empty array declares that the bean has no event sets; SimpleBeanInfo's default of null
	 * would instead let the Introspector discover event sets by reflection.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		EventSetDescriptor eventSetArray[] = null;
		try {
			eventSetArray = new EventSetDescriptor[] {
				
			};
			return eventSetArray;
		} catch (Throwable throwable) {
			reportError(throwable);
			return null;
		}
	}
	/**
	 * Builds the descriptor for one public no-argument bean method; if both the lookup and both
	 * constructor attempts fail, the outer catch leaves the result null.
	 */
	public MethodDescriptor getGroupMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				// The empty parameter-type array limits getMethod to a public method taking no
				// arguments; a NoSuchMethodException sends control to the findMethod retry with
				// count 0, which returns null instead of throwing.
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				// Tried first with an empty ParameterDescriptor array matching the zero
				// parameters; if that throws, the one-argument constructor below is used, and if
				// that also throws the exception reaches the outer catch.
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Collects sixteen method descriptors in a fixed order. Each factory catches its own failures
	 * and returns null, so an entry can be null while the array is still returned; the outer catch
	 * handles only failures that escape the factories.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		MethodDescriptor methodDescrs[] = null;
		try {
			methodDescrs = new MethodDescriptor[] {
				getGroupMethodDescriptor(),
				getNameMethodDescriptor(),
				getOwnerMethodDescriptor(),
				getPermissionMethodDescriptor(),
				getSizeMethodDescriptor(),
				getTypeMethodDescriptor(),
				globalExecutableMethodDescriptor(),
				globalReadableMethodDescriptor(),
				globalWritableMethodDescriptor(),
				groupExecutableMethodDescriptor(),
				groupReadableMethodDescriptor(),
				groupWritableMethodDescriptor(),
				nextMethodDescriptor(),
				ownerExecutableMethodDescriptor(),
				ownerReadableMethodDescriptor(),
				ownerWritableMethodDescriptor()
			};
		} catch (Throwable throwable) {
			reportError(throwable);
			methodDescrs = null;
		}
		return methodDescrs;
	}
	/**
	 * Repeats the lookup-then-fallback pattern of getGroupMethodDescriptor with its own decrypted
	 * name; each copy is independent, so a change to one factory does not affect the others.
	 */
	public MethodDescriptor getNameMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same two-stage lookup and two-stage construction as the other get factories, returning null
	 * when all attempts fail.
	 */
	public MethodDescriptor getOwnerMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same two-stage lookup and construction; a missing bean class surfaces here as a caught
	 * NoClassDefFoundError and a null result.
	 */
	public MethodDescriptor getPermissionMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Returns six property descriptors built by the factories below; an entry is null when its
	 * factory failed, and the array is null only if something escapes them.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor propertyDescrs[] = null;
		try {
			propertyDescrs = new PropertyDescriptor[] {
				groupPropertyDescriptor(),
				namePropertyDescriptor(),
				ownerPropertyDescriptor(),
				permissionPropertyDescriptor(),
				sizePropertyDescriptor(),
				typePropertyDescriptor()
			};
			return propertyDescrs;
		} catch (Throwable throwable) {
			reportError(throwable);
			return null;
		}
	}
	/**
	 * Same pattern as the other get factories; no short description is set for this group of
	 * descriptors.
	 */
	public MethodDescriptor getSizeMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same two-stage lookup and construction; the result is null only when both constructor
	 * attempts throw.
	 */
	public MethodDescriptor getTypeMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Follows the get factories' pattern and additionally attaches a short description.
	 */
	public MethodDescriptor globalExecutableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			// Reached only with a non-null methodDescr, because the block above either assigns it
			// or throws to the outer catch, which skips this line and returns null.
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor globalReadableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor globalWritableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor groupExecutableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Builds a read-only property descriptor: the getter comes from the exact public no-argument
	 * lookup or from findMethod, and the write method is passed as null.
	 */
	public PropertyDescriptor groupPropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				// Fallback when the three-argument constructor throws: this constructor
				// introspects the bean class for conventional get/is and set accessors, and if
				// they are absent its IntrospectionException reaches the outer catch, giving a
				// null result.
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			// Stores a Boolean false attribute under a decrypted key for tools that read
			// descriptor attributes; skipped when both constructors failed.
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor groupReadableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor groupWritableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Receives the Throwables caught in the descriptor factories and discards them; findMethod,
	 * getBeanDescriptor and getAdditionalBeanInfo do not call it. Adding logging here would cover
	 * all the factories at once.
	 */
	private void reportError(Throwable exception) {}
	/**
	 * Same read-only construction and fallback as groupPropertyDescriptor, with its own decrypted
	 * names.
	 */
	public PropertyDescriptor namePropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor nextMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor ownerExecutableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same read-only construction and fallback as groupPropertyDescriptor, with its own decrypted
	 * names.
	 */
	public PropertyDescriptor ownerPropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor ownerReadableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same pattern as globalExecutableMethodDescriptor, including the short description.
	 */
	public MethodDescriptor ownerWritableMethodDescriptor() {
		MethodDescriptor methodDescr = null;
		try {
			Method method = null;
			try {
				Class[] aClass = new Class[] {
				};
				method = getBeanClass().getMethod(decryptString(""), aClass);
			} catch (Throwable throwable) {
				reportError(throwable);
				method = findMethod(getBeanClass(), decryptString(""), 0);
			}
			try {
				ParameterDescriptor paramDescr[] = new ParameterDescriptor[] {
				};
				methodDescr = new MethodDescriptor(method, paramDescr);
			} catch (Throwable throwable) {
				reportError(throwable);
				methodDescr = new MethodDescriptor(method);
			}
			methodDescr.setShortDescription(decryptString(""));
		} catch (Throwable throwable) { reportError(throwable); }
		return methodDescr;
	}
	/**
	 * Same read-only construction and fallback as groupPropertyDescriptor, with its own decrypted
	 * names.
	 */
	public PropertyDescriptor permissionPropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Same read-only construction and fallback as groupPropertyDescriptor, with its own decrypted
	 * names.
	 */
	public PropertyDescriptor sizePropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Same read-only construction and fallback as groupPropertyDescriptor, with its own decrypted
	 * names.
	 */
	public PropertyDescriptor typePropertyDescriptor() {
		PropertyDescriptor propertyDescr = null;
		try {
			try {
				Method getter = null;
				try {
					Class[] aClass = new Class[] {
					};
					getter = getBeanClass().getMethod(decryptString(""), aClass);
				} catch (Throwable throwable) {
					reportError(throwable);
					getter = findMethod(getBeanClass(), decryptString(""), 0);
				}
				propertyDescr = new PropertyDescriptor(decryptString(""), getter, null);
			} catch (Throwable throwable) {
				reportError(throwable);
				propertyDescr = new PropertyDescriptor(decryptString(""), getBeanClass());
			}
			propertyDescr.setValue(decryptString(""), new Boolean(false));
		} catch (Throwable throwable) { reportError(throwable); }
		return propertyDescr;
	}
	/**
	 * Resolves and initializes the class through Class.forName with this class's loader. A missing
	 * class is rethrown as NoClassDefFoundError, an Error, so it bypasses catch clauses that
	 * handle only Exception but is still caught by the Throwable handlers in the factories.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * XORs each char with one of five constants chosen by its index modulo 5, returning a new
	 * string of the same length. Because XOR with a fixed key undoes itself, calling this twice on
	 * a string returns the original.
	 */
	private static String decryptString(String ciphertext) {
		char[] ret = ciphertext.toCharArray();
		int len = ret.length;
		for (int i = 0; i < len; i++) {
			// The key cycles with the index: indexes 0, 5 and 10 take the first case, and index 7
			// takes case 2 because 7 % 5 is 2.
			switch (i % 5) {
				case 0: ret[i] ^= 50; break;
				case 1: ret[i] ^= 76; break;
				case 2: ret[i] ^= 107; break;
				case 3: ret[i] ^= 33; break;
				case 4: ret[i] ^= 52; break;
			}
		}
		return new String(ret);
	}
}
