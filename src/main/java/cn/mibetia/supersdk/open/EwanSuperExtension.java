/*
 * Every context type gets a new EwanSuperContext. initialize and dispose do nothing, so no state
 * is held at the extension level.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's start class: AIR creates it and asks it for the context whose functions
 * ActionScript calls.
 */
public class EwanSuperExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new EwanSuperContext();
	}

	@Override
	public void dispose() {
	}

}
