/*
 * Starts a data sync as soon as the screen opens and again each time the sync button is pressed.
 * startSync treats AppDeclare.userName as the path of the local database file. If that file
 * exists, it is copied to the merchant's copyDbName path, and the user's first-sync flag and last
 * sync time are read from SyncDB. With a network available, a SyncController is then built with
 * syncHandler, so its reports come back to SyncActivityHandler.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dratefen.act.BaseActivity;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.SyncDB;
import com.dratefen.sync.SyncController;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;
import com.dratefen.utils.ToastUtils;

import java.io.File;

public class SyncActivity extends BaseActivity implements View.OnClickListener{
	private Button syncButton;
	M2Account account;
	
	Handler syncHandler = new SyncActivityHandler(this);
	Context context11;
	int syncMode;
	
	private void startSync(){
		new AppDeclare();
		System.out.println("Z1 :"+AppDeclare.userName);
		
		File sourceFile = new File(AppDeclare.userName);

		// If the file is missing, a toast asks the user to log in again before syncing, and
		// nothing is copied or synced.
		if (sourceFile.exists()) {
			String newPath = StorageUtils.getFilePath(context11,""+account.MerchantID,
					StorageUtils.copyDbName);
			System.out.println("Z2 :"+AppDeclare.userName+"--copypath :"+newPath);
			// The copy is made before the network check, so it happens even when the sync then
			// stops for lack of a network.
			StorageUtils.copyFile(AppDeclare.userName, newPath);
			String isfirst = SyncDB.getInstance(context11).isfirstsync(String.valueOf(account.UserID));
			String lasttime = SyncDB.getInstance(context11).LastSyncTime(String.valueOf(account.UserID));
			if(NetworkUtils.isNetworkAvailable(this)){
				showSyncDialog();
				Log.i("isfullsync ", "isfullsync: "+isfirst+"---lastSynctime: "+lasttime);
				String uuidTrue = CommonUtils.generateUuid();
				Log.i("uuid", "uuidfalseOrfirst :"+uuid+"-----uuidTrue---"+uuidTrue);
				// The controller receives a freshly generated UUID together with the uuid field,
				// and syncMode converted to a string.
				new SyncController(account, syncHandler, getApplicationContext(),
						isfirst, lasttime, uuidTrue, uuid, syncMode+"");
			} else {
				ToastUtils.showToast(context11, getString(R.string.nonetworkconnection));
			}
		} else {
			ToastUtils.showToast(context11, "本地数据文件不存在请重新登录后同步数据");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back1:
			finish();
			break;
		case R.id.sync:
			startSync();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sync);	
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);  
		TextView titleBar = (TextView) findViewById(R.id.title);
		titleBar.setText(R.string.dataSync);
		AccountUtils util = new AccountUtils();
    	// account must be non-null here, since startSync reads its MerchantID and UserID.
    	account = util.loadSavedAccount(this);
    	syncButton = (Button) findViewById(R.id.sync);
    	syncButton.setOnClickListener(this);
    	context11 = this;
    	findViewById(R.id.register1).setVisibility(View.GONE);
    	findViewById(R.id.back1).setOnClickListener(this);
    	// The sync starts from onCreate only after context11 and account are set, because
    	// startSync uses both.
    	startSync();
	}

}
