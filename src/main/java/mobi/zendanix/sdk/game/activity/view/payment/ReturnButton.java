/*
 * Small title-bar button with a ResourceLoader background from the btn_title images, white 12 dip
 * text reading 返回, and no padding. ServiceButton builds on it.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;

/**
 * 标题栏上的返回按钮
 */
public class ReturnButton extends Button {

	public ReturnButton(Context context) {
		super(context);
		setBackgroundDrawable(ResourceLoader.getStateListDrawable("btn_title.png", "btn_title_pressed.png"));
		setTextColor(Color.WHITE);
		setText("返回");
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		setPadding(0, 0, 0, 0);
	}
}
