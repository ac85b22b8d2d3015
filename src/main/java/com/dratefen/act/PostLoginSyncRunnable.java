package com.dratefen.act;

import com.dratefen.business.data.M2Account;

final class PostLoginSyncRunnable
  implements Runnable
{
  final LoginRunnable loginRunnable;

  PostLoginSyncRunnable(LoginRunnable paramLoginRunnable)
  {
    this.loginRunnable = paramLoginRunnable;
  }

  public final void run()
  {
    try
    {
      LoginActivity localLoginActivity1 = this.loginRunnable.loginActivity;
      M2Account localM2Account = this.loginRunnable.loginActivity.loginResult;
      LoginActivity.syncAfterLogin(localLoginActivity1, localM2Account);
    }
    catch (Exception localException)
    {
    }
  }
}
