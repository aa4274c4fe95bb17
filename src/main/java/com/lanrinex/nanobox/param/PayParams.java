/*
 * Plain holder of one purchase, filled by setters. NaNoPlatform.pay reads only the order number,
 * product name and price and passes them to ChannelSDK.pay; the order number also comes back as
 * the message of each onPayResult.
 */
package com.lanrinex.nanobox.param;

/**
 * An order as the game sends it to the channel's billing.
 */
public class PayParams {

	private int buyNum;
	private int coinNum;
	private String extData;
	/**
	 * Passed to ChannelSDK.pay as it is, with no conversion or range check here.
	 */
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String roleId;
	private String roleName;
	/**
	 * An int here, while UserExtraData keeps roleLevel as a String.
	 */
	private int roleLevel;
	private String serverId;
	private String serverName;
	private int vip;
	/**
	 * Returned with every pay answer, paid, failed or cancelled, so the game can tell which order
	 * an answer belongs to.
	 */
	private String orderNo;
	private String orderName;

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPrice() {
		return price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
}
