/*
 * Runnable with an empty run; StoreAssignProgressClickListener starts it on its own thread and
 * passes itself in.
 */
package com.dratefen.setting;

//空操作
final class StoreAssignEmptyTaskRunnable implements Runnable {

    @Override
    public final void run() {
    }

    StoreAssignEmptyTaskRunnable(StoreAssignProgressClickListener listener) {
        this.listener = listener;
    }

    final StoreAssignProgressClickListener listener;
}
