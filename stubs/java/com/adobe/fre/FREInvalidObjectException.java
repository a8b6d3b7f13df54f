package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime (not to be had here): thrown when an FREObject is no longer valid.
 */
public class FREInvalidObjectException extends Exception {
}
