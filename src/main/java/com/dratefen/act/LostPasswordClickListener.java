/*
 * Click listener that opens the lost-password activity and finishes the login activity, so the
 * login activity is not left open behind it.
 */
package com.dratefen.act;

import android.content.Intent;
import android.view.View;

final class LostPasswordClickListener
  implements View.OnClickListener
{
  final LoginActivity loginActivity;

  LostPasswordClickListener(LoginActivity activity)
  {
    this.loginActivity = activity;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(this.loginActivity, LostPasswordActivity.class);
    this.loginActivity.startActivity(intent);
    this.loginActivity.finish();
  }
}
