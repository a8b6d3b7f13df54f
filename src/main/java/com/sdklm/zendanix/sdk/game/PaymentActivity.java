/*
 * Shows the payment screen for the order the manager holds and turns the player's choice into a
 * POST to the server's /pay endpoint. It ends by reporting one of the manager's PAY_ codes through
 * onPayResult and closing itself. The manager must already hold an order and a logged-in user,
 * because onCreate and the order parameters read both.
 */
package com.sdklm.zendanix.sdk.game;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentView;
import mobi.zendanix.sdk.game.activity.view.payment.OnCardInfoInputCompleteListener;
import mobi.zendanix.sdk.game.activity.view.payment.OnPaywayAmountChooseListener;
import mobi.zendanix.sdk.http.HttpRequest;

import org.json.JSONObject;

/**
 * 支付页面：选定支付方式后向服务器下单，报告结果后关闭
 */
public class PaymentActivity extends Activity implements OnPaywayAmountChooseListener,
		OnCardInfoInputCompleteListener, PaymentView.OnBackButtonClickListener {

	private ZendaNixSDKManager sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk = ZendaNixSDKManager.getInstance(this);
		// sdk.getPaymentInfo() reads the order stored by sdkPay, so this activity is meant to be
		// started through sdkPay.
		PaymentView paymentView = new PaymentView(this, sdk.getPaymentInfo());
		paymentView.setOnPaywayAmountChooseListener(this);
		paymentView.setOnCardInfoInputCompleteListener(this);
		paymentView.setOnBackButtonClickListener(this);
		setContentView(paymentView);
	}

	@Override
	public void onChoosePaywayAmount(String payway, int amount) {
		// Payways without card entry use the same request path and send an empty card number and
		// password.
		onCardInfoInputComplete(payway, amount, "", "");
	}

	@Override
	public void onCardInfoInputComplete(String payway, int amount, String cardNumber, String cardPassword) {
		Map<String, String> params = sdk.getOrderParams();
		params.put("payway", payway);
		params.put("amount", String.valueOf(amount));
		params.put("cardNumber", cardNumber);
		params.put("cardPassword", cardPassword);
		HttpRequest.post(GameSDK.getServerUrl(this) + "/pay", params, HttpRequest.JSON,
				new HttpRequest.OnResponseListener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {
						// A null result and any status other than "paid" or "pending" both end as
						// PAY_FAILED. For example, "paid" gives 0, "pending" gives 402 and "error"
						// gives 403.
						String status = result == null ? "" : result.optString("status");
						report("paid".equals(status) ? ZendaNixSDKManager.PAY_SUCCESS
								: "pending".equals(status) ? ZendaNixSDKManager.PAY_PENDING
										: ZendaNixSDKManager.PAY_FAILED);
					}
				});
	}

	@Override
	public void onBackButtonClick() {
		report(ZendaNixSDKManager.PAY_CANCEL);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so report replaces the default finish: it sends PAY_CANCEL and then
		// finishes.
		report(ZendaNixSDKManager.PAY_CANCEL);
	}

	private void report(int stateCode) {
		sdk.onPayResult(stateCode);
		finish();
	}
}
