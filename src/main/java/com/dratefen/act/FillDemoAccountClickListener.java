package com.dratefen.act;

import android.view.View;

final class FillDemoAccountClickListener
  implements View.OnClickListener
{
  final LoginActivity loginActivity;

  FillDemoAccountClickListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public final void onClick(View paramView)
  {
    this.loginActivity.accountEdit.setText("6109939");
    this.loginActivity.passwordEdit.setText("1");
    this.loginActivity.login();
  }
}
