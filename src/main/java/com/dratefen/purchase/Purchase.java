/*
 * Runs one Android screen that builds one of four stock sheets: a purchase, purchase return, sale
 * or sale return, chosen by the "tableName" extra that onCreate copies into sheetType before
 * anything reads it. The user moves between a list panel (sheet header, item list, totals), shown
 * by refreshSheetView, and an input panel for one item, shown by enterEditMode; the main button's
 * label tells onClick which panel is active. addItem puts each item into the list that matches
 * sheetType and into itemRows, the string maps ProductListAdapter draws, and updateTotal
 * recomputes the sum after each change. Products come back through onActivityResult from the
 * picker screen, or from barcode and SKU lookups on worker threads. submitSheet calls buildSheet
 * before a save task runs on a new thread, and follow-up UI work is posted as numbered messages to
 * handler.
 */
package com.dratefen.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.CaptureActivity;
import com.dratefen.R;
import com.dratefen.bluetoothprint.BluetoothPrintService;
import com.dratefen.business.data.ItemProduct;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.MPReturnSheet;
import com.dratefen.business.data.MPReturnSheetItem;
import com.dratefen.business.data.MPurchaseSheet;
import com.dratefen.business.data.MPurchaseSheetItem;
import com.dratefen.business.data.MSReturnSheet;
import com.dratefen.business.data.MSReturnSheetItem;
import com.dratefen.business.data.MSellSheet;
import com.dratefen.business.data.MSellSheetItem;
import com.dratefen.business.database.StoreDB;
import com.dratefen.masterdata.Partner;
import com.dratefen.masterdata.Product;
import com.dratefen.masterdata.Store;
import com.dratefen.myhttpimage.ImageLoader;
import com.dratefen.search.ProductLookupThread;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 采购/销售
 *
 */
public class Purchase extends Activity implements View.OnClickListener
{
	/**
	 * Static, so one reference is shared by every instance of this activity rather than tied to a
	 * single screen.
	 */
	private static BluetoothPrintService printHelper = null; // 蓝牙打印
	private TextView labelPrimary; // 标签
	private TextView labelSecondary;
	private TextView labelTertiary;
	private TextView createdOnText;
	private TextView itemCodeText;

	TextView partnerNameText; // 供应商名称
	TextView dateText; // 日期
	TextView storeNameText; // 门店名称
	TextView productNameText; // 商品名称
	TextView barcodeEditText;
	TextView skuEditText;

	TextView hintText;
	EditText paidEditText;
	EditText remarkEditText;
	EditText lineNumberEditText; // 序号
	EditText priceEditText; // 价格
	EditText quantityEditText; // 数量
	EditText discountEditText;
	EditText subtotalEditText; // 小计

	ImageView barcodeIconView;
	ImageView productImageView;

	ListView itemListView;

	Button confirmButton; // 添加商品到列表Button
	private Button deleteButton; // 删除Button
	private Button scanButton; // 扫码Button
	private Button backButton; // 返回Button
	/**
	 * Filled in onCreate from AccountUtils.loadSavedAccount. When it is null, accountName,
	 * isMerchant and merchantId keep their defaults (null, false, 0), and those values still flow
	 * into product lookups and image addresses.
	 */
	M2Account currentAccount; // 当前用户

	private Button addItemButton; // 提交商品Button
	private Context appContext;
	/**
	 * Gets one entry for each product returned by the picker, null results included. A row
	 * deletion removes the entry at the deleted row's index, and clearSheet empties the list.
	 */
	List<M2Product> selectedProducts;

	/**
	 * Decoded straight from the "M2Account" JSON in the "userAccont" preferences in onCreate;
	 * stays null when that entry is empty.
	 */
	private M2Account savedAccount; // 登陆用户信息
	private Button mainButton; // 添加商品到list列表
	private Button secondaryButton; // 选择商品Button
	/**
	 * Replaced by a new adapter on every refreshSheetView call. clearSheet and addItem call
	 * notifyDataSetChanged on it, so refreshSheetView must have run first, which onCreate makes
	 * sure of.
	 */
	ProductListAdapter itemAdapter; // 将商品添加到list列表
	/**
	 * Set to the current time in onCreate; onCreateDialog seeds the date picker from it.
	 */
	Calendar calendar;
	/**
	 * Position, in itemRows and in the active item list, of the row being edited, or -1 while a
	 * new item is being entered. addItem's edit branch, the delete button and enterEditMode all
	 * read it.
	 */
	int editIndex;
	/**
	 * Starts at 0 in onCreate and grows by 10 each time the add-product button opens the input
	 * panel, giving line numbers 10, 20, 30 and so on.
	 */
	private long lineCounter;

	/**
	 * One of "MPurchaseSheet", "MPReturnSheet", "MSellSheet" or "MSReturnSheet". Almost every
	 * method branches on it with equals, so it must be non-null before refreshSheetView runs. Any
	 * other value leaves most branches doing nothing.
	 */
	String sheetType;

	/**
	 * buildSheet rebuilds each sheet field below just before saving. Only the pair whose type
	 * matches sheetType is used, and its item list is the one addItem fills and updateTotal sums.
	 */
	MPurchaseSheet purchaseSheet;
	List<MPurchaseSheetItem> purchaseItems;

	MPReturnSheet purchaseReturnSheet;
	List<MPReturnSheetItem> purchaseReturnItems;

	MSellSheet sellSheet;
	List<MSellSheetItem> sellItems;

	MSReturnSheet sellReturnSheet;
	List<MSReturnSheetItem> sellReturnItems;

	/**
	 * Set from the partner screen's result and cleared by clearSheet; buildSheet falls back to
	 * BPartnerID 0 when it is null.
	 */
	M2BPartner selectedPartner;
	/**
	 * The product most recently returned by the picker. addItem copies its ids and prices into
	 * each item, and clearItemInputs and resetItemFields leave it set, so a later add without a
	 * new pick reuses it.
	 */
	M2Product selectedProduct;
	/**
	 * Chosen by loadDefaultStore or the store screen. Its ids go onto every item and, for
	 * non-purchase sheets, into product lookups.
	 */
	M2Store selectedStore;
	/**
	 * Set only from the store screen's result; once set, loadDefaultStore keeps using it instead
	 * of querying the database.
	 */
	private M2Store defaultStore;
	long merchantId; // 商户id
	private String accountName; // 帐户名称
	private boolean isMerchant; // 是否是商户

	private LinearLayout listPanel;
	private LinearLayout inputPanel;
	private LinearLayout scanItemPanel;
	private LinearLayout partnerPanel;
	private LinearLayout datePanel;
	private LinearLayout discountPanel;
	private LinearLayout itemsHeaderPanel;
	private LinearLayout extraPanel; // 不可见
	private LinearLayout productPanel;
	private LinearLayout storePanel;
	private LinearLayout historyPanel;
	LinearLayout loadingPanel;

	private TextView countText; // 已编辑商品数量Text
	TextView itemCountText;
	private TextView labelTwo;
	TextView totalText; // 总金额

	/**
	 * Display rows for the adapter, one HashMap per list entry with the keys ProductName, Price,
	 * ProductQty, Amount, storeName, barcode, sku and Product (the product id as text). Positions
	 * match the active item list: addItem appends to both together, and deletions remove the same
	 * index from both.
	 */
	ArrayList<HashMap<String, String>> itemRows = new ArrayList<HashMap<String, String>>();

	/**
	 * addItem appends every row map it builds in add mode here, including ones merged into an
	 * existing row. A new row is checked against this list with contains, which uses
	 * HashMap.equals, so every key and value must match. The maps are the same objects held in
	 * itemRows, so later changes to a row there also change what is recorded here.
	 */
	ArrayList<HashMap<String, String>> itemRowKeys = new ArrayList<HashMap<String, String>>();

	/**
	 * Message code posted to handler when entry fields are incomplete or the sheet has no items to
	 * submit.
	 */
	private final int MSG_INVALID = 99;
	private final int MSG_LOAD = 3;
	/**
	 * True from the add-product button until an add succeeds through the main or add-to-list
	 * button, or the user backs out. It decides whether addItem appends a new row or overwrites
	 * the row at editIndex.
	 */
	private boolean isAddingNew = false;

	/**
	 * Set by setEditing and the focus listeners. Once true, the stock checks in addItem leave the
	 * row at editIndex out when they sum the quantities already on the sheet.
	 */
	boolean isEditing = false;

	private final int bufferSize = 4096;

	private BluetoothAdapter bluetoothAdapter = null;

	int storeMode = -1; // 门店类型 采购为入库门店，销售为出库门店 0：入库门店 1：出库门店

	/**
	 * Last sum computed by updateTotal. buildSheet reads it for the sale discount, so updateTotal
	 * must run after the final item change and before submitting.
	 */
	double totalAmount = 0;

