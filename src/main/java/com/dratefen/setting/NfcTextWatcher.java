/*
 * Rebuilds the foreground NDEF push message with buildMessage each time the watched text changes.
 */
package com.dratefen.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class NfcTextWatcher implements TextWatcher {
    final NfcActivity activity;

    NfcTextWatcher(NfcActivity nfcActivity) {
        this.activity = nfcActivity;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        // Acts only while the activity's resumed flag is set, so foreground push is changed only
        // for a resumed activity.
        if (this.activity.resumed) {
            this.activity.nfcAdapter.enableForegroundNdefPush(this.activity, this.activity.buildMessage());
        }
    }
}
