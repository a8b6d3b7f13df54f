package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime (not to be had here): thrown when an FREObject is read as a type it does not hold.
 */
public class FRETypeMismatchException extends Exception {
}
