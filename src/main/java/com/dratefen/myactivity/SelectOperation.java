/*
 * Lets the user pick an image source, either a camera shot or a gallery pick, and hands the chosen
 * file path to CropImageActivity. The "msgs" extra is "1" for the camera and "2" for the gallery.
 * The choice sheet only appears when ApplicationTools.isConnect is true; otherwise the activity
 * closes with a toast. MyUpload receives the sheet's clicks and starts either takePhoto or
 * pick_photo, each through startActivityForResult with its own request code, and onActivityResult
 * routes the result by that code. takePhoto stores the target in photoFile and path, which
 * onActivityResult reads later, so those fields link the two calls.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratefen.myutil.ApplicationTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择相机还是相册选图
 * */
public class SelectOperation extends Activity {
	/**
	 * The two request codes must differ so that onActivityResult can tell a camera result from a
	 * gallery result.
	 */
	private static final int PAIZHAO = 1000;   //拍照
	private static final int XIANGCHE = 1001;  //相册
	private LinearLayout dialog_relat;
	/**
	 * Null until takePhoto runs; onActivityResult treats null as "no capture" and finishes.
	 */
	private File photoFile;                    //拍照结果文件
	private String path;
	private void initView() {
		
		dialog_relat = (LinearLayout) findViewById(R.id.actionsheet_camera_layout);
		if (ApplicationTools.isConnect(this)) {
			dialog_relat.setVisibility(View.VISIBLE);
	        Animation animation = AnimationUtils.loadAnimation(SelectOperation.this, R.anim.popup_enter);
	        dialog_relat.setAnimation(animation);
		} else {
            this.finish();
			Toast.makeText(this, "离线操作不能上传图片...", Toast.LENGTH_LONG).show();
		}
        
	}
	
	private void pick_photo(){
    	Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_PICK);
    	intent.setType("image/*");
    	startActivityForResult(intent, XIANGCHE);
	}
	
	private void pick_photo_result(Intent mintent){
		if (mintent != null) {
			 Uri uri = mintent.getData();     // 相册选中图片
	        // A URI with an authority, such as a content URI, is looked up through the MediaStore
	        // DATA column to get a file path. Without an authority, the URI's own path is used
	        // directly.
	        if (!TextUtils.isEmpty(uri.getAuthority())) {
	            // 查询选择图片
	            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
	            // 返回 没找到选择图片
	            if (null == cursor) {
	                this.finish();
	                Toast.makeText(this, "亲,相册中没有图片哦!", Toast.LENGTH_SHORT).show();
	                return;
	            }
	            // 光标移动至开头 获取图片路径
	            if (!cursor.moveToFirst()) {
	                cursor.close();
	                this.finish();
	                Toast.makeText(this, "亲,相册中没有图片哦!", Toast.LENGTH_SHORT).show();
	                return;
	            }
	            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	            cursor.close();
                Intent cropIntent = new Intent(SelectOperation.this,CropImageActivity.class);
                cropIntent.putExtra("path", imagePath);
                cropIntent.putExtra("msgs","2");
                // On success this activity stays open behind the crop screen; only the failure
                // paths call finish.
                startActivity(cropIntent);
	        } else {
                Intent cropIntent = new Intent(SelectOperation.this,CropImageActivity.class);
                cropIntent.putExtra("path", uri.getPath());
                cropIntent.putExtra("msgs","2");
                startActivity(cropIntent);
	        }
		}else{
			// A null result intent, as when the gallery returns no data, just closes the chooser.
			this.finish();
		}
	}
	
	// 拍照
	private void takePhoto() {
		// yyyyMMddHHmmss gives a 14-digit file name, so two captures within the same second would
		// share one path.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		path = ApplicationTools.getRootFilePath("Image") + timeStamp + ".jpg";
		photoFile = new File(path);
		// The directory must exist before the camera app is asked to write into it.
		if (!photoFile.getParentFile().exists()) {
			photoFile.getParentFile().mkdirs(); // 创建指定的目录
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to photoFile instead of returning it
		// in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
		startActivityForResult(intent, PAIZHAO);
	}

	public void MyUpload(View view) {
		switch (view.getId()) {
		case R.id.actionSheet_cancel_mbtn:
			Animation animation = AnimationUtils.loadAnimation(SelectOperation.this, R.anim.popup_exit);
			dialog_relat.setAnimation(animation);
			dialog_relat.setVisibility(View.GONE);
			this.finish();
			break;
		case R.id.upload_paizhao:
			takePhoto();
			// The sheet is hidden, but the activity stays alive to receive the result.
			dialog_relat.setVisibility(View.GONE);
			break;
		case R.id.upload_xiangche:
			pick_photo();
			dialog_relat.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Success is judged by whether photoFile exists on disk; resultCode is not consulted.
		if (requestCode == PAIZHAO) {
			if (null != photoFile) {
				if (photoFile.exists()) {
	                Intent intent = new Intent(SelectOperation.this,CropImageActivity.class);
	                intent.putExtra("path", path);
	                intent.putExtra("msgs","1");
	                startActivity(intent);
				}else{
                    this.finish();
				}
			}else{
                this.finish();
			}
		} else if(requestCode == XIANGCHE){
			pick_photo_result(data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_image);
		ApplicationTools.addActivity(this);
		initView();
	}

	
	
}
