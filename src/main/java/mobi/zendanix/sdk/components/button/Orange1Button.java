/*
 * Button with white text whose background ResourceLoader builds from btn_orange1.png and its
 * pressed image; StartPayButton inherits this look.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import mobi.zendanix.sdk.resource.ResourceLoader;

/**
 * 深橙色白字按钮（获取校验码、立即支付）
 */
public class Orange1Button extends Button {

	public Orange1Button(Context context) {
		super(context);
		setBackgroundDrawable(ResourceLoader.getStateListDrawable("btn_orange1.png", "btn_orange1_pressed.png"));
		setTextColor(Color.WHITE);
	}
}
