/*
 * Shows a pie chart and a paged list for one report table, chosen by the tableName extra, using
 * search criteria the caller passes in. onCreate adds paging, sort order and merchant fields to
 * that search, wires the list, then calls loadData, which starts FigureBudgetChartsTask on a
 * background thread and posts handler messages. showReports takes a list of reports, rebuilds the
 * shared rows list, redraws the chart, and creates or refreshes the adapter over rows. A deletion
 * reported back through onActivityResult removes the selected row from both lists. The close
 * button and back key return result 25 with is_delete so the caller can reload.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.SellSheetReport;
import com.dratefen.business.data.SellSheetReportItem;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Scroll, item-click and handler objects are separate classes that each receive this activity, so
 * they can reach its package-private fields and methods.
 */
public class FigureBudgetCharts extends Activity implements
        View.OnClickListener {

    /**
     * Holds only the current pie chart view; drawPieChart empties it before adding a new one.
     */
    private LinearLayout chartContainer;
    private LinearLayout summaryContainer;
    ListView listView;
    SimpleAdapter adapter;
    /**
     * Picks the sort order, the row keys filled in and the list item layout; onCreate and
     * showReports call equals on it, so the tableName extra must be present.
     */
    String tableName;
    /**
     * Criteria from the search extra; onCreate overwrites the page index, page size, sort fields
     * and merchant fields before the first load.
     */
    SellSheetReportSearch search;
    /**
     * Backing list of the adapter: showReports clears and refills this same list, so
     * notifyDataSetChanged shows the new content, and onActivityResult removes the same index here
     * as from reports.
     */
    List<HashMap<String, String>> rows;
    /**
     * True until the first non-empty showReports call builds the adapter and adds the footer.
     */
    boolean firstLoad = true;
    int pageIndex = 1;
    /**
     * Stays -1 until it is set; onActivityResult removes this index from reports and rows, so it
     * must be a valid position in both when a deletion comes back.
     */
    int selectedPosition = -1;
    /**
     * showLoading gates handler message 1 in loadData and is cleared after the first page.
     * totalCount is static, so every instance of this activity shares it, and showReports removes
     * the footer once the adapter holds that many rows.
     */
    boolean showLoading = true;public static int totalCount;List<SellSheetReport> reports;
    boolean refreshing = false;
    /**
     * A centred progress bar used as the list footer while more rows remain.
     */
    protected LinearLayout footerView;
    protected LinearLayout.LayoutParams footerLayoutParams;
    boolean itemDeleted = false;
    private String accountName;
    /**
     * Returned to the caller as is_delete; it becomes true after the first confirmed deletion and
     * is never set back to false.
     */
    private boolean deleteChanged = false;

    AbsListView.OnScrollListener scrollListener = new BudgetChartsScrollListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new FigureBudgetItemClickListener(
            this);
    Handler handler = new FigureBudgetChartsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, otherwise Android throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.colum_chart_list_view_layout);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.figure_chart_window_title);

        chartContainer = (LinearLayout) findViewById(R.id.charts_container);
        summaryContainer = (LinearLayout) findViewById(R.id.charts_footer_container);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are required: search is dereferenced right away and tableName is
            // compared below, so a missing one throws NullPointerException.
            tableName = intent.getStringExtra("tableName");
            search = (SellSheetReportSearch) intent
                    .getSerializableExtra("search");
            search.PageIndex = pageIndex;
            search.PageSize = 10;

            // Sales sorts by SNUM descending; purchase, pay and receive sort by SDAY then SNUM,
            // each descending; any other table keeps the sort that came with the search.
            if (tableName.equals("ReportSales")) {
                search.SortBy = "SNUM";
                search.Order = "desc";

            } else if (tableName.equals("ReportPurchase")
                    || tableName.equals("ReportPay")
                    || tableName.equals("ReportReceive")) {
                search.SortBy = "SDAY,SNUM";
                search.Order = "desc,desc";
            }

            AccountUtils utils = new AccountUtils();
            // Without a saved account, the search keeps whatever merchant fields the caller set.
            M2Account account = AccountUtils.loadSavedAccount(this);
            if (account != null) {
                search.MerchantID = account.getMerchantID();
                accountName = account.getAccount();
                search.IsMerchant = account.getIsMerchant();
            }
        }

        rows = new ArrayList<HashMap<String, String>>();
        reports = new ArrayList<SellSheetReport>();

        TextView text = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        // With a title extra the header reads the title, then "--", then the bar chart string;
        // otherwise it shows only the bar chart string.
        if (!TextUtils.isEmpty(title)) {
            text.setText(title + "--"+getString(R.string.bar_chart));
        } else {
            text.setText(R.string.bar_chart);
        }

        Button filterButton = (Button) findViewById(R.id.btn_filter);
        Button closeButton = (Button) findViewById(R.id.btn_close);

        // The filter button is hidden here, and onClick handles only btn_close.
        filterButton.setVisibility(View.GONE);
        filterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_column_chart_items);
        // A fully transparent cache colour hint, so the list draws over its own background while
        // scrolling.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        footerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ProgressBar pbFooter = new ProgressBar(this);
        footerView = new LinearLayout(this);
        footerView.addView(pbFooter, footerLayoutParams);
        footerView.setGravity(Gravity.CENTER);

        // Loading starts last, after every view and listener it may touch exists.
        loadData();
    }

    /**
     * Starts one background load per call with FigureBudgetChartsTask. Message 1 is posted after a
     * 1 ms delay only while showLoading is true; without a network, only message 4 is posted and
     * no thread starts.
     */
    final void loadData() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (showLoading) {
                handler.sendEmptyMessageDelayed(1, 1);
            }
            Thread thread = new Thread(
                    new FigureBudgetChartsTask(this));
            thread.start();
        } else {
            handler.sendEmptyMessageDelayed(4, 1);
        }
    }

    /**
     * Builds one slice per row from its amount string, labelled with the row's day value and its
     * share of the sum. For example, amounts 30 and 90 give a sum of 120 and labels ending in
     * about (25%) and (75%), as formatted by roundTo2Decimals.
     */
    final void drawPieChart(Context context,
            List<HashMap<String, String>> rows) {

        double[] values = new double[rows.size()];
        String[] categories = new String[rows.size()];
        double totle = 0;

        // The first pass sums every amount so the second pass can turn each one into a percentage.
        for (int i = 0; i < rows.size(); i++) {
            totle = totle + Double.valueOf(rows.get(i).get("amount"));
        }

        for (int i = 0; i < rows.size(); i++) {
            values[i] = Double.valueOf(rows.get(i).get("amount"));
            categories[i] = rows.get(i).get("day") + "("
                    + CommonUtils.roundTo2Decimals(values[i] * 100f / totle)
                    + "%)";
        }

        int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA,
                Color.YELLOW, Color.CYAN };

        // Shared chart settings: white background, black labels, zoom buttons on and panning off.
        DefaultRenderer r = new DefaultRenderer();
        r.setLabelsTextSize(15);
        r.setLegendTextSize(25);
        r.setMargins(new int[] { 100, 30, 15, 40 });
        r.setZoomButtonsVisible(true);
        r.setPanEnabled(false);
        r.setLabelsColor(Color.BLACK);
        r.setApplyBackgroundColor(true);
        r.setBackgroundColor(Color.WHITE);
        r.setAxesColor(Color.RED);

        // One series renderer per slice, so the renderer count matches the number of values.
        for (int i = 0; i < values.length; i++) {
            SimpleSeriesRenderer rendere = new SimpleSeriesRenderer();
            // colors repeat when there are more slices than colors
            rendere.setColor(colors[i % colors.length]);
            r.addSeriesRenderer(rendere);
        }

        CategorySeries categorySeries = new CategorySeries("饼状图");
        for (int i = 0; i < values.length; i++) {
            categorySeries.add(categories[i], values[i]);
        }

        GraphicalView gv = ChartFactory.getPieChartView(context,
                categorySeries, r);

        // Only a non-null view replaces the old chart.
        if (gv != null) {
            chartContainer.removeAllViews();
            chartContainer
                    .addView(gv);
        }
    }

    // Turns the loaded reports into list rows, then redraws the chart and the list.
    final void showReports(List<SellSheetReport> list) {
        // Null or empty input leaves rows, the chart and the list unchanged.
        if (list != null && list.size() > 0) {
            rows.clear();
            for (SellSheetReport report : list) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Rows without a product name get no day key, so SimpleAdapter leaves their title
                // view blank.
                if (!TextUtils.isEmpty(report.getProductName())) {
                    map.put("day", report.getProductName());
                }
                if (tableName.equals("ReportPurchase")) {
                    map.put("amount", CommonUtils.roundTo2Decimals(report.getAmount()));
                } else {
                    map.put("amount", CommonUtils.roundTo2Decimals(report.getAmount()));
                }
                map.put("totalCount", CommonUtils.roundTo2Decimals(report.getQuantity()));
                map.put("totalCost", CommonUtils.roundTo2Decimals(report.getCost()));
                // Sales rows get income and profit only when the report has sheet items. For
                // example, amount 120 and cost 80 give income 120 and profit 40, while a report
                // without items shows 0.0 for both. Other tables read profit and act directly.
                if (tableName.equals("ReportSales")) {
                    List<SellSheetReportItem> sheetItems = report.getSheetItemViews();
                    if (sheetItems != null && sheetItems.size() > 0) {
                        map.put("totalIncome", CommonUtils.roundTo2Decimals(report.getAmount()));
                        map.put("totalProfit", CommonUtils.roundTo2Decimals(report.getAmount()
                                - report.getCost()));
                    } else {
                        map.put("totalIncome", "0.0");
                        map.put("totalProfit", "0.0");
                    }
                } else {
                    map.put("totalProfit", CommonUtils.roundTo2Decimals(report.getProfit()));
                    map.put("totalIncome", CommonUtils.roundTo2Decimals(report.getAct()));
                }
                map.put("snum", report.getREFSNUM());
                map.put("AMTAcc", CommonUtils.roundTo2Decimals(report.getAMTAcc()));
                map.put("AMTAct", CommonUtils.roundTo2Decimals(report.getAMTAct()));
                // AMTANet is AMTAcc minus AMTAct; for example, 500 and 320 give 180.
                map.put("AMTANet", CommonUtils.roundTo2Decimals(report.getAMTAcc()
                        - report.getAMTAct()));
                // Caption texts are filled only for pay and receive rows, whose layout binds them;
                // other tables leave these keys out.
                if (tableName.equals("ReportPay")) {
                    map.put("num_text", getString(R.string.num_payment));
                    map.put("receipt_text", getString(R.string.pay1));
                    map.put("receipt_text1", getString(R.string.pay2));
                    map.put("receipt_text2", getString(R.string.pay3));
                } else if (tableName.equals("ReportReceive")) {
                    map.put("num_text", getString(R.string.num_recepit));
                    map.put("receipt_text", getString(R.string.recepit1));
                    map.put("receipt_text1", getString(R.string.recepit2));
                    map.put("receipt_text2", getString(R.string.recepit3));
                }
                rows.add(map);
            }

            // The chart is redrawn from all current rows on every non-empty call.
            drawPieChart(this, rows);

            // Only the first call builds the adapter; each table maps its own keys, in order, to
            // the view ids listed beside them.
            if (firstLoad) {
                showLoading = false;
                if (tableName.equals("ReportSales")) {
                    adapter = new SimpleAdapter(this, rows, R.layout.report_sales_lv_item,
                            new String[] { "day", "totalCount", "totalIncome",
                                    "totalCost", "totalProfit" },
                            new int[] { R.id.title, R.id.content_quantity, R.id.income,
                                    R.id.cost, R.id.margin });
                } else if (tableName.equals("ReportPurchase")) {
                    adapter = new SimpleAdapter(this, rows, R.layout.report_purchase_lv_item,
                            new String[] { "day", "amount" }, new int[] {
                                    R.id.tv_date_label, R.id.tv_salese });
                } else if (tableName.equals("ReportPay")
                        || tableName.equals("ReportReceive")) {
                    adapter = new SimpleAdapter(this, rows, R.layout.report_pay_lv_item2,
                            new String[] { "snum", "AMTAcc", "AMTAct",
                                    "AMTANet", "num_text", "receipt_text",
                                    "receipt_text1", "receipt_text2" },
                            new int[] { R.id.num_value, R.id.receipt_value, R.id.receipt_value1,
                                    R.id.receipt_value2, R.id.num_text, R.id.receipt_text,
                                    R.id.receipt_text1, R.id.receipt_text2 });
                }
                // The footer goes in before setAdapter, because older Android versions reject
                // addFooterView once an adapter is set.
                listView.addFooterView(footerView);
                listView.setAdapter(adapter);
                firstLoad = false;
                // adapter.getCount() is rows.size(), with the footer excluded. When it already
                // equals totalCount (for example 7 of 7), no more pages remain and the footer is
                // removed.
                if (totalCount == adapter.getCount()) {
                    listView.removeFooterView(footerView);
                }
            } else {
                // Later calls only notify, because the adapter already wraps the refilled rows.
                adapter.notifyDataSetChanged();
                if (totalCount == adapter.getCount()) {
                    listView.removeFooterView(footerView);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only result code 8 is handled; it lowers totalCount by one, which keeps the footer check
        // in showReports in step with the list.
        switch (resultCode) {
        case 8:
            totalCount--;
            if (null != data) {
                itemDeleted = data.getBooleanExtra("delete_item", false);
            }
            // On a confirmed deletion, the same index leaves reports and rows and the pie is
            // redrawn from what remains.
            if (itemDeleted) {
                itemDeleted = true;
                deleteChanged = true;
                pageIndex = 0;
                reports.remove(selectedPosition);
                rows.remove(selectedPosition);
                drawPieChart(this, rows);
            }
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Close returns result 25 with is_delete, which FigureCharts reads to reload from page 1 when
     * it is true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_close:
            Intent intent = new Intent();
            intent.putExtra("is_delete", deleteChanged);
            setResult(25, intent);
            finish();
            break;
        }
    }

    /**
     * Back returns the same result as the close button; setResult comes before finish so the
     * caller receives it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            Intent intent = new Intent();
            intent.putExtra("is_delete", deleteChanged);
            setResult(25, intent);
            finish();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
