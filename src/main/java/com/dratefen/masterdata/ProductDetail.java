/*
 * Screen for creating or editing one product. onCreate loads the account and reads the product,
 * category and mode from the launching intent, then fills the form. saveProduct copies the form
 * back into that same product object and starts a background thread to submit it. The mode string
 * operType ("create_product" or "edit_product") is checked almost everywhere, and several calls
 * use equals on it directly, so the launching intent must supply it. Category, scan, stock,
 * camera, gallery and crop screens are started for results, and onActivityResult mostly dispatches
 * their replies by result code. The static helpers take the activity as a parameter and work on
 * its fields.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.b_2;
import com.b.a.a.c_2;
import com.b.a.a_2;
import com.google.zxing.CaptureActivity;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.database.UMerchantDB;
import com.dratefen.bussiness.api.ProductApi;
import com.dratefen.myactivity.CropImageActivity;
import com.dratefen.myactivity.ImageActivity;
import com.dratefen.myentity.ImageEntity;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.myutil.BitmapHelp;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick handles the save, back, delete, scan, category, status, stock, cost and help views
 * by id. MyUpload switches on the image-related ids and has the public void(View) form that an
 * android:onClick layout attribute needs.
 */
public class ProductDetail extends Activity implements View.OnClickListener {
	/**
	 * In create mode qtyEdit holds the typed starting quantity. In edit mode quantityText shows
	 * the stock figure, which can be changed through openQuantityChange.
	 */
	EditText nameEdit, barcodeEdit, skuEdit, specEdit, descEdit,
			purchasePriceEdit, salePriceEdit, qtyEdit, costPriceEdit,
			unitEdit;
	Button saveButton;
	private Button backButton, deleteButton, scanButton;
	private LinearLayout categoryLayout, statusLayout, stockLayout,
			costLayout;
	LinearLayout progressLayout;
	public LinearLayout extraLayout;
	TextView categoryText, statusText, quantityText;
	private TextView profitText;
	private ImageView purchaseHelpIcon, saleHelpIcon;
	public ImageView productImage;
	/**
	 * The object being edited in place. saveProduct writes the form into it, openQuantityChange
	 * clears its image data, and a result with code 4 sets its cost.
	 */
	M2Product product;
	M2Account account;
	private M2InventoryView inventoryView;
	M2ProductCategory category;
	long merchantId;
	long productId;
	/**
	 * operType must be one of the two mode strings. fromSource only matters when it equals
	 * "PurchaseBarcode", which makes onCreate prefill the barcode.
	 */
	String operType, fromSource = "";
	/**
	 * It is bound to the main looper in the constructor, so messages sent to it from any thread
	 * are handled on the UI thread.
	 */
	final Handler handler;
	final private int fixedMode = 4;
	/**
	 * Becomes 9 after a result with code 111 arrives. finishWithResult then reports 9 to the
	 * caller instead of 3.
	 */
	private int returnCode = 0;
	String barcode = "";
	Context context;
	private RelativeLayout uploadPopup;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * Static, so it is shared by every instance. Saving and both image choices in MyUpload set it
	 * to "1". onResume shows the chosen image only when it holds "2".
	 */
	public static String uploadMode = "1";
	a_2 bitmapUtils;
    private c_2 displayOptions;
    private com.b.a.a.a.a<ImageView> bitmapCallback;
    List<ImageEntity> images = new ArrayList<>();
    ImageEntity imageEntity = new ImageEntity();
    HttpResultObject result = null;
    /**
     * uploadProduct uses the second add method only in edit mode and only when this key is not
     * empty.
     */
    public String productKey = "";
	
	public ProductDetail(){
    	this.handler = new ProductDetailHandler(this, Looper.getMainLooper());
	}

	/**
	 * Maps "上架" to "Y" and "下架" to "N". Any other text falls through to the default "Y", so
	 * toStatusFlag("Y") also returns "Y". The status must not be null, because equals is called on
	 * it.
	 */
	private static String toStatusFlag(String status) {
		String tempStatus = "Y";
		if (status.equals("上架")) {
			tempStatus = "Y";
		} else {
			if (status.equals("下架")) {
				tempStatus = "N";
			}
		}
		return tempStatus;
	}

