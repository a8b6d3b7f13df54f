/*
 * Holds only a String or an int; reading it as the other type throws FRETypeMismatchException.
 */
package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime: an ActionScript value handed to a native function. It
 * holds a String or an int and checks the type it is read as.
 */
public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(value instanceof String)) {
			throw new FRETypeMismatchException();
		}
		return (String) value;
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(value instanceof Integer)) {
			throw new FRETypeMismatchException();
		}
		return (Integer) value;
	}
}
