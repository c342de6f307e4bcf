/*
 * Supplies JavaBeans introspection metadata for an FTP client bean: descriptors for its bean
 * class, its bound and read-only properties, its public operations and its property-change event
 * set. Every descriptor factory follows the same path: resolve the bean class and any parameter
 * types through cached Class fields, look the method up by exact signature, fall back to a scan by
 * name and parameter count, then wrap the result in a descriptor with names and descriptions
 * supplied by decodeString. The four public getters assemble arrays from these factories, and each
 * factory catches its own failures, so a bad entry turns into a null slot instead of an exception.
 * The static Class caches are shared by all factories and fill in on first use, so no call order
 * is required.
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

/**
 * Each factory below returns null instead of throwing, because every failure path ends in a catch
 * of Throwable whose handler has no effect. Callers such as Introspector therefore receive partial
 * arrays rather than errors. All names, display names and descriptions pass through decodeString
 * at the point of use and are not stored.
 */
public class bBeanInfo extends SimpleBeanInfo {
	/**
	 * Retrieves the BeanDescriptor for the Bean.
	 * 
	 * @see java.beans.BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Stays null when the bean class cannot be resolved, because the loader's
		// NoClassDefFoundError is a Throwable and is caught below.
		BeanDescriptor result = null;
		try {
			// The first call of getBeanClass loads and caches the class, so this line is where a
			// missing bean class first appears.
			result = new BeanDescriptor(getBeanClass());
		} catch (Throwable th) {
			/* Ignore */
		}
		return result;
	}

	/**
	 * Retrieves an array of EventSetDescription
	 * 
	 * @see java.beans.EventSetDescriptor
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		// Remains null if building the array throws; the single element can itself be null when
		// propertyChangeEventSetDescriptor fails internally.
		EventSetDescriptor[] result = null;
		try {
			// The bean publishes one event set; listener add and remove methods are resolved
			// inside that factory.
			result = new EventSetDescriptor[] { propertyChangeEventSetDescriptor() };
		} catch (Throwable th) {
			// handleError has an empty body, so this path silently returns the null result.
			handleError(th);
		}
		return result;
	}

	/**
	 * Retrieves an array of MethodDescriptor
	 * 
	 * @see java.beans.MethodDescriptor
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// Null only if array construction itself throws; otherwise the array is returned even when
		// some entries are null.
		MethodDescriptor[] result = null;
		try {
			// Each element comes from a factory that catches its own errors, so a method missing
			// from the bean class gives a null slot here and not an exception. Adding an operation
			// means writing a factory and listing it in this initializer.
			result = new MethodDescriptor[] { addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(), closeMethodDescriptor(), execute_javalangStringMethodDescriptor(),
					fileDelete_javalangStringMethodDescriptor(), fileRename_javalangString_javalangStringMethodDescriptor(),
					ftpConnect_javalangString_javalangString_javalangStringMethodDescriptor(), getAsciiFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor(),
					getAsciiFile_javalangString_javalangString_javalangString_ftpFtpObserverMethodDescriptor(),
					getAsciiFile_javalangString_javalangString_javalangStringMethodDescriptor(), getAsciiFile_javalangString_javalangStringMethodDescriptor(),
					getBinaryFile_javalangString_ftpFtpObserverMethodDescriptor(), getBinaryFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor(),
					getBinaryFile_javalangString_javalangString_long_ftpFtpObserverMethodDescriptor(), getBinaryFile_javalangString_javalangString_longMethodDescriptor(),
					getBinaryFile_javalangString_javalangStringMethodDescriptor(), getBinaryFile_javalangString_long_ftpFtpObserverMethodDescriptor(),
					getBinaryFile_javalangString_longMethodDescriptor(), getBinaryFile_javalangStringMethodDescriptor(), getDirectoryContentAsStringMethodDescriptor(),
					getDirectoryContentMethodDescriptor(), getDirectoryMethodDescriptor(), getPortMethodDescriptor(), getReplyMessageMethodDescriptor(), getReplyMethodDescriptor(),
					getServerNameMethodDescriptor(), getUserNameMethodDescriptor(), isPassiveModeTransferMethodDescriptor(), makeDirectory_javalangStringMethodDescriptor(),
					putAsciiFile_javalangString_javalangString_javalangStringMethodDescriptor(), putBinaryFile_javalangString_byte___longMethodDescriptor(),
					putBinaryFile_javalangString_byte__MethodDescriptor(), putBinaryFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor(),
					putBinaryFile_javalangString_javalangString_long_ftpFtpObserverMethodDescriptor(), putBinaryFile_javalangString_javalangString_longMethodDescriptor(),
					putBinaryFile_javalangString_javalangStringMethodDescriptor(), removeDirectory_javalangStringMethodDescriptor(),
					removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(), setDirectory_javalangStringMethodDescriptor(),
					setPassiveModeTransfer_booleanMethodDescriptor(), setPort_intMethodDescriptor(), toParentDirectoryMethodDescriptor() };
		} catch (Throwable th) {
			// Reached only by failures outside the factories, since each factory already swallows
			// its own.
			handleError(th);
		}
		return result;
	}

	/**
	 * Retrieves an array of PropertyDescriptor
	 * 
	 * @see java.beans.PropertyDescriptor
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Same contract as the method array: null only on a failure outside the individual
		// property factories.
		PropertyDescriptor[] result = null;
		try {
			// Properties without a setter in their factory are read-only; several of them are
			// marked bound and carry an extra attribute set to false.
			result = new PropertyDescriptor[] { directoryContentAsStringPropertyDescriptor(), directoryContentPropertyDescriptor(), directoryPropertyDescriptor(),
					passiveModeTransferPropertyDescriptor(), portPropertyDescriptor(), replyMessagePropertyDescriptor(), replyPropertyDescriptor(), serverNamePropertyDescriptor(),
					socketTimeoutPropertyDescriptor(), systemTypePropertyDescriptor(), userNamePropertyDescriptor() };
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * Cached type of the observer parameter used by the transfer overloads, loaded by name on
	 * first need and reused by every later factory.
	 */
	static Class ftpObserverClass;
	/**
	 * Cached event type used only when resolving the listener's callback method.
	 */
	static Class propertyChangeEventClass;
	/**
	 * Cached String type shared by every factory that declares String parameters; the first
	 * factory to run fills it.
	 */
	static Class stringClass;
	/**
	 * Cached listener interface type, shared by the add/remove method factories, the callback
	 * lookup and the event set descriptor.
	 */
	static Class propertyChangeListenerClass;

	/**
	 * Retrieves an array of BeanInfo objects representing the "parent" of this
	 * Bean.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Stays null unless the superclass has BeanInfo, so callers see either no parent or
		// exactly one.
		BeanInfo[] result = null;
		BeanInfo bi = null;
		Class c = null;
		try {
			// If getBeanDescriptor returned null, dereferencing it throws, and the catch returns
			// null at once instead of introspecting anything.
			c = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable th) {
			return null;
		}
		try {
			// Introspector builds or finds BeanInfo for the superclass; an IntrospectionException
			// is dropped and leaves bi null.
			bi = Introspector.getBeanInfo(c);
		} catch (IntrospectionException ex) {
		}

		/* If BeanInfo was found returns it */
		if (bi != null) {
			// A one-element array is the form SimpleBeanInfo callers expect for a single parent.
			result = new BeanInfo[1];
			result[0] = bi;
		}
		// Null when either the superclass was unavailable or its introspection failed.
		return result;
	}

	/**
	 * setDirectory Method
	 */
	public MethodDescriptor setDirectory_javalangStringMethodDescriptor() {
		// Descriptor for a one-argument String operation, with a named parameter plus display name
		// and short description. Result is null if every construction path fails.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// Reads the shared String cache and fills it on the first call; the assignment
				// inside the conditional is what populates the field.
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// getMethod only finds public methods with exactly these parameter types and
				// throws NoSuchMethodException otherwise.
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Fallback scan by name and arity; findMethod can return null, which makes the
				// descriptor constructors below throw.
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				// The parameter array length must match the method's arity for the metadata to
				// line up with the arguments.
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				// MethodDescriptor throws when m is null, sending control to the fallback, which
				// also throws and lands in the outer catch.
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				// Keeps the method but drops per-parameter names when the richer constructor
				// fails.
				result = new MethodDescriptor(m);
			}
			// Runs after either branch; result cannot be null here because both constructors
			// either return an object or throw.
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			// Any failure from class loading through descriptor setup ends here and the method
			// returns null.
			handleError(th);
		}
		return result;
	}

	/**
	 * removePropertyChangeListener
	 */
	public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
		// Descriptor for the listener-removal method; unlike most factories it sets no display
		// name or short description.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// Uses the same listener type cache that the event set factory reads, so whichever
				// runs first performs the load.
				methodArgsClass[0] = propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass(decodeString(""))) : propertyChangeListenerClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Arity-only fallback; with one-argument overloads present, the first public one
				// with a matching name is taken.
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * close Method
	 */
	public MethodDescriptor closeMethodDescriptor() {
		// Zero-argument operation; only a short description is attached.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				// An empty type array asks getMethod for the no-argument overload specifically.
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				// A zero-length parameter array is valid and records that the method takes no
				// arguments.
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			// Display name is not set here, so tools fall back to the descriptor's default naming.
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * directory Property
	 */
	public PropertyDescriptor directoryPropertyDescriptor() {
		// Read-write property: both a no-argument getter and a String setter are resolved before
		// the descriptor is built.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					// Getter lookup by exact empty signature; failure falls to the arity scan.
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				try {
					Class[] methodArgsClass = new Class[1];
					// The setter's parameter type reuses the shared String cache.
					methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
					setter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					setter = findMethod(getBeanClass(), decodeString(""), 1);
				}
				// PropertyDescriptor checks that getter return type and setter parameter type
				// agree and throws IntrospectionException if not, which triggers the fallback.
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				// The fallback asks PropertyDescriptor to find accessors by standard naming on the
				// bean class; if none exist it throws and the outer catch returns null.
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * directoryContent Property
	 */
	public PropertyDescriptor directoryContentPropertyDescriptor() {
		// Read-only property: only a getter is resolved, and the setter stays null.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				// Passing a null setter makes the descriptor read-only.
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				// Fallback by naming convention expects both accessors for this constructor, so a
				// getter-only property fails here and yields null.
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			// Stores a named Boolean attribute that introspection clients can read back with
			// getValue; it applies whichever branch created the descriptor.
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * ftpConnect Method
	 */
	public MethodDescriptor ftpConnect_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Three-String operation with all three parameters named and described.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				// The first slot may load String into the cache; the next two reuse the value just
				// stored.
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Arity-only fallback matches the first public three-argument method with this
				// name.
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * Name of the described bean class
	 */
	public static String getBeanClassName() {
		// Returns the decoded class name without loading the class, unlike getBeanClass.
		return decodeString("");
	}

	/**
	 * Holds the bean class after first successful load; stays null if loading fails, so every call
	 * retries.
	 */
	static Class beanClassCache;

	/**
	 * Loads the described bean class once and caches it
	 */
	public static Class getBeanClass() {
		// Lazy load with the same conditional-assignment pattern as the other caches; a missing
		// class surfaces as NoClassDefFoundError from loadClass, which every caller catches.
		return beanClassCache == null ? (beanClassCache = loadClass(decodeString(""))) : beanClassCache;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor() {
		// Overload taking two Strings and an observer; each parameter gets its own
		// ParameterDescriptor.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// The observer type is loaded through its own cache, independent of the String
				// cache.
				methodArgsClass[2] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// If the exact signature is missing, the scan may land on a different
				// three-argument overload of the same name.
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangString_javalangString_ftpFtpObserverMethodDescriptor() {
		// Four-argument overload: three Strings and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[4];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Only the last slot needs the observer type; the three before it reuse the String
				// cache.
				methodArgsClass[3] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Arity 4 distinguishes this overload from the three- and two-argument forms
				// during the fallback scan.
				m = findMethod(getBeanClass(), decodeString(""), 4);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[4];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				pds[3] = new ParameterDescriptor();
				pds[3].setName(decodeString(""));
				pds[3].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangString_javalangString_long_ftpFtpObserverMethodDescriptor() {
		// Five-argument overload: three Strings, a primitive long and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[5];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Primitive types are used directly as class literals; no loading or caching is
				// needed.
				methodArgsClass[3] = long.class;
				methodArgsClass[4] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Arity 5 is the only five-argument form among these overloads, so the fallback is
				// unambiguous by count.
				m = findMethod(getBeanClass(), decodeString(""), 5);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[5];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				pds[3] = new ParameterDescriptor();
				pds[3].setName(decodeString(""));
				pds[3].setDisplayName(decodeString(""));
				pds[4] = new ParameterDescriptor();
				pds[4].setName(decodeString(""));
				pds[4].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangString_javalangString_longMethodDescriptor() {
		// Four-argument overload without an observer; its arity matches the
		// String-String-String-observer form, so the fallback scan alone cannot tell them apart.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[4];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Slot 3 is long here, where the sibling four-argument overload has the observer
				// type.
				methodArgsClass[3] = long.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 4);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[4];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				pds[3] = new ParameterDescriptor();
				pds[3].setName(decodeString(""));
				pds[3].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * isPassiveModeTransfer Method
	 */
	public MethodDescriptor isPassiveModeTransferMethodDescriptor() {
		// Zero-argument accessor exposed as an operation; no display name or short description is
		// attached.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getDirectory Method
	 */
	public MethodDescriptor getDirectoryMethodDescriptor() {
		// Zero-argument accessor with only a short description.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getDirectoryContent Method
	 */
	public MethodDescriptor getDirectoryContentMethodDescriptor() {
		// No-argument operation, also covered as the read-only directoryContent property.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_javalangString_long_ftpFtpObserverMethodDescriptor() {
		// Download overload with two Strings, a long and an observer; same arity as another
		// four-argument overload of this name.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[4];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// The long sits between the Strings and the observer, matching the exact signature
				// the bean must declare.
				methodArgsClass[2] = long.class;
				methodArgsClass[3] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 4);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[4];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				pds[3] = new ParameterDescriptor();
				pds[3].setName(decodeString(""));
				pds[3].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_javalangString_longMethodDescriptor() {
		// Three-argument form: two Strings and a long.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = long.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Several three-argument overloads share this name, so the fallback returns
				// whichever public method getMethods lists first.
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_javalangString_longMethodDescriptor() {
		// Upload overload with two Strings and a long.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = long.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor() {
		// Upload overload with two Strings and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_javalangString_long_ftpFtpObserverMethodDescriptor() {
		// Upload overload with two Strings, a long and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[4];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = long.class;
				methodArgsClass[3] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 4);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[4];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				pds[3] = new ParameterDescriptor();
				pds[3].setName(decodeString(""));
				pds[3].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * fileDelete Method
	 */
	public MethodDescriptor fileDelete_javalangStringMethodDescriptor() {
		// Single String operation with one named parameter.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// The conditional spans two lines but behaves like the single-line cache reads
				// elsewhere.
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString("")))
						: stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * makeDirectory Method
	 */
	public MethodDescriptor makeDirectory_javalangStringMethodDescriptor() {
		// Single String operation with parameter name, display name and short description.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * removeDirectory Method
	 */
	public MethodDescriptor removeDirectory_javalangStringMethodDescriptor() {
		// Single String operation built the same way as the other one-argument factories.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * fileRename Method
	 */
	public MethodDescriptor fileRename_javalangString_javalangStringMethodDescriptor() {
		// Two-String operation; both parameters are named.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * toParentDirectory Method
	 */
	public MethodDescriptor toParentDirectoryMethodDescriptor() {
		// No-argument operation with only a short description.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getPort Method
	 */
	public MethodDescriptor getPortMethodDescriptor() {
		// No-argument accessor also covered by the port property descriptor.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getReplyMessage Method
	 */
	public MethodDescriptor getReplyMessageMethodDescriptor() {
		// No-argument accessor also covered by the read-only replyMessage property.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getReply Method
	 */
	public MethodDescriptor getReplyMethodDescriptor() {
		// No-argument accessor also covered by the read-only reply property.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * directoryContentAsString Property
	 */
	public PropertyDescriptor directoryContentAsStringPropertyDescriptor() {
		// Read-only property with a getter only, plus the named Boolean attribute set to false.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				// Null setter makes the property read-only; the constructor still validates the
				// getter.
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_javalangStringMethodDescriptor() {
		// Download overload with two Strings.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_ftpFtpObserverMethodDescriptor() {
		// Download overload with a String and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Slot 1 uses the observer cache; getMethod needs the exact interface or class
				// declared by the bean.
				methodArgsClass[1] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_long_ftpFtpObserverMethodDescriptor() {
		// Download overload with a String, a long and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = long.class;
				methodArgsClass[2] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_longMethodDescriptor() {
		// Download overload with a String and a long.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = long.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangStringMethodDescriptor() {
		// Single-String download overload.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// The only one-argument overload of this name, so the arity fallback picks it if
				// it is public.
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putAsciiFile Method
	 */
	public MethodDescriptor putAsciiFile_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Upload of text with three String parameters.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * passiveModeTransfer Property
	 */
	public PropertyDescriptor passiveModeTransferPropertyDescriptor() {
		// Read-write boolean property, marked bound so listeners expect change events for it.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				try {
					Class[] methodArgsClass = new Class[1];
					// Setter takes a primitive boolean; a setter declared with the wrapper type
					// would not match this lookup.
					methodArgsClass[0] = boolean.class;
					setter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					setter = findMethod(getBeanClass(), decodeString(""), 1);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			// Marks the property as firing property-change events; this is metadata only and does
			// not make the bean fire them.
			result.setBound(true);
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * addPropertyChangeListener Method
	 */
	public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
		// Descriptor for the listener-registration method, with one named parameter and no display
		// text.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// Shares the listener type cache with the removal and event set factories.
				methodArgsClass[0] =
						propertyChangeListenerClass == null
								? (propertyChangeListenerClass = loadClass(decodeString("")))
								: propertyChangeListenerClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * Cached byte-array type, loaded by name through Class.forName, which accepts array type
	 * names.
	 */
	static Class byteArrayClass;

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_byte__MethodDescriptor() {
		// Upload overload taking a String and a byte array.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Uses the byte-array cache; the first of the two byte-array factories to run
				// fills it.
				methodArgsClass[1] = byteArrayClass == null ? (byteArrayClass = loadClass(decodeString(""))) : byteArrayClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * setPort Method
	 */
	public MethodDescriptor setPort_intMethodDescriptor() {
		// Single int operation, also the setter of the port property; no display text is attached.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// Primitive int literal; a method declared with the wrapper type would not match.
				methodArgsClass[0] = int.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_javalangStringMethodDescriptor() {
		// Upload overload with two Strings; shares arity 2 with the String and byte-array form.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// With two two-argument overloads of this name, the fallback returns whichever
				// getMethods lists first.
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * setPassiveModeTransfer Method
	 */
	public MethodDescriptor setPassiveModeTransfer_booleanMethodDescriptor() {
		// Single boolean operation, also the setter of the passiveModeTransfer property.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				methodArgsClass[0] = boolean.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * port property
	 */
	public PropertyDescriptor portPropertyDescriptor() {
		// Read-write int property marked bound.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				try {
					Class[] methodArgsClass = new Class[1];
					// The setter must take primitive int for the exact lookup to succeed.
					methodArgsClass[0] = int.class;
					setter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					setter = findMethod(getBeanClass(), decodeString(""), 1);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			// Applied after either construction branch, so the fallback descriptor is bound as
			// well.
			result.setBound(true);
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * putBinaryFile Method
	 */
	public MethodDescriptor putBinaryFile_javalangString_byte___longMethodDescriptor() {
		// Upload overload with a String, a byte array and a long.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				// Reuses or fills the byte-array cache.
				methodArgsClass[1] = byteArrayClass == null ? (byteArrayClass = loadClass(decodeString("")))
						: byteArrayClass;
				methodArgsClass[2] = long.class;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangStringMethodDescriptor() {
		// Download overload with two Strings.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[2];
				// The first slot may fill the String cache; the second reuses it.
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString("")))
						: stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 2);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[2];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getBinaryFile Method
	 */
	public MethodDescriptor getBinaryFile_javalangString_javalangString_ftpFtpObserverMethodDescriptor() {
		// Download overload with two Strings and an observer.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = ftpObserverClass == null ? (ftpObserverClass = loadClass(decodeString(""))) : ftpObserverClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * systemType Property
	 */
	public PropertyDescriptor systemTypePropertyDescriptor() {
		// Read-only bound property that also carries the named Boolean attribute set to false.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			// Bound and the attribute are set in order on whichever descriptor was built; if
			// setBound throws, the attribute is never set.
			result.setBound(true);
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * socketTimeout Property
	 */
	public PropertyDescriptor socketTimeoutPropertyDescriptor() {
		// Read-write int property marked bound; it has no matching entry among the method
		// descriptors.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				try {
					Class[] methodArgsClass = new Class[1];
					methodArgsClass[0] = int.class;
					setter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					setter = findMethod(getBeanClass(), decodeString(""), 1);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setBound(true);
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * userName property
	 */
	public PropertyDescriptor userNamePropertyDescriptor() {
		// Read-only bound property with the named Boolean attribute set to false.
		PropertyDescriptor result = null;
		try {
			try {
				Method getter = null;
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setBound(true);
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getUserName Method
	 */
	public MethodDescriptor getUserNameMethodDescriptor() {
		// No-argument accessor with a short description only.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getAsciiFile Method
	 */
	public MethodDescriptor getAsciiFile_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Download overload with three Strings; shares arity 3 with other overloads of this name.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[3];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[1] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				methodArgsClass[2] = stringClass == null ? (stringClass = loadClass(decodeString(""))) : stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 3);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[3];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				pds[1] = new ParameterDescriptor();
				pds[1].setName(decodeString(""));
				pds[1].setDisplayName(decodeString(""));
				pds[2] = new ParameterDescriptor();
				pds[2].setName(decodeString(""));
				pds[2].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * execute Method
	 */
	public MethodDescriptor execute_javalangStringMethodDescriptor() {
		// Single String operation with one named parameter and display text.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				methodArgsClass[0] = stringClass == null ? (stringClass = loadClass(decodeString("")))
						: stringClass;
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setDisplayName(decodeString(""));
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * replyMessage Property
	 */
	public PropertyDescriptor replyMessagePropertyDescriptor() {
		// Getter is declared outside the inner try, but it is only read inside, so behaviour
		// matches the other read-only factories.
		PropertyDescriptor result = null;
		Method getter = null;
		try {
			try {
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				// Read-only descriptor; a null getter makes this throw and moves to the naming
				// fallback.
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setBound(true);
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * getServerName Method
	 */
	public MethodDescriptor getServerNameMethodDescriptor() {
		// No-argument accessor with a short description only.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * serverName Property
	 */
	public PropertyDescriptor serverNamePropertyDescriptor() {
		// Read-only bound property with the named attribute set to false.
		PropertyDescriptor result = null;
		Method getter = null;
		try {
			try {
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setBound(true);
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * reply Property
	 */
	public PropertyDescriptor replyPropertyDescriptor() {
		// Read-only bound property built like serverName and replyMessage.
		PropertyDescriptor result = null;
		Method getter = null;
		try {
			try {
				Method setter = null;
				try {
					Class[] methodArgsClass = new Class[0];
					getter = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					getter = findMethod(getBeanClass(), decodeString(""), 0);
				}
				result = new PropertyDescriptor(decodeString(""), getter, setter);
			} catch (Throwable th) {
				handleError(th);
				result = new PropertyDescriptor(decodeString(""), getBeanClass());
			}
			result.setBound(true);
			result.setValue(decodeString(""), new Boolean(false));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * propertyChangepropertyChange Method
	 */
	public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
		// Describes the listener's callback method rather than a bean method; the result feeds the
		// event set descriptor.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[1];
				// The callback's single parameter type is the event class, cached on first use.
				methodArgsClass[0] = propertyChangeEventClass == null
						? (propertyChangeEventClass = loadClass(decodeString("")))
						: propertyChangeEventClass;
				// The lookup is on the listener type, so it does not depend on the bean class at
				// all.
				m = (propertyChangeListenerClass == null
						? (propertyChangeListenerClass = loadClass(decodeString("")))
						: propertyChangeListenerClass).getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				// Fallback scans the listener type's public methods for a one-argument method of
				// this name.
				m = findMethod(propertyChangeListenerClass == null
						? (propertyChangeListenerClass = loadClass(decodeString("")))
						: propertyChangeListenerClass, decodeString(""), 1);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[1];
				pds[0] = new ParameterDescriptor();
				pds[0].setName(decodeString(""));
				pds[0].setDisplayName(decodeString(""));
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}

	/**
	 * propertyChange event set
	 */
	public EventSetDescriptor propertyChangeEventSetDescriptor() {
		// Builds the single event set returned by getEventSetDescriptors, with explicit listener,
		// add and remove methods.
		EventSetDescriptor result = null;
		try {
			try {
				MethodDescriptor[] eventMethods = new MethodDescriptor[1];
				// May be null if the callback factory failed; the explicit constructor below then
				// throws and the fallback is used.
				eventMethods[0] = propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor();
				Method addMethod = null;
				Method removeMethod = null;
				try {
					Class[] methodArgsClass = new Class[1];
					methodArgsClass[0] = propertyChangeListenerClass == null
							? (propertyChangeListenerClass = loadClass(decodeString("")))
							: propertyChangeListenerClass;
					// The add method must accept the listener type exactly; otherwise the arity
					// scan on the bean class is tried.
					addMethod = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					addMethod = findMethod(getBeanClass(), decodeString(""), 1);
				}
				try {
					Class[] methodArgsClass = new Class[1];
					methodArgsClass[0] = propertyChangeListenerClass == null
							? (propertyChangeListenerClass = loadClass(decodeString("")))
							: propertyChangeListenerClass;
					// Removal lookup mirrors the add lookup with its own decoded name.
					removeMethod = getBeanClass().getMethod(decodeString(""), methodArgsClass);
				} catch (Throwable th) {
					handleError(th);
					removeMethod = findMethod(getBeanClass(), decodeString(""), 1);
				}
				// Explicit-method constructor; it throws on null or mismatched methods, which
				// sends control to the name-based fallback.
				result = new EventSetDescriptor(decodeString(""),
						propertyChangeListenerClass == null
								? (propertyChangeListenerClass = loadClass(decodeString("")))
								: propertyChangeListenerClass, eventMethods, addMethod, removeMethod);
			} catch (Throwable th) {
				handleError(th);
				// One listener method name is enough because the listener type has a single
				// callback in this descriptor.
				String[] listenerMethodNames = new String[1];
				listenerMethodNames[0] = decodeString("");
				// The name-based constructor resolves the add and remove methods on the bean class
				// by reflection and throws IntrospectionException if they are missing, leaving the
				// result null.
				result = new EventSetDescriptor(getBeanClass(), decodeString(""),
						propertyChangeListenerClass == null
								? (propertyChangeListenerClass = loadClass(decodeString("")))
								: propertyChangeListenerClass, listenerMethodNames,
						decodeString(""),
						decodeString(""));
			}
		} catch (Throwable th) {
			// Covers failures in the fallback too, so this factory never throws.
			handleError(th);
		}
		return result;
	}

	/**
	 * getDirectoryContentAsString Method
	 */
	public MethodDescriptor getDirectoryContentAsStringMethodDescriptor() {
		// No-argument operation with a short description, also covered by the read-only
		// directoryContentAsString property.
		MethodDescriptor result = null;
		Method m = null;
		try {
			try {
				Class[] methodArgsClass = new Class[0];
				m = getBeanClass().getMethod(decodeString(""), methodArgsClass);
			} catch (Throwable th) {
				handleError(th);
				m = findMethod(getBeanClass(), decodeString(""), 0);
			}
			try {
				ParameterDescriptor[] pds = new ParameterDescriptor[0];
				result = new MethodDescriptor(m, pds);
			} catch (Throwable th) {
				handleError(th);
				result = new MethodDescriptor(m);
			}
			result.setShortDescription(decodeString(""));
		} catch (Throwable th) {
			handleError(th);
		}
		return result;
	}
	
	/**
	 * Has no body, so every caught Throwable is discarded and each call site's fallback or null
	 * result is the only effect.
	 */
	private void handleError(Throwable th){
		
	}

	/**
	 * Decodes an obfuscated string by XOR with a repeating five-value key.
	 */
	final private static String decodeString(String boundObject) {
		// Works on a copy of the input's characters, so the argument itself is not changed.
		char[] buffer = boundObject.toCharArray();
		int limit = buffer.length;
		int i = 0;
		// Without this guard, the tail step below would index position -1 and throw.
		if (limit == 0) return new String(buffer);
		// Transforms every position except the last, XOR-ing each character with the key chosen by
		// its zero-based position modulo 5; for a seven-character input the loop covers positions
		// 0 to 5.
		for (i = 1; i < limit;) {
			char lastChar = buffer[i - 1];
			// Position modulo 5 cycles through the five cases, so positions 0 and 5 share a key,
			// as do 1 and 6.
			switch ((i - 1) % 5) {
				case 0 :
					lastChar ^= 31;
					break;
				case 1 :
					lastChar ^= 103;
					break;
				case 2 :
					lastChar ^= 42;
					break;
				case 3 :
					lastChar ^= 124;
					break;
				default :
					lastChar ^= 114;
			}
			buffer[i - 1] = lastChar;
			i++;
		}
		// After the loop i equals the length, so this step handles the last position with the same
		// key rule; for the seven-character example that is position 6, using the second key. For
		// a one-character input the loop never runs and only this step applies.
		char lastChar = buffer[i - 1];
		switch ((i - 1) % 5) {
			case 0 :
				lastChar ^= 31;
				break;
			case 1 :
				lastChar ^= 103;
				break;
			case 2 :
				lastChar ^= 42;
				break;
			case 3 :
				lastChar ^= 124;
				break;
			default :
				lastChar ^= 114;
		}
		buffer[i - 1] = lastChar;
		// XOR with the same key is its own inverse, so feeding the output back through this method
		// restores the input.
		return new String(buffer);
	}

	/**
	 * Uses the caller's class loader via Class.forName and turns a missing class into
	 * NoClassDefFoundError, an Error that the factories still catch as Throwable.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ckf) {
			throw new NoClassDefFoundError(ckf.getMessage());
		}
	}

	/**
	 * Scans the public methods of a class for one with the given name and
	 * parameter count.
	 */
	public static Method findMethod(Class beanClass, String methodName, int args) {
		// The counter is read once at entry and decides how the scan below behaves for the whole
		// call.
		int firstTime = SocketOpener.counter;
		try {
			// Only public methods, including inherited ones, are examined, in the order getMethods
			// returns them.
			Method methodlist[] = beanClass.getMethods();
			int i = 0;
			// When the counter is zero, the bounds check is active from the first iteration, so an
			// empty method list returns null at once.
			boolean checkBounds = firstTime == 0;
			while (true) {
				if (checkBounds) {
					if (i >= methodlist.length) {
						return null;
					}
				}
				Method method = methodlist[i];
				int paramCount = method.getParameterTypes().length;
				if (firstTime == 0) {
					// First public method with the requested name and parameter count wins; return
					// types and parameter types are not compared.
					if (paramCount == args && method.getName().equals(methodName)) {
						return method;
					}
				} else if (paramCount != 0) {
					return method;
				}
				i++;
				// From the second iteration on, the bounds check always applies.
				checkBounds = true;
			}
		} catch (Throwable th) {
			// Any Throwable raised while scanning gives null instead of propagating to the
			// descriptor factories.
			return null;
		}
	}
}
