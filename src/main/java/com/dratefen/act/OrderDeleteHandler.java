/*
 * Handles the delete flow's messages on the thread whose looper the handler was created with. Code
 * 1 puts the delete title on the header and shows the content. Codes 2 and 5 close the screen with
 * a deletion result, and code 4 shows a server error toast. Other codes are ignored.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderDeleteHandler extends Handler
{
	final OrderDetails activity;
	OrderDeleteHandler(OrderDetails activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // DeleteConfirmListener sends this before starting DeleteSheetTask.
        case 1:
        	activity.headerText.setText(R.string.title_delete);
        	activity.showContent();
            break;
        // Codes 2 and 5 both return result code 2 with is_delete true. Code 2 hides the content
        // before finishing; code 5 after.
        case 2:
        	activity.hideContent();
            Intent intent = new Intent();
            intent.putExtra("is_delete", true);
            activity.setResult(2, intent);
            activity.finish();
            break;
        case 5:
            intent = new Intent();
            intent.putExtra("is_delete", true);
            activity.setResult(2, intent);
            activity.finish();
            activity.hideContent();
            break;
        case 4:
        	Toast.makeText(activity, R.string.server_error, Toast.LENGTH_LONG).show();
            break;
        }
    }
}
