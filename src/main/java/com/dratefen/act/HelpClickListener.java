package com.dratefen.act;

import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HelpClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  HelpClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void onClick(View paramView)
  {
    String helpTitle = this.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", this.activity.getString(R.string.order_type_sell_out));
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("helptitle", helpTitle);
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
