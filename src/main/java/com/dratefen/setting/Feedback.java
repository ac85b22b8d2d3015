/*
 * Feedback and contact screen with four tappable rows and a back button, all handled by one
 * onClick switch on the view id. The phone rows open the dialer with a number from the string
 * resources. The email row opens a chooser with the address and subject filled in, but only after
 * checking that something can send mail. The online row gets this activity as its listener but has
 * no case in the switch, so tapping it does nothing.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratefen.R;

public class Feedback  extends Activity implements OnClickListener{
	private LinearLayout phoneLayout;
	private LinearLayout hotlineLayout;
	private LinearLayout emailLayout;
	private LinearLayout onlineLayout;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_menu:
			finish();
			break; 
		case R.id.phone_layout://拨打公司电话
			   Intent phoneIntent = new Intent(); 
			   // NEW_TASK lets the dialer open as its own task rather than inside this activity's
			   // stack.
			   phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   // ACTION_DIAL only fills in the number; the user still has to place the call.
			   phoneIntent.setAction(Intent.ACTION_DIAL); 
			   phoneIntent.setData(Uri.parse("tel:" + getString(R.string.hotline_number)));  
			   startActivity(phoneIntent); 
			break;
		case R.id.hotline_layout://拨打热线电话
			  Intent hotlineIntent = new Intent(); 
			  hotlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  hotlineIntent.setAction(Intent.ACTION_DIAL); 
			  // The hotline row dials the wechat_number resource, while the phone row above uses
			  // hotline_number.
			  hotlineIntent.setData(Uri.parse("tel:" + getString(R.string.wechat_number)));
			  startActivity(hotlineIntent); 
			break;
			//点击发送邮件
			case R.id.email_layout:
				   // Proceeds if the stock email package is present or any activity accepts a
				   // message/rfc822 send; when neither holds, the tap does nothing.
				   if(isAppInstalled("com.android.email") || !getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), 0).isEmpty()){
				   Intent emailIntent = new Intent(Intent.ACTION_SEND); 
				   emailIntent.setType("message/rfc822");
				   // EXTRA_EMAIL takes a String array, even for a single recipient.
				   emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)}); 
				   emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
				   startActivity(Intent.createChooser(emailIntent, getString(R.string.pickemail)));
				   }
				   break;
				}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_feedback);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
		((TextView)findViewById(R.id.title)).setText(R.string.feedback);
		Button rightMenu  = (Button) findViewById(R.id.right_menu); 
		Button leftMenu  = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(this);
		hotlineLayout = (LinearLayout)findViewById(R.id.hotline_layout);
		phoneLayout = (LinearLayout)findViewById(R.id.phone_layout);
		emailLayout = (LinearLayout)findViewById(R.id.email_layout);
		onlineLayout = (LinearLayout)findViewById(R.id.online_layout);
		phoneLayout.setOnClickListener(this);
		hotlineLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		onlineLayout.setOnClickListener(this);
	}
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package; that is caught here and
	 * turned into false.
	 */
	private boolean isAppInstalled(String packageNames){
        try{ 
            return getPackageManager().getPackageInfo(packageNames, PackageManager.GET_ACTIVITIES) != null;
        }catch(PackageManager.NameNotFoundException e){}
        return false;
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) { 
			finish();
		} 
		// Returns false without calling super, so the key is not reported as handled even after
		// finish.
		return false; 
	}

}
