/*
 * TimerTask that runs on the Timer's background thread and asks the input method manager to show
 * the soft keyboard for ProductCategory1's nameInput, which it reaches through the toggle
 * listener's activity.
 */
package com.dratefen.masterdata;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final ProductCategory1SearchToggleListener toggleListener;

    ShowKeyboardTask(ProductCategory1SearchToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public final void run() {
        InputMethodManager inputManager = (InputMethodManager)this.toggleListener.activity.nameInput.getContext().getSystemService("input_method");
        inputManager.showSoftInput(this.toggleListener.activity.nameInput, 0);
    }
}
