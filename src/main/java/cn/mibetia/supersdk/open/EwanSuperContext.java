/*
 * Native side of the extension: it maps the string names ActionScript passes to the function
 * objects that handle them, and it relays Android activity lifecycle changes from the AIR activity
 * wrapper to the SuperPlatform singleton. The constructor registers this context with the wrapper
 * as both an activity-result and a state-change listener, and dispose removes both registrations.
 * The same name constants are reused by the function classes as the event code in
 * dispatchStatusEventAsync, so each feature's call name and its callback event code are the same
 * string.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.EwanSuperActivityResultCallBack;
import com.adobe.air.EwanSuperStateChangeCallBack;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class EwanSuperContext extends FREContext implements
		EwanSuperActivityResultCallBack, EwanSuperStateChangeCallBack {

	/**
	 * Each value is the exact name ActionScript uses to call the function and, for the
	 * asynchronous ones, the code carried by the resulting status event; renaming a value breaks
	 * the match on both paths.
	 */
	public static final String EWAN_FUNCTION_SUPER_INIT = "EWAN_SUPER_INIT";
	public static final String EWAN_FUNCTION_SUPER_LOGIN = "EWAN_SUPER_LOGIN";
	public static final String EWAN_FUNCTION_SUPER_PAY = "EWAN_SUPER_PAY";
	public static final String EWAN_FUNCTION_SUPER_PLATFORM = "EWAN_SUPER_PLATFORM";
	public static final String EWAN_FUNCTION_SUPER_LOGOUT = "EWAN_SUPER_LOGOUT";
	public static final String EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA = "EWAN_SUPER_COLLECT_GAME_DATA";
	public static final String EWAN_FUNCTION_SUPER_SWITCHACCOUNT = "EWAN_SUPER_SWITCHACCOUNT";
	public static final String EWAN_FUNCTION_SUPER_LOG = "EWAN_SUPER_LOG";
	public static final String EWAN_FUNCTION_SUPER_TOAST = "EWAN_SUPER_TOAST";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM = "EWAN_SUPER_IS_HAS_PLATFORM";

	public static final String EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT = "EWAN_SUPER_IS_HAS_SWITCHACCOUNT";
	public static final String EWAN_FUNCTION_SUPER_EXIT = "EWAN_SUPER_EXIT";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_SHAREBOARD = "EWAN_SUPER_IS_HAS_SHAREBOARD";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER = "EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER";
	public static final String EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER = "EWAN_SUPER_THIRD_NEARBYUSER";

	public static final String EWAN_FUNCTION_SUPER_ONCREATE = "EWAN_SUPER_ONCREATE";
	public static final String EWAN_FUNCTION_SUPER_ONSTART = "EWAN_SUPER_ONSTART";
	public static final String EWAN_FUNCTION_SUPER_ONRESTART = "EWAN_SUPER_ONRESTART";
	public static final String EWAN_FUNCTION_SUPER_ONRESUME = "EWAN_SUPER_ONRESUME";
	public static final String EWAN_FUNCTION_SUPER_ONSTOP = "EWAN_SUPER_ONSTOP";
	public static final String EWAN_FUNCTION_SUPER_ONPAUSE = "EWAN_SUPER_ONPAUSE";
	public static final String EWAN_FUNCTION_SUPER_ONDESTORY = "EWAN_SUPER_ONDESTORY";

	public static final String EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD = "EWAN_SUPER_ENTER_SHAREBOARD";
	public static final String EWAN_FUNCTION_SUPER_REG_SHAKE_SHARE = "EWAN_SUPER_REG_SHAKE_SHARE";
	public static final String EWAN_FUNCTION_SUPER_UNREG_SHAKE_SHARE = "EWAN_SUPER_UNREG_SHAKE_SHARE";
	public static final String EWAN_FUNCTION_SUPER_SETSHAREPIC = "EWAN_SUPER_SETSHAREPIC";
	public static final String EWAN_FUNCTION_SUPER_SETQQSHAREPIC_URL = "EWAN_SUPER_SETQQSHAREPIC_URL";

	public static final String EWAN_FUNCTION_SUPER_SETSHARE_CONTENT = "EWAN_SUPER_SETSHARE_CONTENT";
	/**
	 * These values keep the full EWAN_FUNCTION_ prefix, unlike the entries above, so the
	 * ActionScript side must use them exactly as written here.
	 */
	public static final String EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE = "EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE";
	public static final String EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA = "EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA";
	public static final String EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA = "EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA";
	public static final String EWAN_FUNCTION_SUPER_DIALOG = "EWAN_FUNCTION_SUPER_DIALOG";

	public static final String EWAN_FUNCTION_SUPER_GET_TP_UID = "EWAN_FUNCTION_SUPER_GET_TP_UID";
	

	public static final int EWAN_FUNCTION_RETURN_STATE_SUCCESS = 1;
	public static final int EWAN_FUNCTION_RETURN_STATE_FAILED = 0;

	/**
	 * Kept so that dispose unregisters from the same wrapper instance it registered with; being
	 * set to null afterwards makes a second dispose do nothing.
	 */
	private AndroidActivityWrapper activityWrapper = null;

	// map to store function
	private HashMap<String, FREFunction> functions = null;

	/**
	 * Registering in the constructor means lifecycle changes start reaching SuperPlatform as soon
	 * as the context exists, before ActionScript has called any function.
	 */
	public EwanSuperContext() {
		activityWrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		activityWrapper.addActivityResultListener(this);
		activityWrapper.addActivityStateChangeListner(EwanSuperContext.this);
		functions = new HashMap<String, FREFunction>();
	}

	@Override
	public void dispose() {
		// The null check guards against a repeated dispose, since the field is cleared at the end
		// of the first one.
		if (activityWrapper != null) {
			activityWrapper.removeActivityResultListener(this);
			activityWrapper.removeActivityStateChangeListner(this);
			activityWrapper = null;
		}
	}

	/**
	 * Every call puts fresh instances into the same map under fixed keys, so repeated calls
	 * replace entries rather than add duplicates; the map returned is the field itself.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		functions.put(EWAN_FUNCTION_SUPER_INIT, new EwanSuperInitFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOGIN, new EwanSuperLoginFunction());
		functions.put(EWAN_FUNCTION_SUPER_PAY, new EwanSuperPayFunction());
		functions.put(EWAN_FUNCTION_SUPER_PLATFORM,
				new EwanSuperPlatformFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOGOUT, new EwanSuperLogoutFunction());
		functions.put(EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA,
				new EwanSuperCollectDataFunction());
		functions.put(EWAN_FUNCTION_SUPER_SWITCHACCOUNT,
				new EwanSuperSwitchAccountFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOG, new EwanSuperLogFunction());
		functions.put(EWAN_FUNCTION_SUPER_TOAST, new EwanSuperToastFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM,
				new EwanSuperIsHasPlatformFunction());

		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT,
				new EwanSuperIsHasSwitchAccountFunction());
		functions.put(EWAN_FUNCTION_SUPER_EXIT,
				new EwanSuperExitFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_SHAREBOARD,
				new EwanSuperIsHasShareBoardFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER,
				new EwanSuperIsHasThirdNearbyUserFunction());
		functions.put(EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER,
				new EwanSuperThirdNearbyUserFunction());

		functions.put(EWAN_FUNCTION_SUPER_ONCREATE,
				new EwanSuperOnCreateFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONSTART,
				new EwanSuperOnStartFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONRESTART,
				new EwanSuperOnRestartFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONRESUME,
				new EwanSuperOnResumeFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONSTOP, new EwanSuperOnStopFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONPAUSE,
				new EwanSuperOnPauseFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONDESTORY,
				new EwanSuperOnDestroyFunction());

		functions.put(EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
				new EwanSuperEnterShareBoardFunction());
		functions.put(EWAN_FUNCTION_SUPER_REG_SHAKE_SHARE,
				new EwanSuperRegShakeShareFunction());
		functions.put(EWAN_FUNCTION_SUPER_UNREG_SHAKE_SHARE,
				new EwanSuperUnregShakeShareFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETSHAREPIC,
				new EwanSuperSetSharePicFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETQQSHAREPIC_URL,
				new EwanSuperSetQqShareUrlFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETSHARE_CONTENT,
				new EwanSuperSetShareContentFunction());

		functions.put(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
				new EwanSuperGetRoleBindValidateCodeFunction());
		functions.put(EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA,
				new EwanSuperSendRoleBindDataFunction());
		functions.put(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA,
				new EwanSuperQueryRoleBindDataFunction());
		functions.put(EWAN_FUNCTION_SUPER_DIALOG,
				new EwanSuperDialogFunction());
		functions.put(EWAN_FUNCTION_SUPER_GET_TP_UID,
				new EwanSuperGetTpUidFunction());

		return functions;
	}

	/**
	 * Configuration changes and activity results are received because of the listener registration
	 * but are not forwarded anywhere.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		// The activity is looked up once per event and handed to whichever SuperPlatform lifecycle
		// method the state selects.
		Activity activity = getActivity();
		Log.d("SuperAir", "onActivityStateChanged");
		// Each wrapper state calls the SuperPlatform method of the same name, for example PAUSED
		// calls onPause; any state without a case falls to default and is ignored.
		switch (state) {
		case STARTED:
			SuperPlatform.getInstance().onStart(activity);
			break;
		case RESTARTED:
			SuperPlatform.getInstance().onRestart(activity);
			break;

		case RESUMED:
			SuperPlatform.getInstance().onResume(activity);
			break;
		case PAUSED:
			SuperPlatform.getInstance().onPause(activity);
			break;
		case STOPPED:
			SuperPlatform.getInstance().onStop(activity);
			break;
		case DESTROYED:
			SuperPlatform.getInstance().onDestroy(activity);
			break;
		default:
			break;
		}

	}

}