	/**
	 * In create mode it does nothing. In edit mode it opens productChangeQty with the product, the
	 * inventory view and the current stock text.
	 */
	private void openQuantityChange(int id) {
		if (operType.equals("create_product")) {
			
		} else if (operType.equals("edit_product")) {
			Intent menuAction = null;
			Bundle extras = new Bundle();
			menuAction = new Intent(ProductDetail.this, productChangeQty.class);
			// This clears the image data on the shared product object itself, so the data stays
			// cleared after the child screen returns.
			product.setImgData(null);
			extras.putSerializable("product", product);
			menuAction.putExtras(extras);
			menuAction.putExtra("intentType", "quantity");
			menuAction.putExtra("object", inventoryView);
			menuAction.putExtra("QTY", quantityText.getText().toString());
			if (id != stockLayout.getId()) {
				costLayout.getId();
			}
			// Request code 1 is also used by the category picker. onActivityResult tells the two
			// replies apart by result code, not by request code.
			startActivityForResult(menuAction, 1);
		}
	}

	// 显示进度条
	static void showProgress(ProductDetail detail) {
		// It touches a view, so callers must be on the UI thread.
		detail.progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The caller receives operType "back" with result code 9 if a stock change was reported back
	 * (result 111), and 3 otherwise.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("operType", "back");
		if (returnCode == 9) {
			ProductDetail.this.setResult(9, intent);
		} else {
			ProductDetail.this.setResult(3, intent);
		}
		// Clears the app-wide image selection so the next product screen does not start with this
		// one's image path.
		ProductDetail.resetImageState();
		this.finish();
	}
	
	/**
	 * Both fields are static on ApplicationTools, so this reset affects every screen that reads
	 * them.
	 */
	static void resetImageState(){
		ApplicationTools.set_image = 0;
		ApplicationTools.image_path = null;
	}

	// 隐藏进度条
	static void hideProgress(ProductDetail detail) {
		detail.progressLayout.setVisibility(View.GONE);
	}

	// 提交商品数据，完成后删除本地图片目录
	static void uploadProduct(ProductDetail detail) {
		// With no category, imageEntity keeps the IDs it already had.
		if (detail.category != null) {
			detail.imageEntity.setMerchantID((int) detail.category.MerchantID);
			detail.imageEntity.setProductID((int) detail.category.ParentID);
		}
		// An edit with an empty productKey goes through the same addProduct call as a create.
		if (detail.operType.equals("edit_product") && !"".equals(detail.productKey)) {
			detail.result = ProductApi.Api(detail).addProduct2(detail.product, detail);
		} else {
			detail.result = ProductApi.Api(detail).addProduct(detail.product, detail);
		}
		Log.i("mResult+++++++++++++", "" + detail.result);
		// This is the same root that MyUpload writes camera photos under. It is deleted after
		// every submit, whatever the result holds.
		ApplicationTools.DeleteFile(new File(ApplicationTools.getRootFilePath("Image")));
	}

