/*
 * Binds a two-level list of product categories to an ExpandableListView: each top-level
 * M2ProductCategory is a group row, and the entries of its getSecCategory() list are its child
 * rows. The type string fixed at construction decides whether rows show a product count or hide
 * the count area. A single selection, held as a child and group position pair and changed through
 * setSelectedPosition, is drawn in red in the matching row. Every row stores its own positions as
 * keyed view tags, so code holding the view can recover them.
 */
package com.dratefen.adapter;

import com.dratefen.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

import java.util.List;

public final class CategoryListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<M2ProductCategory> categories;
    private String type;
    /**
     * Child position of the highlighted row; -1 means the selected row is a group itself, so the
     * pair (-1, 2) highlights group 2 and none of its children.
     */
    private int selectedChildPosition = -1;
    /**
     * The initial -1 matches no group, so no row is red until setSelectedPosition is called.
     */
    private int selectedGroupPosition = -1;

    /**
     * type must be non-null because both view methods call type.equals on it; only the exact value
     * "category" hides the counts.
     */
    public CategoryListAdapter(Context context, List<M2ProductCategory> categories, String type) {
        this.context = context;
        this.categories = categories;
        this.type = type;
    }

    /**
     * Arguments come child first, then group; pass -1 as the child to select a group row.
     * notifyDataSetChanged makes the list rebind its visible rows, which clears the old highlight
     * and draws the new one.
     */
    public void setSelectedPosition(int childPosition, int groupPosition) {
        this.selectedChildPosition = childPosition;
        this.selectedGroupPosition = groupPosition;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.categories.get(groupPosition).getSecCategory().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is distinct only within its own group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        // A row is inflated and its widgets cached in a holder only when no old view is offered;
        // otherwise the holder stored as the view's plain tag is reused.
        if (convertView == null) {
            categoryViewHolder = new CategoryViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_product_item, null);
            categoryViewHolder.nameText = (TextView) convertView.findViewById(R.id.productTextValue);
            categoryViewHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.count_layout);
            categoryViewHolder.iconLayout = (LinearLayout) convertView.findViewById(R.id.name_layout);
            categoryViewHolder.countText = (TextView) convertView.findViewById(R.id.inventoryTextValue);
            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }

        List<M2ProductCategory> secondCatList = this.categories.get(groupPosition).getSecCategory();
        // When the sub-category list is null, name and count are left as they were, but the
        // selection colour below is still applied.
        M2ProductCategory secondCat = secondCatList != null ? secondCatList.get(childPosition) : null;
        if (secondCat != null) {
            if (this.type.equals("category")) {
                categoryViewHolder.countLayout.setVisibility(View.GONE);
            } else {
                categoryViewHolder.countText.setText(String.valueOf(secondCat.getProductCount()));
            }

            categoryViewHolder.nameText.setText(secondCat.getName());
        }

        // check this child is selected
        if (this.selectedChildPosition == childPosition && this.selectedGroupPosition == groupPosition) {
            // Both positions must match, e.g. selection (1, 0) reddens child 1 of group 0 but not
            // child 1 of group 2.
            categoryViewHolder.nameText.setTextColor(Color.RED);
        } else {
            // The normal colour is set explicitly because a recycled view may still be red from
            // the row it showed before.
            categoryViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.main_text_color));
        }

        // set group position and child position into tag
        convertView.setTag(R.string.group, groupPosition);
        // Keyed tags sit beside the holder tag without replacing it; Android requires such keys to
        // be resource ids, which these R.string ids are.
        convertView.setTag(R.string.child, childPosition);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must return a non-null getSecCategory() list here, since its size is read
        // directly.
        return this.categories.get(groupPosition).getSecCategory().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        if (convertView == null) {
            categoryViewHolder = new CategoryViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_group, null);
            categoryViewHolder.nameText = (TextView) convertView.findViewById(R.id.productTextValue);
            categoryViewHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.count_layout);
            categoryViewHolder.iconLayout = (LinearLayout) convertView.findViewById(R.id.name_layout);
            categoryViewHolder.countText = (TextView) convertView.findViewById(R.id.inventoryTextValue);
            categoryViewHolder.indicatorLayout = (LinearLayout) convertView.findViewById(R.id.simpleLayout);
            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) convertView.getTag();
        }

        if (this.type.equals("category")) {
            categoryViewHolder.countLayout.setVisibility(View.GONE);
        } else {
            categoryViewHolder.countText.setText(String.valueOf(this.categories.get(groupPosition).getProductCount()));
        }

        categoryViewHolder.nameText.setText(this.categories.get(groupPosition).getName());

        // check this group is selected
        if (this.selectedChildPosition == -1 && this.selectedGroupPosition == groupPosition) {
            categoryViewHolder.nameText.setTextColor(Color.RED);
        } else {
            categoryViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.main_text_color));
        }

        // set group position and child position into tag
        convertView.setTag(R.string.group, groupPosition);
        // A child tag of -1 marks the view as a group row.
        convertView.setTag(R.string.child, -1);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
