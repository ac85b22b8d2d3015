package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratefen.R;
import com.dratefen.TestSupport;
import com.dratefen.business.data.M2Account;
import com.dratefen.myactivity.CropImageActivity;
import com.dratefen.myactivity.ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 5, job 2: a product's photo (camera or album, then cropping) is saved with it and shown full-screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductPhotoTest {
	private M2Account shop;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		shop = ProductTestSupport.loginShop();
	}

	/** A 200 x 150 JPEG picture at file. */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Runs the looper until the image view shows a picture. */
	private static Bitmap awaitPicture(ImageView view) throws InterruptedException {
		for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			ProductTestSupport.idle(20);
		}
		assertTrue("no picture shown", view.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void croppedAlbumPhotoIsSavedWithTheProductAndShownFullScreen() throws Exception {
		Product list = ProductTestSupport.start(Product.class, new Intent(TestSupport.context(), Product.class).putExtra("tableName", "Product"));
		ProductTestSupport.idle(300);
		list.findViewById(R.id.btn_addfun).performClick();
		ActivityController<ProductDetail> form = Robolectric.buildActivity(ProductDetail.class, shadowOf(list).getNextStartedActivity());
		ProductDetail detail = form.setup().get();
		((EditText) detail.findViewById(R.id.NameInput)).setText("相机");
		((EditText) detail.findViewById(R.id.CostPriceInput)).setText("900");

		// album (the camera's way, MediaStore.ACTION_IMAGE_CAPTURE with a file:// output, cannot start under
		// Robolectric: the platform turns the file into a media-store entry that is not there)
		detail.findViewById(R.id.upload_data).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.upload_layout).getVisibility());
		detail.findViewById(R.id.take_photo).performClick();
		Intent album = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File chosen = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/red.jpg"));
		shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		CropImageActivity crop = ProductTestSupport.next(detail, CropImageActivity.class);
		awaitPicture((ImageView) crop.findViewById(R.id.image_edit));
		crop.findViewById(R.id.edit).performClick();
		crop.findViewById(R.id.submit).performClick();
		assertTrue(crop.isFinishing());
		form.pause().resume();
		Bitmap shown = awaitPicture(detail.productImage);
		assertEquals(120, shown.getWidth()); // the crop box: 4/5 of the short side

		detail.findViewById(R.id.productSave).performClick();
		ProductTestSupport.awaitFinish(detail, 15000);
		String id = ProductTestSupport.server(shop.MerchantID, "select ProductID from M2Product where Name='相机'");
		String path = ProductTestSupport.server(shop.MerchantID, "select ImgPath from M2ProductImg where ProductID=" + id);
		assertEquals("files/img/" + shop.MerchantID + "/" + id + ".jpg", path);
		assertTrue(new File(System.getProperty("shopserver.data", "target/server-data"), path.substring(6)).length() > 0);
		assertEquals(path, ProductTestSupport.local(shop.MerchantID, "select ImgPath from M2ProductImg where ProductID=" + id));

		// full screen, from the picture of the saved product
		ProductTestSupport.deliver(list, detail);
		ProductTestSupport.idle(500);
		ProductTestSupport.tap((ListView) list.findViewById(R.id.product_list), 0);
		ProductDetail edit = ProductTestSupport.next(list, ProductDetail.class);
		edit.findViewById(R.id.product_image).performClick();
		ImageActivity full = ProductTestSupport.next(edit, ImageActivity.class);
		assertEquals(Long.parseLong(id), full.getIntent().getLongExtra("ProductID", 0));
		assertNotNull(awaitPicture((ImageView) full.findViewById(R.id.image)));
	}
}
