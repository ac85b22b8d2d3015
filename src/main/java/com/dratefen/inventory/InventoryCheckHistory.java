/*
 * Lists saved stock-count sheets page by page, with a search box, and drops a row when a detail
 * screen reports a delete. Loads run on background threads (HistoryQueryRunnable,
 * SheetLoadRunnable, PanDianLoadRunnable). showSheets passes a result to uiHandler as message 6,
 * and refreshList binds rows to a SimpleAdapter. The footer spinner is shown while browsing and
 * removed for a search or once the adapter holds totalCount rows. currentSheets and rows are
 * indexed alike, and the delete path relies on that.
 */
package com.dratefen.inventory;

import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.MStockCheckSheet;
import com.dratefen.business.search.InventorySearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryCheckHistory extends Activity implements View.OnClickListener {
    /**
     * Static, so every instance of this activity shares it. refreshList compares it with the
     * adapter count to drop the footer, and each delete lowers it by one.
     */
    public static int totalCount;
    protected LinearLayout progressLayout;
    ListView listView;
    AutoCompleteTextView searchText;
    private Button searchButton;
    /**
     * Set when a search starts from the button. It keeps the footer off and makes loadSheets queue
     * message 1.
     */
    boolean isSearch;
    /**
     * Only the first refreshList creates and sets the adapter; later calls just notify it. So rows
     * must stay the same list object and be changed in place.
     */
    boolean firstLoad;
    long merchantId;
    /**
     * Starts at 1 and is copied into search in onCreate. A delete sets it to 0.
     */
    int pageIndex;
    private final int pageSize;
    InventorySearch search;
    /**
     * currentSheets holds the sheets last given to showSheets, at the same positions as rows.
     * allSheets is searched by SID when a delete is reported.
     */
    List<MStockCheckSheet> currentSheets;
    List<MStockCheckSheet> allSheets;
    List<MStockCheckSheet> loadedSheets;
    List<HashMap<String, String>> rows;
    SimpleAdapter adapter;
    protected LinearLayout footerView;
    protected LinearLayout.LayoutParams footerParams;
    boolean footerAdded;
    /**
     * True until the first adapter is built. While it or isSearch is set, loadSheets queues
     * message 1 before querying.
     */
    boolean pendingReload;
    /**
     * Read by the delete branch as the index into both currentSheets and rows.
     */
    int selectedPosition;
    boolean loading;
    /**
     * Set when a delete is reported and cleared through clearRecentlyDeleted.
     */
    boolean recentlyDeleted;

    public InventoryCheckHistory() {
        this.firstLoad = true;
        this.pageIndex = 1;
        this.pageSize = 2;
        this.isSearch = false;
        this.footerAdded = false;
        this.pendingReload = true;
        this.loading = false;
        this.recentlyDeleted = false;
    }

    /**
     * Built per instance so each listener and the handler can reach this activity's fields.
     */
    Handler uiHandler = new InventoryCheckHistoryHandler(this);
    private AbsListView.OnScrollListener scrollListener = new HistoryScrollListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
    private TextWatcher textWatcher = new HistorySearchWatcher(this);

    /**
     * Copies the given sheets into currentSheets instead of keeping the given list. It then sends
     * currentSheets itself as message 6. The cast needs every element to be an MStockCheckSheet.
     */
    static void showSheets(InventoryCheckHistory history, List list) {
        history.currentSheets.clear();
        for (MStockCheckSheet sheet : (List<MStockCheckSheet>) list) {
            history.currentSheets.add(sheet);
        }
        Message message = new Message();
        message.what = 6;
        message.obj = history.currentSheets;
        history.uiHandler.sendMessage(message);
    }

    /**
     * Each call starts a new query thread, so a call made before an earlier query ends runs
     * alongside it.
     */
    final void loadSheets(String searchTerm) {
        if (this.pendingReload || this.isSearch) {
            this.uiHandler.sendEmptyMessageDelayed(1, 1);
        }
        new Thread(new HistoryQueryRunnable(this, searchTerm)).start();
    }

    /**
     * In both branches the footer is added while browsing and removed for a search. It is then
     * removed again once the adapter count equals totalCount; for example, with totalCount 12 and
     * 12 rows bound, the spinner goes away.
     */
    static void refreshList(InventoryCheckHistory history) {
        if (history.firstLoad) {
            history.pendingReload = false;
            // The four keys of each row map fill the status, product, date and quantity views, in
            // that order.
            history.adapter = new SimpleAdapter(history, history.rows, R.layout.order_details_lv_item,
                    new String[]{"status", "product", "day", "quantity"},
                    new int[]{R.id.sc_TransacType, R.id.sc_ProductNameValue, R.id.sc_date, R.id.sc_QuantityValue});
            if (!history.isSearch) {
                if (!history.footerAdded) {
                    history.listView.addFooterView(history.footerView);
                    history.footerAdded = true;
                }
            } else if (history.footerAdded) {
                history.listView.removeFooterView(history.footerView);
                history.footerAdded = false;
            }
            history.listView.setAdapter(history.adapter);
            // Clearing firstLoad sends every later refresh down the notify branch.
            history.firstLoad = false;
            if (totalCount == history.adapter.getCount()) {
                history.listView.removeFooterView(history.footerView);
                history.footerAdded = false;
            }
        } else {
            if (!history.isSearch) {
                if (!history.footerAdded) {
                    history.listView.addFooterView(history.footerView);
                    history.footerAdded = true;
                }
            } else if (history.footerAdded) {
                history.listView.removeFooterView(history.footerView);
                history.footerAdded = false;
            }
            history.adapter.notifyDataSetChanged();
            if (totalCount == history.adapter.getCount()) {
                history.listView.removeFooterView(history.footerView);
                history.footerAdded = false;
            }
        }
    }

    static void startBackgroundTask(InventoryCheckHistory history) {
        new Thread(new SheetLoadRunnable(history)).start();
    }

    static void hideLoading(InventoryCheckHistory history) {
        history.progressLayout.setVisibility(View.GONE);
    }

    static void showLoading(InventoryCheckHistory history) {
        history.progressLayout.setVisibility(View.VISIBLE);
    }

    static void clearRecentlyDeleted(InventoryCheckHistory history) {
        history.recentlyDeleted = false;
    }

    /**
     * Result code 2 with is_delete true removes the opened sheet locally, without a new query.
     * Every sheet in allSheets with a matching SID is removed, along with the selected index in
     * currentSheets and rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case 2:
                if (intent != null) {
                    if (intent.getBooleanExtra("is_delete", false)) {
                        long sID = this.currentSheets.get(this.selectedPosition).getSID();
                        List<MStockCheckSheet> deletedSheets = new ArrayList<>();
                        for (MStockCheckSheet mStockCheckSheet : this.allSheets) {
                            if (mStockCheckSheet.getSID() == sID) {
                                deletedSheets.add(mStockCheckSheet);
                            }
                        }
                        // The count shown in the search hint drops to match, for example from 12
                        // to 11.
                        totalCount--;
                        this.pageIndex = 0;
                        this.recentlyDeleted = true;
                        this.searchText.setHint(new StringBuilder(String.valueOf(totalCount)).append(getString(R.string.num)).append(getString(R.string.sc_inventorySearchHint)).toString());
                        this.allSheets.removeAll(deletedSheets);
                        // currentSheets and rows lose the same index, so list positions keep
                        // pointing at the right sheet.
                        this.currentSheets.remove(this.selectedPosition);
                        this.rows.remove(this.selectedPosition);
                        this.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSearch:
                // An empty search box shows a prompt instead of searching.
                if (!TextUtils.isEmpty(this.searchText.getText().toString())) {
                    this.isSearch = true;
                    new Thread(new PanDianLoadRunnable(this)).start();
                    return;
                }
                Toast.makeText(this, R.string.msg_search, Toast.LENGTH_LONG).show();
                return;
            case R.id.ui_titlebar_back_btn:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Sets up search for page pageIndex with ten rows per page, sorted descending by SDAY then
     * SNUM, and fills in the account before the first load.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.inventory_check_lv);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_title);
        new AccountUtils();
        this.currentSheets = new ArrayList<>();
        this.allSheets = new ArrayList<>();
        this.loadedSheets = new ArrayList<>();
        this.rows = new ArrayList<>();
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.list_check);
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        helpButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.search = new InventorySearch();
        this.search.PageIndex = this.pageIndex;
        this.search.PageSize = 10;
        this.search.SortBy = "SDAY,SNUM";
        this.search.Order = "desc,desc";
        new AccountUtils();
        M2Account account = AccountUtils.loadSavedAccount(this);
        // Without a saved account the query carries no merchant, creator or merchant flag.
        if (account != null) {
            this.merchantId = account.MerchantID;
            this.search.MerchantID = account.getMerchantID();
            this.search.setCreatedBy(account.getAccount());
            this.search.IsMerchant = account.getIsMerchant();
        }
        this.progressLayout = (LinearLayout) findViewById(R.id.pro_layout);
        this.searchText = (AutoCompleteTextView) findViewById(R.id.searchValue);
        this.searchText.addTextChangedListener(this.textWatcher);
        this.searchButton = (Button) findViewById(R.id.btnSearch);
        this.searchButton.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.stock_lv);
        this.listView.setCacheColorHint(Color.parseColor("#00000000"));
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // The progress bar is centred in the footer.
        this.footerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ProgressBar progressBar = new ProgressBar(this);
        // The footer is a centred spinner that refreshList adds and removes.
        this.footerView = new LinearLayout(this);
        this.footerView.addView(progressBar, this.footerParams);
        this.footerView.setGravity(Gravity.CENTER);
        // The first load uses an empty search term.
        loadSheets("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
