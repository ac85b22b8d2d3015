/*
 * Posted after a database restore copy, it shows the restore-success toast using the context of
 * the listener's MainSetting.
 */
package com.dratefen.setting;

import com.dratefen.utils.ToastUtils;

	final class RestoreSuccessRunnable implements Runnable {
		final RestoreDataListener listener;

		RestoreSuccessRunnable(RestoreDataListener listener) {
			this.listener = listener;
		}

		@Override
		public final void run() {
			ToastUtils.showToast(listener.setting.context, "数据恢复成功！");
		}

	}
