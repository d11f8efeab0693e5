/*
 * A plain holder filled once by the constructor; only the description can change afterwards.
 */
package com.cyou.monetization.cyads.entity;

/**
 * Stand-in for the ad SDK's app-wall entry: the fields that the app reads.
 */
public class NativeAppWallAdsEntity {
	private String name;
	private String desc;
	private String icon;
	private String clickId;
	private int ttype;

	public NativeAppWallAdsEntity(String name, String desc, String icon, String clickId, int ttype) {
		this.name = name;
		this.desc = desc;
		this.icon = icon;
		this.clickId = clickId;
		this.ttype = ttype;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** The icon's URL. */
	public String getIcon() {
		return icon;
	}

	public String getClickId() {
		return clickId;
	}

	/** For click id "0", the icon's drawable resource id. */
	public int getTtype() {
		return ttype;
	}
}
