/*
 * Implements an Android screen where the user picks a store and edits a product's quantity and, in
 * one mode, its price. onCreate fills the form from the launching intent, and tapping the store
 * row opens the Store screen for a pick. A returned store triggers a background query task when a
 * network is available. The base_cancel_btn button starts a background save task. Both tasks get
 * this activity and report through the handler, which is also sent message 4 when there is no
 * network.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2InventoryView;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2Store;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

/**
 * Registers itself as click listener for both base buttons, the save button and the store row, so
 * onClick dispatches on the view id.
 */
public class ProductChangePrice1 extends Activity implements View.OnClickListener{
	
	private LinearLayout storeLayout;
	private LinearLayout priceLayout;
	private TextView storeNameText;
	private TextView priceLabel;
	private Button cancelButton;
	private Context context;
	TextView productNameText;
	EditText priceEdit;
	EditText quantityEdit;
	ProgressDialog progressDialog;
	private final int retryCount=3;
	int pageNumber=1;
	int pageSize=10;
	private String query="";
	M2Store store;
	M2Account account;
	M2Product product;
	M2InventoryView inventoryView;
	
	/**
	 * Created with this activity, so queued messages such as the no-network code 4 are handled
	 * with access to its fields.
	 */
	Handler handler=new ProductChangePrice1Handler(this);
	
	final void showProgressDialog()
	{
		// Creates the dialog on first use only and reuses it, so repeated saves show one dialog
		// rather than stacking new ones.
		if(progressDialog==null)
		{
			progressDialog=new ProgressDialog(this);
			
		}
		
		
		progressDialog.setCancelable(true);
		progressDialog.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		progressDialog.show();
	}
	
	// Returns the selected store, quantity and price to the caller and closes the screen
	static void finishWithResult(ProductChangePrice1 activity)
	{
		// Blank inputs become 0.0, so entering "12.50" returns 12.5 while an empty field returns
		// 0.0; non-numeric text makes Double.valueOf throw NumberFormatException.
		double defaultValue=0.0;
		Intent intent=new Intent();
		if(activity.store!=null)
		{
			intent.putExtra("store", activity.store);
		}
		String quantityText=activity.quantityEdit.getText().toString().trim();
		intent.putExtra("quantity", !TextUtils.isEmpty(quantityText)?Double.valueOf(quantityText).doubleValue():0.0);
		String priceText=activity.priceEdit.getText().toString().trim();
		intent.putExtra("price", !TextUtils.isEmpty(priceText)?Double.valueOf(priceText).doubleValue():defaultValue);
		// The caller receives result code 4 with the extras "store", "quantity" and "price".
		activity.setResult(4, intent);
		activity.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Only result code 6 is handled; any other code, including a cancelled store pick, leaves
		// the current store unchanged.
		switch(resultCode)
		{
		case 6:
			
			//选择店舗返回消息
			store=(M2Store)data.getSerializableExtra("store");
			if(store!=null)
			{
				storeNameText.setText(store.Name);
				// The store's name is shown before the query runs, so it stays visible even when
				// the no-network branch is taken.
				if(NetworkUtils.isNetworkAvailable(this))
				{
					new Thread(new ProductChangePrice1QueryTask(this)).start();
				}
				else
				{
					handler.sendEmptyMessageDelayed(4, 1);
				}
			}
			
			break;
			
		}
		
		
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        // Both of these buttons close the screen without setting a result.
	        case R.id.base_ok_btn:
	        	finish();
	            break;
	
	        case R.id.ChangePrice_saveButton:
	        	finish();
	            break;
	        case R.id.base_cancel_btn:
	        	// The network is checked before showing the dialog, so the dialog only appears
	        	// when a save thread actually starts.
	        	if(NetworkUtils.isNetworkAvailable(this))
	        	{	
	        		showProgressDialog();
	        		new Thread(new ProductChangePrice1SaveTask(this)).start();
	        	}else
	        	{
	        		handler.sendEmptyMessageDelayed(4, 1);
	        	}
	            break;
	        case R.id.Store_LinearLayout:
	        	// The store_select flag opens the Store screen in pick mode; its reply arrives in
	        	// onActivityResult.
	        	Intent intent=new Intent(this,Store.class);
	        	intent.putExtra("store_select", true);
	        	startActivityForResult(intent,1);
	        	break;
        }
        
    }
	
	 /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.product_changeprice1);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        context=this;
        SharedPreferences sp=getSharedPreferences("userAccont", Context.MODE_PRIVATE);
        String account_info=sp.getString("M2Account","");
        // The account is decoded only when the stored string is non-empty; otherwise account stays
        // null.
        if(account_info!=null&&account_info!=""&&account_info.length()>0)
        {
        	account=AccountUtils.decodeAccount(account_info);
        }
        // Starts with an empty store, so a result sent before any pick still carries a non-null
        // store extra.
        this.store =new M2Store();
        TextView titleTextView = (TextView) findViewById(R.id.custom_title_text_id);
        titleTextView.setText("\ufffd\u07b8\u0133\u0271\ufffd\ufffd\ufffd");
        
        // The button with id base_cancel_btn is relabelled and runs the save, while base_ok_btn
        // just closes the screen.
        Button okBtn=(Button)findViewById(R.id.base_cancel_btn);
        Button cancelBtn=(Button)findViewById(R.id.base_ok_btn);
        okBtn.setText("\ufffd\ufffd\ufffd\ufffd");
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        storeLayout=(LinearLayout)findViewById(R.id.Store_LinearLayout);
        storeLayout.setOnClickListener(this);
        priceLayout=(LinearLayout)findViewById(R.id.ChangePrice_PriceLayout);
        productNameText=(TextView)findViewById(R.id.ChangePrice_product_name);
        storeNameText=(TextView)findViewById(R.id.ChangePrice_storename);
        priceLabel=(TextView)findViewById(R.id.ChangePrice_price_label);
        priceEdit=(EditText)findViewById(R.id.ChangePrice_price);
        quantityEdit=(EditText)findViewById(R.id.ChangePrice_quantity);
        cancelButton=(Button)findViewById(R.id.ChangePrice_saveButton);
        cancelButton.setOnClickListener(this);
        
         Intent intent=this.getIntent();
         if(intent!=null)
         {
	           product=(M2Product)intent.getSerializableExtra("product");
	           String intentType=intent.getStringExtra("intentType");
	           if(product!=null)
	           {
	        	   productNameText.setText(product.getName());
	           }
	           // In "quantity" mode the name, store, quantity and price come from the passed
	           // inventory view, overriding the product name set above.
	           if(!TextUtils.isEmpty(intentType)&&intentType.equals("quantity"))
	           {
	        	   inventoryView=(M2InventoryView)intent.getSerializableExtra("object");
	        	   if(inventoryView!=null)
	        	   {
	        		   productNameText.setText(inventoryView.getName());
	        		   storeNameText.setText(inventoryView.getStoreName());
	        		   quantityEdit.setText(CommonUtils.roundTo2Decimals(inventoryView.getQty()));
	        		   priceEdit.setText(CommonUtils.roundTo2Decimals(inventoryView.getPrice()));
	        	   }
	        	   // The price row is hidden in this mode but still holds the rounded inventory
	        	   // price.
	        	   priceLayout.setVisibility(View.GONE);
	        	   priceLabel.setVisibility(View.GONE);
	        	   titleTextView.setText("\ufffd\u07b8\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd");
	           }
         }
	}

}
