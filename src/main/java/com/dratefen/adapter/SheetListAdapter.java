/*
 * Presents business sheets of one kind in an ExpandableListView: each sheet is a group row showing
 * its number and, for four of the six kinds, a partner name, and each item of the sheet is a child
 * row with name, quantity, price, amount and an optional product image. The kind is a class-name
 * string; the constructor casts the untyped list into the one typed field that matches it, and
 * each data-reading method walks the same if-else chain on that string to reach that field. Images
 * load through ImageLoader only when the stored preference "is_show_image" was "1" when the
 * adapter was built.
 */
package com.dratefen.adapter;

import com.dratefen.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.data.MStockInSheet;
import com.dratefen.business.data.MStockInSheetItem;
import com.dratefen.business.data.MStockOutSheet;
import com.dratefen.business.data.MStockOutSheetItem;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.utils.CommonUtils;

import java.util.List;

public final class SheetListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * One of six exact, case-sensitive class-name strings; any other value leaves every typed list
     * null, so getGroupCount returns 0 and the list shows nothing.
     */
    private String sheetType;
    private List<?> sheets;
    /**
     * At most one of these six typed lists is non-null, the one matching sheetType, and it is the
     * same list object as sheets, only viewed with its element type.
     */
    private List<MPurchaseSheet> purchaseSheets;
    private List<MPReturnSheet> purchaseReturnSheets;
    private List<MSellSheet> sellSheets;
    private List<MSReturnSheet> saleReturnSheets;
    private List<MStockInSheet> stockInSheets;
    private List<MStockOutSheet> stockOutSheets;
    private SharedPreferences preferences;
    /**
     * Read once in the constructor, so a later change to the preference only takes effect in a new
     * adapter.
     */
    private String showImageFlag;
    /**
     * One loader serves all rows of this adapter and is created with its context.
     */
    private ImageLoader imageLoader;
    private boolean imageRounded = false;
    /**
     * Used as the first path segment of each product image address.
     */
    private long shopId;

    /**
     * The casts are unchecked: element types are not verified here, so a list that does not match
     * sheetType fails with ClassCastException only when its elements are read during binding.
     */
    @SuppressWarnings("unchecked")
    public SheetListAdapter(Context context,  List<?> sheets, String sheetType, long shopId) {
        this.context = context;
        this.sheetType = sheetType;
        this.sheets = sheets;
        this.shopId = shopId;

        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference counts as "1", so images are shown by default; any value other than
        // "1" hides them.
        this.showImageFlag = this.preferences.getString("is_show_image", "1");
        this.imageLoader = new ImageLoader(context);

        if (sheetType.equals("MPurchaseSheet")) {
            this.purchaseSheets = (List<MPurchaseSheet>) this.sheets;
        } else if (sheetType.equals("MPReturnSheet")) {
            this.purchaseReturnSheets = (List<MPReturnSheet>) this.sheets;
        } else if (sheetType.equals("MSellSheet")) {
            this.sellSheets = (List<MSellSheet>) this.sheets;
        } else if (sheetType.equals("MSReturnSheet")) {
            this.saleReturnSheets = (List<MSReturnSheet>) this.sheets;
        } else if (sheetType.equals("MStockInSheet")) {
            this.stockInSheets = (List<MStockInSheet>) this.sheets;
        } else if (sheetType.equals("MStockOutSheet")) {
            this.stockOutSheets = (List<MStockOutSheet>) this.sheets;
        }
    }

    /**
     * Returns the same list object that was passed in, so changes made through it change the
     * adapter's data; call notifyDataSetChanged afterwards so the list redraws.
     */
    public List<?> getSheets() {
        return this.sheets;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Stays null for an unrecognised sheetType. Purchase, sale and return sheets expose their
        // items as the public SheetItemViews field, stock sheets through a getter.
        Object result = null;
        if (this.sheetType.equals("MPurchaseSheet")) {
            result = this.purchaseSheets.get(groupPosition).SheetItemViews.get(childPosition);
        } else if (this.sheetType.equals("MPReturnSheet")) {
            result = this.purchaseReturnSheets.get(groupPosition).SheetItemViews.get(childPosition);
        } else if (this.sheetType.equals("MSellSheet")) {
            result = this.sellSheets.get(groupPosition).SheetItemViews.get(childPosition);
        } else if (this.sheetType.equals("MSReturnSheet")) {
            result = this.saleReturnSheets.get(groupPosition).SheetItemViews.get(childPosition);
        } else if (this.sheetType.equals("MStockInSheet")) {
            result = this.stockInSheets.get(groupPosition).getSheetItemViews().get(childPosition);
        } else if (this.sheetType.equals("MStockOutSheet")) {
            result = this.stockOutSheets.get(groupPosition).getSheetItemViews().get(childPosition);
        }

        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions; hasStableIds reports false, so the list does not rely on an id
        // following the same item after a data change.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SheetChildViewHolder sheetChildViewHolder;
        // The holder is built only for a freshly inflated row. Image visibility is fixed at that
        // point, which is enough because showImageFlag cannot change during this adapter's
        // lifetime.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.purchase_list_item, null);
            sheetChildViewHolder = new SheetChildViewHolder();
            sheetChildViewHolder.nameText = (TextView) convertView.findViewById(R.id.ProductNameValue);
            sheetChildViewHolder.quantityText = (TextView) convertView.findViewById(R.id.QuantityValue);
            sheetChildViewHolder.priceText = (TextView) convertView.findViewById(R.id.priceValue);
            sheetChildViewHolder.amountText = (TextView) convertView.findViewById(R.id.amountValue);
            sheetChildViewHolder.productImage = (ImageView) convertView.findViewById(R.id.iv_image);
            if ("1".equals(this.showImageFlag)) {
                sheetChildViewHolder.productImage.setVisibility(View.VISIBLE);
            } else {
                sheetChildViewHolder.productImage.setVisibility(View.GONE);
            }

            convertView.setTag(sheetChildViewHolder);
        } else {
            sheetChildViewHolder = (SheetChildViewHolder) convertView.getTag();
        }

        // reset image
        sheetChildViewHolder.productImage.setImageResource(2130837753);

        if (this.sheetType.equals("MPurchaseSheet")) {
            final MPurchaseSheetItem purchaseSheetItem = this.purchaseSheets.get(groupPosition).SheetItemViews.get(childPosition);
            sheetChildViewHolder.nameText.setText(purchaseSheetItem.ProductName);
            // Purchase and purchase-return rows show the stored Amount field; the other four kinds
            // compute the amount from quantity and price.
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(purchaseSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(purchaseSheetItem.Price));
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(purchaseSheetItem.Amount));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                // The address is a fixed upload host followed by shop id, product id, and product
                // id plus ".jpg", e.g. shop 7 and product 42 end in /7/42/42.jpg.
                String url = "http://upload.shop.example/" + this.shopId + "/" + purchaseSheetItem.ProductID + "/" + purchaseSheetItem.ProductID + ".jpg";
                // The third DisplayImage argument follows imageRounded, which starts false.
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        } else if (this.sheetType.equals("MPReturnSheet")) {
            final MPReturnSheetItem purchaseReturnSheetItem = this.purchaseReturnSheets.get(groupPosition).SheetItemViews.get(childPosition);
            sheetChildViewHolder.nameText.setText(purchaseReturnSheetItem.ProductName);
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(purchaseReturnSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(purchaseReturnSheetItem.Price));
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(purchaseReturnSheetItem.Amount));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                // Same address scheme as purchase items, keyed by the return item's ProductID.
                String url = "http://upload.shop.example/" + this.shopId + "/" + purchaseReturnSheetItem.ProductID + "/" + purchaseReturnSheetItem.ProductID + ".jpg";
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        } else if (this.sheetType.equals("MSellSheet")) {
            final MSellSheetItem sellSheetItem = this.sellSheets.get(groupPosition).SheetItemViews.get(childPosition);
            sheetChildViewHolder.nameText.setText(sellSheetItem.ProductName);
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(sellSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(sellSheetItem.Price));
            // The amount is derived, not read: price 2.5 and quantity 4 give 10 before
            // roundTo2Decimals formats it.
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(sellSheetItem.Price * sellSheetItem.Quantity));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                String url = "http://upload.shop.example/" + this.shopId + "/" + sellSheetItem.ProductID + "/" + sellSheetItem.ProductID + ".jpg";
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        } else if (this.sheetType.equals("MSReturnSheet")) {
            final MSReturnSheetItem saleReturnSheetItem = this.saleReturnSheets.get(groupPosition).SheetItemViews.get(childPosition);
            sheetChildViewHolder.nameText.setText(saleReturnSheetItem.ProductName);
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(saleReturnSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(saleReturnSheetItem.Price));
            // Sale returns also derive the amount, as quantity times price.
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(saleReturnSheetItem.Quantity * saleReturnSheetItem.Price));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                String url = "http://upload.shop.example/" + this.shopId + "/" + saleReturnSheetItem.ProductID + "/" + saleReturnSheetItem.ProductID + ".jpg";
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        } else if (this.sheetType.equals("MStockInSheet")) {
            // Stock sheets expose their items through getSheetItemViews().
            final MStockInSheetItem stockInSheetItem = this.stockInSheets.get(groupPosition).getSheetItemViews().get(childPosition);
            sheetChildViewHolder.nameText.setText(stockInSheetItem.getProductName());
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(stockInSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(stockInSheetItem.Price));
            // The amount here is getQuantity() times getPrice(); the stock-out branch below does
            // the same.
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(stockInSheetItem.getQuantity() * stockInSheetItem.getPrice()));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                // Stock items build their image address the same way, from the public ProductID
                // field.
                String url = "http://upload.shop.example/" + this.shopId + "/" + stockInSheetItem.ProductID + "/" + stockInSheetItem.ProductID + ".jpg";
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        } else if (this.sheetType.equals("MStockOutSheet")) {
            final MStockOutSheetItem stockOutSheetItem = this.stockOutSheets.get(groupPosition).getSheetItemViews().get(childPosition);
            sheetChildViewHolder.nameText.setText(stockOutSheetItem.getProductName());
            sheetChildViewHolder.quantityText.setText(CommonUtils.roundTo2Decimals(stockOutSheetItem.Quantity));
            sheetChildViewHolder.priceText.setText(CommonUtils.roundTo2Decimals(stockOutSheetItem.Price));
            // The amount is computed as for stock-in items, from the getters.
            sheetChildViewHolder.amountText.setText(CommonUtils.roundTo2Decimals(stockOutSheetItem.getQuantity() * stockOutSheetItem.getPrice()));
            // load product image
            if ("1".equals(this.showImageFlag)) {
                String url = "http://upload.shop.example/" + this.shopId + "/" + stockOutSheetItem.ProductID + "/" + stockOutSheetItem.ProductID + ".jpg";
                if (!imageRounded) {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, false);
                } else {
                    this.imageLoader.DisplayImage(url, sheetChildViewHolder.productImage, true);
                }
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 0 for an unrecognised sheetType; otherwise the sheet's item list must be non-null, since
        // its size is read directly.
        int result = 0;
        if (this.sheetType.equals("MPurchaseSheet")) {
            result = this.purchaseSheets.get(groupPosition).SheetItemViews.size();
        } else if (this.sheetType.equals("MPReturnSheet")) {
            result = this.purchaseReturnSheets.get(groupPosition).SheetItemViews.size();
        } else if (this.sheetType.equals("MSellSheet")) {
            result = this.sellSheets.get(groupPosition).SheetItemViews.size();
        } else if (this.sheetType.equals("MSReturnSheet")) {
            result = this.saleReturnSheets.get(groupPosition).SheetItemViews.size();
        } else if (this.sheetType.equals("MStockInSheet")) {
            result = this.stockInSheets.get(groupPosition).getSheetItemViews().size();
        } else if (this.sheetType.equals("MStockOutSheet")) {
            result = this.stockOutSheets.get(groupPosition).getSheetItemViews().size();
        }

        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the sheet object itself, or null for an unrecognised sheetType.
        Object result = null;
        if (this.sheetType.equals("MPurchaseSheet")) {
            result = this.purchaseSheets.get(groupPosition);
        } else if (this.sheetType.equals("MPReturnSheet")) {
            result = this.purchaseReturnSheets.get(groupPosition);
        } else if (this.sheetType.equals("MSellSheet")) {
            result = this.sellSheets.get(groupPosition);
        } else if (this.sheetType.equals("MSReturnSheet")) {
            result = this.saleReturnSheets.get(groupPosition);
        } else if (this.sheetType.equals("MStockInSheet")) {
            result = this.stockInSheets.get(groupPosition);
        } else if (this.sheetType.equals("MStockOutSheet")) {
            result = this.stockOutSheets.get(groupPosition);
        }

        return result;
    }

    @Override
    public int getGroupCount() {
        // The size of whichever typed list the constructor filled; 0 when none was.
        int result = 0;
        if (this.sheetType.equals("MPurchaseSheet")) {
            result = this.purchaseSheets.size();
        } else if (this.sheetType.equals("MPReturnSheet")) {
            result = this.purchaseReturnSheets.size();
        } else if (this.sheetType.equals("MSellSheet")) {
            result = this.sellSheets.size();
        } else if (this.sheetType.equals("MSReturnSheet")) {
            result = this.saleReturnSheets.size();
        } else if (this.sheetType.equals("MStockInSheet")) {
            result = this.stockInSheets.size();
        } else if (this.sheetType.equals("MStockOutSheet")) {
            result = this.stockOutSheets.size();
        }

        return result;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SheetGroupViewHolder sheetGroupViewHolder;
        if (convertView == null) {
            // Same recycling pattern as the child rows: inflate and cache the widgets once, then
            // reuse the holder from the view tag.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.purchase_list_group_item, null);
            sheetGroupViewHolder = new SheetGroupViewHolder();
            sheetGroupViewHolder.numberText = (TextView) convertView.findViewById(R.id.orderNoValue);
            sheetGroupViewHolder.partnerText = (TextView) convertView.findViewById(R.id.CustomerValue);
            sheetGroupViewHolder.extraText = (TextView) convertView.findViewById(R.id.partnerTxt);
            convertView.setTag(sheetGroupViewHolder);
        } else {
            sheetGroupViewHolder = (SheetGroupViewHolder) convertView.getTag();
        }

        // Cleared first so a recycled header never keeps a partner name from another sheet; it
        // stays empty for stock sheets and for sheets without items.
        sheetGroupViewHolder.partnerText.setText("");
        if (this.sheetType.equals("MPurchaseSheet")) {
            sheetGroupViewHolder.numberText.setText(purchaseSheets.get(groupPosition).SNUM);
            List<MPurchaseSheetItem> sheetItemViewList = purchaseSheets.get(groupPosition).SheetItemViews;
            // The partner name appears only for a non-null, non-empty item list, e.g. a purchase
            // sheet with zero lines shows its number alone.
            if (sheetItemViewList != null && sheetItemViewList.size() > 0) {
                sheetGroupViewHolder.partnerText.setText(purchaseSheets.get(groupPosition).BPartnerName);
            }
        } else if (this.sheetType.equals("MPReturnSheet")) {
            sheetGroupViewHolder.numberText.setText(purchaseReturnSheets.get(groupPosition).SNUM);
            List<MPReturnSheetItem> sheetItemViewList = purchaseReturnSheets.get(groupPosition).SheetItemViews;
            if (sheetItemViewList != null && sheetItemViewList.size() > 0) {
                sheetGroupViewHolder.partnerText.setText(purchaseReturnSheets.get(groupPosition).BPartnerName);
            }
        } else if (this.sheetType.equals("MSellSheet")) {
            sheetGroupViewHolder.numberText.setText(sellSheets.get(groupPosition).SNUM);
            List<MSellSheetItem> sheetItemViewList = sellSheets.get(groupPosition).SheetItemViews;
            if (sheetItemViewList != null && sheetItemViewList.size() > 0) {
                sheetGroupViewHolder.partnerText.setText(sellSheets.get(groupPosition).BPartnerName);
            }
        } else if (this.sheetType.equals("MSReturnSheet")) {
            sheetGroupViewHolder.numberText.setText(saleReturnSheets.get(groupPosition).SNUM);
            List<MSReturnSheetItem> sheetItemViewList = saleReturnSheets.get(groupPosition).SheetItemViews;
            if (sheetItemViewList != null && sheetItemViewList.size() > 0) {
                sheetGroupViewHolder.partnerText.setText(saleReturnSheets.get(groupPosition).BPartnerName);
            }
        } else if (this.sheetType.equals("MStockInSheet")) {
            sheetGroupViewHolder.numberText.setText(stockInSheets.get(groupPosition).getSNUM());
            // INVISIBLE rather than GONE hides the label but keeps the space it takes in the
            // layout.
            sheetGroupViewHolder.extraText.setVisibility(View.INVISIBLE);
        } else if (this.sheetType.equals("MStockOutSheet")) {
            sheetGroupViewHolder.numberText.setText(stockOutSheets.get(groupPosition).getSNUM());
            sheetGroupViewHolder.extraText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every item row, of any sheet kind, reports itself selectable so it can receive clicks.
        return true;
    }

}
