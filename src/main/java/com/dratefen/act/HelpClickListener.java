/*
 * Click listener that opens the help list screen and passes it a title under the extra key
 * helptitle.
 */
package com.dratefen.act;

import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratefen.setting.HelpList;

final class HelpClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  HelpClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The title is the order_type value stored in the settings preferences; if that key was never
    // saved, the sell-out order type string resource is used.
    String helpTitle = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", this.activity.getString(R.string.order_type_sell_out));
    Intent intent = new Intent(this.activity, HelpList.class);
    Bundle extras = new Bundle();
    extras.putString("helptitle", helpTitle);
    intent.putExtras(extras);
    this.activity.startActivity(intent);
  }
}