	// 校验输入并填充商品数据，通过后开始提交
	static boolean saveProduct(ProductDetail detail) {
		boolean saved = false;
		// In edit mode the product must already have come from the intent.
		if (detail.operType.equals("create_product") && detail.product == null) {
			detail.product = new M2Product();
		}
		// The name is the only field that is always required. An empty or all-blank name fails
		// here.
		if (!TextUtils.isEmpty(detail.nameEdit.getText().toString().trim())) {
			detail.product.setName(detail.nameEdit.getText().toString().trim());
			if (!TextUtils.isEmpty(detail.barcodeEdit.getText().toString().trim())) {
				detail.product.setBarcode(detail.barcodeEdit.getText().toString().trim());
			} else {
				detail.product.setBarcode("");
			}
			String sku = detail.skuEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(sku)) {
				// Length is counted after trimming. A 30-character SKU passes and a 31-character
				// one is rejected.
				if (sku.length() > 30) {
					detail.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(detail.context, "货号长度不能超过30.", Toast.LENGTH_LONG).show();
						}
					});
					detail.saveButton.setClickable(true);
					return saved;
				}
				detail.product.setSKU(detail.skuEdit.getText().toString().trim());
			} else {
				detail.product.setSKU("");
			}
			// If the category text is shown but no category object is held, the product keeps its
			// previous category fields. If the text is empty, the current category, possibly null,
			// is stored as its data.
			if (!TextUtils.isEmpty(detail.categoryText.getText().toString().trim())) {
				if (detail.category != null) {
					detail.product.setCategoryData(detail.category);
					detail.product.setCategoryID(detail.category.CategoryID);
					detail.product.setCategoryName(detail.category.Name);
					detail.product.setLCategoryID(detail.category.LCategoryID);
				}
			} else {
				detail.product.setCategoryData(detail.category);
			}
			// An empty status falls back to "Y", so the product is marked as listed.
			if (!TextUtils.isEmpty(detail.statusText.getText().toString().trim())) {
				String status = detail.statusText.getText().toString().trim();
				detail.product.setStatus(toStatusFlag(status));
			} else {
				detail.product.setStatus(toStatusFlag("Y"));
			}
			if (!TextUtils.isEmpty(detail.descEdit.getText().toString().trim())) {
				detail.product.setDescr(detail.descEdit.getText().toString().trim());
			} else {
				detail.product.setDescr("");
			}
			// The stock view is applied first and the typed quantity second, so the typed value
			// wins when both are filled. For example, stock "10" and typed "3" give a quantity of
			// 3. Text that is not a number makes Double.valueOf throw NumberFormatException.
			String stockQty = detail.quantityText.getText().toString().trim();
			String inputQty = detail.qtyEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(stockQty)) {
				detail.product.setQty(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(stockQty).doubleValue())));
			}
			if (!TextUtils.isEmpty(inputQty)) {
				detail.product.setQty(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(inputQty).doubleValue())));
			}
			if (!TextUtils.isEmpty(detail.unitEdit.getText().toString().trim())) {
				detail.product.setUnit(detail.unitEdit.getText().toString().trim());
			} else {
				detail.product.setUnit("");
			}
			if (!TextUtils.isEmpty(detail.specEdit.getText().toString().trim())) {
				detail.product.setSpec(detail.specEdit.getText().toString().trim());
			} else {
				detail.product.setSpec("");
			}
			// A blank sale or purchase price leaves the product's existing value unchanged.
			String priceSale = detail.salePriceEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(priceSale)) {
				detail.product.setPriceSale(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(priceSale).doubleValue())));
			}
			String pricePurchase = detail.purchasePriceEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(pricePurchase)) {
				detail.product.setPricePurchase(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(pricePurchase).doubleValue())));
			}
			detail.product.IsValid = "Y";
			// A new product takes its merchant ID from the account JSON saved in preferences, and
			// its creator from the loaded account, so account must be non-null here.
			if (detail.operType.equals("create_product")) {
				String json = detail.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
				if (json != null && json != "" && json.length() > 0) {
					M2Account savedAccount = AccountUtils.decodeAccount(json);
					detail.product.setMerchantID(savedAccount.getMerchantID());
				}
				detail.product.setCreatedOn(CommonUtils.getCurrentDateTime());
				detail.product.setCreatedBy(String.valueOf(detail.account.getAccount()));
				if (!TextUtils.isEmpty(detail.qtyEdit.getText().toString().trim())) {
					// In create mode this sets the typed quantity again, rounded to two decimals
					// in the same way as above.
					detail.product.setQty(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(detail.qtyEdit.getText().toString().trim())
							.doubleValue())));
				}
				// Cost price is required only when creating. In edit mode a blank cost keeps the
				// previous value.
				String priceCost = detail.costPriceEdit.getText().toString().trim();
				if (TextUtils.isEmpty(priceCost)) {
					detail.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(detail, "成本价不能为空", Toast.LENGTH_LONG).show();
						}
					});
					detail.saveButton.setClickable(true);
					return saved;
				}
				detail.product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(priceCost).doubleValue())));
			} else if (detail.operType.equals("edit_product")) {
				String json = detail.getSharedPreferences("userAccont", Context.MODE_PRIVATE).getString("M2Account", "");
				if (json != null && json != "" && json.length() > 0) {
					M2Account savedAccount = AccountUtils.decodeAccount(json);
					detail.product.setMerchantID(savedAccount.getMerchantID());
				}
				TextUtils.isEmpty(detail.qtyEdit.getText().toString().trim());
				if (!TextUtils.isEmpty(detail.costPriceEdit.getText().toString().trim())) {
					detail.product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(Double.valueOf(detail.costPriceEdit.getText().toString()
							.trim()).doubleValue())));
				}
				// The modification time and user are stamped on every successful edit save.
				detail.product.setModifiedOn(CommonUtils.getCurrentDateTime());
				detail.product.setModifiedBy(String.valueOf(detail.account.getAccount()));
			}
			// The method returns true as soon as the thread starts, before the submit finishes.
			new Thread(new ProductSaveRunnable(detail)).start();
			saved = true;
		} else {
			detail.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(detail, "商品名不能为空", Toast.LENGTH_LONG).show();
				}
			});
			detail.saveButton.setClickable(true);
		}
		return saved;
	}

	static void deleteProduct(ProductDetail detail) {
		// Message 1 is queued on the main thread before the delete thread starts, so it is handled
		// after the current callback returns.
		detail.handler.sendEmptyMessageDelayed(1, 1L);
		// The delete work itself runs on a separate thread, outside the UI thread.
		new Thread(new ProductDeleteRunnable(detail)).start();
	}
	
	public void MyUpload(View v) {
		switch (v.getId()) {
		case R.id.upload_from_local:
			// The id and the intent in this branch disagree by name. This branch starts the camera
			// and uses request code 1000.
			ProductDetail.uploadMode = "1";
			uploadPopup.setAnimation(AnimationUtils.loadAnimation(this,R.anim.big_2_small));
			uploadPopup.setVisibility(View.GONE);
			// The file name is the capture time in this pattern plus ".jpg", giving <Image
			// root>yyyyMMddHHmmss.jpg, so two captures in the same second share one name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String phone_path = ApplicationTools.getRootFilePath("Image");
			phone_path += sdf.format(new Date()) + ".jpg";
			// The path is persisted so that onActivityResult can read it back when the camera
			// returns. The camera runs as a separate activity.
			preferencesEditor.putString("phone_path", phone_path);
			preferencesEditor.commit();
			File file = new File(phone_path);
			// The parent is recreated when missing, because uploadProduct deletes the whole Image
			// directory after each submit.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			Intent imageCaptureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the full-size
			// photo to this file.
			imageCaptureIntent.putExtra("output", Uri.fromFile(file));
			startActivityForResult(imageCaptureIntent, 1000);
			break;
		case R.id.take_photo:
			ProductDetail.uploadMode = "1";
			uploadPopup.setAnimation(AnimationUtils.loadAnimation(this,R.anim.big_2_small));
			uploadPopup.setVisibility(View.GONE);
			// This branch opens the gallery picker with request code 1001.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*"); // 设置文件类型
			startActivityForResult(intent, 1001);
			break;
		case R.id.upload_data:
			// The choice popup only opens when ApplicationTools reports a connection. Offline, a
			// toast is shown instead.
			if (ApplicationTools.isConnect(this)) {
				uploadPopup.setVisibility(View.VISIBLE);
				uploadPopup.setAnimation(AnimationUtils.loadAnimation(this,R.anim.small_2_big));
			} else {
				Toast.makeText(this, "离线操作不能上传图片...", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.product_image:
			// Opens the image screen for this merchant and product ID.
			Intent imageIntent=new Intent(ProductDetail.this,ImageActivity.class);
			imageIntent.putExtra("MerchantID", merchantId);
			imageIntent.putExtra("ProductID", productId);
			startActivity(imageIntent);
			break;
		case R.id.hide_layout:
			uploadPopup.setAnimation(AnimationUtils.loadAnimation(this,R.anim.big_2_small));
			uploadPopup.setVisibility(View.GONE);
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1000){
			File file = new File(preferences.getString("phone_path", ""));
			// If the camera was cancelled, no file was written, so nothing happens.
			if(file.exists()){
				Intent intent=new Intent(this,CropImageActivity.class);
				intent.putExtra("path", preferences.getString("phone_path", ""));
				startActivity(intent);
			}
		}else if(requestCode == 1001 && null != data){
			Intent i;
			Uri uri = data.getData();
			// A URI with an authority is resolved by querying its DATA column. One without an
			// authority is used directly as a file path.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				// 查询选择图片
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,null);
				// 没找到选择图片
				if (null == cursor) {
					Toast.makeText(ProductDetail.this, "亲,相册中没有图片哦!",Toast.LENGTH_SHORT).show();
				} else {
					// 光标移动至开头 获取图片路径
					cursor.moveToFirst();
					String pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					i = new Intent(ProductDetail.this,CropImageActivity.class);
					i.putExtra("path", pathString);
					startActivity(i);
				}
			}else{
				i = new Intent(ProductDetail.this,CropImageActivity.class);
				i.putExtra("path", uri.getPath());
				startActivity(i);
			}
		}
		
		// This switch ignores the request code. Camera and gallery replies normally carry
		// RESULT_OK (-1) or RESULT_CANCELED (0) and fall to default. Child screens select a branch
		// through their result code.
		switch (resultCode) {
		case 1:
			// Replaces the held category. The label changes only when the new category has a name.
			category = (M2ProductCategory) data.getSerializableExtra("category");
			if (category != null && !TextUtils.isEmpty(category.getName())) {
				categoryText.setText(category.getName());
			}
			break;
		case 4:
			data.getSerializableExtra("store");
			// Missing extras read as 0. The cost goes both to the product and to the cost field,
			// so a later save writes the same rounded value again.
			double cost = data.getDoubleExtra("price", 0);
			double qty = data.getDoubleExtra("quantity", 0);
			product.setPriceCost(Double.valueOf(CommonUtils.roundTo2Decimals(cost)));
			quantityText.setText(CommonUtils.roundTo2Decimals(qty));
			costPriceEdit.setText(CommonUtils.roundTo2Decimals(cost));
			break;
		case 101:
			try {
				// The scanned text arrives under "RESULT". An empty scan leaves the barcode field
				// as it was.
				String scanData = data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(scanData)) {
					barcodeEdit.setText(scanData);
				}
			} catch (Exception e) {
				Toast.makeText(context, "条码扫描有误", Toast.LENGTH_LONG).show();
			}
			break;
		case 111:
			// Flags that the stock changed, so finishWithResult returns 9.
			returnCode = 9;
			quantityText.setText("" + data.getSerializableExtra("quantity"));
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent menuAction;
		switch (v.getId()) {
		case R.id.ScanningButton:
			 Intent openCameraIntent = new Intent();
	         openCameraIntent.setClass(context,CaptureActivity.class);
	         // Request code 0. The reply is recognised in onActivityResult by result code 101.
	         startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.CategoryLayout:
			menuAction = new Intent(ProductDetail.this, ProductCategorySelect22.class);
			menuAction.putExtra("fromClass", "ProductDetail");
			startActivityForResult(menuAction, 1);
			break;
		case R.id.deleteButton:// 删除
			// Only the confirm listener, which gets this activity, acts on the deletion. The
			// cancel listener gets the activity too.
			new AlertDialog.Builder(this)
					.setTitle(R.string.warning)
					.setMessage("确定删除商品【" + product.getName() + "】!")
					.setPositiveButton(R.string.Yes,
							new ProductDetailConfirmListener(ProductDetail.this))
					.setNegativeButton(R.string.No,
							new CancelDialogClickListener(ProductDetail.this))
					.show();
			break;
		case R.id.backbuttom:// 返回
			finishWithResult();
			break;
		case R.id.productSave:// 保存
			// The save button is disabled at once to block repeat taps. saveProduct turns it back
			// on when a check fails.
			Thread loadProductThread = new Thread(new ProductLoadRunnable(this));
			loadProductThread.start();
			ProductDetail.uploadMode = "1";
			saveButton.setClickable(false);
			break;
		case R.id.StatusLayout:
			// The same array is passed to the listener, so the chosen index maps back to one of
			// these two labels.
			final String[] item = { "上架", "下架" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择商品状态");
			builder.setItems(item, new StatusDialogClickListener(this, item));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case R.id.StockLayout:
			openQuantityChange(v.getId());
			break;
		case R.id.CostLayout:
			openQuantityChange(v.getId());
			break;
		case R.id.PurchasePriceHelp:
			Toast.makeText(context, getString(R.string.msg_purprice_help),
					Toast.LENGTH_LONG).show();
			break;
		case R.id.SalePriceHelp:
			Toast.makeText(context, getString(R.string.msg_saleprice_help),
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_edit);
		com.b.a.c_2.a(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		inventoryView = new M2InventoryView();
		context = this;
		// The account is tried in this order: the JSON in "userAccont" preferences, then a
		// database lookup if decoding gives null. If the preferences are empty and external
		// storage is mounted, mcs/account.txt is read with the same fallback. Otherwise account
		// stays null.
		String json = getSharedPreferences("userAccont", android.content.Context.MODE_PRIVATE).getString("M2Account", "");
		if(json != null && json != "" && json.length() > 0){
			account = AccountUtils.decodeAccount(json);
			if(account == null){
				account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
			}
		}else if(StorageUtils.isExternalStorageMounted()){
			String savePath = Environment.getExternalStorageDirectory() + "/mcs/account.txt";
			File tempFile = new File(savePath);
			if(tempFile.exists()){
				String accountString = StorageUtils.readFile(tempFile);
				if(!TextUtils.isEmpty(accountString)){
					account = AccountUtils.decodeAccount(accountString);
					if(account == null){
						account = UMerchantDB.getInstance(context).selectAccountDB(AppDeclare.searchKeyword, AppDeclare.lastScanCode);
					}
				}
			}
		}
		
		Intent modIntent = this.getIntent();
		AccountUtils ac=new AccountUtils();
		M2Account mm=ac.loadSavedAccount(this);
		// The merchant ID comes from a separate saved-account load, not from the account field
		// above. This ID is also used for the image address and the image screen.
		merchantId=mm.getMerchantID();
		// The product ID defaults to 1 when the intent has no "ProductID".
		productId=modIntent.getLongExtra("ProductID", 1);
		Log.i("ProductID++++++++++++++++++++++++", String.valueOf(productId));
		if (modIntent != null) {
			product = (M2Product) modIntent.getSerializableExtra("product");
			operType = modIntent.getStringExtra("operType");// 用于判断当前模式为新增/编辑,edit_product/create_product
			category = (M2ProductCategory) modIntent .getSerializableExtra("category");
			fromSource = modIntent.getStringExtra("fromm");
			barcode = modIntent.getStringExtra("barcode");
		}
		if (operType != null && operType.equals("create_product")&& product == null) {
			product = new M2Product();
		}

		final TextView pageTitle = (TextView) findViewById(R.id.title);
		// The product name is set first but is overwritten by the mode title. It stays only when
		// operType is neither mode.
		if (product != null)
			pageTitle.setText(product.getName());
		if (operType.equals("create_product")) {
			pageTitle.setText(R.string.newproduct);
		} else if (operType.equals("edit_product")) {
			pageTitle.setText(R.string.productedit);
		}
		saveButton = (Button) findViewById(R.id.productSave);
		backButton = (Button) findViewById(R.id.backbuttom);
		saveButton.setText("保存");
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.NameInput);
		nameEdit.setFocusable(true);
		barcodeEdit = (EditText) findViewById(R.id.BarcodeInput);
		// The barcode field accepts only digits from the keyboard. Scanned or prefilled text is
		// set directly.
		barcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		skuEdit = (EditText) findViewById(R.id.SKUView);
		categoryText = (TextView) findViewById(R.id.CategoryView);
		descEdit = (EditText) findViewById(R.id.DescriptionInput);
		quantityText = (TextView) findViewById(R.id.StockView);
		purchasePriceEdit = (EditText) findViewById(R.id.PurchasePriceInput);
		purchaseHelpIcon = (ImageView) findViewById(R.id.PurchasePriceHelp);
		purchaseHelpIcon.setOnClickListener(this);
		salePriceEdit = (EditText) findViewById(R.id.SalePriceInput);
		saleHelpIcon = (ImageView) findViewById(R.id.SalePriceHelp);
		saleHelpIcon.setOnClickListener(this);
		statusText = (TextView) findViewById(R.id.StatusView);
		profitText = (TextView) findViewById(R.id.ProfitView);
		categoryLayout = (LinearLayout) findViewById(R.id.CategoryLayout);
		statusLayout = (LinearLayout) findViewById(R.id.StatusLayout);
		stockLayout = (LinearLayout) findViewById(R.id.StockLayout);
		costLayout = (LinearLayout) findViewById(R.id.CostLayout);
		progressLayout = (LinearLayout) findViewById(R.id.myProgress);
		qtyEdit = (EditText) findViewById(R.id.QuantityInput);
		unitEdit = (EditText) findViewById(R.id.UnitInput);
		specEdit = (EditText) findViewById(R.id.SpecInput);
		costPriceEdit = (EditText) findViewById(R.id.CostPriceInput);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		scanButton = (Button) findViewById(R.id.ScanningButton);
		// Create mode hides the stock, profit and delete views and shows the direct quantity, unit
		// and cost inputs. Edit mode wires the delete button and keeps the cost input visible.
		if (operType.equals("create_product")) {
			stockLayout.setVisibility(View.GONE);
			quantityText.setVisibility(View.GONE);
			profitText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			qtyEdit.setVisibility(View.VISIBLE);
			unitEdit.setVisibility(View.VISIBLE);
			costPriceEdit.setVisibility(View.VISIBLE);
			if(fromSource != null && fromSource.equals("PurchaseBarcode")){
				barcodeEdit.setText(barcode);
			}
		} else {
			if (operType.equals("edit_product")) {
				deleteButton.setOnClickListener(this);
				costPriceEdit.setVisibility(View.VISIBLE);
				profitText.setVisibility(View.GONE);
			}
		}
		scanButton.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		stockLayout.setOnClickListener(this);
		if (product != null) {
			if (!TextUtils.isEmpty(product.getName())) {
				nameEdit.setText(product.getName());
			}
			if (!TextUtils.isEmpty(product.getBarcode())) {
				barcodeEdit.setText(product.getBarcode());
			}
			if (!TextUtils.isEmpty(product.getSKU())) {
				skuEdit.setText(product.getSKU());
			}
			// Create mode shows the category passed in the intent. Edit mode shows the category
			// name stored on the product, or clears the label.
			if (operType.equals("create_product")) {
				if (category != null) {
					categoryText.setText(category.getName());
				}
			} else {
				if (!TextUtils.isEmpty(product.getCategoryName())) {
					categoryText.setText(product.getCategoryName());
				} else {
					categoryText.setText("");
				}
			}
			if (!TextUtils.isEmpty(product.getStatus())) {
				// Any status ending in "Y" shows as listed. Anything else that is not empty shows
				// as unlisted.
				if (product.getStatus().endsWith("Y")) {
					statusText.setText("上架");
				} else {
					statusText.setText("下架");
				}
			}
			if (!TextUtils.isEmpty(product.getDescr())) {
				descEdit.setText(product.getDescr());
			}
			if (!TextUtils.isEmpty(product.getUnit())) {
				unitEdit.setText(product.getUnit());
			}
			if (!TextUtils.isEmpty(product.getSpec())) {
				specEdit.setText(product.getSpec());
			}
			// Concatenating with "" never gives an empty string, so the stock view is always
			// filled, even showing "null" when there is no quantity.
			if (!TextUtils.isEmpty(product.getQty() + "")) {
				quantityText.setText(product.getQty() + "");
			}
			if (!TextUtils.isEmpty(String.valueOf(product.getPriceCost()))) {
				costPriceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceCost()));
			}
			if (!TextUtils.isEmpty(String.valueOf(product.getPricePurchase()))) {
				purchasePriceEdit.setText(CommonUtils.roundTo2Decimals(product.getPricePurchase()));
			}
			if (!TextUtils.isEmpty(String.valueOf(product.getPriceSale()))) {
				salePriceEdit.setText(CommonUtils.roundTo2Decimals(product.getPriceSale()));
			}
		}
		
		extraLayout = (LinearLayout) findViewById(R.id.more_image);
		uploadPopup = (RelativeLayout) findViewById(R.id.upload_layout);
		productImage = (ImageView) findViewById(R.id.product_image);
		// The field is null on first creation, so it is fetched from BitmapHelp once per instance.
		if(bitmapUtils == null){
    		bitmapUtils = BitmapHelp.getBitmapUtils(this);
    	}
		displayOptions = new c_2();
	    displayOptions.a(Bitmap.Config.RGB_565);
	    displayOptions.f();
	    displayOptions.a(b_2.a(this));
        bitmapCallback = new ProductDetailImageListener(this);
        // The image address is a fixed base plus merchant/product/product.jpg. For example,
        // merchant 7 and product 42 give …/7/42/42.jpg.
        String imgUrl = "http://upload.shop.example/" + merchantId + "/" + productId + "/" + productId +".jpg";
        bitmapUtils.a(productImage, imgUrl, displayOptions, null);
       
        // Further images for the product are handled on a background thread by ProductImageLoader.
        Thread loadMoreImg=new Thread(new ProductImageLoader(this));
        loadMoreImg.start();
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return false;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// This only acts when uploadMode is "2". It then shows the image view with the app-wide
		// image path and this screen's image listener.
		if (ProductDetail.uploadMode.equals("2")) {
			productImage.setVisibility(View.VISIBLE);
			bitmapUtils.a(productImage, ApplicationTools.image_path,
               		displayOptions, bitmapCallback);
		}
	}
}
