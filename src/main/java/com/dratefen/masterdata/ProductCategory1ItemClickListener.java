/*
 * Opens the second-level category screen for a tapped row of ProductCategory1's flat list.
 * Position 0, the placeholder row, only gets a toast. Any other row sends its name, its category
 * object and its position to ProductCategory2.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategory1ItemClickListener implements AdapterView.OnItemClickListener {
    final ProductCategory1 activity;

    ProductCategory1ItemClickListener(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Toast.makeText(this.activity, "未分类商品不可进行编辑!", Toast.LENGTH_SHORT).show();
        } else {
            // The list's size is checked before it is indexed.
            if (this.activity.categories.size() > 0) {
                Intent intent = new Intent(this.activity, ProductCategory2.class);
                intent.putExtra("pcname", ((M2ProductCategory)this.activity.categories.get(position)).getName());
                intent.putExtra("category", (Serializable)this.activity.categories.get(position));
                // The key is "postion" as written, so the receiving screen must read that exact
                // key.
                intent.putExtra("postion", position);
                System.out.println("---1----" + position);
                // Started without a request code, so no result comes back to this activity.
                this.activity.startActivity(intent);
            }

        }
    }
}
