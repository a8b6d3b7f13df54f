/*
 * Helpers that search a view tree depth first by type and exact text, then tap what they find.
 * They also pump the Robolectric main looper until a condition holds or five seconds pass.
 */
package mobi.zendanix.sdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: finds views in a tree the way a user sees them, by their text or type, and waits for
 * the SDK's answers from the server, which arrive on the main looper.
 */
public class Views {

	public static <T extends View> T find(View root, Class<T> type, String text) {
		// A non-null text casts root to TextView, so a text may only go with a TextView type,
		// while a null text matches any text. The root is tested before its children, so the first
		// match in tree order wins.
		if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static TextView text(View root, String text) {
		return find(root, TextView.class, text);
	}

	public static void click(View root, String text) {
		TextView view = text(root, text);
		if (view == null) {
			// Failing here names the missing text, rather than letting a NullPointerException
			// surface later.
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
	}

	/** Taps a button of the latest dialog: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public static void clickDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling runs work posted to the main looper, such as server answers, before each
			// check. The deadline is checked only afterwards, so a success on the last pass still
			// counts.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void awaitToast(String text) {
		await(() -> ShadowToast.showedToast(text));
	}
}
