/*
 * Video help screen that lists the tutorials with a title, a category and a size in MB, and plays
 * the one tapped. Titles, categories and sizes come from three string arrays that line up with
 * videoFiles by position. playVideo opens a copy cached under the mcs folder on external storage
 * when one exists. Otherwise, with a network, it streams from the server (asking first when not on
 * wifi) through playUrl. playUrl also downloads the file into the cache when there is room, so a
 * later tap plays the local copy.
 */
package com.dratefen.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dratefen.R;
import com.dratefen.search.DownloadThread;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpVedio extends Activity implements OnClickListener {
	private ListView listView;
	private List<HashMap<String, String>> videoItems;
	private SimpleAdapter adapter;
	/**
	 * Parallel to videoFiles by position, so all four arrays must list the videos in the same
	 * order and be at least as long as titles.
	 */
	private String[] titles = null;
	private  String[] categories = null;
	/**
	 * Sizes in MB as decimal text; they are shown with an "M" suffix and compared against free
	 * storage before caching.
	 */
	private String[] sizes = null;
	String[] videoFiles = { "basicdata.mp4", "purchase.mp4", "sale.mp4","inventory.mp4", "reports.mp4",	"setting.mp4","staff_role.mp4"};
	/**
	 * Ends with a slash because file names are appended to it directly when building the download
	 * target.
	 */
	// the app folder on the external storage (/sdcard/mcs/ on the devices of the time)
	String cacheDir = Environment.getExternalStorageDirectory() + "/mcs/";
	/**
	 * -1 until a streamed playback picks a video; playUrl indexes sizes and videoFiles with it.
	 */
	int selectedIndex =-1;
	
	// Plays the cached copy if present, otherwise streams it (asking first when not on wifi)
	static void playVideo(HelpVedio vedio, int position) {
		boolean hasLocalFile = false;
		String cachedPath = null;
		if (StorageUtils.isExternalStorageMounted()) {
			File dir = new File(vedio.cacheDir);
			if (!dir.exists()) {
				// Creates the cache folder up front so the download started later has a directory
				// to write into.
				dir.mkdirs();
			}
			// For example, position 2 looks for cacheDir + "sale.mp4", the same path playUrl
			// downloads that video to.
			File file = new File(dir, vedio.videoFiles[position]);
			if (file.exists()) {
				cachedPath = file.getPath();
				hasLocalFile = true;
			}
		}
		if (hasLocalFile) {
			Uri uri = Uri.parse("file://" + cachedPath);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setDataAndType(uri, "video/*");
			vedio.startActivity(intent);
		} else if (NetworkUtils.isNetworkAvailable(vedio)) {
			// Set before playUrl, which reads it to pick the size and the file to cache; the
			// mobile-network dialog plays this same video.
			vedio.selectedIndex = position;
			if (NetworkUtils.isWifi(vedio)) {
				System.out.println("clickposition :" + vedio.selectedIndex + "---i : " + position);
				vedio.playUrl("http://videos.example/download/" + vedio.videoFiles[position]);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(vedio);
				builder.setTitle("提示!");
				builder.setMessage("视频播放推荐在wifi网络下播放，是否继续播放？");
				builder.setPositiveButton("确定", new VideoDownloadClickListener(vedio))
						.setNegativeButton("取消", new DialogCancelListener2(vedio))
						.create().show();
			}
		} else {
			// Neither a cached copy nor a network connection is available, so the user is only
			// shown a toast.
			Toast.makeText(vedio, R.string.no_network, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Passes the URL to any installed player and then, on the same call, starts a background
	 * download to the cache.
	 */
	final void playUrl(String url){
		Uri uri = Uri.parse(url); 
		  Intent  intent   = new  Intent (Intent.ACTION_VIEW ,uri); 
		 // 启动FLAG设置 
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 // setType clears the data URI, so the following setDataAndType is what keeps both the URI
		 // and the type.
		 intent.setType( "video/*" );
		  intent.setDataAndType(uri, "video/*");
		 
		  // Request code 1 is used, but onActivityResult ignores every result.
		  startActivityForResult(intent,1);
		  
		  // Caching needs storage mounted and more free space than the video's listed size, so a
		  // size of "12.5" requires over 12.5 MB free; Double.valueOf parses that text.
		  boolean canCache = StorageUtils.isExternalStorageMounted() && StorageUtils.getAvailableSpaceMb()>Double.valueOf(sizes[selectedIndex]);
		  if (canCache&& selectedIndex!=-1) {
			  // Downloads in parallel with playback to cacheDir plus the file name, the path
			  // playVideo checks before streaming.
			  new DownloadThread("http://videos.example/download/"+videoFiles[selectedIndex], cacheDir+videoFiles[selectedIndex]).start();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_menu: 
			finish();
			break; 
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helplist);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar); 
		titles = getResources().getStringArray(R.array.vedio_titles);
		categories = getResources().getStringArray(R.array.vedio_categories);
		sizes = getResources().getStringArray(R.array.vedio_size);
		((TextView)findViewById(R.id.title)).setText("视频帮助");
		Button rightMenu  = (Button) findViewById(R.id.right_menu); 
		Button leftMenu  = (Button) findViewById(R.id.left_menu);
		rightMenu.setVisibility(View.GONE);
		leftMenu.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.help_list);
		listView.setCacheColorHint(Color.parseColor("#00000000"));  
		videoItems = new ArrayList<HashMap<String, String>>();
		// The loop runs over titles.length, so categories and sizes must hold at least as many
		// entries.
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("helptxt", titles[i]);
			hashMap.put("helpcategory", categories[i]);
			// The key keeps its spelling "vedioszie" and must match both the adapter's from-keys
			// and the R.id.vedioszie view.
			hashMap.put("vedioszie", sizes[i]
					+ "M");
			videoItems.add(hashMap);
		}
 
		adapter = new SimpleAdapter(this, videoItems, R.layout.help_vedio_item,
				new String[] { "helptxt", "helpcategory", "vedioszie" },
				new int[] { R.id.helptxt, R.id.helpcategory, R.id.vedioszie });
		listView.setAdapter(adapter);
		// Row taps go to HelpVideoItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new HelpVideoItemClickListener(HelpVedio.this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
}
