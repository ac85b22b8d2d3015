package com.dratefen.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoginLaunchHandler extends Handler
{
  final Loading loading;

  LoginLaunchHandler(Loading paramLoading)
  {
    this.loading = paramLoading;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      Intent localIntent = new Intent(this.loading, LoginActivity.class);
      this.loading.startActivity(localIntent);
      this.loading.finish();
    }
  }
}
