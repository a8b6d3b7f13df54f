package mobi.zendanix.sdk.game.activity.view.payment;

/**
 * 选定支付方式和面额后的监听
 */
public interface OnPaywayAmountChooseListener {

	/**
	 * @param payway 支付方式
	 * @param amount 面额（元）
	 */
	void onChoosePaywayAmount(String payway, int amount);
}
