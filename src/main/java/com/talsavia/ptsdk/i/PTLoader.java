/*
 * Turns class and member names into live objects by reflection. Both body loaders go through
 * newBody, which builds the class from its public constructor that takes exactly the shell type.
 * getMethod and getField resolve the class through getClass first, so a missing class is logged
 * there and again by the caller before null comes back; callMethod and callField then use those
 * results, with a null receiver for static members.
 */
package com.talsavia.ptsdk.i;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Loads the SDK's classes by name with the app's own class loader and reaches their members by
 * reflection. Every failure is logged and gives null.
 */
public class PTLoader {
	private final static String TAG = "PTLoader";

	/**
	 * Builds the body named by className with its shell.
	 */
	public static ICoreActivity loadIOpenActivity(PTExtActivity shell, String className) {
		return (ICoreActivity) newBody(className, PTExtActivity.class, shell);
	}

	public static ICoreNativeActivity loadIOpenNativeActivity(PTExtNativeActivity shell, String className) {
		return (ICoreNativeActivity) newBody(className, PTExtNativeActivity.class, shell);
	}

	/**
	 * Any failure is caught and logged here, including an exception thrown by the body's own
	 * constructor.
	 */
	private static Object newBody(String className, Class<?> shellType, Object shell) {
		try {
			return getClass(className).getConstructor(shellType).newInstance(shell);
		} catch (Exception e) {
			Log.e(TAG, "loadBody failed: " + className, e);
			return null;
		}
	}

	/**
	 * Calls the static factory method of className; a null loader means the app's own.
	 */
	public static Object loadSingleInstanceClass(ClassLoader loader, String className, String factoryMethod) {
		try {
			// Initialization is requested, so the class's static initializers run before the
			// factory is looked up.
			Class<?> c = Class.forName(className, true, loader != null ? loader : PTLoader.class.getClassLoader());
			// The factory must be public, static and take no arguments; an instance method fails
			// here on the null receiver.
			return c.getMethod(factoryMethod).invoke(null);
		} catch (Exception e) {
			Log.e(TAG, "loadSingleInstanceClass failed: " + className + "." + factoryMethod, e);
			return null;
		}
	}

	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className, true, PTLoader.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "getClass failed: " + className, e);
			return null;
		}
	}

	public static Method getMethod(String className, String name, Class... parameterTypes) {
		try {
			return getClass(className).getMethod(name, parameterTypes);
		} catch (Exception e) {
			Log.e(TAG, "getMethod failed: " + className + "." + name, e);
			return null;
		}
	}

	public static Object callMethod(Object receiver, Method method, Object... args) {
		try {
			return method.invoke(receiver, args);
		} catch (Exception e) {
			Log.e(TAG, "callMethod failed: " + method, e);
			return null;
		}
	}

	public static Field getField(String className, String name) {
		try {
			return getClass(className).getField(name);
		} catch (Exception e) {
			Log.e(TAG, "getField failed: " + className + "." + name, e);
			return null;
		}
	}

	public static Object callField(Object receiver, Field field) {
		try {
			return field.get(receiver);
		} catch (Exception e) {
			Log.e(TAG, "callField failed: " + field, e);
			return null;
		}
	}
}
