/*
 * Drives an animated expandable side menu whose groups come from SideMenuList and whose children
 * come from each group's SubSideMenuList. Callers fill the list with add and empty it with reset.
 * Group and child positions index straight into these lists, and the same positions serve as ids.
 * getGroupView builds a fresh row on each call and picks the row's background, first from the
 * group's position and then, for groups that have children, from whether the group is expanded.
 */
package com.veltanor.spring2020;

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
    /**
     * Groups in display order. The index here is the group position every getter uses, and
     * getGroupView also uses it to choose the background.
     */
    public ArrayList<SideMenuClass> SideMenuList = new ArrayList<SideMenuClass>();
    Context context;

    public SideMenuAdapter(Context context, int i) {
        this.context = context;
        // The inflater built from the given context is shared by both row-building methods.
        inflater = LayoutInflater.from(context);
    }


    class ViewHolder {
        public TextView info;

    }

    public void add(SideMenuClass smc) {
        SideMenuList.add(smc);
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
        // After this, getGroupCount returns 0 until add is called again.
        SideMenuList.clear();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {
        SideMenuClass smc = SideMenuList.get(groupPosition);
        // A new row is inflated on every call and convertView is never read, so nothing from an
        // earlier row carries over.
        View v = inflater.inflate(R.layout.side_menu_item, parent, false);
        TextView txt = v.findViewById(R.id.name);
        txt.setText(smc.info);

        final ImageView img = v.findViewById(R.id.img);
        final ImageView imgIcon = v.findViewById(R.id.icon);
        imgIcon.setImageResource(smc.icon);
        final LinearLayout bg = v.findViewById(R.id.bg);

        // Positions 0 to 6 each map to one drawable, and the suffix does not follow the position:
        // 2 gets box3, 6 gets box2, and 4 gets box5. Positions 7 and above keep the layout's own
        // background.
        if (groupPosition == 0) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box);
        } else if (groupPosition == 1) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box1);
        } else if (groupPosition == 2) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box3);
        } else if (groupPosition == 3) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box4);
        }
        if (groupPosition == 4) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box5);
        }
        if (groupPosition == 5) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box6);
        }
        if (groupPosition == 6) {
            bg.setBackgroundResource(R.drawable.spring2020_side_box2);
        }

        // Groups with sub menus get a fold/unfold arrow and override the background
        if (smc.SubSideMenuList != null && smc.SubSideMenuList.size() > 0) {
            // Expanded shows the unfold arrow on side_box and collapsed shows the fold arrow on
            // side_box2. Both tint the arrow black. A group with an empty child list keeps its
            // positional background and arrow image.
            if (isExpanded) {
                img.setImageResource(R.drawable.btn_d_unfold1);
                bg.setBackgroundResource(R.drawable.side_box);
                img.setColorFilter(Color.parseColor("#000000"));
            } else {
                img.setImageResource(R.drawable.btn_d_fold1);
                bg.setBackgroundResource(R.drawable.side_box2);
                img.setColorFilter(Color.parseColor("#000000"));
            }
        }

        return v;
    }

    @Override
    public SubSideMenuClass getChild(int groupPosition, int childPosition) {
        // Only a group with a non-null SubSideMenuList has children to look up: a leaf group
        // reports none through getRealChildrenCount.
        return SideMenuList.get(groupPosition).SubSideMenuList
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group, so children of different groups share ids
        // 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        // The row is inflated with a null parent, so the inflater applies no layout params from
        // the parent.
        View v = inflater.inflate(R.layout.sub_sidemenu_item, null);
        viewHolder.info = v
                .findViewById(R.id.info);

        // This reads the same entry that getChild returns for these positions.
        viewHolder.info
                .setText(SideMenuList.get(groupPosition).SubSideMenuList
                        .get(childPosition).info);

        return v;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A leaf group's list is null, and it has no children.
        if (SideMenuList.get(groupPosition).SubSideMenuList == null)
            return 0;
        // For example, a group with three sub items returns 3, and an empty but non-null list
        // returns 0.
        return SideMenuList.get(groupPosition).SubSideMenuList.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its index in SideMenuList.
        return groupPosition;
    }

}
