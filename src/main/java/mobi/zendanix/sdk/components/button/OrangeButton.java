/*
 * Button whose background ResourceLoader builds from btn_orange.png and btn_orange_pressed.png; it
 * is used for the amount and payway buttons.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;

/**
 * 橙色按钮（选项卡、面额、支付方式）
 */
public class OrangeButton extends Button {

	public OrangeButton(Context context) {
		super(context);
		setBackgroundDrawable(ResourceLoader.getStateListDrawable("btn_orange.png", "btn_orange_pressed.png"));
	}
}
