/*
 * Started service that decides on each start whether the daily report notification is due and, if
 * so, re-arms the alarm for tomorrow and builds the notification on a worker thread.
 * onStartCommand loads the merchant ID and saved settings and checks that now falls within 30
 * minutes either side of today's configured time. It then cancels and reschedules through
 * NotifyAlarm and hands itself to a ServiceRunnable. showDailyReport queries today's sales,
 * returns, purchases, receipts and return sheets from ProductDB, formats a summary and posts it as
 * notification 1; the fields carry the merchant ID and query results between these steps.
 */
package com.dratefen.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.dratefen.R;
import com.dratefen.business.database.ProductDB;
import com.dratefen.myactivity.DailyReport;
import com.dratefen.myutil.ApplicationTools;
import com.dratefen.utils.AccountUtils;

import java.math.BigDecimal;

public class DailyReportNotifyService extends Service {

	private double[] purchaseReturns;
	private SettingsStore settingsStore;
	private double returnSheetPrice;
	private NotifySettings settings;
	private String summaryText = "";
	private double[] salesStatistics;
	private double procurement = 0.0;
	private double receiptDetail = 0.0;
	private long merchantId = 0L;
	/**
	 * BigDecimal.valueOf(double) uses the shortest decimal text of the value, so 2.675 becomes
	 * 2.68.
	 */
	private synchronized double round2(double value) {
	    BigDecimal bigValue = BigDecimal.valueOf(value);
	    // HALF_UP sends ties away from zero, so 1.005 becomes 1.01 and -2.675 becomes -2.68.
	    return bigValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	/**
	 * Synchronized so report threads from overlapping starts build notifications one at a time; it
	 * reads merchantId, so it must run after onStartCommand has set it.
	 */
	final synchronized void showDailyReport(){
		Log.d("DailyReportNotifyService", "inThread:getTodayInfo");
		// Both conditions match only today's date as given by ApplicationTools.formatData; the
		// first is used for queries on a Date column, the second for those on SDAY.
		String conditionSales = "Date in ('" + ApplicationTools.formatData()
				+ "')";
		String conditionDay = "SDAY = '" + ApplicationTools.formatData() + "'";
		purchaseReturns = ProductDB.getInstance(this)
				.getPurchaseReturn(conditionDay,merchantId);
		salesStatistics = ProductDB.getInstance(this).getSalesStatistic(
				conditionSales,merchantId);
		procurement = ProductDB
				.getInstance(this).getProcurement(
				conditionSales,merchantId);
		receiptDetail = ProductDB.getInstance(this)
				.getReceiptDetail(conditionSales,merchantId);
		returnSheetPrice = ProductDB
				.getInstance(this).getReturnSheetPrice(conditionDay,merchantId);
		// Sales are net of returns and purchases net of return sheets, each rounded to 2 places,
		// e.g. purchases 300 and return sheets 45.5 give 254.5; arrears and returns are shown
		// unrounded, and only element 0 of each array is used.
		summaryText =
					"销售:" + round2(salesStatistics[0] - purchaseReturns[0]) + "采购:"
							+ round2(procurement - returnSheetPrice)
							+ "欠款:" + receiptDetail + "退货:" + purchaseReturns[0];
		    Log.d("DailyReportNotifyService",summaryText);
			Log.d("DailyReportNotifyService", "DailyReportNotifyService:onStartCommand");

			Notification.Builder notificationBuilder = new Notification.Builder(this);
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
			notificationBuilder.setTicker("今日报表[" + summaryText + "]请注意查看");
			notificationBuilder.setWhen(System.currentTimeMillis());

			Intent intent = new Intent(this, DailyReport.class);
			intent.setAction("android.intent.action.NOTIFICATION_INTENT");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 and flags 0 reuse one PendingIntent on every post; the single-top
			// flag lets a DailyReport already on top receive the intent instead of opening a
			// second copy.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, 0);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setContentText(summaryText);
			notificationBuilder.setContentTitle("今日报表新鲜出炉!");
			// The sound is a file in the Notifications folder of external storage.
			notificationBuilder.setSound(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory().getPath()
					+ "/Notifications/sent.mp3"));
			// The pattern alternates off and on times in milliseconds: wait 0, vibrate 50, pause
			// 100, vibrate 150.
			long[] pattern = { 0, 50, 100, 150 };
			notificationBuilder.setVibrate(pattern);
			// The light stays on for 300 ms and off for 800 ms.
			notificationBuilder.setLights(0x0FFF0000, 300, 800);
			notificationBuilder.setAutoCancel(true);
			NotificationManager mNotificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Log.d("DailyReportNotifyService:deliverNotification",
					"Show Notification");
			// The fixed ID 1 makes each new report replace one still showing.
			mNotificationManager.notify(1, notificationBuilder.getNotification());
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() { 
		super.onCreate();
		
	}

	 
	@Override
	public void onDestroy() {
		Log.d("DailyReportNotifyService>", "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {  //启动这个服务
		// Settings are reloaded from preferences on every start, so a time saved on the settings
		// screen is picked up.
		settingsStore = new SettingsStore(this);
		AccountUtils accountUtils= new AccountUtils();
		merchantId=accountUtils.loadSavedAccount(this).MerchantID;
		Log.d("DailyReportNotifyService", String.valueOf(merchantId));
 
	    settings = settingsStore.getSettings();
		Boolean needNotify = settings.getNeedNotify();  //当天是否设置了日报表提醒
		Log.d("valueInSpre>>>>>>>>>",String.valueOf(needNotify));
		Log.d("thisNotifyTime>>>>>",settings.getHour() + ":"
				+ settings.getMinute());
		int thisNotifyTime_Hour = settings.getHour()         ;
		int thisNotifyTime_Minite =settings.getMinute()      ; 
		long timeNowInMillis =System.currentTimeMillis();
		long triggerTimeInMillis=NotifyAlarm.computeTriggerTime(thisNotifyTime_Hour, thisNotifyTime_Minite);  //今天的提醒时间(毫秒值)
		// 只在提醒时间前后半小时内提醒
		boolean isTime =timeNowInMillis >= triggerTimeInMillis - 1800000L && timeNowInMillis <= triggerTimeInMillis
		+ 1800000L;
		// With a time of 18:30, starts from 18:00:00 to 19:00:00 inclusive pass; outside that
		// window nothing is posted and no alarm is set.
		if (!isTime) {
			needNotify = false;
		}
		Log.d("valueAfterIsTime>>>>>>>>>", needNotify+"--"+settings.getHour() + ":"
				+ settings.getMinute());
 
		if (needNotify) {
			// cancelAlarm clears the stored need_notify flag, so it is saved as true again before
			// the next day's alarm is set.
			NotifyAlarm.cancelAlarm(this, settingsStore); //取消
			settingsStore.saveNeedNotify(true);
			// scheduleNextDay adds 24 hours to today's trigger time, landing at the same clock
			// time tomorrow.
			NotifyAlarm.scheduleNextDay(this, settingsStore);  //取第二天同样的时间段
			Log.d("nextNotifyTime>>>>>",settings.getHour() + ":"
					+ settings.getMinute());
			// Database queries and the notification run on a new thread, not on the main thread
			// that delivers onStartCommand.
			new Thread(new ServiceRunnable(this)).start();
		}
		// START_STICKY asks the system to restart the service if its process is killed.
		return START_STICKY;
	}

	 
}
