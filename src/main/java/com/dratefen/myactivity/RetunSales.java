/*
 * Shows the return-goods report screen with a custom title bar, then waits for taps on that bar.
 * onCreate must request the custom title feature before setContentView, then set the title layout,
 * and only then can initTitle find the title views. The close button finishes the screen. Tapping
 * the centre area opens ReportSales with tableName "ReportSalesIncome" and finishes this screen,
 * so the two screens replace each other instead of stacking.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.report.ReportSales;

public class RetunSales extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.returnsales);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.report_title);
		initTitle();
	}

	private void initTitle() {
		Button return_home = (Button) this.findViewById(R.id.title_return_home);
		Button close = (Button) this.findViewById(R.id.title_return);
		// The home button is hidden but still gets the listener; onClick has no case for its id,
		// so a tap would do nothing.
		return_home.setVisibility(View.GONE);
		return_home.setOnClickListener(this);
		close.setOnClickListener(this);
		LinearLayout ll_center = (LinearLayout) this.findViewById(R.id.ll_center);
		LinearLayout ll_left = (LinearLayout)this.findViewById(R.id.ll_left);
		TextView mtitile = (TextView) this.findViewById(R.id.text_return);
		TextView ll_right = (TextView)this.findViewById(R.id.return_left);
		// Only the left segment is given the red background; the centre segment keeps its layout
		// default.
		ll_left.setBackgroundColor(Color.parseColor("#CD2626"));
		ll_center.setOnClickListener(this);
		mtitile.setText("退货");
		ll_right.setText("销售");
	}

	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		// The centre segment holds the "销售" label, so this case switches to the sales report.
		case R.id.ll_center:
			intent = new Intent(RetunSales.this, ReportSales.class);
			intent.putExtra("tableName", "ReportSalesIncome");
			startActivity(intent);
			this.finish();
		break;	
		}
	}
}
