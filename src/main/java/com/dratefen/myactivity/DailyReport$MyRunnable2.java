package com.dratefen.myactivity;

import android.os.Looper;

import com.dratefen.myentity.ReportEntity;

/**
 * Builds the day, week and month tables from the fields MyRunnable filled in and hands each one to
 * the activity's handler. Each row holds a label, the earlier value, the current value and the
 * percent change from setTage.
 */
class DailyReport$MyRunnable2 implements Runnable {
	final DailyReport report;

	DailyReport$MyRunnable2(DailyReport report) {
		this.report = report;
	}

	@Override
	public void run() {
		// Gives this worker a message queue. Looper.loop() at the end does not return while that
		// queue runs, so the thread stays alive after the last table is sent.
		Looper.prepare();
						
						// Day 收入
						report.list_day.add(new ReportEntity(
								"", "昨日", "今日", "涨跌幅"));
						// Revenue is sales index 0 minus purchase-return index 0. Cost and profit
						// use indices 1 and 2 the same way, so both arrays need at least three
						// entries. The rate is taken from the same rounded strings that are
						// displayed: 200.0 then 250.0 gives "25.0".
						report.list_day.add(new ReportEntity(
								"收入", report.getNum(report.list1[0]
										- report.previousDayPurchaseReturn[0])
										+ "", report.getNum(report.list2[0]
										- report.dayPurchaseReturn[0])
										+ "", report
										.setTage(report.getNum(report.list1[0]
												- report.previousDayPurchaseReturn[0])
												+ "",
												report.getNum(report.list2[0]
														- report.dayPurchaseReturn[0])
														+ "")));
						// Day 成本
						report.list_day.add(new ReportEntity(
								"成本",
								report.getNum(report.list1[1]
										- report.previousDayPurchaseReturn[1])
										+ "",
								report.getNum(report.list2[1]
										- report.dayPurchaseReturn[1])
										+ "",
								report.setTage(
										report.getNum(report.list1[1]
												- report.previousDayPurchaseReturn[1])
												+ "",
										report.getNum(report.list2[1]
												- report.dayPurchaseReturn[1])
												+ "")));
						// Day 利润
						report.list_day.add(new ReportEntity(
								"利润", report.getNum(report.list1[2]
										- report.previousDayPurchaseReturn[2])
										+ "", report.getNum(report.list2[2]
										- report.dayPurchaseReturn[2])
										+ "", report
										.setTage(report.getNum(report.list1[2]
												- report.previousDayPurchaseReturn[2])
												+ "",
												report.getNum(report.list2[2]
														- report.dayPurchaseReturn[2])
														+ "")));
						// 欠款
						report.list_day.add(new ReportEntity(
								"欠款",report.getNum(report.list13)+"",report.getNum(report.list14)+"",
								report.setTage(report.getNum(report.list13)+"",report.getNum(report.list14)+"")));
						// 退货
						report.list_day
								.add(new ReportEntity(
										"退货",
										report.getNum(report.previousDayPurchaseReturn[0])
												+ "",
										report.getNum(report.dayPurchaseReturn[0])
												+ "",
										report.setTage(
														report.getNum(report.previousDayPurchaseReturn[0])
																+ "",
														report.getNum(report.dayPurchaseReturn[0])
																+ "")));
						// 采购支出
						report.list_day
								.add(new ReportEntity(
										"采购支出",
										report.getNum(report.list7
												- report.previousDayReturnAmount)
												+ "",
										report.getNum(report.list8
												- report.dayReturnAmount)
												+ "",
										report.setTage(
														report.getNum(report.list7
																- report.previousDayReturnAmount)
																+ "",
														report.getNum(report.list8
																- report.dayReturnAmount)
																+ "")));
						// list_day is complete at this point and this thread does not touch it
						// again, so the UI thread can attach it while the week rows are still
						// being built.
						report.handler.sendEmptyMessage(1);

						// 上周 本周
						report.list_week.add(new ReportEntity(
								"", "上周同期", "本周", "涨跌幅"));
						// The week rows use list5 and list6 with the week return arrays, in the
						// same layout as the day rows.
						report.list_week.add(new ReportEntity(
								"收入", report.getNum(report.list5[0]
										- report.previousWeekPurchaseReturn[0])
										+ "", report.getNum(report.list6[0]
										- report.weekPurchaseReturn[0])
										+ "", report
										.setTage(report.getNum(report.list5[0]
												- report.previousWeekPurchaseReturn[0])
												+ "",
												report.getNum(report.list6[0]
														- report.weekPurchaseReturn[0])
														+ "")));
						report.list_week.add(new ReportEntity(
								"成本",
								report.getNum(report.list5[1]
										- report.previousWeekPurchaseReturn[1])
										+ "",
								report.getNum(report.list6[1]
										- report.weekPurchaseReturn[1])
										+ "",
								report.setTage(
										report.getNum(report.list5[1]
												- report.previousWeekPurchaseReturn[1])
												+ "",
										report.getNum(report.list6[1]
												- report.weekPurchaseReturn[1])
												+ "")));
						report.list_week.add(new ReportEntity(
								"利润", report.getNum(report.list5[2]
										- report.previousWeekPurchaseReturn[2])
										+ "", report.getNum(report.list6[2]
										- report.weekPurchaseReturn[2])
										+ "", report
										.setTage(report.getNum(report.list5[2]
												- report.previousWeekPurchaseReturn[2])
												+ "",
												report.getNum(report.list6[2]
														- report.weekPurchaseReturn[2])
														+ "")));
						// 欠款
						report.list_week.add(new ReportEntity(
								"欠款",report.getNum(report.list17)+"",report.getNum(report.list18)+"",
								report.setTage(report.getNum(report.list17)+"",report.getNum(report.list18)+"")));
						report.list_week
								.add(new ReportEntity(
										"退货",
										report.getNum(report.previousWeekPurchaseReturn[0])
												+ "",
										report.getNum(report.weekPurchaseReturn[0])
												+ "",
										report.setTage(
														report.getNum(report.previousWeekPurchaseReturn[0])
																+ "",
														report.getNum(report.weekPurchaseReturn[0])
																+ "")));
						// Purchase expense is procurement minus the return-sheet amount for the
						// same range, while the returns row above shows only purchase-return index
						// 0.
						report.list_week
								.add(new ReportEntity(
										"采购支出",
										report.getNum(report.list11
												- report.previousWeekReturnAmount)
												+ "",
										report.getNum(report.list12
												- report.weekReturnAmount)
												+ "",
										report.setTage(
														report.getNum(report.list11
																- report.previousWeekReturnAmount)
																+ "",
														report.getNum(report.list12
																- report.weekReturnAmount)
																+ "")));
						// list_week is finished before message 2 is sent, the same hand-off as for
						// the day table.
						report.handler.sendEmptyMessage(2);

						// 上月本月
						report.list_month.add(new ReportEntity(
								"", "上月同期", "本月", "涨跌幅"));
						// 收入
						report.list_month.add(new ReportEntity(
								"收入", report.getNum(report.list3[0]
										- report.previousMonthPurchaseReturn[0])
										+ "", report.getNum(report.list4[0]
										- report.monthPurchaseReturn[0])
										+ "", report
										.setTage(report.getNum(report.list3[0]
												- report.previousMonthPurchaseReturn[0])
												+ "",
												report.getNum(report.list4[0]
														- report.monthPurchaseReturn[0])
														+ "")));
						// 成本
						report.list_month.add(new ReportEntity(
								"成本",
								report.getNum(report.list3[1]
										- report.previousMonthPurchaseReturn[1])
										+ "",
								report.getNum(report.list4[1]
										- report.monthPurchaseReturn[1])
										+ "",
								report.setTage(
										report.getNum(report.list3[1]
												- report.previousMonthPurchaseReturn[1])
												+ "",
										report.getNum(report.list4[1]
												- report.monthPurchaseReturn[1])
												+ "")));
						// 利润
						report.list_month.add(new ReportEntity(
								"利润", report.getNum(report.list3[2]
										- report.previousMonthPurchaseReturn[2])
										+ "", report.getNum(report.list4[2]
										- report.monthPurchaseReturn[2])
										+ "", report
										.setTage(report.getNum(report.list3[2]
												- report.previousMonthPurchaseReturn[2])
												+ "",
												report.getNum(report.list4[2]
														- report.monthPurchaseReturn[2])
														+ "")));
						// 欠款
						report.list_month.add(new ReportEntity(
								"欠款",report.getNum(report.list15)+"",report.getNum(report.list16)+"",
								report.setTage(report.getNum(report.list15)+"",report.getNum(report.list16)+"")));
						// 退货
						report.list_month
								.add(new ReportEntity(
										"退货",
										report.getNum(report.previousMonthPurchaseReturn[0])
												+ "",
										report.getNum(report.monthPurchaseReturn[0])
												+ "",
										report.setTage(
														report.getNum(report.previousMonthPurchaseReturn[0])
																+ "",
														report.getNum(report.monthPurchaseReturn[0])
																+ "")));
						// 采购支出
						report.list_month
								.add(new ReportEntity(
										"采购支出",
										report.getNum(report.list9
												- report.previousMonthReturnAmount)
												+ "",
										report.getNum(report.list10
												- report.monthReturnAmount)
												+ "",
										report.setTage(
														report.getNum(report.list9
																- report.previousMonthReturnAmount)
																+ "",
														report.getNum(report.list10
																- report.monthReturnAmount)
																+ "")));

						// The handler hides the loading overlay only on this message, so it has to
						// stay the last one sent.
						report.handler.sendEmptyMessage(3);
		Looper.loop();
	}

}
