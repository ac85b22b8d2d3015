/*
 * Cost entry screen. onCreate inflates the payment_cost layout under a custom title bar, finds the
 * rows and fields, sends their clicks to this activity's onClick and shows today's date in
 * dateValue. Tapping the date row opens a DatePickerDialog that onCreateDialog builds from the
 * shared calendar field and that reports to dateSetListener. The header_preference button finishes
 * the screen.
 */
package com.dratefen.purchase;


import com.dratefen.R;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.act.BaseActivity;

import java.util.Calendar;

public class CostManageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout firstRow;
    private TextView firstTextView;
    private EditText editText1;
    private LinearLayout secondRow;
    private TextView secondTextView;
    private LinearLayout thirdRow;
    private TextView thirdTextView;
    private EditText editText2;
    private LinearLayout fourthRow;
    private TextView fourthTextView;
    private TextView totalTextView;
    private LinearLayout dateRow;
    TextView dateValue;
    
    Calendar calendar;
    
    /**
     * Built at field initialisation with this reference, before onCreate sets calendar.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    @Override
    protected void onCreate(Bundle arg0) {
       super.onCreate(arg0);
       // requestWindowFeature must come before setContentView, which otherwise throws, and the
       // title layout is applied only once the content is in place.
       requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);
       setContentView(R.layout.payment_cost);
       getWindow().setFeatureInt(android.view.Window.FEATURE_CUSTOM_TITLE, R.layout.navigation_bar);

       TextView titleView = (TextView) findViewById(R.id.title);
       titleView.setText(R.string.make_cost);

       //保存
       Button saveButton = (Button) findViewById(R.id.header_save);
       //关闭
       findViewById(R.id.header_preference).setOnClickListener(this);
       // The save button and the header_preference button share this activity as their listener,
       // and onClick tells them apart by view id.
       saveButton.setText(R.string.cost_save_type);
       saveButton.setOnClickListener(this);
       
     fourthRow = (LinearLayout) findViewById(R.id.delay);
     totalTextView = (TextView) findViewById(R.id.total_cost);
     firstRow = (LinearLayout) findViewById(R.id.top);
     firstRow.setOnClickListener(this);
     
  	 dateRow=(LinearLayout)findViewById(R.id.auto_order); 
  	 dateRow.setOnClickListener(this);
  	 dateValue=(TextView)findViewById(R.id.day_value);
     
     secondRow = (LinearLayout) findViewById(R.id.bottom);
     secondRow.setOnClickListener(this);
     firstTextView = (TextView) findViewById(R.id.input_percent);
     thirdRow = (LinearLayout) findViewById(R.id.middle);
     thirdRow.setOnClickListener(this);
     secondTextView = (TextView) findViewById(R.id.input_price);
     thirdTextView = (TextView) findViewById(R.id.middle_text_view);
     editText1 = (EditText) findViewById(R.id.middle_edit_text_use);
     editText2 = (EditText) findViewById(R.id.match_edit_text);
     fourthTextView = (TextView) findViewById(R.id.match_cost);
     
     // calendar holds the moment of onCreate and is the source of both the shown date and the
     // dialog's starting date.
     calendar = Calendar.getInstance();
     
  	 dateValue.setText(new StringBuilder()
     // Month is 0 based so add 1
     .append(calendar.get(Calendar.YEAR)).append("-")
     .append(calendar.get(Calendar.MONTH) + 1).append("-")
     .append(calendar.get(Calendar.DAY_OF_MONTH)));
  	 
  	// This second setText replaces the first with a zero-padded form: month index 2 shows as 03
  	// and day 5 as 05, while day 15 stays 15.
  	dateValue.setText(new StringBuilder()
     // Month is 0 based so add 1
     .append(calendar.get(Calendar.YEAR)).append("-")
     .append((calendar.get(Calendar.MONTH) + 1)<10?("0"+(calendar.get(Calendar.MONTH) + 1)):(calendar.get(Calendar.MONTH) + 1)).append("-")
     .append(calendar.get(Calendar.DAY_OF_MONTH)<10?("0"+calendar.get(Calendar.DAY_OF_MONTH)):(calendar.get(Calendar.DAY_OF_MONTH))));
  	
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a dialog, and any other id returns null. Calendar months are 0-based,
		// which is what DatePickerDialog expects, so no +1 is added here.
		Dialog dialog=null;
        switch(id){
         case 1:
              dialog=new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR), 
              calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
              dialog.setTitle(this.getString(
							R.string.select_date_hint));
        }
                        return dialog;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The auto_order row opens dialog 1 and header_preference finishes the screen; other ids
		// fall through the switch.
		switch(v.getId()){
		case R.id.top:
			
			break;
		case R.id.bottom:
			break;
		case R.id.middle:
			break;
		case R.id.auto_order:
			showDialog(1);
			break;
		case R.id.header_preference:
			this.finish();
			break;
		}
		
	}

}
