/*
 * Backs a flat list in ProductCategory2 with a List of M2ProductCategory, showing each entry's
 * name in R.layout.category_list_item rows and reusing recycled rows through a CategoryViewHolder2
 * kept in the view tag.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2ProductCategory;

import java.util.List;

final class CategoryListAdapter2 extends BaseAdapter {
	final ProductCategory2 owner;
    /**
     * Held by reference as passed to the constructor, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<M2ProductCategory> categories;
    private Context context;
    
    private String listType;

	public CategoryListAdapter2(ProductCategory2 category, Context context, List categories, String listType){
		this.owner = category;
		this.context = context;
		this.categories = categories;
		this.listType = listType;
	}
	
	public final int getCount() {
		return this.categories.size();
	}

	public final Object getItem(int position) {
		return this.categories.get(position);
	}

	public final long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder2 holder = null;
        if(convertView == null){
        	convertView= owner.getLayoutInflater().inflate(R.layout.category_list_item, null);
            
            holder = new CategoryViewHolder2(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
                        
            convertView.setTag(holder);
        }
        else
        {
        	// A recycled row already carries its holder, so findViewById runs only once per
        	// inflated row.
        	holder = (CategoryViewHolder2)convertView.getTag();
        }
        
        M2ProductCategory category = this.categories.get(position);
        holder.nameView.setText(category.getName());
        
        return convertView;
	}

}
