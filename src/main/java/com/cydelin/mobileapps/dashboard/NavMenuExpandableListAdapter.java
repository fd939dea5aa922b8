/*
 * Feeds a two-level expandable menu. Groups come from listDataHeader by position, and each group's
 * children are looked up in listDataChild using that header object as the key. Both row views
 * reuse a recycled view when one is offered, fill in the menu name and icon, and hide the icon or
 * arrow when the model has none. Ids are simply positions.
 */
package com.cydelin.mobileapps.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelin.mobileapps.R;

import java.util.HashMap;
import java.util.List;

public class NavMenuExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<NavMenuModel> listDataHeader;
    /**
     * Keyed by the header model object itself; NavMenuModel does not override equals or hashCode,
     * so lookups match only the very instances stored in listDataHeader.
     */
    private HashMap<NavMenuModel, List<NavMenuModel>> listDataChild;

    public NavMenuExpandableListAdapter(Context context, List<NavMenuModel> listDataHeader,
                                        HashMap<NavMenuModel, List<NavMenuModel>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public NavMenuModel getChild(int groupPosition, int childPosititon) {
        // Finds the group's header by position, then uses that object as the map key to reach its
        // child list.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String childText = getChild(groupPosition, childPosition).menuName;

        // A recycled row already holds the inflated layout, so inflation happens only when none is
        // offered; every field is still set below because a reused row carries the previous item's
        // values.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_child, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        txtListChild.setText(childText);
        ImageView ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
        // An image of 0 means no icon: the background is cleared and the holder hidden, so a
        // reused row never shows a stale icon.
        if(getChild(groupPosition, childPosition).image!=0){
            ivIcon.setBackground(context.getResources().getDrawable(getChild(groupPosition, childPosition).image));
            convertView.findViewById(R.id.rl_img_holder).setVisibility(View.VISIBLE);
        }else{
            ivIcon.setBackground(null);
            convertView.findViewById(R.id.rl_img_holder).setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no map entry counts as having no children rather than failing.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)) == null)
            return 0;
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public NavMenuModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition).menuName;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        ImageView imageView = (ImageView)convertView.findViewById(R.id.ivIcon);
        if(getGroup(groupPosition).image!=0){
            imageView.setBackground(context.getResources().getDrawable(getGroup(groupPosition).image));
        }else{
            imageView.setBackground(null);
        }

        ImageView ivIndicator = (ImageView)convertView.findViewById(R.id.ivIndicator);
        // Only groups flagged hasChildren show an arrow, pointing down while expanded and right
        // while collapsed.
        if(getGroup(groupPosition).hasChildren) {
            ivIndicator.setBackground(context.getResources().
                    getDrawable(isExpanded?R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_right));
            ivIndicator.setVisibility(View.VISIBLE);
        }else{
            ivIndicator.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, so they shift whenever the lists change and cannot be reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
