/*
 * Background task that waits for the application's tracked activities and services to close before
 * killing the process, and logs the elapsed time on each check.
 */
package com.dratefen.act;

import android.os.Process;

final class KillAppRunnable
  implements Runnable
{
  final SysApplication application;

  KillAppRunnable(SysApplication sysApplication)
  {
    this.application = sysApplication;
  }

  // Polls every 50 ms until no activity or service is left, then kills the process.
  public final void run()
  {
    // Because i stops at 200, the wait lasts at most 200 × 50 = 10,000 ms; at i == 200 the process
    // is killed even if components remain. An interrupted sleep is logged and the loop goes on.
    for (int i = 0; i <= 200; i++)
    {
      if ((this.application.activities.isEmpty() && this.application.services.isEmpty()) || (i == 200))
      {
        System.out.println("in time after " + i * 50 + "ms, all component is killed!");
        Process.killProcess(Process.myPid());
      }
      else
      {
        System.out.println("in time after " + i * 50 + "ms, some component is still alive!");
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
