/*
 * Runnable whose run does nothing; it only keeps the progress listener that starts it on a new
 * thread.
 */
package com.dratefen.setting;

//空操作
final class AuthEmployeeEmptyTaskRunnable implements Runnable {

	AuthEmployeeEmptyTaskRunnable(AuthEmployeeProgressClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {

	}

	final AuthEmployeeProgressClickListener listener;
}
