/*
 * Sets up a stock screen: the custom title bar from the head layout, a function button and a back
 * button, two total fields and a list view, keeping the views in fields. Both buttons report to
 * this activity's onClick, and the lifecycle overrides only pass through to the superclass.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class ProductStockList extends Activity implements View.OnClickListener {
	private TextView totalCountView ;
	private TextView totalAmountView ;
	private ListView stockList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_stock_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.head);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("\u00c3\u00c5\u00b5\u00ea\u00bf\u00e2\u00b4\u00e6");
		Button funcButton = (Button) findViewById(R.id.function_button);
		Button backButton = (Button) findViewById(R.id.back_button);
 
		funcButton.setText("\u00c9\u00b8\u00d1\u00a1");
		funcButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		totalCountView = (TextView) this.findViewById(R.id.product_stock_total_count);
		totalAmountView = (TextView) this.findViewById(R.id.product_stock_total_amount);
		stockList = (ListView) this.findViewById(R.id.product_stock_listview);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
