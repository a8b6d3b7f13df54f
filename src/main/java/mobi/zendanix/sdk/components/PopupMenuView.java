/*
 * Vertical menu of four text items, each given an equal share of the height, that reports the
 * clicked item's code to one listener. Each code is the item's position plus one, stored as the
 * view's tag.
 */
package mobi.zendanix.sdk.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 客服中心的弹出菜单：1 绑定手机，2 客服网页，3 交易记录，4 客服中心
 */
public class PopupMenuView extends LinearLayout implements View.OnClickListener {

	private static final String[] ITEMS = { "绑定手机", "客服网页", "交易记录", "客服中心" };

	private OnPopupMenuClickListener onPopupMenuClickListener;

	/**
	 * 菜单项点击监听
	 */
	public interface OnPopupMenuClickListener {
		/**
		 * @param code 菜单项代码，从1开始
		 */
		void OnpopupMenuClicked(int code);
	}

	public PopupMenuView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < ITEMS.length; i++) {
			TextView item = new TextView(context);
			item.setText(ITEMS[i]);
			// The tag holds the Integer code read back in onClick, so 绑定手机 is 1 and 客服中心 is 4.
			item.setTag(i + 1);
			item.setTextColor(Color.BLACK);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(this);
			addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public void setOnPopupMenuClickListener(OnPopupMenuClickListener onPopupMenuClickListener) {
		this.onPopupMenuClickListener = onPopupMenuClickListener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored.
		if (onPopupMenuClickListener != null) {
			onPopupMenuClickListener.OnpopupMenuClicked((Integer) v.getTag());
		}
	}
}
