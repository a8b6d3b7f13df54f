package mobi.zendanix.sdk.game.activity.view.payment;

/**
 * 充值卡信息输入完成的监听
 */
public interface OnCardInfoInputCompleteListener {

	/**
	 * @param payway 支付方式
	 * @param amount 面额（元）
	 * @param cardNumber 卡号
	 * @param cardPassword 卡密码
	 */
	void onCardInfoInputComplete(String payway, int amount, String cardNumber, String cardPassword);
}
