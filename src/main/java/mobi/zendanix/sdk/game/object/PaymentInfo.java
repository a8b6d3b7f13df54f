/*
 * Read-only data for the payment screen that combines the activation result with the order's coin
 * name and ratio and the logged-in user. The manager builds it from SDKPaymentInfo.getGameGold and
 * getRate.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 支付页面的信息：支付方式、提示和描述来自激活结果，游戏币名称和兑换比例来自游戏的支付请求
 */
public class PaymentInfo {

	private ActivateResult activateResult;
	private String coinName;
	private int ratio;
	private UserInfo userInfo;

	/**
	 * @param activateResult 激活结果
	 * @param coinName 游戏币名称
	 * @param ratio 游戏币：人民币 兑换比例
	 * @param userInfo 登录的用户
	 */
	public PaymentInfo(ActivateResult activateResult, String coinName, int ratio, UserInfo userInfo) {
		this.activateResult = activateResult;
		this.coinName = coinName;
		this.ratio = ratio;
		this.userInfo = userInfo;
	}

	/**
	 * The four activation getters delegate to activateResult, so it must be non-null when they are
	 * called.
	 */
	public String getPayways() {
		return activateResult.getPayways();
	}

	public String getNotice() {
		return activateResult.getNotice();
	}

	public String getDescription() {
		return activateResult.getDescription();
	}

	public String getGameName() {
		return activateResult.getGameName();
	}

	public String getCoinName() {
		return coinName;
	}

	public int getRatio() {
		return ratio;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
