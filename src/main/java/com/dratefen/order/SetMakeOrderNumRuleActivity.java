/*
 * Screen where the user builds an order number from a fixed CG prefix, today's date, an optional
 * serial and a step, with each piece previewed in its own view behind a leading dash. onCreate
 * fills the fields and previews. The serial and step watchers refresh their previews as the user
 * types. The save listener checks the step and returns the joined previews to OrderNoInput. The
 * listener objects only hold this reference and read the package-private views at event time.
 */
package com.dratefen.order;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetMakeOrderNumRuleActivity extends Activity {
	private TextView prefixLabel;
	String orderNumber;
	EditText serialEdit;
	EditText stepEdit;
	TextView prefixView;
	CheckBox ruleCheckBox;
	TextView stepSuffixView;
	TextView dateSuffixView;
	TextView serialSuffixView;
	TextView dateLabel;
	private Button closeButton;
	private Button saveButton;
	
	public SetMakeOrderNumRuleActivity() {
	    super();
	    // orderNumber starts empty; saving with the checkbox unchecked returns it with
	    // RESULT_CANCELED.
	    orderNumber = "";
	}
	
//	取消
	View.OnClickListener cancelListener = new CancelClickListener(this);
	private View.OnClickListener saveListener  = new SaveRuleClickListener(this);
	TextWatcher serialWatcher = new SerialInputWatcher(this);
	
	TextWatcher stepWatcher = new StepInputWatcher(this);
	
	@Override
	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		
		requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_num_rule);
		getWindow().setFeatureInt(android.view.Window.FEATURE_CUSTOM_TITLE, R.layout.navigation_bar);
																			
		closeButton = (Button)findViewById(R.id.header_preference);
		saveButton = (Button) findViewById(R.id.header_save);
		
		ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
		prefixLabel = (TextView) findViewById(R.id.prefix_label);

		dateLabel = (TextView)findViewById(R.id.date_label);
		serialEdit = (EditText) findViewById(R.id.serial_edit);		
		stepEdit = (EditText) findViewById(R.id.step_edit);
		prefixView = (TextView) findViewById(R.id.prefix);
		dateSuffixView = (TextView) findViewById(R.id.suffix_date);
		serialSuffixView = (TextView) findViewById(R.id.suffix_serialnumber);
		stepSuffixView = (TextView) findViewById(R.id.suffix_step);
		// closeButton sits in the header_preference slot and only closes the screen.
		closeButton.setOnClickListener(cancelListener);
		saveButton.setOnClickListener(saveListener);
		
		serialEdit.addTextChangedListener(serialWatcher);
		stepEdit.addTextChangedListener(stepWatcher);
		
		saveButton.setText(R.string.re_save);		
		((TextView) findViewById(R.id.title)).setText(R.string.order_no_rule);

		// The starting Intent must carry extras, because getExtras() is dereferenced here.
		getIntent().getExtras().getString("sBusinessType");
		String datePattern = "yyyyMMdd";
		// yyyyMMdd always gives eight digits, formatted in the default time zone;
		// SaveRuleClickListener later parses dateLabel as an int.
		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
		String nowDate = dateFormat.format(new Date());
		prefixLabel.setText("CG(采购)");
		dateLabel.setText(nowDate+"");
		// The watchers are already attached, so these two calls also set the serial preview to
		// empty and the step preview to -1.
		serialEdit.setText("");
		stepEdit.setText("1");
		prefixView.setText("CG");
		dateSuffixView.setText("-" + nowDate);
		stepSuffixView.setText("-1");
		
		// Giving focus to the save button means neither edit field holds focus when the screen
		// opens.
		this.saveButton.setFocusable(true);
		this.saveButton.setFocusableInTouchMode(true);
		this.saveButton.requestFocus();
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
