package com.dratefen.act;

import android.os.Process;

final class KillAppRunnable
  implements Runnable
{
  final SysApplication application;

  KillAppRunnable(SysApplication paramSysApplication)
  {
    this.application = paramSysApplication;
  }

  // Polls every 50 ms until no activity or service is left, then kills the process.
  public final void run()
  {
    for (int i = 0; i <= 200; i++)
    {
      if ((this.application.activities.isEmpty() && this.application.services.isEmpty()) || (i == 200))
      {
        String str2 = "in time after " + i * 50 + "ms, all component is killed!";
        System.out.println(str2);
        int k = Process.myPid();
        Process.killProcess(k);
      }
      else
      {
        String str1 = "in time after " + i * 50 + "ms, some component is still alive!";
        System.out.println(str1);
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
      }
    }
  }
}
