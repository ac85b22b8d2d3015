/*
 * Handler for the loading screen that, on message code 1, opens the login activity and finishes
 * the loading one; it ignores other codes.
 */
package com.dratefen.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoginLaunchHandler extends Handler
{
  final Loading loading;

  LoginLaunchHandler(Loading loading)
  {
    this.loading = loading;
  }

  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Intent intent = new Intent(this.loading, LoginActivity.class);
      this.loading.startActivity(intent);
      this.loading.finish();
    }
  }
}
