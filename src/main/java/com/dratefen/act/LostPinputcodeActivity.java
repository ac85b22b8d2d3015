/*
 * Second step of password recovery: the user types the received code and a new password, and a
 * 120-second countdown gates both the resend button and code submission. The phone, the expected
 * code and the account come from the starting intent. In mode 1 the typed code is checked against
 * that intent code; after regetcode switches to mode 2, it is checked against newCode. Network
 * work runs on new threads (CodeResendTask, PasswordResetTask), each preceded by message 1 to
 * PinInputCodeHandler, or message 4 when offline.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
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
import com.dratefen.business.data.PhoneNumcode;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;

public class LostPinputcodeActivity extends Activity implements View.OnClickListener {
	String account="";
	String phone="";
	String code="";
	String newCode;
	private EditText phoneEdit;
	PhoneNumcode phoneNumCode;
	long countdown;
	EditText passwordEdit;
    private Button backButton;
    Handler countdownHandler = new Handler();
    private Button resendButton;
    Handler handler = new PinInputCodeHandler(this);
    private Button hiddenButton;
    LinearLayout progressLayout;
    private TextView phoneText;
    int mode=1;
    PhoneNumObject phoneNumObject;
    private EditText codeEdit;

	
	/**
	 * Posts one CountdownTicker to run a second later on this activity's thread; the countdown
	 * only advances as far as that ticker carries it.
	 */
	private void startCountdown() {
        countdownHandler.postDelayed(new CountdownTicker(LostPinputcodeActivity.this), 1000);
	}
	/**
	 * Restores the active state once the countdown has run out.
	 */
	public final void enableResend() {
		
        resendButton.setEnabled(true);
        resendButton.setText("重获验证码");
        resendButton.setTextColor(getResources().getColor(R.color.penglv));
	}
	public final void disableResend() {
        resendButton.setEnabled(false);
        // Shows the remaining seconds in the label, e.g. countdown 120 gives "重获验证码(120s)".
        resendButton.setText("重获验证码("+countdown+"s)");
        resendButton.setTextColor(getResources().getColor(R.color.lightgray));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Unlike the first recovery screen, back here reopens LoginActivity before finishing
			// instead of just closing.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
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
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.input_pincode);
	    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.bar_title);
	    Intent intent = getIntent();
	    phone=intent.getStringExtra("phonenum");
	    code=intent.getStringExtra("code");
	    account=intent.getStringExtra("account");
	    progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
	    
	    resendButton = (Button) this.findViewById(R.id.id_getcode);
	    codeEdit=(EditText) this.findViewById(R.id.id_code);
	    passwordEdit=(EditText) this.findViewById(R.id.id_edit_password);
	    phoneText=(TextView) this.findViewById(R.id.id_phone);
	    phoneText.setText(phone);
	    TextView selectText= (TextView) findViewById(R.id.select_mode);
	    selectText.setText("输入验证码");
	    phoneEdit=(EditText) findViewById(R.id.edit_phone);

	    hiddenButton= (Button) this.findViewById(R.id.hidden);
	    backButton= (Button) this.findViewById(R.id.back);
	    hiddenButton.setVisibility(View.GONE);
	    backButton.setOnClickListener(this);           //回退
	    // Hard-coded to 120 just above, so the enableResend branch is not taken on create; the
	    // button starts disabled with the timer running.
	    countdown=120;
        if(countdown<=0){
	        enableResend();
        }else{
	        disableResend();
	        startCountdown();
        }
	}
   //重获验证码
    public void regetcode(View view){
        // Mode 2 makes submitcode compare against newCode instead of the code from the intent. The
        // countdown restarts at 120 and a new ticker is posted.
        mode=2;
        countdown=120;
        startCountdown();

        if(NetworkUtils.isNetworkAvailable(this)){
            handler.sendEmptyMessageDelayed(1,1);
            Thread thread = new Thread(new CodeResendTask(this));
            thread.start();
        }else{
            handler.sendEmptyMessageDelayed(4, 1);
        }
    }
   //提交验证码
    public void submitcode(View view){
       // Expiry is checked first, so once countdown reaches 0 even a correct code is refused.
       if(countdown<=0){
           Toast.makeText(this, "验证码已过时，请重新获取!", 1000).show();
       }else if(CommonUtils.isBlank(codeEdit.getText().toString().trim()))
        {
           codeEdit.requestFocus();
            Toast.makeText(this, "请输入验证码!", 1000).show();
        }else{
           if(mode==1){
	           System.out.println("------ONE1-------");
               // Compares the raw text, not the trimmed text, so a code typed with surrounding
               // spaces fails here even though the blank check trimmed it.
               if(!codeEdit.getText().toString().equals(code)){
                   Toast.makeText(this, "您输入的验证码不正确，请核对后输入或是重新获取验证码!", 1000).show();
                   return;
               }
           }else if(mode==2){
	           System.out.println("------ONE2-------");
               if(!codeEdit.getText().toString().equals(newCode)){
                   Toast.makeText(this, "您输入的验证码不正确，请核对后输入或是重新获取验证码!", 1000).show();
                   return;
               }
           }
           // Blank is judged on trimmed text, but the length check below uses the untrimmed text.
           if(CommonUtils.isBlank(passwordEdit.getText().toString().trim())){
               passwordEdit.requestFocus();
               Toast.makeText(this, "密码不能为空!", 1000).show();
           }else if(passwordEdit.getText().toString().length()<6||passwordEdit.getText().toString().length()>20)
           {
	           passwordEdit.requestFocus();
               Toast.makeText(this, "请输入6到20位密码!", 1000).show();
           }else{
               //发请求重置密码
               if(NetworkUtils.isNetworkAvailable(this)){
                   // Message 1 is queued before the reset thread starts, matching the order used
                   // for the code requests.
                   handler.sendEmptyMessageDelayed(1, 1);

                   Thread thread = new Thread(new PasswordResetTask(this));
                   thread.start();
               }else{
                   handler.sendEmptyMessageDelayed(4, 1);
               }

           }
        }
    }

}
