package com.dratefen.purchase;

import static com.dratefen.purchase.SheetFixture.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CostManageActivity as the code has it: the form opens, its date row picks the date, the close button finishes. */
@RunWith(RobolectricTestRunner.class)
public class CostManageActivityTest {
	@Test
	public void formPicksTheDateAndCloses() {
		CostManageActivity a = start(CostManageActivity.class, new Intent(ctx(), CostManageActivity.class));
		assertEquals("记一笔费用|保存", text(a, R.id.title) + "|" + text(a, R.id.header_save));
		click(a, R.id.auto_order);
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2024, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-05-06", text(a, R.id.day_value));
		click(a, R.id.header_preference);
		assertTrue(a.isFinishing());
	}
}
