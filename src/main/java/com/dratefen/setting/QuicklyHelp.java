/*
 * Help screen with two entries: a help video and a link to the HelpList activity. A video click
 * plays a copy in the app folder on external storage when one exists; otherwise it streams the
 * file from the server. Streaming starts right away on Wi-Fi and asks for confirmation on any
 * other network. playVideo also starts a background download into that folder, so a later click
 * can find the local copy. With no local file and no network, a toast says the video cannot play.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import com.dratefen.R;
import com.dratefen.search.DownloadThread;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

//视频帮助
public class QuicklyHelp extends Activity implements OnClickListener{
	private ImageView videoImage;
	private LinearLayout helpLayout;
	// the app folder on the external storage (/sdcard/mcs/ on the devices of the time)
	private String sdcardDir = Environment.getExternalStorageDirectory() + "/mcs/";
	/**
	 * Index into videoFiles of the video being streamed; -1 until a stream is started, and
	 * playVideo downloads only when it is set.
	 */
	private int selectedIndex = -1;
	
	private String[] helpTitles =null;
	
	String[] videoFiles = { 
		"quclikhelp.mp4",
			};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.quicklyhelp_list);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		helpTitles = getResources().getStringArray(R.array.quclikhelpTitle);
		
		TextView titleTextview = (TextView)findViewById(R.id.headText);
		titleTextview.setText("示例应用帮助");
		

		Button hiddenButton = (Button)findViewById(R.id.headRight);
		Button backButton = (Button)findViewById(R.id.headLeft);
		
		hiddenButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		
		videoImage = (ImageView)findViewById(R.id.video_help);
		helpLayout = (LinearLayout)findViewById(R.id.help_message);
		
		helpLayout.setOnClickListener(this);
		videoImage.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.headLeft:
	    	finish();
	    	break;
		case R.id.video_help:
		{
			// The local check runs only with external storage mounted; creating the folder here
			// gives the later download a place to write.
			boolean sdcardVideoExists = false;
			String sdcardVideoPath = null;
			if (StorageUtils.isExternalStorageMounted()) {
				File dataDir = new File(sdcardDir);
				if (!dataDir.exists())
					dataDir.mkdirs();

				File defaultVideoFile = new File(dataDir, videoFiles[0]);
				if (defaultVideoFile.exists()) {
					sdcardVideoExists = true;
					sdcardVideoPath = defaultVideoFile.getPath();
				}
			}
			
			if (sdcardVideoExists) {
				Uri uri = Uri.parse("file://" + sdcardVideoPath);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setDataAndType(uri, "video/*");
				startActivity(intent);
			} else if (NetworkUtils.isNetworkAvailable(this)) {
				// On a non-Wi-Fi network the dialog asks whether to keep playing, since Wi-Fi is
				// recommended; cancelling does nothing.
				if(NetworkUtils.isWifi(this)){
				    selectedIndex = 0;
				    playVideo("http://app.example/download/" + videoFiles[0]);
				}else{
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);  
					dialog.setTitle("提示!");
					dialog.setMessage("视频播放推荐在wifi网络下播放，是否继续播放？");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		                @Override  
		                public void onClick(DialogInterface dialog, int which) {  
		                	selectedIndex = 0;
		                	playVideo("http://app.example/download/" + videoFiles[0]);
		                }  
		            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		                @Override  
		                public void onClick(DialogInterface dialog, int which) {  
		                }   
		            }).create().show();  
				}
			} else {
				Toast.makeText(this, R.string.VideoCannotPlay, Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.help_message: {
			Intent helpListIntent = new Intent(this, HelpList.class);
			startActivity(helpListIntent);
			break;
		}
			default:
				break;
		}
	}
	
	/**
	 * Hands the URL to any video viewer, then downloads the same file in parallel when external
	 * storage has room.
	 */
	void playVideo(String uriString) {
		Uri uri = Uri.parse(uriString);
		Intent playerIntent = new Intent(Intent.ACTION_VIEW, uri);
		playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		playerIntent.setType("video/*");
		playerIntent.setDataAndType(uri, "video/*");
		startActivityForResult(playerIntent, 1);
		
		System.out.println("clickoption :"+selectedIndex);
		// Also save the video to external storage when there is enough space
		if (StorageUtils.isExternalStorageMounted()) {
			// For example, with selectedIndex 0 the download fetches quclikhelp.mp4 into sdcardDir
			// + "quclikhelp.mp4", the path onClick checks on the next video click.
			if (StorageUtils.getAvailableSpaceMb() > Double.valueOf(3.23)){
				if(selectedIndex != -1){
				  new DownloadThread("http://app.example/download/"+videoFiles[selectedIndex], sdcardDir + videoFiles[selectedIndex]).start();;
				}
			}
		}
	}
 
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		   return false;
	}
	
}
