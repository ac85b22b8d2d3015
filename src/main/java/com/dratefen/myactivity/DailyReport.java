/*
 * Shows a merchant's day, week and month business figures in three list tables, each beside the
 * previous period. onCreate loads the saved account and binds the views, then starts a worker that
 * runs the six period getters in a fixed order. Each getter queries ProductDB and leaves its
 * totals in the activity's fields. Once all six are done, a second worker turns those fields into
 * rows of rounded values with percent changes. After finishing each table it sends the handler
 * message 1, 2 or 3, so the main thread can attach the day, week and month adapters and, on 3,
 * hide the loading view.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratefen.business.data.M2Account;
import com.dratefen.business.database.ProductDB;
import com.dratefen.myadapter.DailyReportAdapter;
import com.dratefen.myentity.ReportEntity;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.myutil.CalendarUtil;
import com.dratefen.utils.AccountUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DailyReport extends Activity {

	/**
	 * Loaded once in onCreate and may be null; every getter reads its merchant ID to scope the
	 * queries.
	 */
	private M2Account account;

	/**
	 * Rows of the day table: one header row, then seven data rows, added by MyRunnable2 on its
	 * worker thread and shown once message 1 arrives.
	 */
	List<ReportEntity> list_day = new ArrayList<ReportEntity>();
	ListView report_day;

	List<ReportEntity> list_week = new ArrayList<ReportEntity>();
	ListView report_week;

	List<ReportEntity> list_month = new ArrayList<ReportEntity>();
	ListView report_month;

	/**
	 * Replaced on every handler message, so after message 3 it holds the month adapter.
	 */
	DailyReportAdapter adapter;

	TextView tv_message;

	/**
	 * Sales arrays per period.
	 */
	double[] previousDaySales, daySales, previousMonthSales, monthSales, previousWeekSales, weekSales;

	/**
	 * Return arrays per period: index 0 is shown in the return row, and indexes 0 to 2 are
	 * subtracted from the matching sales entries, so each array needs at least three entries.
	 */
	double[] previousDayPurchaseReturn, dayPurchaseReturn;
	double[] previousMonthPurchaseReturn, monthPurchaseReturn;
	double[] previousWeekPurchaseReturn, weekPurchaseReturn;
	/**
	 * Return-sheet totals per period, subtracted from the procurement total to give the
	 * procurement row.
	 */
	double previousDayReturnAmount, dayReturnAmount;
	double previousMonthReturnAmount, monthReturnAmount;
	double previousWeekReturnAmount, weekReturnAmount;

	/**
	 * Procurement totals per period.
	 */
	double previousDayProcurement, dayProcurement, previousMonthProcurement, monthProcurement, previousWeekProcurement, weekProcurement;

	/**
	 * Receipt-detail totals per period.
	 */
	double previousDayDebt, dayDebt, previousMonthDebt, monthDebt, previousWeekDebt, weekDebt;

	private TextView user_name;

	/**
	 * Visible while the tables load; only message 3 hides it, so it stays up until the month table
	 * is attached.
	 */
	RelativeLayout loading_formreport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyreport);
		new AccountUtils();
		// May give null; initView then leaves the user name line empty.
		account = AccountUtils.loadSavedAccount(this);
		// Runs before the worker starts, so the list views and the loading view are bound before
		// any handler message can reach them.
		initView();

		// The database queries run on this worker, not the main thread; results reach the views
		// only through handler messages.
		new Thread(new MyRunnable(this)).start();
	}

	/**
	 * Each getter builds one clause for the sales queries and one on SDAY for the return queries.
	 * It stores its side results in fields and returns the sales array. synchronized locks the
	 * activity, so these getters, percentChange and getNum never run at the same time.
	 */
	final synchronized double[] getPreviousday() {
		double[] list = null;
		// Matches the single previous date; the same date goes into the equality clause on SDAY
		// below.
		String YearsDay = "Date in ('"
				+ CalendarUtil.getPreviousDay() + "')";
		String SDAY = "SDAY = '"
				+ CalendarUtil.getPreviousDay() + "'";
		previousDayPurchaseReturn = ProductDB.getInstance(this)
				.getPurchaseReturn(SDAY, account.getMerchantID());// 退货
		previousDayReturnAmount = ProductDB.getInstance(this)
				.getReturnSheetPrice(SDAY, account.getMerchantID());// 采购支出
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,
				account.getMerchantID());// 收入 成本 利润
		// Procurement and debt totals are queried with the Date clause, while the two return
		// figures above use the SDAY clause.
		previousDayProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		previousDayDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay, account.getMerchantID());// 欠款
		return list;
	}

	final synchronized double[] getday() {
		double[] list = null;
		String YearsDay = "Date in ('"
				+ ApplicationTools.formatData() + "')";
		String SDAY = "SDAY = '"
				+ ApplicationTools.formatData() + "'";
		dayPurchaseReturn = ProductDB.getInstance(this)
				.getPurchaseReturn(SDAY, account.getMerchantID());// 退货
		dayReturnAmount = ProductDB.getInstance(this).getReturnSheetPrice(SDAY, account.getMerchantID());// 采购支出
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,
				account.getMerchantID());// 收入 成本 利润
		dayProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		dayDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay, account.getMerchantID());// 欠款
		return list;
	}

	final synchronized double[] getPreviousWeek() {
		double[] list = null;
		// The previous week runs from its Monday to its Sunday; BETWEEN includes both ends.
		String monday = CalendarUtil.getPreviousWeekday();
		String sunday = CalendarUtil.getPreviousWeekSunday();
		String YearsDay = "Date BETWEEN '"
				+ monday + "'  AND  '"
				+ sunday + "'";
		String SDAY = "SDAY BETWEEN '"
				+ monday + "'  AND  '"
				+ sunday + "'";
		previousWeekPurchaseReturn = ProductDB.getInstance(this)
				.getPurchaseReturn(SDAY, account.getMerchantID());// 退货
		previousWeekReturnAmount = ProductDB.getInstance(this)
				.getReturnSheetPrice(SDAY, account.getMerchantID());// 采购支出
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,
				account.getMerchantID());// 收入 成本 利润
		previousWeekProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		previousWeekDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay, account.getMerchantID());// 欠款

		return list;
	}

	final synchronized double[] getWeek() {
		double[] list = null;
		// The current week runs from this week's Monday up to today, so it covers only the days so
		// far.
		String end = ApplicationTools.formatData();
		String start = CalendarUtil.getMondayOFWeek();
		String YearsDay = "Date BETWEEN '"
				+ start + "'  AND  '" + end
				+ "'";
		String SDAY = "SDAY BETWEEN '"
				+ start + "'  AND  '" + end
				+ "'";
		weekPurchaseReturn = ProductDB.getInstance(this).getPurchaseReturn(SDAY,account.getMerchantID());
		weekReturnAmount = ProductDB.getInstance(this).getReturnSheetPrice(SDAY, account.getMerchantID());
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,account.getMerchantID());// 收入 成本 利润
		weekProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		weekDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay,account.getMerchantID());
		return list;
	}

	final synchronized double[] getPreviousMonth() {

		double[] list = null;
		// Sales, procurement and debt match the whole previous-month value in the YearMonth
		// column.
		String YearsDay = "YearMonth in ('"
				+ CalendarUtil.getPreviousMonth() + "')";
		// Only the first seven characters of the month value are used, with wildcards on both
		// sides, so any SDAY containing that text matches; a value shorter than seven characters
		// makes substring throw.
		String SDAY = "SDAY LIKE '%"
				+ CalendarUtil.getPreviousMonth().substring(0, 7) + "%'";
		previousMonthPurchaseReturn = ProductDB.getInstance(this)
				.getPurchaseReturn(SDAY, account.getMerchantID());// 退货
		previousMonthReturnAmount = ProductDB.getInstance(this).getReturnSheetPrice(SDAY, account.getMerchantID());// 采购支出
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,
				account.getMerchantID());// 收入 成本 利润
		previousMonthProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		previousMonthDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay,account.getMerchantID());// 欠款
		return list;
	}

	final synchronized double[] getMonth() {
		double[] list = null;
		String YearsDay = "YearMonth in ('"
				+ CalendarUtil.getCurrentMonth() + "')";
		// Same month pattern as getPreviousMonth, built from the current month.
		String SDAY = "SDAY LIKE '%"
				+ CalendarUtil.getCurrentMonth().substring(0, 7) + "%'";
		monthPurchaseReturn = ProductDB.getInstance(this).getPurchaseReturn(SDAY, account.getMerchantID());// 退货
		monthReturnAmount = ProductDB.getInstance(this).getReturnSheetPrice(SDAY, account.getMerchantID());// 采购支出
		list = ProductDB.getInstance(this).getSalesStatistic(YearsDay,
				account.getMerchantID());// 收入 成本 利润
		monthProcurement = ProductDB.getInstance(this).getProcurement(YearsDay, account.getMerchantID());
		monthDebt = ProductDB.getInstance(this).getReceiptDetail(YearsDay, account.getMerchantID());// 欠款
		return list;
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and may touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// MyRunnable2 sends 1, 2 and 3 in that order, each once its table is complete; any
			// other code is ignored.
			switch (msg.what) {
			case 1: // 显示报表
				adapter = new DailyReportAdapter(DailyReport.this, list_day);
				report_day.setAdapter(adapter);
				// The alert rate compares the raw procurement totals of both days, before the
				// return amounts are subtracted as they are in the table row.
				adapter.showPercentage("您今天采购支出上升了", "您今天采购支出下降了", percentChange(
						previousDayProcurement + "", dayProcurement + ""), tv_message);
				break;
			case 2:
				adapter = new DailyReportAdapter(DailyReport.this, list_week);
				// The week rows were all added before message 2 was sent.
				report_week.setAdapter(adapter);
				break;
			case 3:
				adapter = new DailyReportAdapter(DailyReport.this, list_month);
				report_month.setAdapter(adapter);
				// Message 3 is the last one sent, so the loading view goes away only after all
				// three tables are attached.
				loading_formreport.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	private void initView() {
		user_name = (TextView) findViewById(R.id.user_name);
		tv_message = (TextView) findViewById(R.id.tv_message);
		report_day = (ListView) findViewById(R.id.report_day);
		report_week = (ListView) findViewById(R.id.report_week);
		report_month = (ListView) findViewById(R.id.report_month);
		loading_formreport = (RelativeLayout) findViewById(R.id.loading_formreport);
		// Shows the account name followed by today's formatted date.
		if (account != null) {
			user_name.setText(account.getAccount() + "  "
					+ ApplicationTools.formatData());
		}

	}

	/**
	 * Returns the percent change from previous to behind as text, rounded half up to two places. A
	 * rise gives a positive number and a fall a negative one. The inputs are the decimal texts of
	 * doubles produced by getNum.
	 */
	final synchronized String percentChange(String previous, String behind) {
		String rate = "0.0";
		BigDecimal big;
		// The first argument is the base of the rate.
		double currentNum = Double.parseDouble(behind);
		double previousNum = Double.parseDouble(previous);

		// A zero on either side or two equal values give "0.0"; this also keeps the division below
		// from using a zero base.
		if (previousNum != 0.0 && currentNum != 0.0 && previousNum != currentNum) {
			if (currentNum > previousNum) {
				// Rise case, for example previous 200 and behind 250: |−50 × 100 / 200| = 25,
				// giving "25.0".
				rate = ""+(big = new BigDecimal(Math.abs((previousNum - currentNum) * 100 / previousNum)).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
			} else {
				// The magnitude is computed as in the rise case, then the sign is flipped below.
				// For example, 200 then 150 gives 25 and finally "-25.0".
				rate = ""+(big = new BigDecimal(Math.abs((previousNum - currentNum) * 100 / previousNum)).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
				// The sign comes only from comparing the two values, not from the sign of the
				// base: -10 then -5 counts as a rise and gives "50.0".
				rate = String.valueOf(-1*big.doubleValue());
			}
		}
		return rate;
	}

	final synchronized double getNum(double d) {
		// Rounds half up. The shortest decimal text of the double is rounded, so 2.675
		// becomes 2.68. NaN or infinity makes BigDecimal.valueOf throw.
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public void onClick(View v) {
		// Closes the report whichever view is passed.
		finish();
	}

	/**
	 * First worker: fills every sales, return, procurement and debt field by calling the six
	 * getters, then hands off to MyRunnable2.
	 */
	static class MyRunnable implements Runnable {
		final DailyReport report;

		MyRunnable(DailyReport report) {
			this.report = report;
		}

		@Override
		public void run() {
		
			// Each getter is synchronized on the activity, so these calls run one at a time in
			// this order, and the sales arrays are stored only after each getter returns.
			report.previousDaySales = report.getPreviousday();

			report.daySales = report.getday();

			report.previousWeekSales = report.getPreviousWeek();
		
			report.weekSales = report.getWeek();

			report.previousMonthSales = report.getPreviousMonth();

			report.monthSales = report.getMonth();
		
			// Starts only after all six getters have returned, so every field MyRunnable2 reads is
			// already set.
			new Thread(new MyRunnable2(report)).start();
		}

	}

	/**
	 * Builds the day, week and month tables from the fields MyRunnable filled in and hands each one to
	 * the activity's handler. Each row holds a label, the earlier value, the current value and the
	 * percent change from percentChange.
	 */
	static class MyRunnable2 implements Runnable {
		/**
		 * The activity whose fields and lists this worker reads and fills.
		 */
		final DailyReport report;

		MyRunnable2(DailyReport report) {
			this.report = report;
		}

		@Override
		public void run() {
			// Gives this worker a message queue. The looper is quit before Looper.loop() at the end, so
			// loop returns at once and the thread ends after the last table is sent.
			Looper.prepare();
						
							// Day 收入
							report.list_day.add(new ReportEntity(
									"", "昨日", "今日", "涨跌幅"));
							// Income row: sales index 0 minus return index 0 for each period. For
							// example, 500 − 50 gives "450.0" and 590 − 50 gives "540.0", and
							// percentChange("450.0", "540.0") gives "20.0".
							report.list_day.add(new ReportEntity(
									"收入", report.getNum(report.previousDaySales[0]
											- report.previousDayPurchaseReturn[0])
											+ "", report.getNum(report.daySales[0]
											- report.dayPurchaseReturn[0])
											+ "", report
											.percentChange(report.getNum(report.previousDaySales[0]
													- report.previousDayPurchaseReturn[0])
													+ "",
													report.getNum(report.daySales[0]
															- report.dayPurchaseReturn[0])
															+ "")));
							// Day 成本
							report.list_day.add(new ReportEntity(
									"成本",
									report.getNum(report.previousDaySales[1]
											- report.previousDayPurchaseReturn[1])
											+ "",
									report.getNum(report.daySales[1]
											- report.dayPurchaseReturn[1])
											+ "",
									report.percentChange(
											report.getNum(report.previousDaySales[1]
													- report.previousDayPurchaseReturn[1])
													+ "",
											report.getNum(report.daySales[1]
													- report.dayPurchaseReturn[1])
													+ "")));
							// Day 利润
							report.list_day.add(new ReportEntity(
									"利润", report.getNum(report.previousDaySales[2]
											- report.previousDayPurchaseReturn[2])
											+ "", report.getNum(report.daySales[2]
											- report.dayPurchaseReturn[2])
											+ "", report
											.percentChange(report.getNum(report.previousDaySales[2]
													- report.previousDayPurchaseReturn[2])
													+ "",
													report.getNum(report.daySales[2]
															- report.dayPurchaseReturn[2])
															+ "")));
							// 欠款
							report.list_day.add(new ReportEntity(
									"欠款",report.getNum(report.previousDayDebt)+"",report.getNum(report.dayDebt)+"",
									report.percentChange(report.getNum(report.previousDayDebt)+"",report.getNum(report.dayDebt)+"")));
							// 退货
							report.list_day
									.add(new ReportEntity(
											"退货",
											report.getNum(report.previousDayPurchaseReturn[0])
													+ "",
											report.getNum(report.dayPurchaseReturn[0])
													+ "",
											report.percentChange(
															report.getNum(report.previousDayPurchaseReturn[0])
																	+ "",
															report.getNum(report.dayPurchaseReturn[0])
																	+ "")));
							// 采购支出
							report.list_day
									.add(new ReportEntity(
											"采购支出",
											report.getNum(report.previousDayProcurement
													- report.previousDayReturnAmount)
													+ "",
											report.getNum(report.dayProcurement
													- report.dayReturnAmount)
													+ "",
											report.percentChange(
															report.getNum(report.previousDayProcurement
																	- report.previousDayReturnAmount)
																	+ "",
															report.getNum(report.dayProcurement
																	- report.dayReturnAmount)
																	+ "")));
							// The day table is complete here; the handler shows it while this
							// thread goes on to build the week rows.
							report.handler.sendEmptyMessage(1);

							// 上周 本周
							report.list_week.add(new ReportEntity(
									"", "上周同期", "本周", "涨跌幅"));
							// The week rows use previousWeekSales and weekSales with the week return arrays,
							// in the same layout as the day rows.
							report.list_week.add(new ReportEntity(
									"收入", report.getNum(report.previousWeekSales[0]
											- report.previousWeekPurchaseReturn[0])
											+ "", report.getNum(report.weekSales[0]
											- report.weekPurchaseReturn[0])
											+ "", report
											.percentChange(report.getNum(report.previousWeekSales[0]
													- report.previousWeekPurchaseReturn[0])
													+ "",
													report.getNum(report.weekSales[0]
															- report.weekPurchaseReturn[0])
															+ "")));
							// Cost row: index 1 of the week sales array minus index 1 of the week
							// return array.
							report.list_week.add(new ReportEntity(
									"成本",
									report.getNum(report.previousWeekSales[1]
											- report.previousWeekPurchaseReturn[1])
											+ "",
									report.getNum(report.weekSales[1]
											- report.weekPurchaseReturn[1])
											+ "",
									report.percentChange(
											report.getNum(report.previousWeekSales[1]
													- report.previousWeekPurchaseReturn[1])
													+ "",
											report.getNum(report.weekSales[1]
													- report.weekPurchaseReturn[1])
													+ "")));
							// Profit row: index 2 of each array, so the sales and return arrays
							// must both have at least three entries.
							report.list_week.add(new ReportEntity(
									"利润", report.getNum(report.previousWeekSales[2]
											- report.previousWeekPurchaseReturn[2])
											+ "", report.getNum(report.weekSales[2]
											- report.weekPurchaseReturn[2])
											+ "", report
											.percentChange(report.getNum(report.previousWeekSales[2]
													- report.previousWeekPurchaseReturn[2])
													+ "",
													report.getNum(report.weekSales[2]
															- report.weekPurchaseReturn[2])
															+ "")));
							// 欠款
							report.list_week.add(new ReportEntity(
									"欠款",report.getNum(report.previousWeekDebt)+"",report.getNum(report.weekDebt)+"",
									report.percentChange(report.getNum(report.previousWeekDebt)+"",report.getNum(report.weekDebt)+"")));
							// Return row: shows only index 0 of the return arrays, unadjusted,
							// with its own percent change.
							report.list_week
									.add(new ReportEntity(
											"退货",
											report.getNum(report.previousWeekPurchaseReturn[0])
													+ "",
											report.getNum(report.weekPurchaseReturn[0])
													+ "",
											report.percentChange(
															report.getNum(report.previousWeekPurchaseReturn[0])
																	+ "",
															report.getNum(report.weekPurchaseReturn[0])
																	+ "")));
							// Procurement row: procurement total minus the return-sheet total.
							// This net value differs from the raw totals that message 1 compares
							// on the day table.
							report.list_week
									.add(new ReportEntity(
											"采购支出",
											report.getNum(report.previousWeekProcurement
													- report.previousWeekReturnAmount)
													+ "",
											report.getNum(report.weekProcurement
													- report.weekReturnAmount)
													+ "",
											report.percentChange(
															report.getNum(report.previousWeekProcurement
																	- report.previousWeekReturnAmount)
																	+ "",
															report.getNum(report.weekProcurement
																	- report.weekReturnAmount)
																	+ "")));
							// Sent after every week row exists, so the week adapter sees the full
							// table.
							report.handler.sendEmptyMessage(2);

							// 上月本月
							report.list_month.add(new ReportEntity(
									"", "上月同期", "本月", "涨跌幅"));
							// 收入
							report.list_month.add(new ReportEntity(
									"收入", report.getNum(report.previousMonthSales[0]
											- report.previousMonthPurchaseReturn[0])
											+ "", report.getNum(report.monthSales[0]
											- report.monthPurchaseReturn[0])
											+ "", report
											.percentChange(report.getNum(report.previousMonthSales[0]
													- report.previousMonthPurchaseReturn[0])
													+ "",
													report.getNum(report.monthSales[0]
															- report.monthPurchaseReturn[0])
															+ "")));
							// 成本
							report.list_month.add(new ReportEntity(
									"成本",
									report.getNum(report.previousMonthSales[1]
											- report.previousMonthPurchaseReturn[1])
											+ "",
									report.getNum(report.monthSales[1]
											- report.monthPurchaseReturn[1])
											+ "",
									report.percentChange(
											report.getNum(report.previousMonthSales[1]
													- report.previousMonthPurchaseReturn[1])
													+ "",
											report.getNum(report.monthSales[1]
													- report.monthPurchaseReturn[1])
													+ "")));
							// 利润
							report.list_month.add(new ReportEntity(
									"利润", report.getNum(report.previousMonthSales[2]
											- report.previousMonthPurchaseReturn[2])
											+ "", report.getNum(report.monthSales[2]
											- report.monthPurchaseReturn[2])
											+ "", report
											.percentChange(report.getNum(report.previousMonthSales[2]
													- report.previousMonthPurchaseReturn[2])
													+ "",
													report.getNum(report.monthSales[2]
															- report.monthPurchaseReturn[2])
															+ "")));
							// 欠款
							report.list_month.add(new ReportEntity(
									"欠款",report.getNum(report.previousMonthDebt)+"",report.getNum(report.monthDebt)+"",
									report.percentChange(report.getNum(report.previousMonthDebt)+"",report.getNum(report.monthDebt)+"")));
							// 退货
							report.list_month
									.add(new ReportEntity(
											"退货",
											report.getNum(report.previousMonthPurchaseReturn[0])
													+ "",
											report.getNum(report.monthPurchaseReturn[0])
													+ "",
											report.percentChange(
															report.getNum(report.previousMonthPurchaseReturn[0])
																	+ "",
															report.getNum(report.monthPurchaseReturn[0])
																	+ "")));
							// 采购支出
							report.list_month
									.add(new ReportEntity(
											"采购支出",
											report.getNum(report.previousMonthProcurement
													- report.previousMonthReturnAmount)
													+ "",
											report.getNum(report.monthProcurement
													- report.monthReturnAmount)
													+ "",
											report.percentChange(
															report.getNum(report.previousMonthProcurement
																	- report.previousMonthReturnAmount)
																	+ "",
															report.getNum(report.monthProcurement
																	- report.monthReturnAmount)
																	+ "")));

							// The last table message; after it the handler hides the loading view.
							report.handler.sendEmptyMessage(3);
			Looper.myLooper().quit();
			Looper.loop();
		}

	}
}
