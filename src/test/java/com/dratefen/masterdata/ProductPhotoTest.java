package com.dratefen.masterdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;

/** A product's photo (camera or album, then cropping) is saved with it and shown full-screen. */
@RunWith(RobolectricTestRunner.class)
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
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 150, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "jpg", file);
		return file;
	}

	/** Runs the looper until the image view shows a picture. */
	private static Bitmap awaitPicture(ImageView view) throws InterruptedException {
		for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			TestSupport.idleFor(20);
		}
		assertTrue("no picture shown: " + view.getDrawable() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), view.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void croppedAlbumPhotoIsSavedWithTheProductAndShownFullScreen() throws Exception {
		Product list = ProductTestSupport.start(Product.class, new Intent(TestSupport.context(), Product.class).putExtra("tableName", "Product"));
		TestSupport.idleFor(300);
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
		assertTrue(new File(com.dratefen.myutil.ApplicationTools.image_path).exists()); // the cropped picture
		form.pause().resume();
		for (int i = 0; i < 250 && detail.product.getImgData() == null; i++) {
			TestSupport.idleFor(20); // the cropped picture loads into the form and joins the product
		}
		awaitPicture(detail.productImage);

		detail.findViewById(R.id.productSave).performClick();
		ProductTestSupport.awaitFinish(detail, 15000);
		String id = ProductTestSupport.server(shop.MerchantID, "select ProductID from M2Product where Name='相机'");
		String path = ProductTestSupport.server(shop.MerchantID, "select ImgPath from M2ProductImg where ProductID=" + id);
		assertEquals("files/img/" + shop.MerchantID + "/" + id + ".jpg", path);
		assertTrue(new File(System.getProperty("shopserver.data", "target/server-data"), path.substring(6)).length() > 0);
		assertEquals(path, ProductTestSupport.local(shop.MerchantID, "select ImgPath from M2ProductImg where ProductID=" + id));

		// full screen, from the picture of the saved product
		ProductTestSupport.deliver(list, detail);
		MasterScreens.await(() -> MasterScreens.rows((ListView) list.findViewById(R.id.product_list)) > 0, 10000);
		ProductTestSupport.tap((ListView) list.findViewById(R.id.product_list), 0);
		ProductDetail edit = ProductTestSupport.next(list, ProductDetail.class);
		edit.findViewById(R.id.product_image).performClick();
		ImageActivity full = ProductTestSupport.next(edit, ImageActivity.class);
		assertEquals(Long.parseLong(id), full.getIntent().getLongExtra("ProductID", 0));
		assertNotNull(awaitPicture((ImageView) full.findViewById(R.id.image)));
	}
}
