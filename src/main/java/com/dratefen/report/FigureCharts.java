/*
 * Shows income items as a bar chart plus a paged date and amount list, across two tabs whose
 * tabType of 0 or 1 selects day or month dates. onCreate builds reportSearch for tab 0 with no
 * filters and calls loadData, which runs FigureChartsTask on a background thread. showItems turns
 * a list of items into rows, redraws the chart and manages a progress footer using per-tab
 * loaded-all flags. Tab clicks swap in the saved page index and total for the other tab. The
 * filter screen's result 22 rebuilds the search from page 1, and result 25 with is_delete resets
 * everything and reloads.
 */
package com.dratefen.report;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.SalesIncomeItem;
import com.dratefen.business.search.ReportSalesSearch;
import com.dratefen.business.search.SellSheetReportSearch;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class FigureCharts extends Activity implements View.OnClickListener {

    /**
     * Holds only the current bar chart; drawBarChart replaces its content.
     */
    private LinearLayout chartContainer;
    private LinearLayout summaryContainer;
    ListView listView;
    SimpleAdapter adapter;
    String label;
    String tableName;
    /**
     * firstTab and secondTab mark the active tab; the first tab is active at start, and only tab
     * clicks flip them.
     */
    boolean secondTab;
    /**
     * Replaced by every searchSalesReport call; resetSearch is the only code here that edits it in
     * place.
     */
    ReportSalesSearch reportSearch;
    /**
     * Mirrors the partner, product and creator filters from result 22, and is replaced with a
     * fresh object after a deletion.
     */
    SellSheetReportSearch sellSearch;
    /**
     * Adapter backing list; showItems clears and refills it. onActivityResult replaces it only
     * together with firstLoad = true, so a new adapter is built around the new list.
     */
    List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    /**
     * Cached items for each tab; an empty cache makes a tab click load instead of redraw.
     */
    List<SalesIncomeItem> firstItems;
    List<SalesIncomeItem> secondItems;
    int pageIndex = 1;

    /**
     * The page index kept for each tab while the other tab is active.
     */
    private int savedFirstPage = 1;
    private int savedSecondPage = 1;
    /**
     * Total for the active tab; the footer is removed when the adapter count reaches it.
     */
    public long totalCount;
    /**
     * savedFirstTotal holds the second tab's total and savedSecondTotal the first tab's, the
     * reverse of the page fields; each is written when leaving the tab whose total it holds.
     */
    private long savedFirstTotal;
    private long savedSecondTotal;
    /**
     * Names of the chosen filter product and partner, empty when none is chosen.
     */
    String productName = "";
    String partnerName = "";
    double total;

    protected LinearLayout footerView;
    protected LinearLayout.LayoutParams footerLayoutParams;
    /**
     * Set to true after a filter result and to false on a tab switch.
     */
    boolean refreshing;
    /**
     * Tracks whether footerView is in the list, so it is never added twice or removed when absent.
     */
    private boolean footerAdded = false;
    /**
     * True until showItems builds an adapter, and set again after a deletion so the adapter is
     * rebuilt.
     */
    boolean firstLoad = true;
    boolean firstTab = true;
    /**
     * firstTabLoadedAll and secondTabLoadedAll are set when that tab reached totalCount and the
     * footer was removed.
     */
    private boolean firstTabLoadedAll;
    private boolean secondTabLoadedAll;
    /**
     * 0 for the first tab and 1 for the second; it selects the date formats in drawBarChart.
     */
    int tabType = 0;
    /**
     * Creator filter from the last result 22; when it is empty, searches fall back to the saved
     * account name.
     */
    private String createdBy = "";
    /**
     * True until the first page is shown, and again after a deletion; it gates handler message 1
     * and the unconditional footer add on first load.
     */
    private boolean reload = true;
    boolean tabSwitched;

    AbsListView.OnScrollListener scrollListener = new FigureChartsScrollListener(
            this);
    AdapterView.OnItemClickListener itemClickListener = new FigureChartsItemClickListener(
            this);
    Handler handler = new FigureChartsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.column_chart_layout);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.figure_chart_window_title);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.column_chart);
        chartContainer = (LinearLayout) findViewById(R.id.charts_container);
        summaryContainer = (LinearLayout) findViewById(R.id.charts_footer_container);

        Intent intent = getIntent();
        if (intent != null) {
            // Only tableName is read from the intent; the search values come from
            // searchSalesReport.
            tableName = intent.getStringExtra("tableName");
        }

        rows = new ArrayList<HashMap<String, String>>();
        firstItems = new ArrayList<SalesIncomeItem>();
        secondItems = new ArrayList<SalesIncomeItem>();
        // Page 1, tab 0, with no date range and no product, partner or creator filter, so
        // reportSearch exists before loadData runs.
        sellSearch = new SellSheetReportSearch();
        searchSalesReport(tabType, "", "", 0, 0, "");

        TextView text = (TextView) findViewById(R.id.tv_title);
        text.setText(R.string.column_chart);

        Button filterButton = (Button) findViewById(R.id.btn_filter);
        Button closeButton = (Button) findViewById(R.id.btn_close);

        // The filter button opens the Filter screen through onClick.
        filterButton.setText(R.string.filter_chart);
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

        // The footer is built here but added to the list only in showItems.
        ProgressBar pbFooter = new ProgressBar(this);
        footerView = new LinearLayout(this);
        footerView.addView(pbFooter, footerLayoutParams);
        footerView.setGravity(Gravity.CENTER);

        loadData();
    }

    /**
     * Starts a new FigureChartsTask thread per call. Message 1 is posted only while reload is
     * true; with no network, only message 4 is posted.
     */
    final void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (reload) {
                handler.sendEmptyMessageDelayed(1, 1);
            }
            Thread thread = new Thread(new FigureChartsTask(this));
            thread.start();
        } else {
            handler.sendEmptyMessageDelayed(4, 1);
        }
    }

    /**
     * Replaces reportSearch with a new one for the current pageIndex, 10 rows per page, newest
     * date first and the given filters, so callers must set pageIndex first. With a saved account,
     * an empty createdBy falls back to the account name.
     */
    final void searchSalesReport(int viewType, String fromDate, String toDate,
            long productId, long partnerId, String createdBy) {
        reportSearch = new ReportSalesSearch();
        reportSearch.PageIndex = pageIndex;
        reportSearch.PageSize = 10;

        reportSearch.DateFrom = fromDate;
        reportSearch.DateTo = toDate;
        reportSearch.ProductID = productId;
        reportSearch.BPartnerID = partnerId;
        reportSearch.ViewType = viewType;

        reportSearch.SortBy = "Date";
        reportSearch.Order = "desc";

        AccountUtils utils = new AccountUtils();
        M2Account account = AccountUtils.loadSavedAccount(this);
        if (account != null) {
            reportSearch.MerchantID = account.getMerchantID();
            if (TextUtils.isEmpty(createdBy)) {
                reportSearch.CreatedBy = account.getAccount();
            } else {
                reportSearch.CreatedBy = createdBy;
            }
            reportSearch.IsMerchant = account.getIsMerchant();
        }
    }

    /**
     * Draws one bar series from the rows' amounts, each bar labelled by its reformatted date: a
     * yyyy-MM-dd day becomes MMdd, and on tab 1 a yyyy-MM month becomes yyMM.
     */
    private void drawBarChart(Context context,
            List<HashMap<String, String>> rows) {

        List<String> category_name = new ArrayList<String>();
        String[] seriesTitle = new String[] { "" };

        List<double[]> xValues = new ArrayList<double[]>();
        // One value per row, in row order, so bar i + 1 on the x axis is row i.
        double[] valuesPerSeries = new double[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            HashMap<String, String> row = rows.get(i);
            // Every row's "date" must be yyyy-MM-dd (tab 1: the month, yyyy-MM). When parsing
            // fails, date stays null and formatting it throws.
            SimpleDateFormat form = new SimpleDateFormat(tabType == 1 ? "yyyy-MM" : "yyyy-MM-dd");
            Date date = null;
            try {
                date = form.parse(row.get("date"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat format = new SimpleDateFormat(tabType == 1 ? "yyMM" : "MMdd");
            category_name.add(format.format(date));
            valuesPerSeries[i] = Double.valueOf(row.get("amount"));

        }
        xValues.add(valuesPerSeries);

        // A single colour means a single series renderer, which getSeriesRendererAt(0) below
        // relies on.
        int[] colors = new int[] {
                getResources().getColor(R.color.bar_chart_color) };
        XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();

        r.setAxisTitleTextSize(20);
        r.setChartTitleTextSize(30);
        r.setLabelsTextSize(25);
        r.setLegendTextSize(25);

        r.setPanEnabled(false);

        int length = colors.length;
        for (int i = 0; i < length; i++) {
            SimpleSeriesRenderer ssr = new SimpleSeriesRenderer();
            ssr.setColor(colors[i]);
            r.addSeriesRenderer(ssr);
        }
        r.setChartTitle("");
        r.setYTitle("采购额 (元)");
        // The x range 0.5 to 7 shows bars 1 to 6 at first; for example, 10 rows put labels at 1 to
        // 10, and the rest are reached by panning.
        r.setXAxisMin(0.5);
        r.setXAxisMax(7);
        r.setYAxisMin(0);
        r.setLabelsColor(Color.BLUE);
        r.getSeriesRendererAt(0).setDisplayChartValues(true);
        // Numeric x labels are off, so only the date labels added below appear.
        r.setXLabels(0);
        r.setYLabels(10);
        r.setXLabelsAlign(Paint.Align.CENTER);
        r.setYLabelsAlign(Paint.Align.LEFT);
        // The later setPanEnabled(true, false) wins, so panning works along x only.
        r.setPanEnabled(false, false);

        r.setApplyBackgroundColor(true);
        r.setBackgroundColor(getResources().getColor(R.color.bar_chart_bg));
        // Alpha 0 makes the margins transparent.
        r.setMarginsColor(Color.argb(0x00, 0xf3, 0xf3, 0xf3));
        r.setMargins(new int[] { 20, 30, 20, 0 });
        r.setZoomRate(1.1f);
        r.setBarSpacing(0.1f);
        r.setPanEnabled(true, false);
        r.setAxesColor(getResources().getColor(R.color.bar_chart_axes_color));
        r.setShowLegend(false);
        r.setShowGrid(true);
        r.setShowGridX(true);

        for (int i = 0; i < category_name.size(); i++) {
            r.addXTextLabel(i + 1, category_name.get(i));
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // seriesTitle has one entry, so exactly one series is built, from xValues.get(0).
        for (int i = 0; i < seriesTitle.length; i++) {

            CategorySeries series = new CategorySeries(seriesTitle[i]);
            double[] xV = xValues.get(i);
            for (double v : xV) {
                series.add(v);
            }
            dataset.addSeries(series.toXYSeries());
        }

        GraphicalView gv = ChartFactory.getBarChartView(context, dataset, r,
                BarChart.Type.DEFAULT);

        if (gv != null) {
            chartContainer.removeAllViews();
            chartContainer.addView(gv);
        }
    }

    /**
     * Does nothing for null or empty input. Otherwise rows are rebuilt from each item's date and
     * rounded act amount and the chart is redrawn; the first call builds the adapter and later
     * calls notify it, while footerAdded keeps the footer in the list at most once.
     */
    final void showItems(List<SalesIncomeItem> items) {
        if (items != null && items.size() > 0) {
            rows.clear();
            for (SalesIncomeItem item : items) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("date", item.getDate());
                map.put("amount", CommonUtils.roundTo2Decimals(item.getAct()));
                rows.add(map);
            }

            drawBarChart(this, rows);

            if (firstLoad) {
                adapter = new SimpleAdapter(this, rows,
                        R.layout.column_chart_list_view_item, new String[] {
                                "date", "amount" }, new int[] {
                                R.id.tv_date_label, R.id.tv_salese });

                // On the first load after start or after a deletion, the footer is always added;
                // otherwise it is added only for a tab not yet fully loaded while the other tab is
                // fully loaded.
                if (reload && !footerAdded) {
                    listView.addFooterView(footerView);
                    footerAdded = true;
                } else {
                    if (firstTab && !firstTabLoadedAll && secondTabLoadedAll
                            && !footerAdded) {
                        listView.addFooterView(footerView);
                        footerAdded = true;
                    }

                    if (secondTab && !secondTabLoadedAll && firstTabLoadedAll
                            && !footerAdded) {
                        listView.addFooterView(footerView);
                        footerAdded = true;
                    }
                }

                // addFooterView comes before setAdapter, as older Android versions require.
                listView.setAdapter(adapter);
                // If the first page already holds every row (for example totalCount 4 with 4
                // rows), the footer is removed right away.
                if (totalCount == adapter.getCount() && footerAdded) {
                    listView.removeFooterView(footerView);
                    footerAdded = false;
                }
                firstLoad = false;
                reload = false;

            } else {
                if (firstTab && !firstTabLoadedAll && secondTabLoadedAll
                        && !footerAdded) {
                    listView.addFooterView(footerView);
                    footerAdded = true;
                }

                if (secondTab && !secondTabLoadedAll && firstTabLoadedAll
                        && !footerAdded) {
                    listView.addFooterView(footerView);
                    footerAdded = true;
                }

                // rows was refilled above, so notifying the adapter is enough.
                adapter.notifyDataSetChanged();

                // Reaching totalCount removes the footer and marks the active tab as fully loaded,
                // which decides later footer adds for the other tab.
                if (totalCount == adapter.getCount() && footerAdded) {
                    listView.removeFooterView(footerView);
                    footerAdded = false;

                    if (firstTab) {
                        firstTabLoadedAll = true;
                    }

                    if (secondTab) {
                        secondTabLoadedAll = true;
                    }
                }
            }
        }
    }

    /**
     * Clears the date, partner, product and creator filters on the current reportSearch, keeping
     * its page, page size, sort and view type.
     */
    final void resetSearch() {
        reportSearch.DateFrom = null;
        reportSearch.DateTo = null;
        reportSearch.BPartnerID = 0;
        reportSearch.ProductID = 0;
        reportSearch.CreatedBy = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Switches on the result code only, so any screen returning 22 or 25 is handled the same
        // way.
        switch (resultCode) {
        case 22:
            // Result 22 carries the filter. Product and partner must be present, since their names
            // and ids are read; createBy may be absent.
            String fromDate = data.getStringExtra("fromDate");
            String toDate = data.getStringExtra("toDate");
            M2Product product = (M2Product) data.getSerializableExtra("product");
            M2BPartner partner = (M2BPartner) data
                    .getSerializableExtra("partner");
            M2Account account = (M2Account) data
                    .getSerializableExtra("createBy");
            if (!TextUtils.isEmpty(product.getName())) {
                productName = product.getName();
            } else {
                productName = "";
            }
            if (!TextUtils.isEmpty(partner.getName())) {
                partnerName = partner.getName();
            } else {
                partnerName = "";
            }
            if (null != account && !TextUtils.isEmpty(account.getAccount())) {
                createdBy = account.getAccount();
            } else {
                createdBy = "";
            }

            // pageIndex resets to 1 before searchSalesReport, which copies it into the new search.
            pageIndex = 1;
            sellSearch.BPartnerID = partner.getBPartnerID();
            sellSearch.ProductID = product.getProductID();
            searchSalesReport(tabType, fromDate, toDate,
                    product.getProductID(), partner.getBPartnerID(), createdBy);
            // Copied after searchSalesReport, so an empty creator becomes the account name here
            // too.
            sellSearch.CreatedBy = reportSearch.CreatedBy;
            refreshing = true;
            loadData();
            break;

        case 25:
            // Result 25 carries is_delete; when it is true, every list, the search and the
            // first-load flags are reset, and page 1 of tab 0 is loaded again.
            if (null != data) {
                boolean itemDeleted = data.getBooleanExtra("is_delete", false);
                if (itemDeleted) {
                    rows = new ArrayList<HashMap<String, String>>();
                    firstItems = new ArrayList<SalesIncomeItem>();
                    secondItems = new ArrayList<SalesIncomeItem>();
                    sellSearch = new SellSheetReportSearch();
                    firstLoad = true;
                    reload = true;
                    pageIndex = 1;
                    searchSalesReport(0, "", "", 0, 0, "");
                    loadData();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // Filter opens with request code 1, but its reply is matched by result code 22.
        case R.id.btn_filter:
            Intent intent = new Intent(this, Filter.class);
            startActivityForResult(intent, 1);
            break;

        case R.id.tab_purchase_label:
            // Leaving the second tab: its page goes to savedSecondPage and the first tab's page
            // comes back, while totals swap through the opposite pair of fields.
            savedSecondPage = pageIndex;
            pageIndex = savedFirstPage;
            savedFirstTotal = totalCount;
            totalCount = savedSecondTotal;
            tabType = 0;
            refreshing = false;

            firstTab = true;
            secondTab = false;

            // An empty first-tab cache clears the filters on reportSearch and loads again.
            if (firstItems.size() == 0) {
                resetSearch();
                loadData();
            } else if (secondItems.size() > 0) {
                showItems(firstItems);
            }
            break;

        case R.id.tab_salese_label:
            // Mirror of the first tab: pages and totals are saved and restored the other way
            // round, and tabType 1 switches drawBarChart to month dates.
            savedFirstPage = pageIndex;
            pageIndex = savedSecondPage;
            savedSecondTotal = totalCount;
            totalCount = savedFirstTotal;
            tabType = 1;
            refreshing = false;

            secondTab = true;
            firstTab = false;

            // Cached second-tab items are redrawn without a request; an empty cache clears the
            // filters and loads.
            if (secondItems.size() == 0) {
                resetSearch();
                loadData();
            } else if (secondItems.size() > 0) {
                showItems(secondItems);
            }
            break;

        case R.id.btn_close:
            finish();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back finishes without setting a result.
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
