/*
 * Orange1Button under its own type, used by CardPayView as its 确定 button.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.components.button.Orange1Button;

/**
 * 支付按钮
 */
public class StartPayButton extends Orange1Button {

	public StartPayButton(Context context) {
		super(context);
	}
}
