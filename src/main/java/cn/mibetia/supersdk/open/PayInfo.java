/*
 * Immutable order request from the game. SuperPlatform.pay multiplies price by count for the
 * amount and packs serverId, count and customInfo into the order's JSON extStr.
 */
package cn.mibetia.supersdk.open;

/**
 * 支付参数
 */
public class PayInfo {

	/**
	 * 道具单价（元）
	 */
	private float productPrice;
	private String serverId;
	private String productName;
	/**
	 * Multiplied by productPrice and then rounded to give the order amount, so 3 items at 6.0 give
	 * 18.
	 */
	private int productCount;
	private String customInfo;

	public PayInfo(float productPrice, String serverId, String productName, int productCount, String customInfo) {
		this.productPrice = productPrice;
		this.serverId = serverId;
		this.productName = productName;
		this.productCount = productCount;
		this.customInfo = customInfo;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public String getServerId() {
		return serverId;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getCustomInfo() {
		return customInfo;
	}
}
