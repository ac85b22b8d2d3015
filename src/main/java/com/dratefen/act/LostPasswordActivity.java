/*
 * First step of password recovery: the user enters a username and phone number, and sendcode
 * validates both before requesting a verification code. A valid request sends message 1 to
 * LostPasswordHandler and then runs LostPasswordCodeRequest on a new thread. Without a network it
 * sends message 4 instead.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.business.data.PhoneNumObject;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

	/**
	 * 忘记密码
	 */
public class LostPasswordActivity extends Activity implements View.OnClickListener {
    private Button backButton;
    private Button hiddenButton;
  String code;
  EditText userNameEdit;
  EditText phoneEdit;
  LinearLayout progressLayout;
  PhoneNumObject phoneNumObject;
  Handler handler = new LostPasswordHandler(this);

@Override
public void onClick(View view) {
	// Only the title bar's back button is wired to this listener; it just closes the screen.
	switch (view.getId()) {
	case R.id.back:
		this.finish();
		break;

	default:
		break;
	}
	
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	SysApplication.getInstance().registerActivity(this);
    // A custom title must be requested before setContentView, and setFeatureInt must come after
    // it, or the window rejects the feature.
    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);       //自定义标题栏
	setContentView(R.layout.login_for_imei);
    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.bar_title);
    progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
    TextView selectText= (TextView) findViewById(R.id.select_mode);
    selectText.setText("忘记密码");
    userNameEdit=(EditText) findViewById(R.id.edit_user_name);
    phoneEdit=(EditText) findViewById(R.id.edit_phone);
    hiddenButton= (Button) this.findViewById(R.id.hidden);
    backButton= (Button) this.findViewById(R.id.back);
    // The title bar layout is shared, so its extra button is hidden here.
    hiddenButton.setVisibility(View.GONE);
    backButton.setOnClickListener(this);               //回退
}
//点击获取验证码
public  void sendcode(View view){
    //验证用户名输入框是否为空
    if(CommonUtils.isBlank(userNameEdit.getText().toString().trim()))
    {
        // Checks run in order: username, then phone, then phone format, so only the first problem
        // is reported.
        Toast.makeText(this, "请输入用户名!", 1000).show();
    }else if(CommonUtils.isBlank(phoneEdit.getText().toString().trim())) {
        Toast.makeText(this, "请输入手机号!", 1000).show();
    }else if(CommonUtils.isMobileNumber(phoneEdit.getText().toString().trim())&&phoneEdit.getText().toString().trim().length()==11){
        if(NetworkUtils.isNetworkAvailable(this)){
            // The message goes out before the thread starts, so the handler sees it ahead of
            // anything the request posts.
            handler.sendEmptyMessageDelayed(1, 1);
            Thread thread = new Thread(new LostPasswordCodeRequest(this));
            thread.start();
        }else{
            handler.sendEmptyMessageDelayed(4, 1);
        }
    }else{
        Toast.makeText(this, "请输入正确格式的手机号!", 1000).show();
    }
}

}
