/*
 * Lists pay types with keyword search and opens CostManagerDetail to create one. loadPayTypes
 * shows the loading row and starts PayTypeLoader on a worker thread. The static showPayTypes and
 * hideLoading take the activity and swap in a new adapter or hide the row. Before each fresh load,
 * payTypes is cleared and pageIndex reset to 1. onActivityResult reloads everything on result 8 or
 * 101 and records operType on result 6, which the back key then returns to the caller with result
 * 6.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.PayType;
import com.dratefen.business.data.PayTypeSearch;
import com.dratefen.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class CostManager extends Activity
implements View.OnClickListener
{
  public static int lastRequestCode;
  protected LinearLayout progressContainer;
  private Button addButton;
  private Button backButton;
  private Button searchButton;
  private AutoCompleteTextView searchInput;
  ListView listView;
  List<PayType> payTypes;
  PayTypeAdapter adapter;
  /**
   * Self-reference assigned in onCreate, used to finish and to build intents from within handlers.
   */
  CostManager activity;
  PayTypeSearch search;
  private M2Account account;
  TextView countText;
  /**
   * The search button does nothing unless this is true.
   */
  boolean searchReady;
  LinearLayout loadingLayout;
  int pageIndex = 1;
  int pageSize = 100;
  /**
   * Starts as "1", so onCreate loads; result 6 with "-1" from the detail screen changes it, and
   * the back key passes it on.
   */
  private String operType = "1";
  List<PayType> cachedPayTypes = new ArrayList();
  AbsListView.OnScrollListener scrollListener = new CostScrollListener(this);
  TextWatcher searchWatcher = new PayTypeFilterWatcher(this);
  Handler handler = new CostManagerHandler(this);

  final void showLoading()
  {
    this.loadingLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the loading row, then loads on a worker thread. keyword is the search keyword, and
   * "" loads all pay types.
   */
  final void loadPayTypes(String keyword)
  {
    // Any exception here is caught and dropped, so callers get no failure signal.
    try
    {
      showLoading();
      new Thread(new PayTypeLoader(this, keyword)).start();
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Replaces the adapter on every call instead of updating the existing one; list becomes the data
   * shown.
   */
  static void showPayTypes(CostManager manager, List list)
  {
    manager.adapter = new PayTypeAdapter(manager, list);
    manager.listView.setAdapter(manager.adapter);
    manager.adapter.notifyDataSetChanged();
  }

  static void hideLoading(CostManager manager)
  {
    manager.loadingLayout.setVisibility(View.GONE);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Object returnedOperType;
    // Branches on resultCode, not requestCode. Codes 8 and 101 both reset paging, clear the list
    // and reload all pay types with an empty keyword.
    switch (resultCode)
    {
    default:
      break;
    case 8:
      this.pageIndex = 1;
      this.search.PageIndex = this.pageIndex;
      this.payTypes.clear();
      loadPayTypes("");
      break;
    case 101:
      this.pageIndex = 1;
      this.search.PageIndex = this.pageIndex;
      this.payTypes.clear();
      loadPayTypes("");
      break;
    // "-1" only records that nothing changed. "1" clears the list and resets the page but starts
    // no load here.
    case 6:
      if (data != null)
      {
        returnedOperType = data.getStringExtra("operType");
        if (((String)returnedOperType).equals("-1"))
        {
          this.operType = "-1";
          return;
        }
        if (((String)returnedOperType).equals("1"))
        {
          this.payTypes.clear();
          this.operType = "1";
          this.pageIndex = 1;
        }
      }
      break;
    }
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.ui_titlebar_back_btn:
      this.activity.finish();
      break;
    // Opens the detail screen with an empty PayType in "create" mode and request code 1, so its
    // result comes back through onActivityResult.
    case R.id.ui_titlebar_right_btn:
    {
      Intent intent = new Intent(this.activity, CostManagerDetail.class);
      intent.putExtra("paytype", new PayType());
      intent.putExtra("intentType", "create");
      startActivityForResult(intent, 1);
      break;
    }
    case R.id.paytype_search_button_id:
      if (this.searchReady)
      {
        // Clearing and notifying first empties the visible list at once, before the keyword search
        // reloads from page 1.
        this.payTypes.clear();
        this.adapter.notifyDataSetChanged();
        this.pageIndex = 1;
        loadPayTypes(this.searchInput.getText().toString());
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
      }
      break;
    default:
      break;
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 7 (FEATURE_CUSTOM_TITLE) must be requested before setContentView, and setFeatureInt
    // then installs the title bar.
    requestWindowFeature(7);
    setContentView(R.layout.activity_new_cost_manage);
    getWindow().setFeatureInt(7, R.layout.masterdata_title_bar);
    this.activity = this;
    String str = getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
    if ((str != null) && (str != "") && (str.length() > 0))
      this.account = AccountUtils.decodeAccount(str);
    this.payTypes = new ArrayList();
    this.backButton = ((Button)findViewById(R.id.ui_titlebar_back_btn));
    this.addButton = ((Button)findViewById(R.id.ui_titlebar_right_btn));
    this.addButton.setFocusable(true);
    this.addButton.setFocusableInTouchMode(true);
    this.addButton.requestFocus();
    this.addButton.setText("新建");
    ((TextView)findViewById(R.id.ui_titlebar_text)).setText(getString(R.string.menu_paytype));
    this.backButton.setOnClickListener(this);
    this.addButton.setOnClickListener(this);
    // Builds a centered spinner container; gravity 17 is Gravity.CENTER.
    ProgressBar progressBar = new ProgressBar(this.activity);
    this.progressContainer = new LinearLayout(this.activity);
    this.progressContainer.addView(progressBar);
    this.progressContainer.setGravity(17);
    this.searchButton = ((Button)findViewById(R.id.paytype_search_button_id));
    this.searchButton.setOnClickListener(this);
    this.searchInput = ((AutoCompleteTextView)findViewById(R.id.paytype_keyword_searchbox));
    this.searchInput.addTextChangedListener(this.searchWatcher);
    this.countText = ((TextView)findViewById(R.id.paytype_carts_count_id));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.paytype_loading_layout_id));
    this.listView = ((ListView)findViewById(R.id.paytype_listview_id));
    // A transparent cache hint keeps the list from painting a solid color while it scrolls.
    this.listView.setCacheColorHint(Color.parseColor("#00000000"));
    this.listView.setOnItemClickListener(new PayTypeItemClickListener(this));
    // operType is still its initial "1" here, so every creation starts with a full load.
    if (!this.operType.equals("-1"))
    {
      this.pageIndex = 1;
      this.payTypes.clear();
      loadPayTypes("");
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 is KEYCODE_BACK: returns operType with result 6 and finishes; every key returns false.
    if (keyCode == 4)
    {
      Log.i("system back ", "系统返回键");
      Intent intent = new Intent();
      intent.putExtra("operType", this.operType);
      setResult(6, intent);
      this.activity.finish();
    }
    return false;
  }

  protected void onResume()
  {
    super.onResume();
    // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, keeping the keyboard closed each time the screen
    // resumes.
    getWindow().setSoftInputMode(3);
  }
}
