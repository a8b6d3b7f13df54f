/*
 * Runs the AIR extension end to end under Robolectric and prints what happens, without asserting
 * anything. run starts SdkServer, hands a bare activity to the AIR activity wrapper and creates
 * the extension context. It then calls functions in the order a game would: init, platform query,
 * login through the dialog, uid, game data, pay, bind code and logout. call and print share the
 * context and the printed counter, so each batch of status events is printed once, right after the
 * step that caused it.
 */
package cn.mibetia.supersdk.open;

import static mobi.zendanix.sdk.game.Views.await;
import static mobi.zendanix.sdk.game.Views.click;
import static mobi.zendanix.sdk.game.Views.clickDialog;
import static mobi.zendanix.sdk.game.Views.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.sdklm.zendanix.sdk.game.PaymentActivity;

import java.util.List;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays AIR's part for the extension: creates it and its context on a Robolectric activity, calls
 * functions by their EwanSuperContext names and prints each status event. The stand-in server runs
 * meanwhile. Input: -Daccount, -Dpassword, -Dphone.
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {

	/**
	 * Set in run before the first call; call and print both read it.
	 */
	private FREContext context;
	/**
	 * Index of the first status event not yet printed; only print moves it forward.
	 */
	private int printed;

	@Test
	public void run() throws Exception {
		// Started before any call so that init and login reach it; the finally stops it even when
		// a step throws.
		SdkServer server = new SdkServer(GameSDK.getServerUrl(RuntimeEnvironment.getApplication()));
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
			context = new EwanSuperExtension().createContext("");

			// The Integer 1 becomes an int FREObject and the other arguments become strings.
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_INIT, "appid", "signkey", 1, "packet");
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM);
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_LOGIN);
			// The login call leaves its dialog as the latest one, and the account and password are
			// typed into it.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			find(dialog.getWindow().getDecorView(), EditText.class, "").setText(System.getProperty("account", "player"));
			// Same lookup as the line above; the account is filled first, so this one lands on the
			// still-empty second field.
			find(dialog.getWindow().getDecorView(), EditText.class, "").setText(System.getProperty("password", "secret"));
			clickDialog(AlertDialog.BUTTON_POSITIVE);
			print();
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_GET_TP_UID);
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA, 1, "s1", "一区", "r9", "关羽", 10, "");
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_PAY, 6, "s1", "宝石", 2, "custom");
			// The payment page is driven only when pay actually started an activity; otherwise the
			// run goes straight on.
			if (shadowOf(activity).peekNextStartedActivity() != null) {
				PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class,
						shadowOf(activity).getNextStartedActivity()).setup().get();
				click(page.findViewById(android.R.id.content), "立即支付");
				print();
				System.out.println("   order at the server: " + server.getOrders());
			}
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE, System.getProperty("phone", "13800000000"), "bind");
			call(EwanSuperContext.EWAN_FUNCTION_SUPER_LOGOUT);
			// Logout asks first, and the positive button confirms it.
			clickDialog(AlertDialog.BUTTON_POSITIVE);
			print();
		} finally {
			server.stop();
		}
	}

	/**
	 * Only Integer and String arguments are handled; any other type fails on the String cast. A
	 * name with no registered function fails on get with a NullPointerException.
	 */
	private void call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: FREObject.newObject((String) args[i]);
		}
		System.out.println("call " + name);
		context.getFunctions().get(name).call(context, objects);
		print();
	}

	/**
	 * Prints the status events that arrived since the last print, waiting up to a second for one.
	 */
	private void print() {
		// The context's live list is read each time, and nothing is ever removed from it.
		List<String> events = context.getStatusEvents();
		long end = System.currentTimeMillis() + 1000;
		// Returns once an unprinted event exists or a second has passed, so a step that sends no
		// event costs about one second.
		await(() -> events.size() > printed || System.currentTimeMillis() > end);
		for (; printed < events.size(); printed++) {
			System.out.println("   event: " + events.get(printed));
		}
	}
}
