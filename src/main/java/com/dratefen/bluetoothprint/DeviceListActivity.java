package com.dratefen.bluetoothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

/**
 * 选择蓝牙打印机：列出已配对的设备，可扫描附近的设备。
 * 选中后以 RESULT_OK 返回，Intent 中 EXTRA_DEVICE_ADDRESS 为设备的MAC地址。
 */
public class DeviceListActivity extends Activity {

	/** 返回的设备地址 */
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private TextView mNewDevicesTitle;
	private Button mScanButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择打印机");
		// 用户按返回键时为取消
		setResult(Activity.RESULT_CANCELED);

		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView pairedTitle = newTitle("已配对的设备");
		root.addView(pairedTitle);
		ListView pairedListView = new ListView(this);
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		root.addView(pairedListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		mNewDevicesTitle = newTitle("其他设备");
		mNewDevicesTitle.setVisibility(View.GONE);
		root.addView(mNewDevicesTitle);
		ListView newDevicesListView = new ListView(this);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);
		root.addView(newDevicesListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));

		mScanButton = new Button(this);
		mScanButton.setText("扫描设备");
		mScanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				doDiscovery();
			}
		});
		root.addView(mScanButton);
		setContentView(root);

		// 发现设备、扫描结束的广播
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBtAdapter != null ? mBtAdapter.getBondedDevices() : null;
		if (pairedDevices != null && pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			mPairedDevicesArrayAdapter.add("没有已配对的设备");
		}
	}

	private TextView newTitle(String text) {
		TextView title = new TextView(this);
		title.setText(text);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.GRAY);
		int padding = (int) (5 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		return title;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		unregisterReceiver(mReceiver);
	}

	/**
	 * 开始扫描附近的设备
	 */
	private void doDiscovery() {
		if (mBtAdapter == null) {
			return;
		}
		setTitle("正在扫描...");
		mNewDevicesTitle.setVisibility(View.VISIBLE);
		mNewDevicesArrayAdapter.clear();
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		if (!mBtAdapter.startDiscovery()) {
			setTitle("选择打印机");
			mScanButton.setVisibility(View.VISIBLE);
		}
	}

	// 选中设备：停止扫描，返回地址（每行最后17个字符）
	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			String info = (String) av.getItemAtPosition(position);
			// “没有…设备”的提示行不是设备
			if (info == null || info.length() < 17 || info.indexOf('\n') < 0) {
				return;
			}
			if (mBtAdapter != null) {
				mBtAdapter.cancelDiscovery();
			}
			String address = info.substring(info.length() - 17);

			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	// 扫描到设备时加入列表，扫描结束时恢复标题
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// 已配对的设备已在上面列出
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
					String item = device.getName() + "\n" + device.getAddress();
					if (mNewDevicesArrayAdapter.getPosition(item) < 0) {
						mNewDevicesArrayAdapter.add(item);
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setTitle("选择打印机");
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					mNewDevicesArrayAdapter.add("没有发现设备");
				}
				mScanButton.setVisibility(View.VISIBLE);
			}
		}
	};
}
