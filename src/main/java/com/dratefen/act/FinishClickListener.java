package com.dratefen.act;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  FinishClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
