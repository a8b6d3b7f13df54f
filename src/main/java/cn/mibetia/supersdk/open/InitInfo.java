/*
 * Carries init settings into SuperPlatform.init, which reads only debugMode. A value of 1 turns
 * the SDK's debug flag on, and any other value leaves it off.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化参数
 */
public class InitInfo {

	private String appId;
	private String signKey;
	/**
	 * 1为调试模式
	 */
	private int debugMode;
	private String packetid;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public int getDebugMode() {
		return debugMode;
	}

	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

	public void setPacketid(String packetid) {
		this.packetid = packetid;
	}
}
