/*
 * Thread body that runs the post-login sync for the login activity, using the loginResult that
 * LoginRunnable stored; any exception is caught and ignored.
 */
package com.dratefen.act;

final class PostLoginSyncRunnable
  implements Runnable
{
  final LoginRunnable loginRunnable;

  PostLoginSyncRunnable(LoginRunnable loginRunnable)
  {
    this.loginRunnable = loginRunnable;
  }

  public final void run()
  {
    try
    {
      LoginActivity.syncAfterLogin(this.loginRunnable.loginActivity, this.loginRunnable.loginActivity.loginResult);
    }
    catch (Exception e)
    {
    }
  }
}
