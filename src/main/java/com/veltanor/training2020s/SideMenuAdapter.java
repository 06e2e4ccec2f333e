/*
 * Feeds a two-level side menu to an AnimatedExpandableListView. Groups are SideMenuClass items
 * added with add, and each may hold a SubSideMenuList of SubSideMenuClass children. Group rows
 * show text, an icon and, when children exist, a fold or unfold arrow with a matching background.
 * Child rows show the child's info text. Every row view is inflated fresh, and group and child ids
 * are their positions.
 */
package com.veltanor.training2020s;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanor.gastro.R;
import com.veltanor.gastro.SideMenuClass;
import com.veltanor.gastro.SubSideMenuClass;
import com.veltanor.module.AnimatedExpandableListView;

import java.util.ArrayList;

public class SideMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater = null;
    private ViewHolder viewHolder = null;
    Context context;
    /**
     * This list is public, so callers can also fill or change it directly. Positions passed to
     * every method index into it.
     */
    public ArrayList<SideMenuClass> SideMenuList = new ArrayList<SideMenuClass>();

    public SideMenuAdapter(Context context, int layout) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    public void add(SideMenuClass item) {
        SideMenuList.add(item);
    }

    @Override
    public SideMenuClass getGroup(int groupPosition) {
        return SideMenuList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return SideMenuList.size();
    }

    public void reset() {
        SideMenuList.clear();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        SideMenuClass item = SideMenuList.get(groupPosition);
        // A new view is inflated each time and convertView is not reused. attachToRoot is false
        // because the list view adds the row itself.
        convertView = inflater.inflate(R.layout.side_menu_item, parent, false);

        TextView name = convertView.findViewById(R.id.name);
        name.setText(item.info);

        ImageView img = convertView.findViewById(R.id.img);
        ImageView icon = convertView.findViewById(R.id.icon);
        icon.setImageResource(item.icon);

        LinearLayout bg2 = convertView.findViewById(R.id.bg);
        // This is the background for groups without children. It is replaced below when children
        // exist.
        bg2.setBackgroundResource(R.drawable.tr2020s_side_box2);


        // Null and empty child lists both keep the default background and leave img as the layout
        // defines it.
        if (item.SubSideMenuList != null) {
            if (item.SubSideMenuList.size() > 0 ) {

                // Expanded groups show the unfold arrow on side_box, and collapsed groups show the
                // fold arrow on side_box2. Both arrows are tinted black.
                if (isExpanded) {
                    img.setImageResource(R.drawable.btn_d_unfold1);
                    bg2.setBackgroundResource(R.drawable.side_box);
                    img.setColorFilter(Color.parseColor("#000000"));

                } else {
                    img.setImageResource(R.drawable.btn_d_fold1);
                    bg2.setBackgroundResource(R.drawable.side_box2);
                    img.setColorFilter(Color.parseColor("#000000"));
                }
            }
        }
        return convertView;
    }

    @Override
    public SubSideMenuClass getChild(int groupPosition, int childPosition) {


        // Throws for a group whose child list is null. The count of 0 from getRealChildrenCount
        // keeps the list from asking.
        return SideMenuList.get(groupPosition).SubSideMenuList.get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position, unique only within its group.
        return childPosition;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    class ViewHolder {
        public TextView info;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A leaf group's list is null, and it has no children.
        if (SideMenuList.get(groupPosition).SubSideMenuList == null)
            return 0;
        return SideMenuList.get(groupPosition).SubSideMenuList.size();
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The viewHolder field is overwritten on every call, so it only ever refers to the last
        // child built.
        viewHolder = new ViewHolder();

        convertView = inflater.inflate(R.layout.sub_sidemenu_item, null);
        viewHolder.info = convertView.findViewById(R.id.info);
        viewHolder.info.setText(SideMenuList.get(groupPosition).SubSideMenuList.get(childPosition).info);

        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is simply its position in SideMenuList.
        return groupPosition;
    }
}
