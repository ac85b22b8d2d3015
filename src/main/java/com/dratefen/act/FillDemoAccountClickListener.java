/*
 * Click listener that puts fixed account and password values into the login form and then runs the
 * normal login, as though they were typed.
 */
package com.dratefen.act;

import android.view.View;

final class FillDemoAccountClickListener
  implements View.OnClickListener
{
  final LoginActivity loginActivity;

  FillDemoAccountClickListener(LoginActivity activity)
  {
    this.loginActivity = activity;
  }

  public final void onClick(View v)
  {
    this.loginActivity.accountEdit.setText("6109939");
    this.loginActivity.passwordEdit.setText("1");
    this.loginActivity.login();
  }
}