	/**
	 * Switches to the list panel. It sets the title for sheetType and loads the default store:
	 * outgoing for the two sale types, incoming for the two purchase types. It then gives the main
	 * button its list label, rebuilds the adapter and resizes the list. Because onClick tests the
	 * main button's label, this call is what takes the screen out of item-entry mode. It runs
	 * after each add, delete and back step, so loadDefaultStore runs each time too.
	 */
	final void refreshSheetView()
	{
		// 更改标题
		if (sheetType.equals("MSellSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(R.string.sale_order);
			loadDefaultStore(1);
		}
		if (sheetType.equals("MSReturnSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(R.string.sale_return);
			loadDefaultStore(1);
		}
		if (sheetType.equals("MPurchaseSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(R.string.purchase_order);
			loadDefaultStore(0);
		}
		if (sheetType.equals("MPReturnSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(R.string.return_purchase);
			loadDefaultStore(0);
		}

		// 更改按钮
		mainButton.setText(getString(R.string.manage_stock_header_list));
		// Leaves mainButton as the only action button. Its new label no longer equals the add_item
		// string, so the next press goes to submitSheet instead of addItem.
		secondaryButton.setVisibility(View.GONE);
		mainButton.setVisibility(View.VISIBLE);

		// 重新加载list
		itemAdapter = new ProductListAdapter();
		// Setting a new adapter makes the list rebind every row, so each delete listener built in
		// getView gets the row's current index after removals.
		itemListView.setAdapter(itemAdapter);
		// Must follow setAdapter, since fitListHeight measures rows through the list's current
		// adapter.
		fitListHeight(itemListView);
		// The header row is shown only while at least one item exists.
		if (itemRows.isEmpty())
		{
			itemsHeaderPanel.setVisibility(View.GONE);
		}
		else
		{
			itemCountText.setText(R.string.stock);
			itemsHeaderPanel.setVisibility(View.VISIBLE);
		}

		// 显示list
		listPanel.setVisibility(View.VISIBLE);
		// Hides the item-entry panel. handleBack checks which panel isShown to decide between
		// leaving entry mode and leaving the screen.
		inputPanel.setVisibility(View.GONE);
	}

	/**
	 * 加载默认门店
	 *
	 * @param mode
	 */
	private void loadDefaultStore(final int mode)
	{
		// Picks selectedStore for the sheet. A store chosen earlier on the store screen
		// (defaultStore) always wins. Otherwise a blank store carrying the account's merchant and
		// store ids is made, then replaced by a database store when one is found. For mode 1 the
		// merchant query filters on DOutStore and for mode 0 on DInStore, while a non-merchant
		// account takes the first store listed for its user. If nothing is found, selectedStore
		// stays the blank store.
		storeMode = mode;
		if (defaultStore != null)
		{
			selectedStore = defaultStore;
		}
		else
		{
			selectedStore = new M2Store();
			// Reads the account JSON from the same "userAccont" preferences file onCreate uses. An
			// empty entry skips every lookup and leaves the blank store with default ids.
			SharedPreferences sharedPrefs = getSharedPreferences("userAccont", MODE_PRIVATE);
			String jsonValue = sharedPrefs.getString("M2Account", "");
			if ((jsonValue != null) && (jsonValue != "") && (jsonValue.length() > 0))
			{
				M2Account account = AccountUtils.decodeAccount(jsonValue);
				if (account != null)
				{
					// Only MerchantID and StoreIDs are set on the blank store; StoreID, LStoreID
					// and Name are not set here.
					selectedStore.MerchantID = account.getMerchantID();

					// 设置店铺ID
					if (!TextUtils.isEmpty(account.getStoreIDs()))
					{
						selectedStore.setStoreIDs(account.getStoreIDs());
					}
					else
					{
						selectedStore.setStoreIDs("");
					}
					// 找到默认出库门店
					if (mode == 1)
					{
						M2Store store = null;
						if (!account.IsMerchant)
						{
							// A non-merchant user gets the first store StoreDB returns for its
							// UserID; the order of that list comes from StoreDB.
							List<M2Store> stores = StoreDB.getInstance(appContext).selectStoreIDs(account.UserID, true);
							if (stores != null && stores.size() > 0)
							{
								store = stores.get(0);
							}
						}
						else
						{

							// MerchantID is numeric and is concatenated without quotes. The filter
							// keeps stores with Status 'Y' that are marked DOutStore='Y'.
							String where = " and MerchantID=" + selectedStore.MerchantID + " and Status='Y' and DOutStore='Y'";
							store = StoreDB.getInstance(Purchase.this).Search(where);

						}
						if (store != null)
						{

							selectedStore = store;
							// Posts message 6 one millisecond later instead of touching views
							// here; the handler decides what that message updates.
							handler.sendEmptyMessageDelayed(6, 1);
						}
					}
					// 默认入库门店
					else
						if (mode == 0)
						{

							M2Store store = null;
							if (!account.IsMerchant)
							{
								List<M2Store> stores = StoreDB.getInstance(appContext).selectStoreIDs(account.UserID, true);
								if (stores != null && stores.size() > 0)
								{
									store = stores.get(0);
								}
							}
							else
							{

								// Same query as the outgoing branch, but filtered on DInStore; the
								// purchase and purchase-return sheets reach this branch.
								String where = " and MerchantID=" + selectedStore.MerchantID + " and Status='Y' and DInStore='Y'";
								store = StoreDB.getInstance(Purchase.this).Search(where);
							}
							if (store != null)
							{
								selectedStore = store;
								handler.sendEmptyMessageDelayed(6, 1);
							}
						}
				}
			}
		}
	}

	/**
	 * Sets the list's height to the sum of its rows so every row shows at once without scrolling
	 * inside the list. Each row is built through getView and measured with measure(0, 0), which
	 * lets it take its natural size, and dividers add (count - 1) times their height. Example:
	 * three rows of 80 px with a 2 px divider give 3 × 80 + 2 × 2 = 244 px. With no rows the list
	 * is hidden instead, and without an adapter nothing changes.
	 */
	private static void fitListHeight(final ListView list)
	{
		ListAdapter listAdapter = list.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			if (listAdapter.getCount() != 0)
			{
				list.setVisibility(View.VISIBLE);
				for (int i = 0; i < listAdapter.getCount(); i++)
				{
					View listItem = listAdapter.getView(i, null, list);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				// The cast to MarginLayoutParams needs the list's parent to supply margin-capable
				// layout params. All four margins are reset to 10 on each call.
				ViewGroup.LayoutParams params = list.getLayoutParams();
				params.height = totalHeight
						+ (list.getDividerHeight() * (listAdapter.getCount() - 1));
				((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
				list.setLayoutParams(params);
			}
			else
			{
				list.setVisibility(View.GONE);
			}
		}
	}

	// 显示加载进度
	void showLoading()
	{
		// Shows the in-layout loading panel rather than a dialog; dismissProgressDialog hides the
		// same panel.
		loadingPanel.setVisibility(View.VISIBLE);
	}

	// 隐藏加载进度
	void dismissProgressDialog()
	{
		loadingPanel.setVisibility(View.GONE);
	}

	// 清空填写的内容
	private void clearItemInputs()
	{
		// Resets only the item entry fields; the sheet header, selectedProduct and the list stay
		// as they are. Unlike resetItemFields, it leaves the line number, item code and remark
		// untouched, and it restores the product hint.
		productNameText.setText("");
		productNameText.setHint(R.string.product);
		barcodeEditText.setText("");
		skuEditText.setText("");
		subtotalEditText.setText("0.0");
		priceEditText.setText("0.0");
		quantityEditText.setText("1");
	}

	// 添加商品到list列表中
	private boolean addItem()
	{
		// Checks the entry fields, builds an item of the class that matches sheetType, and either
		// appends it (isAddingNew) or overwrites the entry at editIndex, keeping itemRows in step.
		// Returns true only when the list changed. Every failed check, an unknown sheetType or an
		// out-of-range editIndex returns false. onClick uses this result to decide whether to
		// leave entry mode, so a false result keeps the input panel open.
		boolean isRec = false;
		new AccountUtils();
		// The saved account only supplies the CreatedBy name for the item's product; a null
		// account leaves that name unset.
		M2Account account = AccountUtils.loadSavedAccount(this);

		// Product name, price and store name must all be non-empty; otherwise the else branch at
		// the end posts MSG_INVALID and nothing is added.
		if ((!TextUtils.isEmpty(productNameText.getText().toString())) && (!TextUtils.isEmpty(priceEditText.getText().toString())) && (!TextUtils.isEmpty(storeNameText.getText().toString())))
		{

			String qtyText = quantityEditText.getText().toString();

			// A quantity that parses to zero, such as "0" or "0.00", is rejected with a toast. An
			// empty quantity passes this check and later becomes 1. Non-numeric text also passes
			// here, but it makes the later Double.valueOf call throw.
			if ((!TextUtils.isEmpty(qtyText)) && (CommonUtils.isNumeric(qtyText)) && ((Double.valueOf(qtyText)).doubleValue() == 0))
			{
				Toast.makeText(Purchase.this, this.getString(R.string.input_number), Toast.LENGTH_LONG).show();

				return false;
			}

			if (TextUtils.isEmpty(subtotalEditText.getText().toString())) // 小结为空，则加载handle
			{
				handler.sendEmptyMessage(16);
				return false;
			}

			// 判断SheetType并添加
			if (sheetType.equals("MPurchaseSheet"))
			{
				// Unlike the sale and purchase-return branches, the purchase branch runs no stock
				// check before building the item.
				MPurchaseSheetItem item = new MPurchaseSheetItem();
				if (selectedStore != null)
				{
					item.StoreID = selectedStore.StoreID;
					item.LStoreID = selectedStore.LStoreID;
				}
				// Price and quantity are each rounded with roundTo2Decimals before the amount is
				// computed, and the amount is rounded again. For example, price 2.50 and quantity
				// 4 give Amount 10.00. Price text that is not a number makes Double.valueOf throw.
				Double price = Double.valueOf(priceEditText.getText().toString().trim()) ;
				item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(price.doubleValue()));

				if (TextUtils.isEmpty(quantityEditText.getText().toString()))
				{
					item.Quantity = 1d;
				}
				else
				{
					Double qty = Double.valueOf(quantityEditText.getText().toString()) ;
					item.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(qty.doubleValue()));
				}
				Double d = Double.valueOf(item.Price * item.Quantity) ;
				item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(d.doubleValue()));



				ItemProduct product = new ItemProduct();

				// Without a selected product the item keeps default product ids and an empty
				// ItemProduct. With one, the purchase price comes from the entered price, while
				// cost and sale prices come from the product record.
				if (selectedProduct != null)
				{
					item.ProductID = selectedProduct.ProductID;
					item.LProductID = selectedProduct.LProductID;
					product.setProductID(selectedProduct.getProductID());
					product.setLProductID(selectedProduct.LProductID);
					product.setName(selectedProduct.getName());

					TextUtils.isEmpty(selectedProduct.getSKU());

					String barcode = selectedProduct.getBarcode();
					// The barcode is copied from the on-screen field, not from the product, and
					// only when the product itself has a barcode, so a barcode typed for a product
					// without one is not stored.
					if (!TextUtils.isEmpty(barcode))
					{
						product.setBarCode(barcodeEditText.getText().toString());
					}
					product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost())));
					product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceSale())));
					product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase())));
					item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost()));
					item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceSale()));
					item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(priceEditText.getText().toString().trim())).doubleValue()));

					if (account != null)
					{
						product.setCreatedBy(account.getAccount());
					}
					product.setStatus("Y"); // 正常
				}
				item.ItemProduct = product;

				// Add mode. The row map repeats the item's display values; Amount is computed from
				// the already rounded price and quantity, so it matches item.Amount.
				if (isAddingNew)
				{

					HashMap<String, String > itemsRow =  new HashMap<String, String>();
					itemsRow.put("ProductName", item.ItemProduct.getName());
					itemsRow.put("Price", CommonUtils.roundTo2Decimals(item.Price));
					itemsRow.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
					itemsRow.put("Amount", CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
					itemsRow.put("storeName", storeNameText.getText().toString());
					itemsRow.put("barcode", barcodeEditText.getText().toString());
					itemsRow.put("sku", skuEditText.getText().toString());
					itemsRow.put("Product", item.ProductID + "");


					// An empty list takes the first row directly. Otherwise, a row equal in every
					// key to one already recorded in itemRowKeys is merged: each row whose Product
					// text matches gets ProductQty raised by 1, and each item whose ProductID
					// matches gets Quantity raised by 1, whatever quantity was entered. Example:
					// adding the same product twice at the same price with quantity 1 leaves one
					// row whose ProductQty is the double text "2.0". Any difference, such as
					// another price, appends a new row. The loop indexes purchaseItems with
					// itemRows positions.
					if (itemRows.size() == 0)
					{
						itemRows.add(itemsRow);
						purchaseItems.add(item);
					}
					else
					{
						if (itemRowKeys.contains(itemsRow))
						{

							for (int k = 0; k<itemRows.size(); k++)
							{
								if (itemsRow.get("Product").equals(itemRows.get(k).get("Product")))
								{
									double q = Double.parseDouble(itemRows.get(k).get("ProductQty"));
									itemRows.get(k).put("ProductQty",(q+1)+"");
								}
								if(item.ProductID == purchaseItems.get(k).ProductID)
								{
									double qu = purchaseItems.get(k).Quantity;

									purchaseItems.get(k).Quantity = qu+1;
								}
							}
						}
						else
						{


							itemRows.add(itemsRow);
							purchaseItems.add(item);

						}

					}
					// Recorded even when the row was merged, so later identical entries keep
					// matching.
					itemRowKeys.add(itemsRow);
					Log.i("759>>>>>>>>>>>>>>>>",(759+""));
					// notifyDataSetChanged redraws the rows but does not resize the list;
					// fitListHeight only recomputes the height when refreshSheetView next runs.
					itemAdapter.notifyDataSetChanged();
					clearItemInputs();
					// Runs after the lists change so that the total and the paid field include the
					// new line.
					updateTotal();
					isRec = true;
				}
				else
				{
					// Edit mode. The entry at editIndex is overwritten field by field rather than
					// replaced, so its existing ItemProduct object is kept and must be non-null.
					// When editIndex is -1 or past the end, nothing changes and false is returned.
					if ((editIndex != -1) && (purchaseItems != null) && (purchaseItems.size() > editIndex))
					{
						purchaseItems.get(editIndex).ProductID = item.ProductID;
						purchaseItems.get(editIndex).LProductID = item.LProductID;
						purchaseItems.get(editIndex).StoreID = item.StoreID;
						purchaseItems.get(editIndex).LStoreID = item.LStoreID;
						purchaseItems.get(editIndex).Price = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price));
						purchaseItems.get(editIndex).Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
						purchaseItems.get(editIndex).Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Amount));
						purchaseItems.get(editIndex).PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceCost));
						purchaseItems.get(editIndex).PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceSale));
						purchaseItems.get(editIndex).PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(item.PricePurchase));

						purchaseItems.get(editIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
						purchaseItems.get(editIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());

						// Name and barcode are overwritten only with non-empty values, so an edit
						// without a selected product keeps the old name and barcode. Ids, prices,
						// creator and status are always copied.
						if (!TextUtils.isEmpty(item.ItemProduct.getName()))
						{
							purchaseItems.get(editIndex).ItemProduct.setName(item.ItemProduct.getName());
						}
						if (!TextUtils.isEmpty(item.ItemProduct.getBarCode()))
						{
							purchaseItems.get(editIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
						}
						purchaseItems.get(editIndex).ItemProduct.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceCost())));
						purchaseItems.get(editIndex).ItemProduct.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceSale())));
						purchaseItems.get(editIndex).ItemProduct.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPricePurchase())));
						purchaseItems.get(editIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
						purchaseItems.get(editIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());

						// The display row is updated in place. Its Product key is not changed, so
						// the image address and the merge check keep using the id from when the
						// row was added.
						itemRows.get(editIndex).put("ProductName", item.ItemProduct.getName());
						itemRows.get(editIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
						itemRows.get(editIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
						itemRows.get(editIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Quantity * item.Price));
						itemRows.get(editIndex).put("storeName", storeNameText.getText().toString());
						itemRows.get(editIndex).put("barcode", barcodeEditText.getText().toString());
						itemRows.get(editIndex).put("sku", skuEditText.getText().toString());

						Log.i("838>>>>>>>>>>>>>>>>",(838+""));
						itemAdapter.notifyDataSetChanged();
						clearItemInputs();
						updateTotal();
						isRec = true;
					}
				}
			}
			else
				if (sheetType.equals("MPReturnSheet"))
				{
					// Stock check for purchase returns. totalQuantity sums the quantities already
					// on this sheet for the same store and product, matching by server id when
					// that is above 0 and by local id (LStoreID, LProductID) otherwise. When
					// isEditing, the row at editIndex is left out so an edited row is not counted
					// twice. index only advances while isEditing, which is the only time it is
					// compared.
					String qtys = quantityEditText.getText().toString();
					if ((!TextUtils.isEmpty(qtys)) && (CommonUtils.isNumeric(qtys)))
					{
						Double qty = Double.valueOf(qtys) ;
						double totalQuantity = 0d;
						if ((selectedStore != null) && (purchaseReturnItems != null) && (purchaseReturnItems.size() > 0))
						{
							int index = 0;
							for (Iterator<MPReturnSheetItem> iterator = purchaseReturnItems.iterator(); iterator.hasNext();)
							{
								MPReturnSheetItem ind = iterator.next();

								if (((ind.StoreID > 0) && (ind.StoreID == selectedStore.StoreID))
										|| ((ind.StoreID == 0) && (ind.LStoreID == selectedStore.LStoreID)))
								{

									// selectedProduct is read here without a null check, so a
									// product must already be chosen whenever the sheet holds a
									// row for the selected store.
									if (((ind.ItemProduct.getProductID() > 0) && (selectedProduct.getProductID() == ind.ItemProduct.getProductID()))
											|| ((ind.ItemProduct.getProductID() == 0) && (selectedProduct.LProductID == ind.ItemProduct.getLProductID())))
									{
										if ((!isEditing) || (index != editIndex))
										{
											totalQuantity = totalQuantity + Double.valueOf(CommonUtils.roundTo2Decimals(ind.Quantity));
										}
									}
								}
								if (isEditing)
								{
									index++;
								}
							}
						}

						// When isMStockEnabled reports false, the new quantity plus what is
						// already listed may not exceed the product's stock. Example: stock 10,
						// with 6 already listed and 5 entered, gives 11 > 10, so the toast reports
						// 4 remaining and nothing is added. When it reports true, any quantity is
						// allowed.
						boolean negativeStockFlag = AccountUtils.isMStockEnabled(appContext);
						Log.i("negativeStockFlag >>>", "" + negativeStockFlag);
						if (!negativeStockFlag)
						{
							if ((qty.doubleValue() + totalQuantity) > selectedProduct.getQty())
							{
								Toast.makeText(Purchase.this, getString(R.string.stock_not_enough) + (selectedProduct.getQty() - totalQuantity), Toast.LENGTH_SHORT).show();
								return false;
							}
						}
					}

					// From here the branch builds the item as the purchase branch does; the
					// entered price becomes PricePurchase on both the item and its product.
					MPReturnSheetItem item = new MPReturnSheetItem();
					if (selectedStore != null)
					{
						item.StoreID = selectedStore.StoreID;
						item.LStoreID = selectedStore.LStoreID;
					}
					Double pri = Double.valueOf(priceEditText.getText().toString().trim()) ;
					item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(pri.doubleValue()));
					if (TextUtils.isEmpty(quantityEditText.getText().toString()))
					{
						item.Quantity = 1d;
					}
					else
					{
						Double q = Double.valueOf(quantityEditText.getText().toString().trim()) ;
						item.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(q.doubleValue()));
					}
					Double dt = Double.valueOf(item.Price * item.Quantity) ;
					item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(dt.doubleValue()));

					ItemProduct product = new ItemProduct();

					if (selectedProduct != null)
					{
						item.ProductID = selectedProduct.getProductID();
						item.LProductID = selectedProduct.LProductID;
						product.setProductID(selectedProduct.getProductID());
						product.setLProductID(selectedProduct.LProductID);
						product.setName(selectedProduct.getName());

						TextUtils.isEmpty(selectedProduct.getSKU());

						String barcode = selectedProduct.getBarcode();
						if (!TextUtils.isEmpty(barcode))
						{
							product.setBarCode(barcodeEditText.getText().toString());
						}
						product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost())));
						product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceSale())));
						Double dt1 = Double.valueOf(priceEditText.getText().toString().trim()) ;
						product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(dt1.doubleValue())));
						item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost()));
						item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceSale()));
						Double dt2 = Double.valueOf(priceEditText.getText().toString().trim()) ;
						item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(dt2.doubleValue()));
						if (account != null)
						{
							product.setCreatedBy(account.getAccount());
						}
						product.setStatus("Y");
					}
					item.ItemProduct = product;

					// 新增的时候，列表中只有一条数据
					if (isAddingNew)
					{
						// Same merge-or-append logic as the purchase branch, applied to
						// purchaseReturnItems with matching positions in itemRows.
						HashMap<String, String> itemsRow = new HashMap<String, String>();
						itemsRow.put("ProductName", item.ItemProduct.getName());
						itemsRow.put("Price", CommonUtils.roundTo2Decimals(item.Price));
						itemsRow.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
						itemsRow.put("Amount", CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
						itemsRow.put("storeName", storeNameText.getText().toString());
						itemsRow.put("barcode", barcodeEditText.getText().toString());
						itemsRow.put("sku", skuEditText.getText().toString());
						itemsRow.put("Product", item.ProductID+"");

						if (itemRows.size() == 0)
						{
							itemRows.add(itemsRow);
							purchaseReturnItems.add(item);
						}
						else
						{
							if (itemRowKeys.contains(itemsRow))
							{
								for (int inde = 0; inde  < itemRows.size(); inde ++)
								{
									if (itemsRow.get("Product").equals(itemRows.get(inde).get("Product")))
									{
										double q = Double.parseDouble(itemRows.get(inde).get("ProductQty"));
										itemRows.get(inde).put("ProductQty",(q+1)+"");
									}
									if(item.ProductID == purchaseReturnItems.get(inde).ProductID)
									{
										double qu = purchaseReturnItems.get(inde).Quantity;
										purchaseReturnItems.get(inde).Quantity = qu+1;
									}
								}
							}
							else
							{
								itemRows.add(itemsRow);
								purchaseReturnItems.add(item);
							}
						}
						itemRowKeys.add(itemsRow);
						Log.i("972>>>>>>>>>>>>>>>>",(972+""));
						itemAdapter.notifyDataSetChanged();

						priceEditText.setText("");
						quantityEditText.setText("1");
						clearItemInputs();
						updateTotal();
						isRec = true;
					}
					else
					{
						// Same field-by-field overwrite as the purchase edit branch, applied to
						// the purchase-return entry at editIndex.
						if ((editIndex != -1) && (purchaseReturnItems != null) && (purchaseReturnItems.size() > editIndex))
						{
							purchaseReturnItems.get(editIndex).ProductID = item.ProductID;
							purchaseReturnItems.get(editIndex).LProductID = item.LProductID;
							purchaseReturnItems.get(editIndex).StoreID = item.StoreID;
							purchaseReturnItems.get(editIndex).LStoreID = item.LStoreID;
							purchaseReturnItems.get(editIndex).Price = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price));
							purchaseReturnItems.get(editIndex).Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
							purchaseReturnItems.get(editIndex).Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Amount));
							purchaseReturnItems.get(editIndex).PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceCost));
							purchaseReturnItems.get(editIndex).PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceSale));
							purchaseReturnItems.get(editIndex).PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(item.PricePurchase));

							purchaseReturnItems.get(editIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
							purchaseReturnItems.get(editIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());

							if (!TextUtils.isEmpty(item.ItemProduct.getName()))
							{
								purchaseReturnItems.get(editIndex).ItemProduct.setName(item.ItemProduct.getName());
							}
							if (!TextUtils.isEmpty(item.ItemProduct.getBarCode()))
							{
								purchaseReturnItems.get(editIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
							}
							purchaseReturnItems.get(editIndex).ItemProduct.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceCost())));
							purchaseReturnItems.get(editIndex).ItemProduct.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceSale())));
							purchaseReturnItems.get(editIndex).ItemProduct.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPricePurchase())));
							purchaseReturnItems.get(editIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
							purchaseReturnItems.get(editIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());

							itemRows.get(editIndex).put("ProductName", item.ItemProduct.getName());
							itemRows.get(editIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
							itemRows.get(editIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
							itemRows.get(editIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Quantity * item.Price));
							itemRows.get(editIndex).put("storeName", storeNameText.getText().toString());
							itemRows.get(editIndex).put("barcode", barcodeEditText.getText().toString());
							itemRows.get(editIndex).put("sku", skuEditText.getText().toString());

							Log.i("1053>>>>>>>>>>>>>>>>",(1053+""));
							itemAdapter.notifyDataSetChanged();
							clearItemInputs();
							updateTotal();
							isRec = true;
						}
					}
				}
				else
					if (sheetType.equals("MSellSheet"))
					{
						// Sale stock check, with the same store and product matching as the
						// purchase-return branch; here the existing quantities are summed without
						// being rounded again.
						String qtys = quantityEditText.getText().toString();
						if ((!TextUtils.isEmpty(qtys)) && (CommonUtils.isNumeric(qtys)))
						{
							Double qty = Double.valueOf(qtys) ;
							double totalQuantity = 0d;
							if ((selectedStore != null) && (sellItems != null) && (sellItems.size() > 0))
							{
								int index = 0;
								for (Iterator<MSellSheetItem> iterator = sellItems.iterator(); iterator.hasNext();)
								{
									MSellSheetItem ind =  iterator.next();

									if (((ind.StoreID > 0) && (ind.StoreID == selectedStore.StoreID))
											|| ((ind.StoreID == 0) && (ind.LStoreID == selectedStore.LStoreID)))
									{
										if (((ind.ItemProduct.getProductID() > 0) && (selectedProduct.getProductID() == ind.ItemProduct.getProductID()))
												|| ((ind.ItemProduct.getProductID() == 0) && (selectedProduct.LProductID == ind.ItemProduct.getLProductID())))
										{
											if ((!isEditing) || (index != editIndex))
											{

												totalQuantity = totalQuantity + ind.Quantity;
											}
										}
									}
									if (isEditing)
									{
										index++;
									}
								}
							}
							Log.i("qty>>>>", String.valueOf(qty));
							Log.i("old>>>>", totalQuantity + "");
							boolean negativeStockFlag = AccountUtils.isMStockEnabled(appContext);
							Log.i("negativeStockFlag >>>", negativeStockFlag + "");
							if (!negativeStockFlag)
							{
								if ((qty.doubleValue() + totalQuantity) > selectedProduct.getQty())
								{
									Toast.makeText(Purchase.this, getString(R.string.stock_not_enough) + (selectedProduct.getQty() - totalQuantity), Toast.LENGTH_SHORT).show();
									return false;
								}
							}
						}

						MSellSheetItem item = new MSellSheetItem();

						if (selectedStore != null)
						{
							item.StoreID = selectedStore.StoreID;
							item.LStoreID = selectedStore.LStoreID;
						}
						Double pri = Double.valueOf(priceEditText.getText().toString().trim()) ;
						item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(pri.doubleValue()));
						if (TextUtils.isEmpty(quantityEditText.getText().toString()))
						{
							item.Quantity = 1d;
						}
						else
						{
							Double q = Double.valueOf(quantityEditText.getText().toString().trim()) ;
							item.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(q.doubleValue()));
						}
						Double dt = Double.valueOf(item.Price * item.Quantity) ;
						item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(dt.doubleValue()));

						ItemProduct product = new ItemProduct();

						if (selectedProduct != null)
						{
							item.ProductID = selectedProduct.getProductID();
							item.LProductID = selectedProduct.LProductID;
							product.setProductID(selectedProduct.getProductID());
							product.setLProductID(selectedProduct.LProductID);
							product.setName(selectedProduct.getName());

							TextUtils.isEmpty(selectedProduct.getSKU());

							String barcode = selectedProduct.getBarcode();
							if (!TextUtils.isEmpty(barcode))
							{
								product.setBarCode(barcodeEditText.getText().toString());
							}
							// For sale items the entered price becomes PriceSale on both the
							// product and the item, while PriceCost and PricePurchase come from
							// the product record.
							product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost())));
							Double dt1 = Double.valueOf(priceEditText.getText().toString()) ;
							product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(dt1.doubleValue())));
							product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase())));

							item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost()));
							Double dt2 = Double.valueOf(priceEditText.getText().toString().trim()) ;
							item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(dt2.doubleValue()));
							item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase()));
							if (account != null)
							{
								product.setCreatedBy(account.getAccount());
							}
							product.setStatus("Y");
						}
						item.ItemProduct = product;

						// 新增的时候，列表中只有一条数据
						if (isAddingNew)
						{

							// Sale rows get no "sku" key, so the adapter and the equality check in
							// itemRowKeys compare only the other fields for these rows.
							HashMap<String, String > itemsRow =  new HashMap<String, String>();
							itemsRow.put("ProductName", item.ItemProduct.getName());
							itemsRow.put("Price", CommonUtils.roundTo2Decimals(item.Price));
							itemsRow.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
							itemsRow.put("Amount", CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
							itemsRow.put("storeName", storeNameText.getText().toString());
							itemsRow.put("barcode", barcodeEditText.getText().toString());
							itemsRow.put("Product", item.ProductID+"");
							if (itemRows.size() == 0)
							{
								itemRows.add(itemsRow);
								sellItems.add(item);
							}
							else
							{
								if (itemRowKeys.contains(itemsRow))
								{
									for (int inde = 0; inde  < itemRows.size(); inde ++)
									{
										if (itemsRow.get("Product").equals(itemRows.get(inde).get("Product")))
										{

											double q = Double.parseDouble(itemRows.get(inde).get("ProductQty"));
											itemRows.get(inde).put("ProductQty",(q+1)+"");
										}
										if(item.ProductID == sellItems.get(inde).ProductID)
										{
											double qu = sellItems.get(inde).Quantity;
											sellItems.get(inde).Quantity = qu+1;
										}
									}
								}
								else
								{
									itemRows.add(itemsRow);
									sellItems.add(item);
								}

							}
							itemRowKeys.add(itemsRow);
							Log.i("1233>>>>>>>>>>>>>>>>",(1233+""));
							itemAdapter.notifyDataSetChanged();

							priceEditText.setText("");
							quantityEditText.setText("1");
							clearItemInputs();
							updateTotal();
							isRec = true;
						}
						else
						{
							// Edit branch for sale items; unlike add mode, it does write an "sku"
							// value into the display row.
							if ((editIndex != -1) && (sellItems != null) && (sellItems.size() > editIndex))
							{
								sellItems.get(editIndex).ProductID = item.ProductID;
								sellItems.get(editIndex).LProductID = item.LProductID;
								sellItems.get(editIndex).StoreID = item.StoreID;
								sellItems.get(editIndex).LStoreID = item.LStoreID;
								sellItems.get(editIndex).Price = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price));
								sellItems.get(editIndex).Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
								sellItems.get(editIndex).Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Amount));
								sellItems.get(editIndex).PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceCost));
								sellItems.get(editIndex).PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceSale));
								sellItems.get(editIndex).PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(item.PricePurchase));

								sellItems.get(editIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
								sellItems.get(editIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());

								if (!TextUtils.isEmpty(item.ItemProduct.getName()))
								{
									sellItems.get(editIndex).ItemProduct.setName(item.ItemProduct.getName());
								}
								if (!TextUtils.isEmpty(item.ItemProduct.getBarCode()))
								{
									sellItems.get(editIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
								}
								sellItems.get(editIndex).ItemProduct.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceCost())));
								sellItems.get(editIndex).ItemProduct.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceSale())));
								sellItems.get(editIndex).ItemProduct.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPricePurchase())));
								sellItems.get(editIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
								sellItems.get(editIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());

								itemRows.get(editIndex).put("ProductName", item.ItemProduct.getName());
								itemRows.get(editIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
								itemRows.get(editIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
								itemRows.get(editIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Quantity * item.Price));
								itemRows.get(editIndex).put("storeName", storeNameText.getText().toString());
								itemRows.get(editIndex).put("barcode", barcodeEditText.getText().toString());
								itemRows.get(editIndex).put("sku", skuEditText.getText().toString());

								Log.i("1248>>>>>>>>>>>>>>>>",(1248+""));
								itemAdapter.notifyDataSetChanged();
								clearItemInputs();
								updateTotal();
								isRec = true;
							}
						}
					}
					else
						if (sheetType.equals("MSReturnSheet"))
						{
							// Sale returns are built with no stock check. Prices follow the sale
							// pattern: the entered price goes into PriceSale, while the cost and
							// purchase prices come from the product.
							MSReturnSheetItem item = new MSReturnSheetItem();

							if (selectedStore != null)
							{
								item.StoreID = selectedStore.StoreID;
								item.LStoreID = selectedStore.LStoreID;
							}
							Double pri = Double.valueOf(priceEditText.getText().toString().trim()) ;
							item.Price = Double.valueOf(CommonUtils.roundTo2Decimals(pri.doubleValue()));
							if (TextUtils.isEmpty(quantityEditText.getText().toString()))
							{
								item.Quantity = 1d;
							}
							else
							{
								Double q = Double.valueOf(quantityEditText.getText().toString().trim()) ;
								item.Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(q.doubleValue()));
							}
							Double dt = Double.valueOf(item.Price * item.Quantity) ;
							item.Amount = Double.valueOf(CommonUtils.roundTo2Decimals(dt.doubleValue()));

							ItemProduct product = new ItemProduct();

							if (selectedProduct != null)
							{
								item.ProductID = selectedProduct.ProductID;
								item.LProductID = selectedProduct.LProductID;
								product.setLProductID(selectedProduct.LProductID);
								product.setProductID(selectedProduct.getProductID());
								product.setName(selectedProduct.getName());

								TextUtils.isEmpty(selectedProduct.getSKU());

								String barcode = selectedProduct.getBarcode();
								if (!TextUtils.isEmpty(barcode))
								{
									product.setBarCode(barcodeEditText.getText().toString());
								}
								product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost())));
								Double dt1 = Double.valueOf(priceEditText.getText().toString().trim()) ;
								product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(dt1.doubleValue())));
								product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase())));
								item.PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPriceCost()));
								Double dt2 = Double.valueOf(priceEditText.getText().toString().trim()) ;
								item.PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(dt2.doubleValue()));
								item.PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(selectedProduct.getPricePurchase()));
								if (account != null)
								{
									product.setCreatedBy(account.getAccount());
								}
								product.setStatus("Y");
							}
							item.ItemProduct = product;

							// 新增的时候，列表中只有一条数据
							if (isAddingNew)
							{

								HashMap<String, String > itemsRow =  new HashMap<String, String>();
								itemsRow.put("ProductName", item.ItemProduct.getName());
								itemsRow.put("Price", CommonUtils.roundTo2Decimals(item.Price));
								itemsRow.put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
								itemsRow.put("Amount", CommonUtils.roundTo2Decimals(item.Price * item.Quantity));
								itemsRow.put("storeName", storeNameText.getText().toString());
								itemsRow.put("barcode", barcodeEditText.getText().toString());
								itemsRow.put("sku", skuEditText.getText().toString());
								itemsRow.put("Product", item.ProductID+"");

								if (itemRows.size() == 0)
								{
									itemRows.add(itemsRow);
									sellReturnItems.add(item);
								}
								else
								{
									if (itemRowKeys.contains(itemsRow))
									{
										for (int inde = 0; inde  < itemRows.size(); inde ++)
										{
											if (itemsRow.get("Product").equals(itemRows.get(inde).get("Product")))
											{

												double q = Double.parseDouble(itemRows.get(inde).get("ProductQty"));
												itemRows.get(inde).put("ProductQty",(q+1)+"");
											}
											if(item.ProductID == sellReturnItems.get(inde).ProductID)
											{
												double qu = sellReturnItems.get(inde).Quantity;
												sellReturnItems.get(inde).Quantity = qu+1;
											}
										}
									}
									else
									{
										itemRows.add(itemsRow);
										sellReturnItems.add(item);
									}

								}
								itemRowKeys.add(itemsRow);
								Log.i("1322>>>>>>>>>>>>>>>>",(1322+""));
								itemAdapter.notifyDataSetChanged();

								priceEditText.setText("");
								quantityEditText.setText("1");
								clearItemInputs();
								updateTotal();
								isRec = true;
							}
							else
							{
								// Edit branch for sale-return items, with the same field-by-field
								// overwrite as the other sheet types.
								if ((editIndex != -1) && (sellReturnItems != null) && (sellReturnItems.size() > editIndex))
								{
									sellReturnItems.get(editIndex).StoreID = item.StoreID;
									sellReturnItems.get(editIndex).LStoreID = item.LStoreID;
									sellReturnItems.get(editIndex).ProductID = item.ProductID;
									sellReturnItems.get(editIndex).LProductID = item.LProductID;

									sellReturnItems.get(editIndex).Price = Double.valueOf(CommonUtils.roundTo2Decimals(item.Price));
									sellReturnItems.get(editIndex).Quantity = Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity));
									sellReturnItems.get(editIndex).Amount = Double.valueOf(CommonUtils.roundTo2Decimals(item.Amount));
									sellReturnItems.get(editIndex).PriceCost = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceCost));
									sellReturnItems.get(editIndex).PriceSale = Double.valueOf(CommonUtils.roundTo2Decimals(item.PriceSale));
									sellReturnItems.get(editIndex).PricePurchase = Double.valueOf(CommonUtils.roundTo2Decimals(item.PricePurchase));

									sellReturnItems.get(editIndex).ItemProduct.setProductID(item.ItemProduct.getProductID());
									sellReturnItems.get(editIndex).ItemProduct.setLProductID(item.ItemProduct.getLProductID());

									if (!TextUtils.isEmpty(item.ItemProduct.getName()))
									{
										sellReturnItems.get(editIndex).ItemProduct.setName(item.ItemProduct.getName());
									}
									if (!TextUtils.isEmpty(item.ItemProduct.getBarCode()))
									{
										sellReturnItems.get(editIndex).ItemProduct.setBarCode(item.ItemProduct.getBarCode());
									}
									sellReturnItems.get(editIndex).ItemProduct.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceCost())));
									sellReturnItems.get(editIndex).ItemProduct.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPriceSale())));
									sellReturnItems.get(editIndex).ItemProduct.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(item.ItemProduct.getPricePurchase())));
									sellReturnItems.get(editIndex).ItemProduct.setCreatedBy(item.ItemProduct.getCreatedBy());
									sellReturnItems.get(editIndex).ItemProduct.setStatus(item.ItemProduct.getStatus());

									itemRows.get(editIndex).put("ProductName", item.ItemProduct.getName());
									itemRows.get(editIndex).put("Price", CommonUtils.roundTo2Decimals(item.Price));
									itemRows.get(editIndex).put("ProductQty", CommonUtils.roundTo2Decimals(item.Quantity));
									itemRows.get(editIndex).put("Amount", CommonUtils.roundTo2Decimals(item.Quantity * item.Price));
									itemRows.get(editIndex).put("storeName", storeNameText.getText().toString());
									itemRows.get(editIndex).put("barcode", barcodeEditText.getText().toString());
									itemRows.get(editIndex).put("sku", skuEditText.getText().toString());

									Log.i("1391>>>>>>>>>>>>>>>>",(1391+""));

									itemAdapter.notifyDataSetChanged();
									clearItemInputs();
									updateTotal();
									isRec = true;
								}
							}
						}
		}
		else
		{
			// Posted with a 1 ms delay, so the handler, not this method, reacts to the missing
			// product, price or store.
			handler.sendEmptyMessageDelayed(MSG_INVALID, 1);
			return false;
		}
		// isRec is still false when the edit branch found no valid editIndex or sheetType matched
		// none of the four names.
		return isRec;
	}

	/**
	 * 计算总金额/已付金额
	 */
	private void updateTotal()
	{
		double amount = 0d;

		if (sheetType.equals("MPurchaseSheet"))
		{
			if ((purchaseItems != null) && (purchaseItems.size() > 0))
			{
				double amount1 = 0d;
				for (Iterator<MPurchaseSheetItem> iterator = purchaseItems.iterator(); iterator.hasNext();)
				{
					MPurchaseSheetItem item = iterator.next();
					amount1 += Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity * item.Price)) ;
				}
				amount = amount1;
			}
		}
		else
			if (sheetType.equals("MPReturnSheet"))
			{
				if ((purchaseReturnItems != null) && (purchaseReturnItems.size() > 0))
				{
					double amount1 = 0d;
					for (Iterator<MPReturnSheetItem> iterator = purchaseReturnItems.iterator(); iterator.hasNext();)
					{
						MPReturnSheetItem item = iterator.next();
						amount1 += Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity * item.Price)) ;
					}
					amount = amount1;
				}
			}
			else
				if (sheetType.equals("MSellSheet"))
				{
					if ((sellItems != null) && (sellItems.size() > 0))
					{
						double amount1 = 0d;
						for (Iterator<MSellSheetItem> iterator = sellItems.iterator(); iterator.hasNext();)
						{
							MSellSheetItem item = iterator.next();
							amount1 += Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity * item.Price)) ;
						}
						amount = amount1;
					}
				}
				else
					if (sheetType.equals("MSReturnSheet"))
					{
						if ((sellReturnItems != null) && (sellReturnItems.size() > 0))
						{
							double amount1 = 0d;
							for (Iterator<MSReturnSheetItem> iterator = sellReturnItems.iterator(); iterator.hasNext();)
							{
								MSReturnSheetItem item = iterator.next();
								amount1 += Double.valueOf(CommonUtils.roundTo2Decimals(item.Quantity * item.Price)) ;
							}
							amount = amount1;
						}
					}
		totalAmount = amount;
		totalText.setText(CommonUtils.roundTo2Decimals(totalAmount));
		paidEditText.setText(CommonUtils.roundTo2Decimals(totalAmount));
	}

	// 清空单据及已选商品
	void clearSheet()
	{
		// Empties every sheet list, the display rows and their recorded keys, and resets the
		// header fields, with the discount back to 100. selectedStore, the date and lineCounter
		// are left as they are. itemAdapter must already exist, which refreshSheetView guarantees.
		partnerNameText.setText("");
		selectedPartner = null;
		remarkEditText.setText("");
		totalText.setText("0.0");
		paidEditText.setText("0.0");
		discountEditText.setText("100");
		subtotalEditText.setText("0.0");
		purchaseItems.clear();
		purchaseReturnItems.clear();
		sellItems.clear();
		sellReturnItems.clear();
		itemRows.clear();
		selectedProducts.clear();
		itemRowKeys.clear();
		itemAdapter.notifyDataSetChanged();
		fitListHeight(itemListView);
	}

	// 添加商品-Button
	final void enterEditMode()
	{
		// 更改标题
		if (sheetType.equals("MSellSheet"))
		{
			// Switches to the item-entry panel and relabels the title and main button. Setting
			// mainButton to the add_item string is what makes its next press call addItem instead
			// of submitSheet. The delete button appears only when editIndex points at an existing
			// row.
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(getString(R.string.sale_order) + "-" + getString(R.string.list_add_product));
		}
		if (sheetType.equals("MSReturnSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(getString(R.string.sale_return) + "-" + getString(R.string.list_add_product));
		}
		if (sheetType.equals("MPurchaseSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(getString(R.string.purchase_order) + "-" + getString(R.string.list_add_product));
		}
		if (sheetType.equals("MPReturnSheet"))
		{
			TextView txt = (TextView) findViewById(R.id.headId);
			txt.setText(getString(R.string.purchase_return) + "-" + getString(R.string.list_add_product));
		}
		// 更改按钮
		mainButton.setText(getString(R.string.add_item));
		if (this.editIndex == -1)
		{
			deleteButton.setVisibility(View.GONE);
		}
		else
		{
			deleteButton.setVisibility(View.VISIBLE);
		}
		// 显示编辑
		this.listPanel.setVisibility(View.GONE);
		inputPanel.setVisibility(View.VISIBLE);
	}

	// 构造Sheet表
	private void buildSheet()
	{
		// Builds a fresh sheet object of the type in sheetType from the header fields and the live
		// item list. Each branch sets SID 0 and fills merchant, creator and creation time from the
		// saved account when one exists. It also takes the date text, the partner (or BPartnerID 0
		// without one), AMTAcc from the total text, AMTAct from the paid field and the remark.
		// Each sheet is marked Status "Y" and IsValid "Y" and is not a template. Non-numeric total
		// or paid text makes Double.valueOf throw.
		if (sheetType.equals("MPurchaseSheet")) // 采购
		{

			purchaseSheet = new MPurchaseSheet();
			purchaseSheet.SID = 0;
			new AccountUtils();
			M2Account account = AccountUtils.loadSavedAccount(this);

			if (account != null)
			{
				purchaseSheet.MerchantID = account.getMerchantID(); // 商户id
				purchaseSheet.CreatedBy = account.getAccount(); // 用户id
				purchaseSheet.CreatedOn = CommonUtils.getCurrentDateTime(); // 创建时间
			}
			if (!TextUtils.isEmpty(dateText.getText().toString()))
			{
				purchaseSheet.SDAY = dateText.getText().toString(); // 日期
			}
			if (selectedPartner != null)
			{
				purchaseSheet.BPartnerID = selectedPartner.getBPartnerID(); // BPartnerID
				purchaseSheet.LBPartnerID = selectedPartner.LBPartnerID;
				purchaseSheet.BUContact = selectedPartner.getContact(); // Contact
				purchaseSheet.BUMobile = selectedPartner.getMobile(); // Mobile
			}
			else
			{
				purchaseSheet.BPartnerID = 0L;
			}

			String amount1 = totalText.getText().toString().trim(); // 总金額
			if (!TextUtils.isEmpty(amount1))
			{
				double amount = (Double.valueOf(amount1)).doubleValue();
				purchaseSheet.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals(amount));
			}
			amount1 = paidEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(amount1))
			{
				double amount = (Double.valueOf(amount1)).doubleValue();
				purchaseSheet.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals(amount));
			}

			if (!TextUtils.isEmpty(remarkEditText.getText().toString()))
			{
				purchaseSheet.Remark = remarkEditText.getText().toString();
			}
			purchaseSheet.Status = "Y";
			purchaseSheet.IsValid = "Y";
			purchaseSheet.IsTpl = false;
			// SheetItems holds the same list object as purchaseItems, so later changes to that
			// list are visible through the sheet.
			purchaseSheet.SheetItems = purchaseItems;
		}

		else if (sheetType.equals("MPReturnSheet"))
		{
			purchaseReturnSheet = new MPReturnSheet();
			purchaseReturnSheet.SID = 0;
			new AccountUtils();
			M2Account account = AccountUtils.loadSavedAccount(this);
			if (account != null)
			{
				purchaseReturnSheet.MerchantID = account.getMerchantID();
				purchaseReturnSheet.CreatedBy = account.getAccount();
				purchaseReturnSheet.CreatedOn = CommonUtils.getCurrentDateTime();
			}
			if (!TextUtils.isEmpty(dateText.getText().toString()))
			{
				purchaseReturnSheet.SDAY = dateText.getText().toString();
			}
			if (selectedPartner != null)
			{

				purchaseReturnSheet.BPartnerID = selectedPartner.getBPartnerID();
				purchaseReturnSheet.LBPartnerID = selectedPartner.LBPartnerID;
				purchaseReturnSheet.BUContact = selectedPartner.getContact();
				purchaseReturnSheet.BUMobile = selectedPartner.getMobile();
			}
			else
			{
				purchaseReturnSheet.BPartnerID = 0L;
			}

			String amount1 = totalText.getText().toString().trim();
			if (!TextUtils.isEmpty(amount1))
			{
				purchaseReturnSheet.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(amount1)).doubleValue()));
			}
			amount1 = paidEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(amount1))
			{
				purchaseReturnSheet.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(amount1)).doubleValue()));
			}
			if (!TextUtils.isEmpty(remarkEditText.getText().toString()))
			{
				purchaseReturnSheet.Remark = remarkEditText.getText().toString();
			}
			purchaseReturnSheet.Status = "Y";
			purchaseReturnSheet.IsValid = "Y";
			purchaseReturnSheet.IsTpl = false;
			purchaseReturnSheet.SheetItems = purchaseReturnItems;
		}
		else
			if (sheetType.equals("MSellSheet"))
			{
				sellSheet = new MSellSheet();
				sellSheet.SID = 0;
				new AccountUtils();
				M2Account account = AccountUtils.loadSavedAccount(this);

				if (account != null)
				{
					sellSheet.MerchantID = account.getMerchantID();
					sellSheet.CreatedBy = account.getAccount();
					sellSheet.CreatedOn = CommonUtils.getCurrentDateTime();
				}
				if (!TextUtils.isEmpty(this.dateText.getText().toString()))
				{
					sellSheet.SDAY = this.dateText.getText().toString();
				}
				if (selectedPartner != null)
				{
					sellSheet.BPartnerID = selectedPartner.getBPartnerID();
					sellSheet.LBPartnerID = selectedPartner.LBPartnerID;
					sellSheet.BUContact = selectedPartner.getContact();
					sellSheet.BUMobile = selectedPartner.getMobile();
				}
				else
				{
					sellSheet.BPartnerID = 0L;
				}
				String sum = this.totalText.getText().toString().trim();
				if (!TextUtils.isEmpty(sum))
				{
					sellSheet.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(sum)).doubleValue()));
				}
				sum = this.paidEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(sum))
				{
					sellSheet.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(sum)).doubleValue()));
				}
				if (!TextUtils.isEmpty(this.remarkEditText.getText().toString()))
				{
					sellSheet.Remark = this.remarkEditText.getText().toString();
				}
				sellSheet.Status = "Y";
				sellSheet.IsValid = "Y";
				sellSheet.IsTpl = false;
				// Only sale sheets read the discount field, as the percentage of the total to
				// keep. Example: total 200 and discount 90 give Discount 200 − 200 × 0.9 = 20.00
				// and DiscountPer 0.9, while the default 100 gives 0 and 1.0. Empty or non-numeric
				// text falls back to Discount 0 and DiscountPer 1. The discount uses totalAmount,
				// not the total text.
				sum = this.discountEditText.getText().toString();
				if ((!TextUtils.isEmpty(sum)) && (CommonUtils.isNumeric(sum)))
				{

					Log.i("AMTAcc", "AMTAcc: " + sellSheet.AMTAcc + "AMTAct: " + sellSheet.AMTAct);
					sellSheet.Discount = Double.valueOf(CommonUtils.roundTo2Decimals(totalAmount
							- (totalAmount * ((Double.valueOf(sum)).doubleValue() / 100.0d))));
					sellSheet.DiscountPer = ((Double.valueOf(sum)).doubleValue() / 100.0d);
					System.out.println("DiscountPer---" + sellSheet.DiscountPer);
				}
				else
				{
					sellSheet.Discount = 0d;
					sellSheet.DiscountPer = 1d;
				}
				
				sellSheet.SheetItems = sellItems;
			}
			else
				if (sheetType.equals("MSReturnSheet"))
				{
					sellReturnSheet = new MSReturnSheet();
					sellReturnSheet.SID = 0;
					new AccountUtils();
					M2Account account = AccountUtils.loadSavedAccount(this);
					if (account != null)
					{
						sellReturnSheet.MerchantID = account.getMerchantID();
						sellReturnSheet.CreatedBy = account.getAccount();
						sellReturnSheet.CreatedOn = CommonUtils.getCurrentDateTime();
					}
					if (!TextUtils.isEmpty(dateText.getText().toString()))
					{
						sellReturnSheet.SDAY = dateText.getText().toString();
					}
					if (selectedPartner != null)
					{
						
						sellReturnSheet.BPartnerID = selectedPartner.getBPartnerID();
						sellReturnSheet.LBPartnerID = selectedPartner.LBPartnerID;
						sellReturnSheet.BUContact = selectedPartner.getContact();
						sellReturnSheet.BUMobile = selectedPartner.getMobile();
					}
					else
					{
						sellReturnSheet.BPartnerID = 0L;
					}
					String amount1 = totalText.getText().toString().trim();
					if (!TextUtils.isEmpty(amount1))
					{
						sellReturnSheet.AMTAcc = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(amount1)).doubleValue()));
					}
					amount1 = paidEditText.getText().toString().trim();
					if (!TextUtils.isEmpty(amount1))
					{
						sellReturnSheet.AMTAct = Double.valueOf(CommonUtils.roundTo2Decimals((Double.valueOf(amount1)).doubleValue()));
					}
					if (!TextUtils.isEmpty(remarkEditText.getText().toString()))
					{
						sellReturnSheet.Remark = remarkEditText.getText().toString();
					}
					sellReturnSheet.Status = "Y";
					sellReturnSheet.IsValid = "Y";
					sellReturnSheet.IsTpl = false;
					sellReturnSheet.SheetItems = sellReturnItems;
				}
	}

	// Item重置
	private void resetItemFields()
	{
		// Clears the item entry fields after a delete. Unlike clearItemInputs, it also empties the
		// line number, the item code and the sheet remark, and it leaves the price empty instead
		// of 0.0.
		lineNumberEditText.setText("");
		itemCodeText.setText("");
		subtotalEditText.setText("0.0");
		skuEditText.setText("");
		productNameText.setText("");
		barcodeEditText.setText("");
		quantityEditText.setText("1");
		priceEditText.setText("");
		remarkEditText.setText("");
	}

	// 提交商品采购单到数据库中
	private void submitSheet()
	{
		// Saves the current sheet. An empty item list is refused by posting MSG_INVALID. Otherwise
		// the sheet is built, message 1 is posted, and the matching save task starts on a new
		// thread with this activity. buildSheet runs first, so the sheet field is set before the
		// task starts.
		if (sheetType.equals("MPurchaseSheet"))
		{
			if ((purchaseItems == null) || (purchaseItems.size() <= 0))
			{
				handler.sendEmptyMessageDelayed(MSG_INVALID, 1);
				return;
			}
			buildSheet();
			handler.sendEmptyMessageDelayed(1, 1);

			new Thread(new PurchaseSaveTask(this)).start();
		}
		else
			if (sheetType.equals("MPReturnSheet"))
			{
				if ((purchaseReturnItems == null) || (purchaseReturnItems.size() <= 0))
				{
					handler.sendEmptyMessageDelayed(MSG_INVALID, 1);
					return;
				}
				buildSheet();
				handler.sendEmptyMessageDelayed(1, 1);
				new Thread(new PurchaseReturnSaveTask(this)).start();
			}
			else
				if (sheetType.equals("MSellSheet"))
				{
					if ((sellItems == null) || (sellItems.size() <= 0))
					{
						handler.sendEmptyMessageDelayed(MSG_INVALID, 1);
						return;
					}
					
					buildSheet();
					handler.sendEmptyMessageDelayed(1, 1);
					
					Log.i("item", "item2: " + sellItems.size());
					new Thread(new SaleSaveTask(this)).start();
				}
				else
					if (sheetType.equals("MSReturnSheet"))
					{
						if ((sellReturnItems == null) || (sellReturnItems.size() <= 0))
						{
							handler.sendEmptyMessageDelayed(MSG_INVALID, 1);
							return;
						}
						buildSheet();
						handler.sendEmptyMessageDelayed(1, 1);
						Log.i("item", "item3: " + sellReturnItems.size());
						new Thread(new SaleReturnSaveTask(this)).start();
					}
	}

	// 处理返回
	private void handleBack()
	{
		// Back from the entry panel cancels entry mode, clears the entry fields and returns to the
		// list, zeroing total and paid when no rows exist. Back from the list finishes at once
		// when the sheet is empty; otherwise it asks for confirmation, with FinishClickListener on
		// OK and CancelClickListener2 on cancel. If neither panel is shown, nothing happens.
		if (inputPanel.isShown())
		{
			if (this.isAddingNew)
			{
				isAddingNew = false;
			}
			clearItemInputs();
			refreshSheetView();
			if (this.itemRows.isEmpty())
			{
				totalText.setText("0.0");
				paidEditText.setText("0.0");
			}
		}
		else
			if (listPanel.isShown())
			{
				if (this.itemRows.isEmpty())
				{
					finish();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Purchase.this);
					builder.setTitle(R.string.question);
					builder.setMessage(R.string.dialog_sheet_new_cancel_message);
					builder.setPositiveButton(R.string.ok, new FinishClickListener(this))
							.setNegativeButton(R.string.cancel, new CancelClickListener2(this)).create()
							.show();
				}
			}
	}

	// 标记为编辑状态
	void setEditing()
	{
		// Only sets the flag; the stock checks in addItem use it to leave the row at editIndex out
		// of their sum.
		isEditing = true;
	}

	// 接收返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Branches on resultCode, not requestCode, so each case depends on the result code the
		// returning screen sets: 1 for a partner, 3 for a store, 5 for a product and 101 for a
		// scanned barcode. Any other code is ignored.
		switch (resultCode)
		{
		case 1:// 供应商
			if (data != null)
			{
				// Reads the extra as soon as data is non-null; the name is shown right away, and
				// the partner is kept for buildSheet.
				selectedPartner = ((M2BPartner) data.getSerializableExtra("partnerType"));
				partnerNameText.setText(selectedPartner.getName());
			}
			break;
		case 3:// 店铺
			if (data != null)
			{
				selectedStore = ((M2Store) data.getSerializableExtra("store"));
				// Also kept as defaultStore, so every later loadDefaultStore call reuses this
				// choice instead of querying the database.
				defaultStore = ((M2Store) data.getSerializableExtra("store"));
				storeNameText.setText(selectedStore.Name);
			}
			break;
		case 5: // 商品--手动添加商品->添加商品到列表， 采购->将进货商品添加到采购单列表;销售->将选择的商品添加到销售清单里面
			if (data != null)
			{
				selectedProduct = ((M2Product) data.getSerializableExtra("product")); // 得到当前的商品
				// Appended before the null check, so a result without a product still adds a null
				// entry.
				selectedProducts.add(selectedProduct);
				if (selectedProduct != null)
				{
					// 商品名称
					this.productNameText.setText(selectedProduct.getName());
					// 商品条码/SKU
					if (!TextUtils.isEmpty(selectedProduct.getBarcode()))
					{
						this.barcodeEditText.setText(selectedProduct.getBarcode());
					}
					else
					{
						this.barcodeEditText.setText("");
					}
					if (!TextUtils.isEmpty(selectedProduct.getSKU()))
					{
						this.skuEditText.setText(selectedProduct.getSKU());
					}
					else
					{
						this.skuEditText.setText("");
					}
					// Prefills the price: purchase-side sheets start from the product's purchase
					// price and sale-side sheets from its sale price. The user can still change it
					// before addItem reads it.
					if ((this.sheetType.equals("MPurchaseSheet")) || (this.sheetType.equals("MPReturnSheet")))
					{
						this.priceEditText.setText(CommonUtils.roundTo2Decimals(selectedProduct
								.getPricePurchase()));
					}
					else if ((this.sheetType.equals("MSReturnSheet")) || (this.sheetType.equals("MSellSheet")))
					{
						this.priceEditText.setText(CommonUtils.roundTo2Decimals(selectedProduct
								.getPriceSale()));
					}
				}
			}

			break;
		case 101: // 处理扫码

			try
			{

				// A null data makes this line throw; the catch turns that, and any failure
				// starting the lookup, into the scan-error toast.
				String resultBarcode = data.getStringExtra("RESULT");

				if (!TextUtils.isEmpty(resultBarcode))
				{
					barcodeEditText.setText(resultBarcode);
					// Purchase lookups pass only the merchant id. The other sheets also pass the
					// selected store's ids, the account name and the merchant flag, so
					// selectedStore must be set; a null store ends in the catch.
					if (sheetType.equals("MPurchaseSheet"))
					{
						Log.e("------>", "111111111111111");
						new ProductLookupThread(this, handler, resultBarcode, merchantId).start();
					}
					else
					{
						Log.e("------>", "22222222222");
						new ProductLookupThread(this, handler, resultBarcode, selectedStore.StoreID,
								selectedStore.LStoreID, merchantId, accountName, isMerchant).start();
					}
				}
			}
			catch (Exception e)
			{

				Toast.makeText(this, R.string.scan_result_error, Toast.LENGTH_LONG).show();
			}
			break;

		}
	}

	// 点击事件监听
	@Override
	public void onClick(final View v)
	{
		// Routes every button and panel registered in onCreate. saveorder_button and
		// purchase_add_item_to_list choose between adding an item and submitting by comparing
		// mainButton's label with the add_item string. That label therefore serves as the mode
		// flag that enterEditMode and refreshSheetView set.
		switch (v.getId())
		{
		case R.id.back:// 返回
			handleBack();
			break;

		case R.id.purchase_list_menu_item:// 采购/销售历史
			Intent intent = new Intent();
			intent.setClass(Purchase.this, PurchaseHistroy.class);
			intent.putExtra("tableName", this.sheetType);
			System.out.println("采购/销售历史tableName: " + sheetType);
			startActivity(intent);
			break;

		case R.id.purchase_partner:// 供应商
			intent = new Intent();
			intent.setClass(Purchase.this, Partner.class);
			// isPay and quickType go to the partner screen; both purchase-side sheets send
			// "purchase" and both sale-side sheets send "sell".
			intent.putExtra("isPay",true);

			if (sheetType.equals("MPurchaseSheet"))
			{
				intent.putExtra("quickType", "purchase");
			}
			else if (sheetType.equals("MPReturnSheet"))
			{
				intent.putExtra("quickType", "purchase");
			}
			else if (sheetType.equals("MSellSheet"))
			{
				intent.putExtra("quickType", "sell");
			}
			else if (sheetType.equals("MSReturnSheet"))
			{
				intent.putExtra("quickType", "sell");
			}
			startActivityForResult(intent, 4);
			break;

		case R.id.purchase_date:// 选择时间
			// The date picker is not opened here. Message 3 goes to the handler, and
			// onCreateDialog builds the picker for dialog id 1.
			handler.sendEmptyMessageDelayed(3, 1);
			break;

		case R.id.purchase_item_store:// 选择门店

			// The store can be changed directly only while the list is empty. Otherwise a
			// confirmation dialog is shown first, with StoreSelectClickListener on OK, and its
			// text warns that the items already added will be cleared.
			if (itemRows.isEmpty())
			{
				intent = new Intent();
				intent.setClass(Purchase.this, Store.class);
				intent.putExtra("store_select", true);
				startActivityForResult(intent, 1);
			}
			else
			{

				AlertDialog.Builder builder = new AlertDialog.Builder(Purchase.this);
				builder.setTitle("提示");
				builder.setMessage("如果您要切换门店，当前已选择添加的商品将会被清空，需重新选择，您确定吗？");
				builder.setPositiveButton("确定", new StoreSelectClickListener(this))
						.setNegativeButton("取消", new EmptyClickListener(this)).create().show();
			}

			break;

		case R.id.purchase_item_product:// 选择商品
			// Purchases may pick any product. The other sheets need a store first and pass its
			// StoreID and LStoreID to the product screen.
			if (sheetType.equals("MPurchaseSheet"))
			{
				intent = new Intent(this, Product.class);
				intent.putExtra("pro_select", true);
				intent.putExtra("purchase", true);
				intent.putExtra("select_type", sheetType);
				startActivityForResult(intent, 4);
			}
			else
			{
				if ((selectedStore == null) || (TextUtils.isEmpty(this.storeNameText.getText().toString())))
				{
					Toast.makeText(this, R.string.select_store, Toast.LENGTH_LONG).show();
				}
				else
				{
					intent = new Intent(this, Product.class);
					intent.putExtra("pro_select", true);
					intent.putExtra("StoreID", selectedStore.StoreID);
					intent.putExtra("LStoreID", selectedStore.LStoreID);
					intent.putExtra("select_type", sheetType);
					startActivityForResult(intent, 4);
				}
			}
			break;

		case R.id.purchase_button: // 添加商品-Button

			// New items need a store name on screen. lineCounter grows by 10 each time, so the
			// line number field shows 10, 20, 30 and so on. editIndex -1 and isAddingNew true make
			// addItem append rather than overwrite.
			if ((!TextUtils.isEmpty(storeNameText.getText().toString())))
			{
				confirmButton.setVisibility(View.VISIBLE);
				storeNameText.getText().toString().trim();

				editIndex = -1;
				isAddingNew = true;
				lineCounter += 10L;
				lineNumberEditText.setText(String.valueOf(lineCounter));
				enterEditMode();
			}
			else
			{
				Toast.makeText(this, R.string.select_store, Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.purchase_delete_item: // 删除Button
			// With a row selected for editing, that index is removed from the active item list,
			// selectedProducts and itemRows. The screen then returns to the list and the total is
			// recomputed. With no row selected, the press only clears the entry fields.
			if (editIndex >= 0)
			{
				if (sheetType.equals("MPurchaseSheet"))
				{
					purchaseItems.remove(editIndex);
				}
				else if (sheetType.equals("MPReturnSheet"))
				{
					purchaseReturnItems.remove(editIndex);
				}
				else if (sheetType.equals("MSellSheet"))
				{
					sellItems.remove(editIndex);
				}
				else if (sheetType.equals("MSReturnSheet"))
				{
					sellReturnItems.remove(editIndex);
				}
				selectedProducts.remove(editIndex);
				itemRows.remove(editIndex);
				editIndex = -1;
				resetItemFields();
				refreshSheetView();
				updateTotal();
			}
			else
			{
				resetItemFields();
			}
			break;
		case R.id.purchase_add_item_to_receipt: // 提交Button
			// Adds the item but does not call refreshSheetView, leaving the entry panel open for
			// the next item; after a success the store name is rewritten from selectedStore.
			if (addItem())
			{
				if (!TextUtils.isEmpty(selectedStore.Name))
				{
					storeNameText.setText(selectedStore.Name);
				}
				Toast.makeText(this, R.string.sheet_tip_save_success, Toast.LENGTH_LONG).show();

			}
			break;

		case R.id.purchase_manual_item: // 扫码Button
			// Purchases can scan without a store; other sheets need selectedStore first. The
			// scanned code comes back through onActivityResult, which reads its "RESULT" extra.
			if (sheetType.equals("MPurchaseSheet"))
			{
				intent = new Intent();
				intent.setClass(this, CaptureActivity.class);
				startActivityForResult(intent, 0);
			}
			else
			{
				if (selectedStore != null)
				{
					intent = new Intent();
					intent.setClass(this, CaptureActivity.class);
					startActivityForResult(intent, 0);
				}
				else
				{
					Toast.makeText(this, R.string.select_store, Toast.LENGTH_LONG).show();
				}
			}
			break;

		case R.id.saveorder_button: // 添加商品-Button

			// Same label test as purchase_add_item_to_list below. In entry mode a successful add
			// leaves entry mode and returns to the list; in list mode the press submits the sheet.
			if (mainButton.getText().toString().equals(getString(R.string.add_item)))
			{
				if (addItem())
				{
					if (isAddingNew)
					{
						isAddingNew = false;
					}
					refreshSheetView();
				}
			}
			else
			{
				submitSheet();
			}
			break;

		case R.id.purchase_add_item_to_list: // 添加商品/提交Button
			if (mainButton.getText().toString().equals(getString(R.string.add_item)))
			{
				if (addItem())
				{
					if (isAddingNew)
					{
						isAddingNew = false;
					}
					refreshSheetView();
				}
				
			}
			else
			{
				submitSheet();
			}

			break;

		}
	}

	// Create方法， 初始化
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// Order matters here. The custom title feature must be requested before setContentView,
		// and views must be found before listeners and watchers are attached. sheetType must also
		// be read before refreshSheetView, which branches on it. The watcher, handler and listener
		// fields are instance initializers, so they already exist when this method runs.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_sheet);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header_manage_stock);

		// An empty "M2Account" entry leaves savedAccount null; the current account is loaded again
		// below through loadSavedAccount.
		SharedPreferences saredPrefs = getSharedPreferences("userAccont",
				MODE_PRIVATE);

		String jsonValue = saredPrefs.getString("M2Account", "");
		if ((jsonValue != null) && (jsonValue != "") && (jsonValue.length() > 0))
		{
			savedAccount = AccountUtils.decodeAccount(jsonValue);
		}

		appContext = this; // 此文件上下文
		new AccountUtils();
		currentAccount = AccountUtils.loadSavedAccount(this); // 得到当前登录账户
		// 账号不为空
		if (currentAccount != null)
		{
			accountName = currentAccount.getAccount();
			isMerchant = currentAccount.getIsMerchant();
			merchantId = currentAccount.getMerchantID();
		}

		// All four item lists are created whatever sheetType is, because clearSheet clears every
		// one of them.
		purchaseItems = new ArrayList<MPurchaseSheetItem>();
		selectedProducts = new ArrayList<M2Product>();
		purchaseReturnItems = new ArrayList<MPReturnSheetItem>();
		sellItems = new ArrayList<MSellSheetItem>();
		sellReturnItems = new ArrayList<MSReturnSheetItem>();

		// Title > 返回/提交 Button
		backButton = (Button) findViewById(R.id.back);
		mainButton = (Button) findViewById(R.id.saveorder_button);
		secondaryButton = (Button) findViewById(R.id.purchase_submit_sheet);
		listPanel = (LinearLayout) findViewById(R.id.purchase_list_panel);
		productImageView = (ImageView) findViewById(R.id.purchase_item_product_image);
		barcodeIconView = (ImageView) findViewById(R.id.purchase_barcode_button);
		skuEditText = (EditText) findViewById(R.id.purchase_item_sku_edittext);
		// codeWatcher is shared by the SKU, barcode and discount fields, priceWatcher by quantity
		// and price, and amountWatcher by the subtotal.
		skuEditText.addTextChangedListener(codeWatcher);
		skuEditText.setOnFocusChangeListener(new SkuFocusChangeListener(this));

		// Progress >
		loadingPanel = (LinearLayout) findViewById(R.id.purchase_loading_panel);
		hintText = (TextView) findViewById(R.id.purchase_item_hint);

		// List >
		inputPanel = (LinearLayout) findViewById(R.id.purchase_input_panel);
		historyPanel = (LinearLayout) findViewById(R.id.purchase_list_menu_item);
		countText = (TextView) findViewById(R.id.saveorde_lable_itemcode);

		// 输入框 >
		datePanel = (LinearLayout) findViewById(R.id.purchase_date);
		dateText = (TextView) findViewById(R.id.purchase_date_value);
		extraPanel = (LinearLayout) findViewById(R.id.purchase_extra_panel);
		extraPanel.setVisibility(View.GONE);

		createdOnText = (TextView) findViewById(R.id.purchase_created_on_value);
		partnerPanel = (LinearLayout) findViewById(R.id.purchase_partner);
		partnerNameText = (TextView) findViewById(R.id.purchase_partner_value);
		remarkEditText = (EditText) findViewById(R.id.purchase_info);

		discountPanel = (LinearLayout) findViewById(R.id.purchase_discount);
		totalText = (TextView) findViewById(R.id.purchase_total);
		paidEditText = (EditText) findViewById(R.id.purchase_paid);

		// List/Button > 添加产品
		scanItemPanel = (LinearLayout) findViewById(R.id.purchase_button);
		itemCountText = (TextView) findViewById(R.id.saveorde_hint_itemcount);
		itemsHeaderPanel = (LinearLayout) findViewById(R.id.saveorder_items_header);
		itemListView = (ListView) findViewById(R.id.saveorder_items_list);
		itemListView.setClickable(true);

		// 输入框 > 1.新增商品和修改商品 (InValid)
		this.lineNumberEditText = (EditText) findViewById(R.id.saveorde_item_line_number);
		itemCodeText = (TextView) findViewById(R.id.purchase_input_item_code);

		storePanel = (LinearLayout) findViewById(R.id.purchase_item_store);
		storeNameText = (TextView) findViewById(R.id.purchase_item_store_value);
		productPanel = (LinearLayout) findViewById(R.id.purchase_item_product);
		productNameText = (TextView) findViewById(R.id.purchase_item_product_value);
		// Just below, the field is set to InputType.TYPE_CLASS_NUMBER, so the
		// barcode takes digits only.
		barcodeEditText = (TextView) findViewById(R.id.purchase_item_barcode_edittext);
		((EditText) this.barcodeEditText).setInputType(InputType.TYPE_CLASS_NUMBER);

		// Button >添加
		addItemButton = (Button) findViewById(R.id.purchase_add_item_to_list);
		addItemButton.setOnClickListener(this);
		barcodeEditText.addTextChangedListener(codeWatcher);
		barcodeEditText
				.setOnFocusChangeListener(new BarcodeFocusChangeListener(this));

		quantityEditText = (EditText) findViewById(R.id.purchase_quantity_input);

		priceEditText = (EditText) findViewById(R.id.purchase_price_input);
		confirmButton = (Button) findViewById(R.id.purchase_add_item_to_receipt);

		deleteButton = (Button) findViewById(R.id.purchase_delete_item);
		scanButton = (Button) findViewById(R.id.purchase_manual_item);
		labelSecondary = (TextView) findViewById(R.id.purchase_partner_label);
		labelTwo = (TextView) findViewById(R.id.purchase_discount_label);
		labelPrimary = (TextView) findViewById(R.id.purchase_date_label);

		labelTertiary = (TextView) findViewById(R.id.purchase_total_label);
		discountEditText = (EditText) findViewById(R.id.purchase_discount_edittext);
		discountEditText.addTextChangedListener(codeWatcher);
		subtotalEditText = (EditText) findViewById(R.id.purchase_subtotal);

		addItemButton = (Button) findViewById(R.id.purchase_add_item_to_list);
		addItemButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		mainButton.setOnClickListener(this);
		scanItemPanel.setOnClickListener(this);
		historyPanel.setOnClickListener(this);
		datePanel.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		storePanel.setOnClickListener(this);
		productPanel.setOnClickListener(this);
		partnerPanel.setOnClickListener(this);
		this.scanButton.setOnClickListener(this);
		itemListView.setOnItemClickListener(itemClickListener);
		quantityEditText.addTextChangedListener(priceWatcher);
		priceEditText.addTextChangedListener(priceWatcher);
		subtotalEditText.addTextChangedListener(amountWatcher);
		// Set after amountWatcher is attached, so the watcher already sees this first value.
		subtotalEditText.setText("0.0");

		// A missing "tableName" extra leaves sheetType null, and the first equals call in
		// refreshSheetView then throws.
		this.sheetType = getIntent().getStringExtra("tableName"); // 得到销售表名

		this.createdOnText.setText(CommonUtils.getCurrentDateTime());
		lineCounter = 0L;
		discountEditText.setText("100");
		countText.setText("0");
		lineNumberEditText.setText("10");
		quantityEditText.setText("1");

		refreshSheetView();
		// Purchase-side sheets and sale returns hide the discount panel; only the sale branch
		// leaves it as laid out, matching buildSheet, which reads the discount for sales only.
		if (sheetType.equals("MPurchaseSheet"))
		{
			discountPanel.setVisibility(View.GONE);
			labelPrimary.setText(R.string.product_barcode_maintenance);
			labelTwo.setText(R.string.acount_payable);
			labelSecondary.setText(R.string.supplier);
			labelTertiary.setText(R.string.sheet_total_cost);
		}
		else if (sheetType.equals("MPReturnSheet"))
		{
			discountPanel.setVisibility(View.GONE);
			labelPrimary.setText(R.string.return_sheet_id);
			labelTwo.setText(R.string.amount_to_be_refunded);
			labelSecondary.setText(R.string.return_supplier);
			labelTertiary.setText(R.string.total_amount_returned);
		}
		else if (sheetType.equals("MSReturnSheet"))
		{
			labelTertiary.setText(R.string.total_amount_returned);
			discountPanel.setVisibility(View.GONE);
			labelTwo.setText(R.string.amount_to_be_returned);
			labelSecondary.setText(R.string.return_customer);
		}
		else if (sheetType.equals("MSellSheet"))
		{
			labelTwo.setText(R.string.amount_receivable);
			labelSecondary.setText(R.string.customer);
		}

		this.calendar = Calendar.getInstance();

		TextView dateView = this.dateText;
		StringBuilder dateBuilder = new StringBuilder();
		Calendar cal = this.calendar;
		// MONTH counts from 0, hence
		// the + 1. Month and day are padded to two digits, so month index 2 and day 7 become "03"
		// and "07".
		dateBuilder.append(cal.get(Calendar.YEAR));
		dateBuilder.append("-");
		int month = cal.get(Calendar.MONTH) + 1;
		if (month < 10)
		{
			dateBuilder.append("0" + String.valueOf(month));
		}
		else
		{
			dateBuilder.append(String.valueOf(month));
		}
		dateBuilder.append("-");
		int date = cal.get(Calendar.DAY_OF_MONTH);
		if (date < 10)
		{
			dateBuilder.append("0" + String.valueOf(date));
		}
		else
		{
			dateBuilder.append(String.valueOf(date));
		}
		dateView.setText(dateBuilder);

	}

	// 选择时间
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only dialog id 1 gives a date picker, seeded from calendar's year, month and day and
		// reporting through dateListener; any other id returns null.
		DatePickerDialog dialog = null;
		switch (id)
		{
		default:
			break;
		case 1:
			dialog = new DatePickerDialog(this,
					this.dateListener, this.calendar.get(Calendar.YEAR),
					this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle(getString(R.string.select_date));

		}
		return dialog;
	}

	/**
	 * Created as an instance initializer with this activity. addItem, loadDefaultStore and
	 * submitSheet post numbered messages to it, and it is handed to the lookup threads.
	 */
	Handler handler = new PurchaseHandler(this);

	// 时间选择
	DatePickerDialog.OnDateSetListener dateListener = new PurchaseDateSetListener(this);

	// ListView item点击监听
	AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);

	// 销毁方法
	@Override
	protected void onDestroy()
	{
		// Clears the image cache held by the ImageLoader of the adapter in use when the activity
		// is destroyed.
		super.onDestroy();
		if (itemAdapter != null)
		{
			ImageLoader imageLoader = itemAdapter.getImageLoader();
			if (imageLoader != null)
				imageLoader.clearCache();
		}
	}

	// ListView adapter
	class ProductListAdapter extends  BaseAdapter
	{

		/**
		 * Draws itemRows. Each new adapter makes its own ImageLoader, and onDestroy clears the
		 * cache of the one in use.
		 */
		private ImageLoader imageLoader = new ImageLoader(Purchase.this);// 图片加载

		public int getCount()
		{
			return itemRows.size();
		}

		public Object getItem(int position)
		{
			return itemRows.get(position);
		}

		public long getItemId(int pos)
		{
			return pos;
		}

		public ImageLoader getImageLoader()
		{
			return this.imageLoader;
		}

		/**
		 * Reuses convertView when one is given and otherwise inflates the row layout. The delete
		 * listener is rebuilt on every call with the current position, so it removes whatever row
		 * sits there now. Sale and sale-return rows hide the delete icon.
		 */
		public View getView(int index, View convertView, ViewGroup parent)
		{

			View view = null;

			if (convertView != null) // convertView有值，不用再加载布局;convertView为空,需要加载布局文件，设定布局参数
			{
				view = convertView;
			}
			else
			{
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.acitivity_purchase_sheet_product_item, null);
			}

			// 删除子控件
			ImageView btnDelete = (ImageView) view.findViewById(R.id.btnDelete);
			btnDelete.setOnClickListener(new DeleteListener(index));
			if (sheetType.equals("MSellSheet") || sheetType.equals("MSReturnSheet"))
			{
				btnDelete.setVisibility(View.GONE);
			}

			// 加载图片
			ImageView productImage = (ImageView) view.findViewById(R.id.product_item_image);
			// Requests the product image from a path built from merchantId and the row's Product
			// id, which appears twice in the path.
			imageLoader.DisplayImage("http://upload.images.example/" + merchantId + "/" + itemRows.get(index).get("Product") + "/"
					+ itemRows.get(index).get("Product") + ".jpg", productImage, false);

			// 加载显示商品信息
			final TextView header = (TextView) view.findViewById(R.id.product_item_header);
			header.setText(itemRows.get(index).get("ProductName"));

			// 商品存放店铺名称
			TextView barcodeText = (TextView) view.findViewById(R.id.product_item_barcode);
			if (!TextUtils.isEmpty(itemRows.get(index).get("storeName")))
			{
				barcodeText.setText(itemRows.get(index).get("storeName"));
			}
			else
			{
				barcodeText.setText("");
			}

			// 商品tag
			final TextView tag = (TextView) view.findViewById(R.id.product_item_tag);
			// The tag shows whenever a barcode key exists, even with empty text; every row addItem
			// builds puts that key.
			if (itemRows.get(index).get("barcode") != null)
			{
				tag.setVisibility(View.VISIBLE);
				tag.setText(itemRows.get(index).get("barcode"));
			}
			else
			{
				tag.setVisibility(View.GONE);
			}

			// 数量 * 价格
			TextView extra = (TextView) view.findViewById(R.id.product_item_extra);
			String labelRight = this.getLabelRight(index);
			extra.setText(labelRight);

			return view;
		}

		/**
		 * Builds the right-hand text from a label, the price rounded with roundTo2Decimals, " * "
		 * and the stored quantity text. Purchases use the cost label and the other three types the
		 * price label; any other sheetType gives no label. A Price value that is not a number
		 * makes parseDouble throw.
		 */
		private String getLabelRight(int index)
		{
			String qtyString = itemRows.get(index).get("ProductQty");
			String priceString = itemRows.get(index).get("Price");
			double p = Double.parseDouble(priceString);
			if (sheetType.equals("MPurchaseSheet"))
			{
				return getString(R.string.cost) + CommonUtils.roundTo2Decimals(p) + " * " + qtyString;
			}
			if (sheetType.equals("MPReturnSheet"))
			{
				return getString(R.string.price) + CommonUtils.roundTo2Decimals(p) + " * " + qtyString;
			}
			if (sheetType.equals("MSellSheet"))
			{
				return getString(R.string.price) + CommonUtils.roundTo2Decimals(p) + " * " + qtyString;
			}
			if (sheetType.equals("MSReturnSheet"))
			{
				return getString(R.string.price) + CommonUtils.roundTo2Decimals(p) + " * " + qtyString;
			}
			return CommonUtils.roundTo2Decimals(p) + " * " + qtyString;
		}

	}

	// 改变事件
	TextWatcher quantityWatcher = new AmountTextWatcher(this);// 数量
	TextWatcher codeWatcher = new RateTextWatcher(this);
	TextWatcher priceWatcher = new TotalTextWatcher(this);// 金额
	TextWatcher amountWatcher = new UnitPriceTextWatcher(this);// 价格

	// 点击监听
	class DeleteListener implements View.OnClickListener
	{
		/**
		 * Removes the row at the position it was bound to, using that same index for the active
		 * item list, selectedProducts and itemRows. editIndex holds the index only during the
		 * removal and is reset to -1 before refreshSheetView, so the screen returns to the list
		 * with no row selected.
		 */
		int index;

		public DeleteListener(int index)
		{
			this.index = index;
		}

		public void onClick(View v)
		{
			editIndex = index;

			if (sheetType.equals("MPurchaseSheet"))
			{
				purchaseItems.remove(index);
			}
			if (sheetType.equals("MPReturnSheet"))
			{
				purchaseReturnItems.remove(index);
			}
			if (sheetType.equals("MSellSheet"))
			{
				sellItems.remove(index);
			}
			if (sheetType.equals("MSReturnSheet"))
			{
				sellReturnItems.remove(index);
			}
			selectedProducts.remove(index);
			itemRows.remove(index);
			editIndex = -1;
			resetItemFields();
			refreshSheetView();
			updateTotal();
		}
	}

	/**
	 * Back is always consumed and routed through handleBack, so leaving the screen with items
	 * listed goes through its confirmation; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			 handleBack();

			flag = true;
		} else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Public with a View parameter so a layout onClick attribute can call it. It looks up the
	 * product for the barcode text on a worker thread given handler. Purchases pass only the
	 * merchant id, while other sheets need a selected store and show a toast without one.
	 */
	public void showPMessg(View v)
	{
		String barcode = barcodeEditText.getText().toString();
		if (sheetType.equals("MPurchaseSheet"))
		{
			new ProductLookupThread(this,handler, barcode, merchantId).start();
		}
		else
		{
			if (selectedStore != null)
			{
				new ProductLookupThread(this, handler, barcode, selectedStore.StoreID,
						selectedStore.LStoreID, merchantId, accountName, isMerchant).start();
			}
			else
			{
				Toast.makeText(this, R.string.no_selected_shop, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Same lookup, keyed by the SKU text. On a non-purchase sheet with no selected store, nothing
	 * happens and no toast appears.
	 */
	public void showPMessg2(View v)
	{
		String sku = skuEditText.getText().toString();
		if (sheetType.equals("MPurchaseSheet"))
		{
			new ProductLookupThread(this, handler, sku, merchantId).start();
		}
		else
		{
			if (selectedStore != null)
			{
				if (selectedStore != null)
				{
					new ProductLookupThread(this, handler, sku, selectedStore.StoreID,
							selectedStore.LStoreID, merchantId, accountName, isMerchant).start();
				}
				else
				{
					Toast.makeText(this, R.string.no_selected_shop, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	// 商品sku 焦点变换监听
		class SkuFocusChangeListener implements View.OnFocusChangeListener
		{
			/**
			 * Acts only when the reported view is not skuEditText. Then, if the barcode check
			 * passes, it marks the entry as editing, and the GONE then VISIBLE pair leaves
			 * confirmButton visible.
			 */
			private final Purchase activity;

			public SkuFocusChangeListener(Purchase activity)
			{
				this.activity = activity;
			}

			@Override
			public void onFocusChange(View focusView, boolean hasFocus) 
			{
				if (focusView != this.activity.skuEditText)
				{
					boolean hasBarcode = this.activity.barcodeEditText.getText().toString().trim() != "";
					if ((hasBarcode))
					{
						this.activity.confirmButton.setVisibility(View.GONE);
						this.activity.isEditing = true;
						this.activity.confirmButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		//商品 条码 (barcode) 焦点变换监听
		class BarcodeFocusChangeListener implements View.OnFocusChangeListener
		{
			private final Purchase activity;

			/**
			 * Runs once in onCreate, while the fields still hold their initial text. At that point
			 * it may set isEditing when the barcode, SKU and hint checks pass.
			 */
			public BarcodeFocusChangeListener(Purchase activity)
			{
				this.activity = activity;
				if (this.activity.barcodeEditText.getText() != null)
				{
					boolean hasBarcode = this.activity.barcodeEditText.getText().toString().trim() != "";
					if ((hasBarcode))
					{
						boolean skuEmpty = this.activity.skuEditText.getText().toString().trim() == "";
						if ((skuEmpty))
						{
							boolean hintEmpty = this.activity.hintText.getText().toString().trim() == "";
							if ((!hintEmpty) && (!this.activity.isEditing))
							{
								this.activity.isEditing = true;
							}
						}
					}
				}
			}

			/**
			 * Acts only when the reported view is not barcodeEditText. If the SKU check passes,
			 * confirmButton is hidden; otherwise, if the entry is not already marked as editing,
			 * it sets isEditing and shows the button.
			 */
			public void onFocusChange(View focusView, boolean hasFocus)
			{
				if (focusView != this.activity.barcodeEditText)
				{
					boolean hasSku = this.activity.skuEditText.getText().toString().trim() != "";
					if ((hasSku))
					{
						this.activity.confirmButton.setVisibility(View.GONE);
					}
					else if (!this.activity.isEditing)
					{
						this.activity.isEditing = true;
						this.activity.confirmButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}

}
