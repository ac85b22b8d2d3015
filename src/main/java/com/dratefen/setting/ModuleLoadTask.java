/*
 * Loads all modules on a worker thread and appends each one whose ParentID is not 0 to
 * auth.modules. It reports back through auth.uiHandler. On success the names of the kept modules
 * go out as message 19, followed by message 2. On a null result a toast is posted to the handler,
 * and then message 2 is sent, so message 2 follows on both paths.
 */
package com.dratefen.setting;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dratefen.business.data.UModule;
import com.dratefen.business.database.UModuleDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on a worker thread. It prepares a Looper for this thread, shows its Toast on the main thread,
 * and quits the Looper so that Looper.loop() returns and the thread can end.
 */
final class ModuleLoadTask implements Runnable {
    final ManageAuth auth;

    ModuleLoadTask(ManageAuth manageAuth) {
        this.auth = manageAuth;
    }

    @Override
    public final void run() {
        Looper.prepare();
        List<UModule> allModules = UModuleDB.getInstance(this.auth.context).queryModule1();
        if (allModules != null) {
            ArrayList moduleNames = new ArrayList();
            for (int i = 0; i < allModules.size(); i++) {
                UModule uModule = allModules.get(i);
                // Modules with ParentID 0 are skipped. The rest are appended to auth.modules,
                // which this task does not clear, and their names go into moduleNames in the same
                // order.
                if (uModule.ParentID != 0) {
                    this.auth.modules.add(uModule);
                    moduleNames.add(uModule.Name);
                }
            }
            Message message = new Message();
            message.what = 19;
            message.obj = moduleNames;
            this.auth.uiHandler.sendMessage(message);
            this.auth.uiHandler.sendEmptyMessage(2);
        } else {
            this.auth.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ModuleLoadTask.this.auth.context, "获取角色数据错误，请重新获取.", Toast.LENGTH_LONG).show();
                }
            });
            this.auth.uiHandler.sendEmptyMessage(2);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
