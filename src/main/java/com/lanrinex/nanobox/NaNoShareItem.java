/*
 * Immutable value for one grid cell; iconId is a drawable resource id that NaNoShareAdapter hands
 * to setImageResource.
 */
package com.lanrinex.nanobox;

/**
 * One platform of the share grid: its tag, icon and name.
 */
public class NaNoShareItem {

	private int tag;
	private int iconId;
	private String name;

	public NaNoShareItem(int tag, int iconId, String name) {
		this.tag = tag;
		this.iconId = iconId;
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public int getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}
}
