/*
 * Runnable that builds and posts the given service's daily report notification on whatever thread
 * runs it.
 */
package com.dratefen.notification;

final class ServiceRunnable implements Runnable {
	    final DailyReportNotifyService service;

		ServiceRunnable(DailyReportNotifyService service) {
			this.service = service;
		}

		public final void run() {	
			service.showDailyReport();
		}
	}
