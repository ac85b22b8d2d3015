/*
 * Records one stock-count entry for a single product in a chosen store and hands it to a
 * background uploader. The user picks a date, a store and a product. The store is remembered in
 * default shared preferences. The product comes from the product picker or from a scanned barcode,
 * which starts a ProductLookupThread that reports back through handler. Picked store and product
 * ids arrive in onActivityResult and are kept in fields. Save then builds an MStockCheckSheet with
 * one item from those fields and the typed quantity. The static helpers let the handler and
 * listener classes change this activity's views.
 */
package com.dratefen.inventory;

import com.dratefen.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.business.data.FieldAnnotation;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.data.MStockCheckSheetItem;
import com.dratefen.business.data.TableAnnotation;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InventoryCheck extends Activity implements View.OnClickListener {
    /**
     * Filled in onCreate from the saved account and passed to ProductLookupThread with merchantId
     * and createdBy; it stays false when no account is saved.
     */
    private boolean isMerchant;
    TextView summaryView;
    private LinearLayout historyRow;
    private LinearLayout dateRow;
    TextView dateView;
    private LinearLayout storeRow;
    private TextView storeView;
    private LinearLayout productRow;
    TextView productView;
    TextView quantityView;
    private Button scanButton;
    TextView barcodeView;
    EditText actualQuantityEdit;
    private EditText remarkEdit;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    LinearLayout loadingLayout;
    Calendar calendar;
    /**
     * Ids of the picked product, -1 until one is picked. Save tests that the product name text is
     * filled, not these ids.
     */
    long productId;
    long lProductId;
    /**
     * Rebuilt on every save, just before the uploader thread is started with this activity.
     */
    MStockCheckSheet sheet;
    /**
     * Cost price of the picked product, copied into the single sheet item on save.
     */
    double price;
    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on the result code
     * instead: 3 for a store and 5 for a product.
     */
    private final int productRequestCode;
    private final int storeRequestCode;
    private long merchantId;
    /**
     * -1 means no store is chosen. The product picker, the scanner and the barcode lookup all
     * refuse to run while it is -1.
     */
    private long storeId;
    private long lStoreId;
    private String createdBy;

    /**
     * Store ids start at -1, the value the click and result handlers test for "no store chosen".
     */
    public InventoryCheck() {
        this.productRequestCode = 5;
        this.storeRequestCode = 3;
        this.productId = -1;
        this.lProductId = -1;
        this.storeId = -1;
        this.lStoreId = -1;
        this.createdBy = "";
    }

    /**
     * Built per instance so they can reach this activity's fields. The same handler is given to
     * ProductLookupThread for its replies.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new InventoryCheckDateListener(this);
    Handler handler = new InventoryCheckHandler(this);

    /**
     * Static helpers called from the handler and listeners.
     */
    static void showLoading(InventoryCheck check) {
        check.loadingLayout.setVisibility(View.VISIBLE);
    }

    static void hideLoading(InventoryCheck check) {
        check.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Empties the product, barcode and both quantity views and restores the required hint.
     * productId, lProductId and price keep their old values.
     */
    static void clearProductFields(InventoryCheck check) {
        check.productView.setText("");
        check.productView.setHint(R.string.must);
        check.barcodeView.setText("");
        check.quantityView.setText("");
        check.actualQuantityEdit.setText("");
        check.actualQuantityEdit.setHint(R.string.must);
    }

    /**
     * Only dialog id 1, the date picker opened by showDialog(1) from the date row, is built, and
     * it starts on the date held in calendar. Any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
                // MONTH is zero-based, as DatePickerDialog expects.
                dialog = new DatePickerDialog(this, this.dateSetListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
                dialog.setTitle(getString(R.string.r_pls_time));
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    /**
     * Branches on the result code, not the request code. Code 3 carries an M2Store under "store",
     * code 5 an M2Product under "product", and code 101 the scanned text under "RESULT". For 3 and
     * 5, a missing intent or extra leaves the form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        M2Product m2Product;
        switch (resultCode) {
            case 3:
                if (intent != null) {
                    M2Store m2Store = (M2Store) intent.getSerializableExtra("store");
                    if (m2Store != null) {
                        this.storeId = m2Store.StoreID;
                        this.lStoreId = m2Store.LStoreID;
                        this.storeView.setText(m2Store.Name);
                        // The store name and both ids are saved, and onCreate restores them.
                        this.prefsEditor.putString("pandian_mendian", m2Store.Name);
                        this.prefsEditor.putLong("pandian_mendian_id", m2Store.StoreID);
                        this.prefsEditor.putLong("pandian_mendian_lid", m2Store.LStoreID);
                        this.prefsEditor.commit();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                if (intent != null) {
                    m2Product = (M2Product) intent.getSerializableExtra("product");
                    if (m2Product != null) {
                        this.productId = m2Product.getProductID();
                        this.lProductId = m2Product.LProductID;
                        this.price = m2Product.getPriceCost();
                        this.productView.setText(m2Product.getName());
                        // Stock on hand is shown rounded to two decimals. Save parses this same
                        // text back as the book quantity.
                        this.quantityView.setText(CommonUtils.roundTo2Decimals(m2Product.getQty()));
                        // With no barcode on the product, the barcode view keeps whatever it
                        // showed before.
                        if (!TextUtils.isEmpty(m2Product.getBarcode())) {
                            this.barcodeView.setText(m2Product.getBarcode());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 101:
                try {
                    // A null intent throws here and ends in the barcode error toast in the catch
                    // block.
                    String barcode = intent.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(barcode)) {
                        this.barcodeView.setText(barcode);
                        // Without a store only the barcode text is shown. With one, the lookup
                        // thread searches the local product table and posts its outcome to
                        // handler.
                        if (this.storeId != -1) {
                            new ProductLookupThread(this, this.handler, barcode, this.storeId, this.lStoreId, this.merchantId, this.createdBy, this.isMerchant).start();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.date_Layout:
                showDialog(1);
                return;
            case R.id.warehouse_Layout:
                intent = new Intent(this, Store.class);
                intent.putExtra("store_select", true);
                // Store is opened in selection mode with storeRequestCode as the request code.
                startActivityForResult(intent, this.storeRequestCode);
                return;
            case R.id.productLayout:
                // Products are listed per store, so both store ids go to the picker, and the
                // picker cannot open until a store is chosen.
                if (this.storeId == -1) {
                    Toast.makeText(this, R.string.store_select, Toast.LENGTH_LONG).show();
                    return;
                }
                intent = new Intent(this, Product.class);
                intent.putExtra("pro_select", true);
                intent.putExtra("StoreID", this.storeId);
                intent.putExtra("LStoreID", this.lStoreId);
                intent.putExtra("select_type", "InventoryCheck");
                startActivityForResult(intent, this.productRequestCode);
                return;
            case R.id.history_layout:
                Intent historyIntent = new Intent(this, InventoryCheckHistory.class);
                historyIntent.putExtra("intentType", "stockType");
                startActivity(historyIntent);
                return;
            case R.id.scanBtn:
                if (this.storeId == -1) {
                    Toast.makeText(this, R.string.store_select, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent scanIntent = new Intent();
                scanIntent.setClass(this, CaptureActivity.class);
                // Started with request code 0. The scan is handled by the result-code-101 branch
                // of onActivityResult.
                startActivityForResult(scanIntent, 0);
                return;
            case R.id.ui_titlebar_help_btn:
                // Save needs a product name and a quantity. The parse just below also refuses text
                // such as "abc" or "1.2.3" before any sheet is built.
                if (TextUtils.isEmpty(this.productView.getText().toString()) || TextUtils.isEmpty(this.actualQuantityEdit.getText().toString())) {
                    Toast.makeText(this, R.string.error_str, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        Double.valueOf(this.actualQuantityEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, R.string.error_str, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Message 1 is queued for the handler before the sheet is built and the upload
                    // thread starts.
                    this.handler.sendEmptyMessageDelayed(1, 1);
                    this.sheet = new MStockCheckSheet();
                    // An empty date view falls back to the current date-time from CommonUtils.
                    // Otherwise the shown text is used as it is.
                    if (TextUtils.isEmpty(this.dateView.getText().toString())) {
                        this.sheet.setSDAY(CommonUtils.getCurrentDateTime());
                    } else {
                        this.sheet.setSDAY(this.dateView.getText().toString());
                    }
                    this.sheet.setStoreID(this.storeId);
                    this.sheet.LStoreID = this.lStoreId;
                    if (!TextUtils.isEmpty(this.remarkEdit.getText().toString())) {
                        this.sheet.setRemark(this.remarkEdit.getText().toString());
                    }
                    new AccountUtils();
                    M2Account account = AccountUtils.loadSavedAccount(this);
                    // Without a saved account the sheet has no merchant, creator or creation time.
                    if (account != null) {
                        this.sheet.setMerchantID(account.getMerchantID());
                        this.sheet.setCreatedBy(account.getAccount());
                        this.sheet.setCreatedOn(CommonUtils.getCurrentDateTime());
                    }
                    this.sheet.setStatus("Y");
                    this.sheet.IsValid = "Y";
                    this.sheet.setIsTpl(false);
                    List<MStockCheckSheetItem> items = new ArrayList<>();
                    // The sheet always carries exactly one item, for the product on screen.
                    MStockCheckSheetItem mStockCheckSheetItem = new MStockCheckSheetItem();
                    mStockCheckSheetItem.setProductID(this.productId);
                    mStockCheckSheetItem.LProductID = this.lProductId;
                    // The input is trimmed before parsing. Non-numeric text was refused above.
                    if (!TextUtils.isEmpty(this.actualQuantityEdit.getText().toString())) {
                        mStockCheckSheetItem.setQuantityAct(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(this.actualQuantityEdit.getText().toString().trim()).doubleValue())));
                    }
                    // Book quantity comes from the two-decimal text in quantityView, not from the
                    // product object.
                    mStockCheckSheetItem.setQuantityAcc(Double.valueOf(this.quantityView.getText().toString()));
                    mStockCheckSheetItem.setPrice(this.price);
                    items.add(mStockCheckSheetItem);
                    this.sheet.setSheetItems(items);
                    // The upload runs off the UI thread, and the uploader is given this activity.
                    new Thread(new InventoryCheckUploader(this)).start();
                    return;
                }
            case R.id.ui_titlebar_back_btn:
                // finish() only schedules closing, so the statements after it still run.
                finish();
                MStockCheckSheet emptySheet = new MStockCheckSheet();
                try {
                    Field[] fields = Class.forName(emptySheet.getClass().getName()).getFields();
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].getAnnotations();
                        TableAnnotation tableAnnotation = fields[i].getAnnotation(TableAnnotation.class);
                        if (tableAnnotation != null) {
                            Log.e("11111----------->", new StringBuilder(String.valueOf(tableAnnotation.Table())).append("  ").toString());
                        }
                        FieldAnnotation fieldAnnotation = fields[i].getAnnotation(FieldAnnotation.class);
                        if (fieldAnnotation != null) {
                            Log.e("----------->", new StringBuilder(String.valueOf(fieldAnnotation.IsPrimary())).append("  ").toString());
                        }
                    }
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Loads the saved account, binds every view to this click listener, shows today's date and
     * restores the last chosen store from preferences.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_CUSTOM_TITLE must be requested before setContentView, and the title
        // layout is set afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.inventory_check);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is kept in a field because the store branch of onActivityResult writes the
        // picked store through it.
        this.prefsEditor = this.prefs.edit();
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_title);
        new AccountUtils();
        M2Account account = AccountUtils.loadSavedAccount(this);
        // Without a saved account, merchantId stays 0, createdBy stays empty and isMerchant stays
        // false, and these are what the barcode lookup gets.
        if (account != null) {
            this.merchantId = account.getMerchantID();
            this.createdBy = account.getAccount();
            this.isMerchant = account.getIsMerchant();
        }
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.check);
        Button submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        submitButton.setText(R.string.save);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.loadingLayout = (LinearLayout) findViewById(R.id.pro_layout);
        this.summaryView = (TextView) findViewById(R.id.pro_txt);
        this.historyRow = (LinearLayout) findViewById(R.id.history_layout);
        this.historyRow.setOnClickListener(this);
        this.dateRow = (LinearLayout) findViewById(R.id.date_Layout);
        this.dateRow.setOnClickListener(this);
        this.dateView = (TextView) findViewById(R.id.dateTv);
        this.storeRow = (LinearLayout) findViewById(R.id.warehouse_Layout);
        this.storeRow.setOnClickListener(this);
        this.storeView = (TextView) findViewById(R.id.warehouseTv);
        this.productRow = (LinearLayout) findViewById(R.id.productLayout);
        this.productRow.setOnClickListener(this);
        this.productView = (TextView) findViewById(R.id.productTxw);
        this.quantityView = (TextView) findViewById(R.id.stockQuantityTxw);
        this.scanButton = (Button) findViewById(R.id.scanBtn);
        this.scanButton.setOnClickListener(this);
        this.actualQuantityEdit = (EditText) findViewById(R.id.stockCheckQtyEdt);
        this.remarkEdit = (EditText) findViewById(R.id.commentsEdt);
        this.barcodeView = (TextView) findViewById(R.id.barcodeEdt);
        this.calendar = Calendar.getInstance();
        this.dateView.setText(new StringBuilder(String.valueOf(this.calendar.get(Calendar.YEAR))).append("-").append(this.calendar.get(Calendar.MONTH) + 1).append("-").append(this.calendar.get(Calendar.DAY_OF_MONTH)).toString());
        // Replaces the text set just above with a zero-padded form. For example, month index 2
        // plus one becomes "03" and day 7 becomes "07", giving year-03-07.
        this.dateView.setText(new StringBuilder(String.valueOf(this.calendar.get(Calendar.YEAR))).append("-").append(this.calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (this.calendar.get(Calendar.MONTH) + 1) : String.valueOf(this.calendar.get(Calendar.MONTH) + 1)).append("-").append(this.calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + this.calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH))));
        // The last store name goes in as a hint, not as text, so the store view's text stays empty
        // until a store is picked in this session.
        this.storeView.setHint(this.prefs.getString("pandian_mendian", "\u5fc5\u586b"));
        // Restores the last store, so the sheet and the lookups get both of its ids.
        this.storeId = this.prefs.getLong("pandian_mendian_id", -1);
        this.lStoreId = this.prefs.getLong("pandian_mendian_lid", -1);
        // A restored store is shown by recolouring the hint.
        if (this.storeId != -1) {
            this.storeView.setHintTextColor(Color.parseColor("#ff145fd0"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // The event is still passed to super after finish().
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
