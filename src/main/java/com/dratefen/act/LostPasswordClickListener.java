package com.dratefen.act;

import android.content.Intent;
import android.view.View;

final class LostPasswordClickListener
  implements View.OnClickListener
{
  final LoginActivity loginActivity;

  LostPasswordClickListener(LoginActivity paramLoginActivity)
  {
    this.loginActivity = paramLoginActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.loginActivity, LostPasswordActivity.class);
    this.loginActivity.startActivity(localIntent);
    this.loginActivity.finish();
  }
}
