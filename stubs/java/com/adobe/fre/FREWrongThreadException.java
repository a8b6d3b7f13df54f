package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime (not to be had here): thrown when an FREObject is used off the thread that called the function.
 */
public class FREWrongThreadException extends Exception {
}
