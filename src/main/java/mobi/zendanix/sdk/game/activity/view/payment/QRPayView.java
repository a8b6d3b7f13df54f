/*
 * AlipayView under its own type; only a constructor exists, which forwards all three arguments.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 扫码支付视图，选择面额的界面同支付宝视图
 */
public class QRPayView extends AlipayView {

	public QRPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}
}
