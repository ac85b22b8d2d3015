package com.dratefen.act;

import android.os.Looper;

final class LooperTask implements Runnable
{
	final Mcs2 activity;
    LooperTask(Mcs2 activity) {
		this.activity = activity;
	}

    public final void run()
    {
        // The looper lets these calls create dialogs and handlers on this worker thread. loop()
        // is quit first, so it returns at once and the thread ends.
        Looper.prepare();
        Mcs2.saveSharePicture(activity);
        // The grids and views belong to the activity's window: they are built on its thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Mcs2.loadModuleGrids(activity, activity);
                Mcs2.initViews(activity);
            }
        });
        Looper.myLooper().quit();
        Looper.loop();
    }
}
