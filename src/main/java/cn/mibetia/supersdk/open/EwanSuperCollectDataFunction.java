/*
 * Reads seven positional ActionScript arguments (data type, server id and name, role id and name,
 * role level, extend text), packs them into a CollectInfo and passes it with the current activity
 * to the SuperPlatform singleton; nothing is returned or dispatched back.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperCollectDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// A failed argument conversion is only printed, and the collectData call is then skipped,
		// so ActionScript gets no sign that the report was dropped.
		try {
			int dataType = args[0].getAsInt();
			String serverid = args[1].getAsString();
			String servername = args[2].getAsString();
			String roleid = args[3].getAsString();
			String rolename = args[4].getAsString();
			int roleLevel = args[5].getAsInt();
			String extend = args[6].getAsString();
			CollectInfo collectInfo = new CollectInfo(dataType, serverid,
					servername, roleid, rolename, roleLevel, extend);
			SuperPlatform.getInstance().collectData(context.getActivity(),
					collectInfo);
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
