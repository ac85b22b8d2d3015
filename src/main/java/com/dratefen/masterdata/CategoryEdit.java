/*
 * Edits one product category in one of three modes taken from the "categoryType" intent extra:
 * "first", "second" or "new_category". onCreate reads the category list, the category and the
 * saved account, then sets up the single name field, the second-level list and the bottom button
 * for that mode. The screen also has a second-level entry sub-mode, shown by hiding
 * secondLevelContainer; most handlers check that container's visibility to tell the sub-mode from
 * the first-level view. Names are checked for duplicates before they are stored or sent, and saves
 * and deletes start worker threads. Leaving the screen returns the category through setResult with
 * code 6 or 9.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.act.BaseActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryEdit
        extends BaseActivity
        implements
        View.OnClickListener {
    /**
     * Static, so it outlives any one instance; onCreate replaces it from the same "category" extra
     * that fills category.
     */
    static M2ProductCategory categoryCopy = new M2ProductCategory();
    M2Account account;
    private List<M2ProductCategory> categoryList;
    LinearLayout secondLevelContainer;
    private LinearLayout addSecondLayout;
    Button bottomButton;
    EditText nameInput;
    ListView secondList;
    String categoryType;
    M2ProductCategory category;
    private SimpleAdapter secAdapter;
    private List<HashMap<String, String>> secData;
    int position;
    TextView titleText;
    Context context3;
    ProgressDialog requestDialog;
    String operType;
    /**
     * Handler message codes assigned in the constructor; deleteCategory and startSyncTask post the
     * literals 10 and 4, which equal deleteCode and noNetworkCode.
     */
    private final int levelOneCode;
    private final int noNetworkCode;
    private boolean enabled2;
    private final int deleteCode;
    private final int saveCode;
    private final int errorCode;
    /**
     * While true and editIndex is 0 or more, addOrUpdateSecCategory renames the child at editIndex
     * instead of appending; the add-second-level click resets it to false.
     */
    boolean isEditingSecond;
    int editIndex;
    List<M2ProductCategory> secCategories;
    /**
     * First-level name typed before entering the sub-mode, written back into nameInput when the
     * user returns from it.
     */
    String tempCategoryName;
    /**
     * 1 when the delete started from the sub-mode ("secondInFirst"), 0 when the whole category is
     * deleted.
     */
    int deleteMode;
    /**
     * Set to 1 once a second-level entry is started or staged; nothing shown here reads it.
     */
    int dirtyFlag;
    AdapterView.OnItemClickListener itemClickListener;
    Handler editHandler;

    /**
     * The final message codes must be set here, and both listeners receive this activity so they
     * can reach its fields.
     */
    public CategoryEdit() {
        operType = "-1";
        levelOneCode = 1;
        noNetworkCode = 4;
        enabled2 = true;
        deleteCode = 10;
        saveCode = 11;
        errorCode = 12;
        isEditingSecond = false;
        editIndex = -1;
        secCategories = new ArrayList();
        tempCategoryName = "";
        deleteMode = 0;
        dirtyFlag = 0;
        itemClickListener = new CategoryItemClickListener(this);
        editHandler = new CategoryEditHandler(this);
    }

    // Checks the name against all first- and second-level categories and the pending second-level list.
    private boolean isCategoryNameTaken(String name) {
        boolean taken = false;
        if ((this.categoryList != null) && (this.categoryList.size() > 0)) {
            for (int i = 0; i < this.categoryList.size(); i++) {
                M2ProductCategory firstLevel = this.categoryList.get(i);
                // Only the stored name is trimmed; callers pass an already trimmed name, and the
                // match is exact and case-sensitive, so "Tea" matches " Tea " but not "tea".
                if (firstLevel.getName().toString().trim().equals(name)) {
                    return true;
                }
                List<M2ProductCategory> children = firstLevel.getSecCategory();
                if ((children != null) && (children.size() > 0)) {
                    for (int j = 0; j < children.size(); j++) {
                        if (children.get(j).getName().toString().trim().equals(name)) {
                            return true;
                        }
                    }
                }
            }
        }
        // After addOrUpdateSecCategory this is the same list as the category's children, so names
        // staged in the sub-mode but not yet saved also count as taken.
        if ((this.secCategories != null) && (this.secCategories.size() > 0)) {
            for (int i = 0; i < this.secCategories.size(); i++) {
                if (this.secCategories.get(i).getName().toString().trim().equals(name)) {
                    return true;
                }
            }
            // taken is never changed, so reaching either return means no match and the result is
            // false.
            return taken;
        }
        return taken;
    }

    /**
     * Static hook that sets the flag making the next addOrUpdateSecCategory rename the child at
     * editIndex rather than append a new one.
     */
    static void markEditingSecond(CategoryEdit edit) {
        edit.isEditingSecond = true;
    }

    /**
     * deleteType is "first", "second" or "secondInFirst" from the callers. With a network, message
     * 10 is posted after 1 ms and CategoryDeleteTask starts on a new thread; without one, only
     * message 4 is posted and nothing is deleted.
     */
    private void deleteCategory(String deleteType) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            this.editHandler.sendEmptyMessageDelayed(10, 1L);
            Log.i("deleteCategoryData  >> ", deleteType);
            new Thread(new CategoryDeleteTask(this, deleteType)).start();
            return;
        }
        this.editHandler.sendEmptyMessageDelayed(4, 1L);
    }

    /**
     * Rebuilds the row data and a new adapter from the category's current children, so it must run
     * after any change to that list. If the category has no child list, the ListView keeps its
     * previous adapter.
     */
    final void refreshSecCategoryList() {
        List<M2ProductCategory> secondLevelCategories = category.getSecCategory();
        if (secondLevelCategories != null) {
            this.secData = new ArrayList();
            // The loop ends only through the return once i reaches the size. For example, three
            // children give three rows, each a map with key "name" bound to the item's name view.
            for (int i = 0; ; i++) {
                if (i >= secondLevelCategories.size()) {
                    this.secAdapter = new SimpleAdapter(this, this.secData, R.layout.product_category_item, new String[]{"name"}, new int[]{R.id.product_category_item_name});
                    this.secondList.setAdapter(this.secAdapter);
                    adjustListViewHeight();
                    // For a new category, this puts back the first-level name saved in
                    // tempCategoryName. Called from onCreate, that field is still empty, so the
                    // name set from the intent is cleared whenever a child list exists.
                    if (this.categoryType.equals("new_category")) {
                        this.nameInput.setText(this.tempCategoryName);
                    }
                    return;
                }
                HashMap row = new HashMap();
                Log.i("sec cat name >> ", secondLevelCategories.get(i).getName());
                row.put("name", secondLevelCategories.get(i).getName());
                this.secData.add(row);
            }
        }
    }

    // Sizes the list to the full height of its rows so it does not scroll on its own.
    private void adjustListViewHeight() {
        ListAdapter adapter = this.secondList.getAdapter();
        if (adapter != null) {
            // With no rows the list is hidden, and the sizing branch below is skipped, so the old
            // height stays.
            if (adapter.getCount() == 0) {
                this.secondList.setVisibility(View.GONE);
            }
        } else {
            return;
        }
        if (adapter.getCount() > 0) {
            int totalHeight = 0;
            for (int j = 0; ; j++) {
                if (j >= adapter.getCount()) {
                    // Makes the list visible again if an earlier empty state hid it.
                    if (this.secondList.getVisibility() != View.GONE) {
                        break;
                    }
                    this.secondList.setVisibility(View.VISIBLE);
                    break;
                }
                View row = adapter.getView(j, null, this.secondList);
                // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height.
                row.measure(0, 0);
                totalHeight += row.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = this.secondList.getLayoutParams();
            // Dividers sit only between rows, hence count minus one. For example, three rows of 48
            // px with a 1 px divider give 144 + 2 = 146 px.
            params.height = (totalHeight + this.secondList.getDividerHeight() * (-1 + this.secondList.getCount()));
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            this.secondList.setLayoutParams(params);
        }
    }

    /**
     * The button's current text acts as the mode: the sub-mode label stages a second-level name,
     * the delete label deletes, and the save label does nothing here. onClick, onCreate and
     * restoreCategoryViews set that text, so the label strings must stay the same in all these
     * places.
     */
    private void handleBottomButtonClick() {
        String name;
        if (this.bottomButton.getText().toString().equals("\u6682\u5b58\u5e76\u7ee7\u7eed")) {
            name = this.nameInput.getText().toString().trim();
            if (isCategoryNameTaken(name)) {
                Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_LONG).show();
            } else {
                addOrUpdateSecCategory();
                this.dirtyFlag = 1;
            }
        } else if (this.bottomButton.getText().toString().equals("\u5220\u9664")) {
            if ((this.categoryType.equals("first")) || (this.categoryType.equals("new_category"))) {
                // A hidden container means the user is in the sub-mode, so only a second-level
                // item in this first-level category is deleted and the container is shown again.
                // Otherwise the whole first-level category is deleted.
                if (this.secondLevelContainer.getVisibility() == View.GONE) {
                    List<M2ProductCategory> secondLevelCategories = this.category.getSecCategory();
                    this.category.setSecCategory(secondLevelCategories);
                    this.secondLevelContainer.setVisibility(View.VISIBLE);
                    this.deleteMode = 1;
                    deleteCategory("secondInFirst");
                } else {
                    this.deleteMode = 0;
                    Log.i("forDeleteButton", "\u5220\u9664\u6574\u4e2a\u5206\u7c7b");
                    deleteCategory("first");
                }
            } else if (this.categoryType.equals("second")) {
                Log.i("forDeleteButton", "\u5220\u9664\u4e8c\u7ea7\u5206\u7c7b");
                deleteCategory("second");
            }
        } else if (this.bottomButton.getText().toString().equals("\u4fdd\u5b58")) {

        }
    }

    /**
     * Hides the soft keyboard first: input mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN and hide flag
     * 2 is HIDE_NOT_ALWAYS. In the sub-mode this only returns to the first-level view. Otherwise
     * it finishes with result 6, carrying the category and operType, or with result 9, carrying
     * the category for a second-level edit.
     */
    final void handleBackPressed() {
        updateTitleText();
        getWindow().setSoftInputMode(3);
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        Intent resultIntent;
        if ((this.categoryType.equals("first")) || (this.categoryType.equals("new_category"))) {
            // Leaves the sub-mode without finishing: it restores the saved first-level name,
            // rebuilds the child list from any staged entries, and sets the button back to the
            // delete label.
            if (this.secondLevelContainer.getVisibility() == View.GONE) {
                this.category.getName();
                if (!TextUtils.isEmpty(this.tempCategoryName)) {
                    this.nameInput.setText(this.tempCategoryName);
                } else {
                    this.nameInput.setText("");
                }
                refreshSecCategoryList();
                this.secondLevelContainer.setVisibility(View.VISIBLE);
                this.bottomButton.setText("\u5220\u9664");
            } else {
                Log.i("operateFlag >>>>>", this.operType);
                resultIntent = new Intent();
                resultIntent.putExtra("category", category);
                resultIntent.putExtra("operType", operType);
                setResult(6, resultIntent);
                finish();
            }
        } else if (this.categoryType.equals("second")) {
            resultIntent = new Intent();
            resultIntent.putExtra("category", this.category);
            setResult(9, resultIntent);
            finish();
        }
        if (this.categoryType.equals("new_category")) {
            this.bottomButton.setVisibility(View.GONE);
        } else if (this.categoryType.equals("first")) {
            new AppDeclare();
            Log.i("mCategory size >>>>", AppDeclare.getProductCategory().getSecCategory().size() + "");
            // Hides delete when position + 1 is greater than the number of children in the shared
            // category from AppDeclare. For example, position 2 with 2 children gives 3 > 2, so
            // the button is hidden.
            if (1 + this.position > AppDeclare.getProductCategory().getSecCategory().size()) {
                Log.i("forDeleteButton", "\u5220\u9664\u6309\u94ae\u4e0d\u53ef\u7528");
                this.bottomButton.setVisibility(View.GONE);
            }
        } else {
            this.categoryType.equals("first");
        }
    }

    /**
     * "second" gets the second-level title and any other non-empty type gets the first-level
     * title; a null or empty type leaves the title as it is.
     */
    final void updateTitleText() {
        if ((this.categoryType != null) && (this.categoryType.length() > 0))
            if (this.categoryType.equals("second"))
                this.titleText.setText(getString(R.string.product_category_second_level_title));
            else
                this.titleText.setText(getString(R.string.product_category_first_level_title));
    }


    /**
     * Does nothing for a blank name. Otherwise it clears the field and either renames the child at
     * editIndex, which must be in range, or appends a new active ("Y") child. The new child has no
     * children and takes its parent ID from this category and its merchant ID from account. The
     * list is then stored in both secCategories and the category, so the duplicate check and later
     * rebuilds see it.
     */
    private void addOrUpdateSecCategory() {
        String name = this.nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            this.nameInput.setText("");
            List secondLevelCategories = this.category.getSecCategory();
            if (secondLevelCategories == null) {
                secondLevelCategories = new ArrayList();
            }
            Log.i("intdex >>>>>", editIndex + "second size>>>>" + secondLevelCategories.size());
            M2ProductCategory secondLevelCategory;
            if ((this.isEditingSecond) && (this.editIndex >= 0)) {
                secondLevelCategory = (M2ProductCategory) secondLevelCategories.get(this.editIndex);
                secondLevelCategory.setName(name);
                secondLevelCategories.set(this.editIndex, secondLevelCategory);
            } else {
                secondLevelCategory = new M2ProductCategory();
                secondLevelCategory.setName(name);
                secondLevelCategory.setParentID(this.category.getCategoryID());
                secondLevelCategory.setMerchantID(this.account.getMerchantID());
                secondLevelCategory.setStatus("Y");
                secondLevelCategory.setSecCategory(null);
                secondLevelCategories.add(secondLevelCategory);
            }
            this.secCategories = secondLevelCategories;
            this.category.setSecCategory(secondLevelCategories);
        }
    }

    /**
     * Runs CategoryDetailLoadTask on a worker thread. Without a network, only message 4 is posted.
     */
    static void startSyncTask(CategoryEdit edit) {
        if (NetworkUtils.isNetworkAvailable(edit)) {
            new Thread(new CategoryDetailLoadTask(edit)).start();
        } else {
            edit.editHandler.sendEmptyMessageDelayed(4, 1L);
        }
    }

    /**
     * Reapplies the same mode-specific setup as onCreate from the current category; when category
     * is null, only the title is updated.
     */
    static void restoreCategoryViews(CategoryEdit edit) {
        edit.updateTitleText();
        if (edit.category != null) {
            String name = edit.category.getName();
            if (!TextUtils.isEmpty(name))
                edit.nameInput.setText(name);
            if (edit.categoryType.equals("second")) {
                edit.secondLevelContainer.setVisibility(View.GONE);
                edit.bottomButton.setText("\u5220\u9664");
            } else if (edit.categoryType.equals("first")) {
                edit.bottomButton.setText("\u5220\u9664");
            } else if (edit.categoryType.equals("new_category")) {
                edit.secondList.setVisibility(View.GONE);
                edit.bottomButton.setVisibility(View.GONE);
            }
        }
    }


    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ui_titlebar_back_btn:
                Log.i("ui_titlebar_back_btn", "\u8fd4\u56de");
                handleBackPressed();
                break;
            // Enters the sub-mode: it saves the first-level name, hides the child list container,
            // shows the bottom button with the staging label and clears the field for a
            // second-level name.
            case R.id.categoryeditlayout_add_second_category_id:
                this.isEditingSecond = false;
                this.tempCategoryName = this.nameInput.getText().toString().trim();
                Log.i("firstCategoryName  >>>>", this.tempCategoryName);
                this.titleText.setText("\u4e8c\u7ea7\u5206\u7c7b");
                this.secondLevelContainer.setVisibility(View.GONE);
                this.bottomButton.setVisibility(View.VISIBLE);
                this.bottomButton.setText("\u6682\u5b58\u5e76\u7ee7\u7eed");
                this.nameInput.setText("");
                this.dirtyFlag = 1;
                break;
            case R.id.categoryeditlayout_handlerbtn_id:
                handleBottomButtonClick();
                break;
            // Save. A blank name only shows a toast. In the sub-mode, a unique name is staged and
            // handleBackPressed returns to the first-level view. Otherwise a network task starts
            // for the chosen mode.
            case R.id.ui_titlebar_right_btn:
                if (!TextUtils.isEmpty(this.nameInput.getText().toString().trim())) {
                    if (this.categoryType.equals("new_category")) {
                        if (this.secondLevelContainer.getVisibility() == View.GONE) {
                            Log.i("save >>", "\u65b0\u5efa\u4e8c\u7ea7\u5206\u7c7b ");
                            String name = this.nameInput.getText().toString().trim();
                            if (isCategoryNameTaken(name)) {
                                Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_LONG).show();
                                break;
                            }
                            addOrUpdateSecCategory();
                            handleBackPressed();
                            break;
                        }
                        Log.i("save >>", "\u65b0\u5efa\u4e00\u7ea7\u5206\u7c7b ");
                        // operType "1" is what handleBackPressed later returns with result 6,
                        // telling the caller something was saved.
                        this.operType = "1";
                        String name = this.nameInput.getText().toString().trim();
                        if (isCategoryNameTaken(name))
                            Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_SHORT).show();
                        else
                            new Thread(new FirstCategoryAddTask(this, name)).start();
                    } else if (this.categoryType.equals("first")) {
                        if (this.secondLevelContainer.getVisibility() == View.GONE) {
                            String name = this.nameInput.getText().toString().trim();
                            if (isCategoryNameTaken(name)) {
                                Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_LONG).show();
                                break;
                            }
                            addOrUpdateSecCategory();
                            handleBackPressed();
                            break;
                        }
                        Log.i("save >>", "\u4fdd\u5b58\u4e00\u7ea7\u5206\u7c7b ");
                        this.operType = "1";
                        String name = this.nameInput.getText().toString().trim();
                        // Keeping the category's own current name is allowed. For example, a
                        // category named "Tea" saved as "Tea" matches itself in the list, but the
                        // second test is false, so the update task still runs.
                        if (isCategoryNameTaken(name) && !name.equals(this.category.getName()))
                            Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_SHORT).show();
                        else
                            new Thread(new CategoryNameUpdateTask(this, name)).start();
                    } else if (this.categoryType.equals("second")) {
                        Log.i("save >>", "\u4e8c\u7ea7\u5206\u7c7b ");
                        String name = this.nameInput.getText().toString().trim();
                        if (isCategoryNameTaken(name))
                            Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u3010" + name + "\u3011\u5df2\u7ecf\u5b58\u5728\u8bf7\u91cd\u65b0\u8f93\u5165.", Toast.LENGTH_SHORT).show();
                        else
                            new Thread(new SecondCategoryAddTask(this, name)).start();
                    }
                } else {
                    Toast.makeText(this.context3, "\u5206\u7c7b\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Feature 7 is FEATURE_CUSTOM_TITLE; it must be requested before setContentView, and
     * setFeatureInt then installs the custom title layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(7);
        setContentView(R.layout.product_category_edit_layout);
        getWindow().setFeatureInt(7, R.layout.masterdata_title_bar);
        // With no stored account, account stays null; the append branch of addOrUpdateSecCategory
        // reads the merchant ID from it.
        String savedAccount = getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
        if ((savedAccount != null) && (savedAccount != "") && (savedAccount.length() > 0))
            this.account = AccountUtils.decodeAccount(savedAccount);
        this.context3 = this;
        Intent listIntent = getIntent();
        if (listIntent != null)
            this.categoryList = ((List) listIntent.getSerializableExtra("categoryList"));
        ((TextView) this.findViewById(R.id.ui_titlebar_text)).setText(R.string.product_category_addproduct_forward);
        Button saveButton = (Button) this.findViewById(R.id.ui_titlebar_right_btn);
        Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        saveButton.setText("\u4fdd\u5b58");
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.titleText = ((TextView) findViewById(R.id.categoryeditlayout_title_id));
        this.nameInput = ((EditText) findViewById(R.id.categoryeditlayout_category_edittext_id));
        this.secondLevelContainer = ((LinearLayout) findViewById(R.id.categoryeditlayout_secondcategory_container_id));
        this.addSecondLayout = ((LinearLayout) findViewById(R.id.categoryeditlayout_add_second_category_id));
        this.bottomButton = ((Button) findViewById(R.id.categoryeditlayout_handlerbtn_id));
        this.secondList = ((ListView) findViewById(R.id.categoryeditlayout_second_category_list_id));
        this.secondList.setOnItemClickListener(this.itemClickListener);
        this.addSecondLayout.setOnClickListener(this);
        this.bottomButton.setOnClickListener(this);
        Intent categoryIntent = getIntent();
        if (categoryIntent != null) {
            this.categoryType = categoryIntent.getStringExtra("categoryType");
            Log.i("category_type >>>>", this.categoryType);
            updateTitleText();
            // category and categoryCopy come from two separate reads of the same extra.
            this.category = (M2ProductCategory) categoryIntent.getSerializableExtra("category");
            categoryCopy = (M2ProductCategory) categoryIntent.getSerializableExtra("category");
            String name = this.category.getName();
            if (!TextUtils.isEmpty(name))
                this.nameInput.setText(name);
            if (!this.categoryType.equals("second")) {
                if (this.categoryType.equals("first")) {
                    this.bottomButton.setText("\u5220\u9664");
                } else if (this.categoryType.equals("new_category")) {
                    this.secondList.setVisibility(View.GONE);
                    this.bottomButton.setVisibility(View.GONE);
                }
            } else {
                this.secondLevelContainer.setVisibility(View.GONE);
                this.bottomButton.setText("\u5220\u9664");
            }
        }
        // Runs after the mode setup so the child list is built and sized for every mode.
        refreshSecCategoryList();
    }


    /**
     * Treats the hardware back key like the title-bar back button and returns false for every key,
     * so no key is reported as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("system back ", "\u7cfb\u7edf\u8fd4\u56de\u952e");
            handleBackPressed();
        }
        return false;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStop()
    {
        super.onStop();
    }
}
