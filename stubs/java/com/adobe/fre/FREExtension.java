/*
 * Implementations build their FREContext in createContext.
 */
package com.adobe.fre;

/**
 * STAND-IN for the Adobe AIR runtime: the start class of a native extension, which AIR creates
 * and asks for a context.
 */
public interface FREExtension {

	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
