/*
 * Supplies SideMenuActivity's expandable list from an ordered list of groups, where each group may
 * hold a list of sub-entries. A group row shows its label and icon. A group with at least one
 * child also shows a fold or unfold arrow and a background that follows its expansion state, while
 * a child row shows only its label. Each call inflates a new row, and group and child ids are
 * their positions.
 */
package com.veltanor.gastro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanor.module.AnimatedExpandableListView;

import java.util.ArrayList;

public class SideMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private LayoutInflater inflater = null;
	private ViewHolder viewHolder = null;
	/**
	 * Public because SideMenuActivity reads entries by position. The order of add() calls is the
	 * group order on screen.
	 */
	public ArrayList<SideMenuClass> SideMenuList = new ArrayList<SideMenuClass>();
	Context context;

	public SideMenuAdapter(Context context, int textViewResourceId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void add(SideMenuClass object) {
		SideMenuList.add(object);
	}

	public SideMenuClass getGroup(int i) {
		return SideMenuList.get(i);
	}

	public int getGroupCount() {
		return SideMenuList.size();
	}

	public void reset() {
		SideMenuList.clear();

	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		SideMenuClass data = SideMenuList.get(groupPosition);
		View view = inflater.inflate(R.layout.side_menu_item, parent, false);

		TextView info = view.findViewById(R.id.name);

		info.setText(data.info);
		ImageView img = view.findViewById(R.id.img);
		ImageView icon = view.findViewById(R.id.icon);
		icon.setImageResource(data.icon);
		
		LinearLayout bg = view.findViewById(R.id.bg);
		// side_box2 is the default background. Leaf groups keep it and get no arrow image, and
		// only an expanded group with children switches to side_box.
		bg.setBackgroundResource(R.drawable.side_box2);
		if (data.SubSideMenuList != null && data.SubSideMenuList.size() > 0) {

			if (isExpanded) {

				img.setImageResource(R.drawable.btn_d_unfold1);
				bg.setBackgroundResource(R.drawable.side_box);
				// The same black filter is applied in both states, so only the arrow drawable
				// differs.
				img.setColorFilter(Color.parseColor("#000000"));
			} else {

				img.setImageResource(R.drawable.btn_d_fold1);
				bg.setBackgroundResource(R.drawable.side_box2);
				img.setColorFilter(Color.parseColor("#000000"));
			}
		}
		return view;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public SubSideMenuClass getChild(int groupPosition, int childPosition) {
		return SideMenuList.get(groupPosition).SubSideMenuList.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		viewHolder = new ViewHolder();
		// Each child row is a new view from sub_sidemenu_item, and the holder is replaced on every
		// call.
		View view = inflater.inflate(R.layout.sub_sidemenu_item, null);

		viewHolder.info = view.findViewById(R.id.info);

		viewHolder.info.setText(SideMenuList.get(groupPosition).SubSideMenuList.get(childPosition).info);

		return view;
	}

	public int getRealChildrenCount(int groupPosition) {
		// A leaf group's list is null, and it has no children.
		if (SideMenuList.get(groupPosition).SubSideMenuList == null)
			return 0;
		return SideMenuList.get(groupPosition).SubSideMenuList.size();
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		public TextView info;
	}
}
