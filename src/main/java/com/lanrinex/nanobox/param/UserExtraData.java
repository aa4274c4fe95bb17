/*
 * Role snapshot sent on each role event. NaNoPlatform.submitExtraData hands the data type, role
 * id, name, level and server name to the channel and picks the report type by dataType. The money,
 * create and level-up times, server id and vip are stored but have no getter here.
 */
package com.lanrinex.nanobox.param;

/**
 * Role data for the channel; dataType is 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit game.
 */
public class UserExtraData {

	/**
	 * Indexes NaNoPlatform's report-type table, so it must stay within 1 to 5.
	 */
	private int dataType;
	private int moneyNum;
	private long roleCreateTime;
	private String roleID;
	private String roleName;
	/**
	 * A String, passed to the channel unchanged.
	 */
	private String roleLevel;
	private long roleLevelUpTime;
	private int serverID;
	private String serverName;
	private int vip;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
}
