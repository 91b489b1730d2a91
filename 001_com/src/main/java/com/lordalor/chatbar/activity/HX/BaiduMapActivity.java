package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lordalor.chatbar.activity.BaseActivity;

/** Map screen: shows the location given by the latitude/longitude extras, or finds the current one and returns it to the chat. */
public class BaiduMapActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {
	ProgressDialog progressDialog;
	MapView mapView;
	LocationClient locationClient;
	BDLocation lastLocation;
	TextView addressText;
	Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		addressText = new TextView(this);
		sendButton = new Button(this);
		sendButton.setText("发送");
		sendButton.setOnClickListener(this);
		mapView = new MapView(this);
		root.addView(addressText);
		root.addView(sendButton);
		root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		if (latitude == 0) {
			sendButton.setEnabled(false);
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在确定你的位置...");
			progressDialog.setOnCancelListener(new MapCancelListener(this));
			progressDialog.show();
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.coorType = "bd09ll";
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(this);
			locationClient.registerNotify(new BaiduNotifyListener());
			locationClient.start();
		} else {
			sendButton.setVisibility(View.GONE);
			mapView.getMap().setCenter(new LatLng(latitude, getIntent().getDoubleExtra("longitude", 0)));
			String address = getIntent().getStringExtra("address");
			addressText.setText(address == null ? "" : address);
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		lastLocation = location;
		mapView.getMap().setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
		addressText.setText(location.getAddrStr());
		sendButton.setEnabled(true);
	}

	/** Returns the found location to the chat that asked for it. */
	@Override
	public void onClick(View v) {
		if (lastLocation == null)
			return;
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationClient != null)
			locationClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (locationClient != null)
			locationClient.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.unRegisterLocationListener(this);
		mapView.onDestroy();
		super.onDestroy();
	}
}
