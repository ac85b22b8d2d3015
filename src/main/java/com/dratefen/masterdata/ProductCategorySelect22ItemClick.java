/*
 * Handles a tap on a top-level category in ProductCategorySelect22. A row whose left edge lies
 * near the screen's left side widens the left panel to 60% of screenWidth and shows the right
 * panel beside it. The tapped row is then marked selected and its index saved in owner.searchType.
 * A category with sub-categories fills the sub-list; one without is sent back to the caller
 * through setResult and finish.
 */
package com.dratefen.masterdata;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dratefen.business.data.M2ProductCategory;

import java.io.Serializable;

final class ProductCategorySelect22ItemClick implements android.widget.AdapterView.OnItemClickListener {
    final ProductCategorySelect22 owner;
    private final RelativeLayout leftLayout;
    private final int screenWidth;
    private final RelativeLayout rightLayout;

    /**
     * linearlayout becomes leftLayout, i the screen width used for the 60% split, and
     * linearlayout1 rightLayout.
     */
    ProductCategorySelect22ItemClick(ProductCategorySelect22 product_category_select22, RelativeLayout linearlayout, int i, RelativeLayout linearlayout1) {
        super();
        owner = product_category_select22;
        leftLayout = linearlayout;
        screenWidth = i;
        rightLayout = linearlayout1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        // ai[0] is the row's x position on screen, and only rows starting left of 200 trigger the
        // resize. Example: a width of 1080 gives a left panel of (int)(1080*0.6)=648 and a
        // right-panel left margin of 648.
        if (ai[0] < 200) {
            android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            Log.v("lll>>", (new StringBuilder(String.valueOf((int) ((double) screenWidth * 0.6D)))).toString());
            layoutparams.width = (int) ((double) screenWidth * 0.6D);
            int j = layoutparams.width;
            Log.v("ll>>", (new StringBuilder(String.valueOf(j))).toString());
            leftLayout.setLayoutParams(layoutparams);
            android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            // Setting the right panel's left margin to the new left width places it directly after
            // the left panel.
            layoutparams1.leftMargin = layoutparams.width;
            rightLayout.setLayoutParams(layoutparams1);
            rightLayout.setVisibility(View.VISIBLE);
        }
        owner.categoryAdapter.setSelectedPosition(i);
        // searchType keeps the group index, and the sub-item click reads its children from it.
        owner.searchType = i;
        // When categories is null or empty, nothing more happens and no result is set.
        if (owner.categories != null && owner.categories.size() > 0)
        {
            if (((M2ProductCategory) owner.categories.get(i)).getSecCategory() != null && ((M2ProductCategory) owner.categories.get(i)).getSecCategory().size() > 0) {
                owner.setSubCategoryAdapter();
                return;
            }else{
                Intent intent = new Intent();
                // Position 0 sends categorID 0 and an empty selectName rather than its own ID and
                // name; ProductCategorySelect22LoadTask puts the "未分类商品" entry with ID -1 at that
                // position.
                if(i == 0)
                {
                    intent.putExtra("categorID", 0);
                    intent.putExtra("category", (Serializable)owner.categories.get(i));
                    intent.putExtra("FromPC", "FromPC");
                    intent.putExtra("selectName", "");
                }else
                {
                    intent.putExtra("categorID", ((M2ProductCategory)owner.categories.get(i)).getCategoryID());
                    intent.putExtra("category", (Serializable)owner.categories.get(i));
                    intent.putExtra("FromPC", "FromPC");
                    intent.putExtra("selectName", ((M2ProductCategory)owner.categories.get(i)).getName());
                }
                // The result code follows fromClass: 1 for "ProductDetail", 6 for "Product" or
                // "ProductSelect", and 0 for an empty, null or other value.
                int resultType = 0;
                if(!TextUtils.isEmpty(owner.fromClass)){
                    if(owner.fromClass.equals("ProductDetail"))
                    {
                        resultType = 1;
                    }else if(owner.fromClass.equals("Product"))
                    {
                        resultType = 6;
                    }else if(owner.fromClass.equals("ProductSelect"))
                    {
                        resultType = 6;
                    }
                }
                owner.setResult(resultType, intent);
                owner.finish();
            }
        }

    }
}
