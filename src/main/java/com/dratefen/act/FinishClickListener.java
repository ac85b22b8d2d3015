/*
 * Click listener that closes the register activity by finishing it when its view is tapped.
 */
package com.dratefen.act;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  FinishClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
