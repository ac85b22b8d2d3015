/*
 * Shows one product picture in a CropImageView and closes the screen shortly after it is touched.
 * onCreate reads the merchant and product ids and prepares the loader, config and callback in
 * getBitmap. imageView then picks a source: a path in ApplicationTools.image_path goes to the
 * bitmapUtils loader on a worker thread; otherwise show_image reads a cached file named after the
 * product id, or downloads the server path stored in ProductDB. Worker threads post message 1,
 * carrying the bitmap or null, to the handler rather than touching views.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.b.a.a.a.a;
import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.b_2;
import com.b.a.a.c_2;
import com.b.a.a_2;
import com.dratefen.business.database.ProductDB;
import com.dratefen.mycropimage.CropImageView;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.myutil.BitmapHelp;

import java.io.File;

public class ImageActivity extends Activity {
  CropImageView image;
  private long id, MerchantID;
  String image_path;
  Bitmap bitmap;
  c_2 bigPicDisplayConfig;
  a<ImageView> callback;
  a_2 bitmapUtils;
  /**
   * Runs on the main thread. Message 1 means a load attempt has ended and msg.obj holds the result
   * or null. Message 2 closes the screen.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        if (msg.obj != null)
          image.setImageBitmap((Bitmap) msg.obj);
        else
          Toast.makeText(ImageActivity.this, "图片加载失败", Toast.LENGTH_LONG)
              .show();
      }
      if (msg.what == 2) {
        finish();
      }
    }
  };

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.file_placeholder);
    Intent intent = getIntent();
    // Both ids fall back to 1 when the starting intent lacks the extra.
    MerchantID = intent.getLongExtra("MerchantID", 1);
    id = intent.getLongExtra("ProductID", 1);
    // getBitmap must run first, because the thread started by imageView uses bitmapUtils,
    // bigPicDisplayConfig and callback, which would otherwise still be null.
    getBitmap();
    imageView();
  }

  public boolean onTouchEvent(MotionEvent event) {
    // Every touch event, including each move, starts its own thread, so one gesture can queue
    // several message 2 posts, each sent after a 500 ms wait.
    new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(500);
          handler.sendEmptyMessage(2);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }.start();
    if (bitmap != null) {
      // Only the field reference is dropped; the bitmap already in the view stays shown.
      bitmap = null;
    }
    return super.onTouchEvent(event);
  }

  private void getBitmap() {
    if (bitmapUtils == null) {
      bitmapUtils = BitmapHelp.getBitmapUtils(this);
    }
    bigPicDisplayConfig = new c_2();
    bigPicDisplayConfig.a(Bitmap.Config.RGB_565);
    bigPicDisplayConfig.f();
    bigPicDisplayConfig.a(b_2.a(this));
    // The callback adds only the failure toast when a load completes with a null bitmap;
    // onLoadStarted just defers to the base class.
    callback = new d<ImageView>() {

      @SuppressWarnings("deprecation")
      @Override
      public void onLoadCompleted(ImageView view, String url, Bitmap bitmap,
                                  c_2 config, b from) {
        super.onLoadCompleted(view, url, bitmap, config, from);
        if (bitmap == null) {
          Toast.makeText(ImageActivity.this, "图片加载失败", Toast.LENGTH_LONG)
              .show();
        }
      }

      @Override
      public void onLoadStarted(ImageView view, String url,
                                c_2 config) {
        super.onLoadStarted(view, url, config);

      }
    };
  }

  private void imageView() {
    image = (CropImageView) findViewById(R.id.image);
    // A non-null static path from ApplicationTools takes priority over the product id from the
    // intent.
    if (ApplicationTools.image_path != null) {
      new Thread() {
        @Override
        public void run() {
          try {
            bitmapUtils.a(image,
                ApplicationTools.image_path, bigPicDisplayConfig,
                callback);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }.start();

    } else {
      show_image(id);
    }
  }

  private void show_image(final long productId) {
    image_path = ProductDB.getInstance(this).getM2ProductImg(MerchantID, productId);
    // For product 42 this is the getRootFilePath result followed directly by 42.jpg, with no
    // separator added here.
    final String filePath = ApplicationTools.getRootFilePath("mcs/Image") + productId
        + ".jpg";
    final File file = new File(filePath);
    // A missing file is downloaded on a worker thread; an existing one is decoded right here on
    // the main thread.
    if (!file.exists()) {
      new Thread() {
        @Override
        public void run() {
          try {
            // If getImage throws, a message without a result is sent, so the failure toast
            // appears.
            Bitmap loaded = ApplicationTools
                .getImage("http://upload.storefront.example/" + image_path);
            bitmap = loaded;
            handler.obtainMessage(1, loaded).sendToTarget();
          } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
          }
        }
      }.start();
    } else {
      try {
        // If loadBitmap throws, no message is sent and no toast appears; if it returns null,
        // message 1 carries null and the failure toast is shown.
        bitmap = ApplicationTools.loadBitmap(filePath);
        handler.obtainMessage(1, bitmap).sendToTarget();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
