/*
 * Handler for the quick-select screen. handleMessage has only a default case, so every message it
 * receives is ignored.
 */
package com.dratefen.masterdata;

import android.os.Handler;
import android.os.Message;

final class QuickSelectHandler extends Handler {
    final ProductQuickSelect quickSelect;

    QuickSelectHandler(ProductQuickSelect productQuickSelect) {
        this.quickSelect = productQuickSelect;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }
}
