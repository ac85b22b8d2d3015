/*
 * Receives each new symbol the alphabet bar's touch moves onto.
 */
package com.dratefen.mycontact;

public abstract interface LetterSelectListener {
    public abstract void onLetterSelected(String letter);
}
