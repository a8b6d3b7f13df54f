/*
 * Base for each payway's panel. The three-argument constructor stores the payment info and payway
 * and then calls init, so subclasses can read both while building their views.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.game.object.PaymentInfo;

/**
 * 一种支付方式的界面
 */
public abstract class PaymentSubView extends RelativeLayout {

	/**
	 * 支付信息
	 */
	protected PaymentInfo paymentInfo;
	/**
	 * 支付方式
	 */
	protected String payway;

	/**
	 * These layout-inflation constructors leave paymentInfo and payway null and never call init.
	 */
	public PaymentSubView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaymentSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaymentSubView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context);
		this.paymentInfo = paymentInfo;
		this.payway = payway;
		init(context);
	}

	/**
	 * 创建界面
	 */
	protected abstract void init(Context context);
}
