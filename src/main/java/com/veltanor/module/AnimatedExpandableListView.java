/*
 * Plays short fades when groups of an ExpandableListView open and close. Expanding marks the group
 * in the adapter, and the adapter's final getChildView fades in that group's rows as the list
 * binds them. Collapsing fades out the group's visible child rows first and closes the group only
 * after the fade has run. expandGroupWithAnimation casts the list's adapter, so it must extend
 * AnimatedExpandableListAdapter.
 */
package com.veltanor.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open with their rows fading in and close after their rows
 * fade out.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Milliseconds, used both as the fade length and as the delay before the real collapse, so the
     * rows vanish just as the group closes.
     */
    private static final long DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        AnimatedExpandableListAdapter adapter = (AnimatedExpandableListAdapter) getExpandableListAdapter();
        adapter.fadingInGroup = groupPosition;
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(final int groupPosition) {
        boolean fading = false;
        for (int i = 0; i < getChildCount(); i++) {
            // Child views are indexed from the first visible row, so adding
            // getFirstVisiblePosition turns view index i into a flat list position before it is
            // unpacked.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                getChildAt(i).animate().alpha(0f).setDuration(DURATION);
                fading = true;
            }
        }
        // With no visible rows of the group there is nothing to fade, so the collapse runs at once
        // and its own result is returned; otherwise true is returned before the group closes.
        if (!fading) return collapseGroup(groupPosition);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        }, DURATION);
        return true;
    }

    /**
     * Subclasses give their rows through getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        private int fadingInGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A recycled convertView may still carry alpha 0 from a fade-out, so every row is
            // reset to opaque first.
            view.setAlpha(1f);
            if (groupPosition == fadingInGroup) {
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(DURATION);
                // The marker is cleared at the group's last row, so later rebinds of that group
                // show without fading.
                if (isLastChild) fadingInGroup = -1;
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
