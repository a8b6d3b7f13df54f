/*
 * Mutable order that SuperPlatform.pay builds and toParams flattens into string pairs. money is
 * set to round(price × count), rate to 1, and cpOrderId to a new UUID for each order.
 */
package com.sdklm.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数，全部随订单发给服务器
 */
public class SDKPaymentInfo {

	private String cpOrderId;
	private String gameGold;
	private int money;
	private int rate;
	/**
	 * Stays at the int default of 0 unless setPayType is called, and is then sent as "0".
	 */
	private int payType;
	private String productName;
	private String roleId;
	private String roleName;
	private String extStr;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	/**
	 * 游戏货币名称
	 */
	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * 游戏货币：人民币 兑换比例
	 */
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}

	/**
	 * 订单参数
	 */
	public Map<String, String> toParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cpOrderId", cpOrderId);
		params.put("gameGold", gameGold);
		// Numbers are sent as decimal text, so money 18 becomes "18". Unset strings are stored as
		// null values, which HashMap allows.
		params.put("money", String.valueOf(money));
		params.put("rate", String.valueOf(rate));
		params.put("payType", String.valueOf(payType));
		params.put("productName", productName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("extStr", extStr);
		return params;
	}
}
