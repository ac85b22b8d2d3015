/*
 * Lets the user view or enter an order number for a business type passed in the starting Intent.
 * onCreate wires the header buttons and the field to listener objects, which read orderNoEdit and
 * businessType directly. The rule button opens SetMakeOrderNumRuleActivity for a result.
 * onActivityResult copies a returned sOrderNo into the field, and the confirm button sends the
 * field's trimmed text back to this screen's own caller.
 */
package com.dratefen.order;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class OrderNoInput extends Activity {
	private static String typeCode1000016 = "1000016";
	private static String typeCode100002 = "100002";
	private static String typeCode100015 = "100015";
	private static String typeCode100001 = "100001";
	
	private Button closeButton;
	private TextView titleView;
	private Button confirmButton;
	private Button ruleButton;
	
	EditText orderNoEdit;
	String orderNo;
	String businessType;
	private String pendingNo;

	/**
	 * The listeners are built as field initialisers, before onCreate runs, and only keep this
	 * reference; they touch the views later, at event time.
	 */
	View.OnClickListener startRuleListener = new StartRuleClickListener(this);
	View.OnClickListener closeListener = new CloseClickListener(this);
	View.OnClickListener confirmListener = new ConfirmClickListener(this);
	TextWatcher orderNoWatcher = new EmptyTextWatcher(this);

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The request code is not checked. A RESULT_OK from the rule screen always comes with an
      // Intent carrying sOrderNo, and that value is written into the field.
      switch (resultCode)
      {
           case Activity.RESULT_OK:
               orderNo = data.getStringExtra("sOrderNo");
    		   Log.e("onActivityResult   sOrderNo >>", orderNo);
    		   orderNoEdit.setText(orderNo);
               break;
           default:
               break;
      }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_no_input);
		getWindow().setFeatureInt(android.view.Window.FEATURE_CUSTOM_TITLE, R.layout.navigation_bar);

		closeButton = (Button) findViewById(R.id.header_preference);
		titleView = (TextView) findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.header_save);
		orderNoEdit = (EditText) findViewById(R.id.order_no_edit);
		ruleButton = (Button) findViewById(R.id.order_rule);

		ruleButton.setOnClickListener(startRuleListener);
		closeButton.setOnClickListener(closeListener);
		confirmButton.setOnClickListener(confirmListener);
		orderNoEdit.addTextChangedListener(orderNoWatcher);

		// The starting Intent must carry extras with a BusinessType string, because
		// businessType.equals is called on it below.
		Bundle bundle = getIntent().getExtras();
		businessType = bundle.getString("BusinessType");
		orderNo = bundle.getString("sOrderNo");
		orderNoEdit.setText(orderNo);
		if (!businessType.equals("100001") && !businessType.equals("100015") && !businessType.equals("100002")) {
			businessType.equals("100016");
		}
		orderNo = this.orderNo;
		titleView.setText(getString(R.string.modify_data));
		confirmButton.setText(getString(R.string.re_save));

		if (businessType.equals("100017") || businessType.equals("100018")) {
			orderNo = this.orderNo;
		}
		pendingNo = "";
		// The field keeps the number it shows; these lines only clear the in-memory copies, and
		// the confirm button refills orderNo from the field.
		orderNo = "";
	}
}
