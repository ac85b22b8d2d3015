/*
 * Renders ReportEntity rows that show a column name, yesterday's and today's values and a
 * percentage. Every row first sets plain grey text. Row 0 keeps that plain form, while each later
 * row passes its percentage to showPercentage, which may recolour it and add a direction arrow.
 * Rows are built from the list held by reference, so changes to that list show after the next
 * refresh.
 */
package com.dratefen.myadapter;


import com.dratefen.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratefen.myentity.ReportEntity;

import java.util.List;

public class DailyReportAdapter extends BaseAdapter{
	private Context context;
	private List<ReportEntity> list;
	private LayoutInflater inflater;
	
	public DailyReportAdapter(Context context,List<ReportEntity> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_dailyreport, null);
		}
		TextView column_tv = (TextView)convertView.findViewById(R.id.dailr_column);
		TextView yes_tv = (TextView)convertView.findViewById(R.id.day_yesterday_mony);
		TextView today_tv = (TextView)convertView.findViewById(R.id.day_today_mony);
		TextView per_tv = (TextView)convertView.findViewById(R.id.day_person_data);
			ReportEntity entity = list.get(position);
			// A null entity leaves a recycled view still showing an earlier row's text.
			if (entity != null) {
				if (position == 0) {
					column_tv.setText(entity.getColumnName());
					yes_tv.setText(entity.getYesterday());
					today_tv.setText(entity.getToday());
					per_tv.setText(entity.getPercentage());
					// Grey is reset on every bind because a recycled view may still carry red or
					// green from another row.
					per_tv.setTextColor(Color.parseColor("#808080"));
				} else {
					column_tv.setText(entity.getColumnName());
					yes_tv.setText(entity.getYesterday());
					today_tv.setText(entity.getToday());
					per_tv.setText(entity.getPercentage());
					per_tv.setTextColor(Color.parseColor("#808080"));
					// Empty prefixes leave only the number, the percent sign and the arrow.
					showPercentage("","",entity.getPercentage(), per_tv);
				}
			  }
		    return convertView;
	}
	
	/**
	 * 按涨跌比例设置颜色和箭头，con1/con2为上涨/下降时的前缀
	 * */
	public synchronized void showPercentage(String con1,String con2,String percentage,TextView per_tv){
		// Only the exact string "0.0" stays grey. Any other text is parsed, and parseDouble throws
		// on non-numeric text. For example, "12.5" becomes red "12.5%↑", and "-3.2" becomes green
		// "3.2%↓".
		if(percentage != null && !percentage.equals("0.0")){
			double abs = Double.parseDouble(percentage);
			if(abs > 0){
				per_tv.setTextColor(Color.RED);   //红色
				per_tv.setText(con1 + abs + "%" + "↑");
			}else{
				per_tv.setTextColor(Color.GREEN); //绿色
				abs = -abs;                       //取相反数
				per_tv.setText( con2 + abs + "%" + "↓");
			}
		}
	}
}
