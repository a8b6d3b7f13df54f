package mobi.zendanix.sdk.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: finds views in a tree the way a user sees them, by their text or type. */
public class Views {

	public static <T extends View> T find(View root, Class<T> type, String text) {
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
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
	}
}
