package com.veltanor.gastro;

/**
 * One child entry of a side-menu group: its name, its page and the activity that opens it.
 */
public class SubSideMenuClass {
	public String info;
	public String url;
	public Class activity;

	public SubSideMenuClass(String info, String url, Class activity) {
		this.info = info;
		this.url = url;
		this.activity = activity;
	}
}
