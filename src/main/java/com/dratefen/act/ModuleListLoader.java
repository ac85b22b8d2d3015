/*
 * Builds the list of modules the logged-in user may see and stores it in the userAccont
 * preferences under ModuleList. The saved account is decoded from those preferences. A merchant
 * gets every module from ProductDB, while any other user gets the modules of the role that
 * UMUserMapRoleDB finds for the UserID. The result is copied into M2Module objects, filtered to
 * child modules, serialized to Base64 and saved, and then the login handler gets message 19. With
 * no modules, a serialized empty string is stored and message 7 is sent instead.
 */
package com.dratefen.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2Module;
import com.dratefen.business.data.UMRole;
import com.dratefen.business.data.UModule;
import com.dratefen.business.database.ProductDB;
import com.dratefen.business.database.UMUserMapRoleDB;
import com.dratefen.business.database.UModuleDB;
import com.dratefen.business.search.UserIDModule;
import com.dratefen.utils.AccountUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

final class ModuleListLoader implements Runnable {
    final LoginActivity activity;
    ModuleListLoader(LoginActivity loginactivity) { 
    	activity = loginactivity;
    } 

	public final void run() {
		// Gives the worker thread a Looper, which is quit and left before the thread ends only on
		// the non-empty path.
		Looper.prepare();
		SharedPreferences sharedpreferences = activity.getSharedPreferences("userAccont", Context.MODE_PRIVATE);
		
		UserIDModule useridmodule = new UserIDModule();
		// Reads the account that LogoutClickListener2 overwrites, so a missing entry decodes from
		// the empty default.
		M2Account m2account = AccountUtils.decodeAccount(sharedpreferences.getString("M2Account", ""));
				
		// RoleIDs on useridmodule are blanked for merchants and copied from the account otherwise.
		if(m2account.IsMerchant){
			useridmodule.RoleIDs = "";
		}else{
			useridmodule.RoleIDs = m2account.RoleIDs;
		}
		useridmodule.IsMerchant = m2account.getIsMerchant();
		
		List<UModule> allModuleList = null;
		List<M2Module> allM2Module = new ArrayList<M2Module>();
		// For merchants, every row from ProductDB.getModeName becomes the source list.
		if(m2account.getIsMerchant()){
			ProductDB productDB = ProductDB.getInstance(activity.context);
			allModuleList = productDB.getModeName();
		}else{
			UMUserMapRoleDB userRoleDB = UMUserMapRoleDB.getInstance(activity.context);
			UMRole uMRole = userRoleDB.getLroleID(m2account.UserID);
			// When no role is found for the UserID, allModuleList stays null and the empty-list
			// path runs.
			if(uMRole != null){
				UModuleDB uModuleDB = UModuleDB.getInstance(activity.context);
				allModuleList = uModuleDB.GetModuleByMRole11(uMRole);
			}
		}
		// Each UModule is copied field by field into a new M2Module, keeping status, name, parent
		// ID and module ID.
		if(allModuleList != null && allModuleList.size() > 0){
			for (UModule model : allModuleList) {
                M2Module module = new M2Module();
                module.setMStatus(model.getMStatus());
			    module.setName(model.getName());
			    module.setParentID(model.getParentID());
			    module.setModuleID(model.ModuleID);
		    	allM2Module.add(module);  
		    	Log.i("item.getName()>>>>>>>>>>>>>>>>",new StringBuilder(String.valueOf(model.getName())).toString());
            }
		}
		
         if(allM2Module.size() > 0){
			try {
				List<M2Module> allList = new ArrayList<M2Module>();
				for(int i=0;i<allM2Module.size();i++){
					M2Module m2Module = allM2Module.get(i);
					// Only modules with a non-zero parent ID are kept; for parent IDs 0, 3 and 3,
					// two modules are stored.
					if (m2Module.getParentID() != 0) {
						allList.add(m2Module);
						
					}
				}
				
				String moduleList = "";
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		        ObjectOutputStream oos = new ObjectOutputStream(baos);  
		        // The filtered list can still be empty, for example when every module has parent
		        // ID 0, and it is stored anyway on this path.
		        oos.writeObject(allList);  
		        moduleList = new String(Base64.encodeBase64(baos.toByteArray()));
		        
		        SharedPreferences.Editor editor =  sharedpreferences.edit();
			    editor.putString("ModuleList", moduleList);
			    editor.commit();			    
		        // Message 19 is sent only after the commit, so the handler can read the saved
		        // list.
		        activity.messageHandler.sendEmptyMessage(19);
		        
			} catch (IOException e) {
				e.printStackTrace();
			}					
			Looper.myLooper().quit();
			Looper.loop();		
		}
		else{
			try {
				String moduleList = "";
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		        ObjectOutputStream oos = new ObjectOutputStream(baos);  
		        // An empty string is serialized in place of a list, so ModuleList still holds a
		        // decodable value.
		        oos.writeObject("");
		        moduleList = new String(Base64.encodeBase64(baos.toByteArray()));

		        SharedPreferences.Editor editor =  sharedpreferences.edit();
			    editor.putString("ModuleList", moduleList);
			    editor.commit(); 
			    activity.messageHandler.sendEmptyMessageDelayed(7, 1L);
			} catch (Exception e) {
				// On failure message 7 is still sent, then an error toast on the UI thread, then
				// message 2.
				activity.messageHandler.sendEmptyMessageDelayed(7, 1L);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.context, "权限数据获取失败,请重新登录.", Toast.LENGTH_LONG).show();
					}
				});
				activity.messageHandler.sendEmptyMessageDelayed(2, 1L);
				
			}
		}
	}
}
