/*
 * Toggles the search bar of ProductCategory1 and keeps the searchActive flag in step with it.
 * Opening shows the bar, focuses nameInput and shows the keyboard after a delay through
 * ShowKeyboardTask. Closing hides the bar and the keyboard.
 */
package com.dratefen.masterdata;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;

final class ProductCategory1SearchToggleListener implements View.OnClickListener {
    final ProductCategory1 activity;

    ProductCategory1SearchToggleListener(ProductCategory1 activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!this.activity.searchActive) {
            this.activity.searchActive = true;
            this.activity.searchBar.setVisibility(View.VISIBLE);
            // Focus has to be on nameInput before the delayed keyboard request, which targets that
            // view.
            this.activity.nameInput.setFocusable(true);
            this.activity.nameInput.requestFocus();
            // Show the keyboard shortly after the input has taken focus
            (new Timer()).schedule(new ShowKeyboardTask(this), 100L);
        } else {
            this.activity.searchActive = false;
            this.activity.searchBar.setVisibility(View.GONE);
            // "input_method" is Context.INPUT_METHOD_SERVICE; the window token of nameInput
            // selects which window's keyboard is hidden.
            InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(this.activity.nameInput.getWindowToken(), 0);
        }
    }
}
