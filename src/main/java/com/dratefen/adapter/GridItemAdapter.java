/*
 * Shows, as grid cells, only the menu entries whose "sPositionTag" value equals a given position
 * string; each cell gets an image resource and a caption read from that entry's map. Cell size
 * comes from a dp value stored as the tag of the inflated layout.
 */
package com.dratefen.adapter;

import com.dratefen.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GridItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, String>> items;

    /**
     * Filtering happens once, here, so later changes to data are not seen; position must be
     * non-null because equals is called on it, and entries without the tag are dropped.
     */
    public GridItemAdapter(Context context, List<Map<String, String>> data, String position) {
        this.context = context;
        this.items = new ArrayList<Map<String, String>>();
        Map<String, String> itemMap;
        for (int i = 0; i<data.size(); i++) {
            itemMap = data.get(i);
            if (position.equals(itemMap.get("sPositionTag"))) {
                this.items.add(itemMap);
            }
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> dataItemMap = this.items.get(position);
        // The root of the inflated layout must carry a numeric string tag giving the cell width in
        // dp; a missing or non-numeric tag makes parseFloat throw.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.sub_menu_item, null);
        //change dp to px
        String padding = (String) itemView.getTag();
        float scale = parent.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: tag "100" at density 2.0
        // gives 200.5, so the cell is 200 px wide and (int)(200 * 0.9) = 180 px high.
        int paddingPixel = (int) (Float.parseFloat(padding) * scale + 0.5f);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(paddingPixel, (int) (paddingPixel *0.9));
        itemView.setLayoutParams(params);

        ImageView imageItem = (ImageView) itemView.findViewById(R.id.submenu_image);
        TextView textItem = (TextView) itemView.findViewById(R.id.submenu_text);
        // nItemImage must hold a decimal integer that is a drawable resource id.
        int imageId = Integer.parseInt(dataItemMap.get("nItemImage"));
        imageItem.setImageResource(imageId);
        String itemText = dataItemMap.get("nItemText");
        textItem.setText(itemText);

        return itemView;
    }
}
