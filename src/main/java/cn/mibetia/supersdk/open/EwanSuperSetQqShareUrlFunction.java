/*
 * Stores one ActionScript string as the link that enterShareBoardView appends, after a space, to
 * the shared text. Only the latest value is kept until it is set again.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Sets the link to share; no event is sent.
 */
public class EwanSuperSetQqShareUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// If the argument can't be read, the exception is printed and the previous link stays
			// in place.
			SuperPlatform.getInstance().setQqShareUrl(args[0].getAsString());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
