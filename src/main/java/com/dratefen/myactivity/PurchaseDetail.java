/*
 * Shows one purchase-return sheet picked by the "snum" extra: header fields, a list of its
 * entries, a detail pane for a tapped entry, and a delete action. onCreate reads the extras and
 * the saved merchant id and binds views. A worker thread then loads the matching MPReturnSheet
 * records from ProductDB and sums their AMTAcc and AMTAct. The handler, on the main thread, fills
 * the header from the first record and attaches MyNewAdapter, or shows a no-data toast. Tapping a
 * row swaps two ScrollViews to a detail pane, and the title's left button swaps back or closes.
 * Deleting sends each sheet's SID to the server on a background thread and updates the local
 * database.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.database.MPurchaseSheetDB;
import com.dratefen.business.database.ProductDB;
import com.dratefen.bussiness.api.PurchaseSheetReturnApi;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.report.ReportPurchase;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 退货单据 详情
 *
 */
public class PurchaseDetail extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Detail pane, shown after a row tap; sales_change_scrollviews is the pane it replaces, and
     * listShown is true while that one is visible.
     */
    private ScrollView sales_change_scrollview;
    private ScrollView sales_change_scrollviews;
    private TextView sales_change_barcodeTxw;
    private TextView sales_change_productTxw;
    private TextView sales_change_qtyTxw;
    private TextView sales_change_netPriceTxw;
    private TextView sales_change_AmountTxw;
    private TextView sales_change_warehouseTxw;
    private Button sales_change_orderHeaderDeleteBtn;
    TextView sales_change_dateTxw, sales_change_bpartnerTxw;
    TextView sales_change_OrderNoTxw, sales_change_OrderReceivedTxw;
    TextView sales_change_discountTxw, sales_change_contactTxw, sales_change_commentValue;
    String date, snum;
    ListView listview;
    private boolean listShown = true;
    List<MPReturnSheet> list = new ArrayList<MPReturnSheet>();
    /**
     * Summed by the loading thread and formatted by the handler; they start at 0 and are never
     * reset.
     */
    double totalAMTAcc = 0, totalAMTAct = 0;
    MyNewAdapter adapter;
    long mid;
    /**
     * sids and httpobj are written by the delete thread; httpobj keeps the last server response
     * across loop passes.
     */
    String sids[];
    HttpResultObject httpobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.purchase_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_purchase_detail);
        Intent intent = getIntent();
        if (intent != null) {
            date = intent.getStringExtra("date");
            snum = intent.getStringExtra("snum");
        }
        AccountUtils util = new AccountUtils();
        // The merchant id from the saved account scopes both the database query and the image
        // URLs.
        mid = util.loadSavedAccount(this).MerchantID;
        initTitle();
        initView();


        new Thread(new Runnable() {

            @Override
            public void run() {
                // Replaces the list field, which the handler and onItemClick read later; message 1
                // is sent only after this assignment and the sums.
                list = ProductDB.getInstance(PurchaseDetail.this).getReturnShee5(mid, snum);
                Log.i("PurchaseDetail+++++++++++", list.toString());
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // For two sheets with AMTAcc 10.5 and 4.25 the total becomes 14.75; AMTAct
                        // is summed the same way.
                        totalAMTAcc = totalAMTAcc + list.get(i).AMTAcc;
                        totalAMTAct = totalAMTAct + list.get(i).AMTAct;
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();

    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    sales_change_dateTxw.setText(date);
                    sales_change_OrderNoTxw.setText(snum);
                    // Header values come from the first sheet only; a null contact is shown as an
                    // empty string.
                    sales_change_bpartnerTxw.setText(list.get(0).BPartnerName);
                    if (list.get(0).BUContact == null) {
                        sales_change_contactTxw.setText("");
                    } else {
                        sales_change_contactTxw.setText(list.get(0).BUContact + "");
                    }
                    // Totals are rounded to two places by getNum, e.g. 14.755 is shown as 14.76.
                    sales_change_discountTxw.setText(getNum(totalAMTAcc) + "");
                    sales_change_OrderReceivedTxw.setText(getNum(totalAMTAct) + "");
                    sales_change_commentValue.setText(list.get(0).Remark);

                    // The adapter gets the same list object, so row positions match the indexes
                    // used in onItemClick.
                    adapter = new MyNewAdapter(PurchaseDetail.this, list);
                    listview.setAdapter(adapter);
                    break;
                case 2:
                    Toast.makeText(PurchaseDetail.this, "没有数据", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after message 1, so a screen that found no data skips the cache
        // clear.
        if (adapter != null) {
            adapter.getImageLoader().clearCache();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sales_change_orderHeaderDeleteBtn:
                showDeleteDialog();
                break;
            case R.id.title_left_btn:
                // While the list is showing, the back button closes the screen; from the detail
                // pane it only returns to the list.
                if (listShown) {
                    PurchaseDetail.this.finish();
                } else {
                    sales_change_scrollview.setVisibility(View.GONE);
                    sales_change_scrollviews.setVisibility(View.VISIBLE);
                    listShown = true;
                }
                break;
        }

    }

    private void initTitle() {
        /** 初始化标题 **/
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("退货单据");
        Button title_btn = (Button) findViewById(R.id.title_right_btn);
        Button title_retrn_btn = (Button) findViewById(R.id.title_left_btn);
        title_btn.setVisibility(View.GONE);
        title_btn.setOnClickListener(this);
        title_retrn_btn.setOnClickListener(this);
    }

    private void initView() {
        sales_change_dateTxw = (TextView) findViewById(R.id.sales_change_dateTxw);
        sales_change_OrderNoTxw = (TextView) findViewById(R.id.sales_change_OrderNoTxw);
        sales_change_bpartnerTxw = (TextView) findViewById(R.id.sales_change_bpartnerTxw);
        sales_change_contactTxw = (TextView) findViewById(R.id.sales_change_contactTxw);
        sales_change_discountTxw = (TextView) findViewById(R.id.sales_change_discountTxw);
        sales_change_OrderReceivedTxw = (TextView) findViewById(R.id.sales_change_OrderReceivedTxw);
        sales_change_scrollview = (ScrollView) findViewById(R.id.sales_change_scrollview);
        sales_change_scrollviews = (ScrollView) findViewById(R.id.sales_change_scrollviews);
        sales_change_commentValue = (TextView) findViewById(R.id.sales_change_commentValue);
        sales_change_warehouseTxw = (TextView) findViewById(R.id.sales_change_warehouseTxw);
        sales_change_barcodeTxw = (TextView) findViewById(R.id.sales_change_barcodeTxw);
        sales_change_productTxw = (TextView) findViewById(R.id.sales_change_productTxw);
        sales_change_qtyTxw = (TextView) findViewById(R.id.sales_change_qtyTxw);
        sales_change_netPriceTxw = (TextView) findViewById(R.id.sales_change_netPriceTxw);
        sales_change_AmountTxw = (TextView) findViewById(R.id.sales_change_AmountTxw);
        listview = (ListView) findViewById(R.id.sales_change_listview);
        sales_change_orderHeaderDeleteBtn = (Button) findViewById(R.id.sales_change_orderHeaderDeleteBtn);
        listview.setOnItemClickListener(this);
        sales_change_orderHeaderDeleteBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sales_change_scrollview.setVisibility(View.VISIBLE);
        sales_change_scrollviews.setVisibility(View.GONE);
        listShown = false;
        // Only the first item of the tapped sheet is shown; this pane shows PriceSale while the
        // row shows Price.
        sales_change_warehouseTxw.setText(list.get(position).SheetItemViews.get(0).StoreName);
        sales_change_barcodeTxw.setText(list.get(position).SheetItemViews.get(0).Barcode);
        sales_change_productTxw.setText(list.get(position).SheetItemViews.get(0).ProductName);
        sales_change_qtyTxw.setText(list.get(position).SheetItemViews.get(0).Quantity + "");
        sales_change_netPriceTxw.setText(list.get(position).SheetItemViews.get(0).PriceSale + "");
        sales_change_AmountTxw.setText(list.get(position).SheetItemViews.get(0).Amount + "");
    }

    /**
     * Rounds half-up to two decimals, e.g. 1.125 gives 1.13 and 2.675 gives 2.68.
     */
    final synchronized double getNum(double sum) {
        // valueOf works from the double's shortest decimal string, which is why 2.675 rounds up;
        // new BigDecimal(2.675) would hold slightly less and give 2.67.
        BigDecimal b = BigDecimal.valueOf(sum);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Each row is one sheet and displays only the first entry of its SheetItemViews.
     */
    class MyNewAdapter extends BaseAdapter {
        private List<MPReturnSheet> list;
        private String showImage;
        private ImageLoader mImageLoader;
        SharedPreferences preferences;

        MyNewAdapter(PurchaseDetail context, List<MPReturnSheet> list) {
            mImageLoader = new ImageLoader(context);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The image preference is read once per adapter and defaults to "1", which shows
            // images; a later change needs a new adapter.
            showImage = preferences.getString("is_show_image", "1");
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public ImageLoader getImageLoader() {
            return mImageLoader;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold holder = null;
            // Rows are recycled through the ViewHold tag. Image visibility is set only at
            // inflation, which stays correct because showImage never changes for this adapter.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.inventory_collect, null);
                holder = new ViewHold();
                holder.productTextValue = (TextView) convertView.findViewById(R.id.productTextValue);
                holder.amountTextValue = (TextView) convertView.findViewById(R.id.amountTextValue);
                holder.priceTextValue = (TextView) convertView.findViewById(R.id.priceTextValue);
                holder.qtyTextValue = (TextView) convertView.findViewById(R.id.qtyTextValue);
                holder.iv_image = (ImageView) convertView.findViewById(R.id.image);
                if ("1".equals(showImage)) {
                    holder.iv_image.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_image.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }
            MPReturnSheetItem item = list.get(position).SheetItemViews.get(0);
            // The placeholder is set before every load, so a recycled row does not keep the
            // previous product's picture while the new one loads.
            holder.iv_image.setImageResource(R.drawable.product_img);
            if ("1".equals(showImage)) {
                // For merchant 7 and product 42 the path ends in 7/42/42.jpg.
                String url = "http://upload.storefront.example/" + mid + "/" + item.ProductID + "/" + item.ProductID + ".jpg";
                mImageLoader.DisplayImage(url, holder.iv_image, false);
            }
            holder.productTextValue.setText(item.ProductName);
            holder.qtyTextValue.setText(item.Quantity + "");
            holder.priceTextValue.setText(item.Price + "");
            holder.amountTextValue.setText(item.Amount + "");
            return convertView;
        }

        class ViewHold {
            TextView productTextValue, priceTextValue, qtyTextValue, amountTextValue;
            ImageView iv_image;
        }
    }

    final void delete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    // Each sheet is deleted with its own request holding just its SID.
                    if (NetworkUtils.isNetworkAvailable(PurchaseDetail.this)) {
                        sids = new String[]{list.get(i).SID + ""};
                        httpobj = PurchaseSheetReturnApi.Api(PurchaseDetail.this).deletePurchase(sids, mid);

                    }
                    // Runs even without network; in that case httpobj holds the previous response,
                    // or null if no request was made yet.
                    MPurchaseSheetDB.getInstance(PurchaseDetail.this).updateORdelete(list.get(i), httpobj);
                }
            }
        }).start();
    }

    private void showDeleteDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseDetail.this);
        builder.setTitle("删除");
        builder.setMessage("你真的要删除这条记录吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both report screens get the static marker "2" before this one closes.
                ReportPurchaseDetail.resumeState = "2";
                ReportPurchase.resumeMode = "2";
                // delete runs on its own thread, so finish does not wait for the requests or
                // database updates.
                delete();
                PurchaseDetail.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only back, sets the same markers before the default handling, which
        // closes the screen on back.
        ReportPurchaseDetail.resumeState = "2";
        ReportPurchase.resumeMode = "2";
        return super.onKeyDown(keyCode, event);
    }

}
