/*
 * ReturnButton's look with 客服 at 10 dip; the manager also uses it as the floating button.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.TypedValue;

/**
 * 客服按钮，在标题栏上，登录后也作为浮标
 */
public class ServiceButton extends ReturnButton {

	public ServiceButton(Context context) {
		super(context);
		setText("客服");
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	}
}
