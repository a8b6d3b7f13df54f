/*
 * Implementations receive the calling context and its arguments.
 */
package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime: a native function that ActionScript calls by name.
 */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
