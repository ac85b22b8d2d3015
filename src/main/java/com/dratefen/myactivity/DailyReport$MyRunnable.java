package com.dratefen.myactivity;

/**
 * Runs the six period queries in order on a worker thread.
 */
class DailyReport$MyRunnable implements Runnable {
	final DailyReport report;

	DailyReport$MyRunnable(DailyReport report) {
		this.report = report;
	}

	@Override
	public void run() {
		
		report.list1 = report.getPreviousday();

		report.list2 = report.getday();

		report.list5 = report.getPreviousWeek();
		
		report.list6 = report.getWeek();

		report.list3 = report.getPreviousMonth();

		report.list4 = report.getMonth();
		
		// Starting it only after every assignment guarantees that the new thread sees all the
		// fields.
		new Thread(new DailyReport$MyRunnable2(report)).start();
	}

}
