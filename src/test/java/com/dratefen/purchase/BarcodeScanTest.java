package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratefen.R;
import com.dratefen.business.data.M2Product;
import com.dratefen.masterdata.ProductDetail;
import com.google.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Barcode scan-in (PurchaseBarcode, menu 1240): each scan adds one unit; an unknown code creates the product. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
	@Test
	public void scansBecomeAPurchaseSheet() throws Exception {
		SheetFixture f = SheetFixture.create();
		PurchaseBarcode b = start(PurchaseBarcode.class, menuIntent(1240));
		scan(b, f.product.Barcode);
		scan(b, f.product.Barcode);
		assertEquals(1, b.purchaseItems.size());
		assertEquals(2.0, b.purchaseItems.get(0).Quantity, 0.001);

		// an unknown code opens the product form; the product it creates is scanned in
		Intent scanner = shadowOf(b).getNextStartedActivityForResult().intent;
		shadowOf(b).getNextStartedActivity();
		shadowOf(b).receiveResult(scanner, 101, new Intent().putExtra("RESULT", "6909999000011"));
		Intent form = awaitStarted(b);
		assertEquals(ProductDetail.class.getName(), form.getComponent().getClassName());
		assertEquals("6909999000011", form.getStringExtra("barcode"));
		assertEquals("PurchaseBarcode", form.getStringExtra("fromm"));
		M2Product created = f.newProduct("果汁", "6909999000011", 3, 4);
		shadowOf(b).receiveResult(form, 5550, new Intent().putExtra("nproduct", created));
		assertEquals(2, b.purchaseItems.size());

		// the scanner opened again; leaving it ends the scanning
		Intent again = shadowOf(b).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), again.getComponent().getClassName());
		shadowOf(b).receiveResult(again, Activity.RESULT_CANCELED, null);
		assertEquals("13.0", text(b, R.id.totalText));
		// a discount lowers the amount; clearing it brings back the full total
		b.discountEdit.setText("50");
		assertEquals("6.5", b.actualAmountEdit.getText().toString());
		b.discountEdit.setText("");
		assertEquals("13.0", b.actualAmountEdit.getText().toString());
		assertEquals("13.0", text(b, R.id.totalText));
		click(b, R.id.submitButton1);
		await("saved", () -> b.purchaseItems.isEmpty());
		String[] sheet = f.row("select SID, SNUM, AMTAcc from MPurchaseSheet").split("\\|");
		assertTrue(Integer.parseInt(sheet[0]) > 0 && sheet[1].startsWith("PX-"));
		assertEquals("13.0", sheet[2]);
		assertEquals("2.0", f.row("select Quantity from MPurchaseSheetItem where LProductID=?", f.product.LProductID));
		assertEquals(2.0, f.stock(), 0.001);
	}

	/** Answers the scanner that the screen opened with a code, and waits for the line. */
	private static void scan(PurchaseBarcode b, String code) throws Exception {
		Intent scanner = shadowOf(b).getNextStartedActivityForResult().intent;
		shadowOf(b).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		int lines = b.displayRows.size();
		double units = b.purchaseItems.isEmpty() ? 0 : b.purchaseItems.get(0).Quantity;
		shadowOf(b).receiveResult(scanner, 101, new Intent().putExtra("RESULT", code));
		await("the scanned line", () -> b.displayRows.size() > lines || !b.purchaseItems.isEmpty() && b.purchaseItems.get(0).Quantity > units);
	}
}
