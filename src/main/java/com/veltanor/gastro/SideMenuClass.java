/*
 * Holds one side-menu group: its label, icon resource, target activity and url, and a list of
 * sub-entries. SideMenuActivity gives each group either a target or a child list and passes null
 * for the other.
 */
package com.veltanor.gastro;

import java.util.ArrayList;

public class SideMenuClass {
	public String info;
	public Class activity;
	public String url;
	public int icon;
	
	/**
	 * The constructor replaces this default list with its argument, so a group built with null
	 * keeps a null list.
	 */
	public ArrayList<SubSideMenuClass> SubSideMenuList = new ArrayList<SubSideMenuClass>();
	public SideMenuClass(String info, int icon, Class activity, String url, ArrayList<SubSideMenuClass> SubSideMenuList) {
		this.info = info;
		this.activity = activity;
		this.url = url;
		this.icon = icon;
		this.SubSideMenuList = SubSideMenuList;

	}
}
