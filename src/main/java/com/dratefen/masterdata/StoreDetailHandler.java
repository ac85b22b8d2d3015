/*
 * Applies store save and delete results on the store detail screen, choosing the action by
 * msg.what. Code 1 shows loading. Every other code except 4 hides it, and most of them show a
 * toast. Codes 6 (save) and 8 (delete) return result code 10 with the store and the changed flag,
 * then finish the screen. Both can reset the "pandian_mendian" preferences to "必填" with id -1.
 */
package com.dratefen.masterdata;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class StoreDetailHandler extends Handler
{
	final StoreDetail detail;

	StoreDetailHandler(StoreDetail detail)
	{
		super();
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				StoreDetail.showLoading(detail);
				break;
			case 6:
				StoreDetail.hideLoading(detail);

				// msg.obj holds the text from StoreSaveTask; an empty text skips the toast.
				String message = (String)msg.obj;
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(detail,message,Toast.LENGTH_LONG).show();
				}

				// Code 6 resets the preference only for a store with a local id, and only when the
				// cached name differs from the name field; code 8 resets it every time.
				if (detail.store.LStoreID != 0L) {
					String mendian = detail.preferences.getString("pandian_mendian",
							"");//本地缓存的门店名称
					if (!mendian.equals(detail.nameInput.getText().toString())) {
						detail.editor.putString("pandian_mendian", "必填");
						detail.editor.putLong("pandian_mendian_id", -1L);
						detail.editor.commit();
					}
				}

				Intent i = new Intent();
				i.putExtra("delete_item",detail.changed);
				i.putExtra("store", detail.store);
				detail.setResult(10, i);
				detail.finish();
				break;
			case 8:
				StoreDetail.hideLoading(detail);
				i = new Intent();
				i.putExtra("delete_item",detail.changed);
				i.putExtra("store", detail.store);
				detail.setResult(10, i);

				detail.finish();
				Toast.makeText(detail,msg.getData().getString("msg"),Toast.LENGTH_LONG).show();

				detail.editor.putString("pandian_mendian", "必填");
				detail.editor.putLong("pandian_mendian_id", -1L);
				detail.editor.commit();
				break;
			case 4:
				Toast.makeText(detail, R.string.net_disable, Toast.LENGTH_LONG).show();
				break;
			case 7:
				StoreDetail.hideLoading(detail);
				Toast.makeText(detail,msg.getData().getString("msg"),Toast.LENGTH_LONG).show();
				break;
			case 24:
				StoreDetail.hideLoading(detail);
				Toast.makeText(detail,msg.getData().getString("msg"),	Toast.LENGTH_LONG).show();
				break;
			case 5:
				StoreDetail.hideLoading(detail);
				Toast.makeText(detail, "操作失败", Toast.LENGTH_LONG).show();
				break;
			// StoreSaveTask sends code 41 when a new store fails isOKData.
			case 41:
				StoreDetail.hideLoading(detail);
				Toast.makeText(detail, R.string.store_name_not_empty, Toast.LENGTH_LONG).show();
		}
	}
}
