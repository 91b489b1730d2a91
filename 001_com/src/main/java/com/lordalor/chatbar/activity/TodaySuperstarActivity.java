package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/** Today's superstar list: shows the user's avatar and buys a place on the list for 6, 12 or 24 hours. */
public class TodaySuperstarActivity extends BaseActivity implements View.OnClickListener {
	Button sixHourButton;
	Button twelveHourButton;
	Button twentyFourHourButton;
	TodaySuperstarConfirmDialog buyDialog;
	private final int[] hours = { 6, 12, 24 };

	static String formatButtonTitle(int timelength, String price) {
		return timelength + "小时/" + price + "元";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_superstar);
		findViewById(R.id.iv_close).setOnClickListener(new TodaySuperstarCloseListener(this));
		ImageLoader.getInstance().displayImage(app.getPrefsHelper().getUserInfo(false).getBigface(),
				(ImageView) findViewById(R.id.iv_face), Const.getCircleOptions(), new TodaySuperstarImageListener(this));
		sixHourButton = (Button) findViewById(R.id.btn_six_hour);
		twelveHourButton = (Button) findViewById(R.id.btn_twelve_hour);
		twentyFourHourButton = (Button) findViewById(R.id.btn_twenty_four_hour);
		sixHourButton.setOnClickListener(this);
		twelveHourButton.setOnClickListener(this);
		twentyFourHourButton.setOnClickListener(this);
		StringBuffer url = url();
		MyRequestParams2 request = new MyRequestParams2(url, params("starprice"), null);
		HttpUtils2.sendPostRequest(url.toString(), request, new StarPriceCallback(this));
	}

	@Override
	public void onClick(View v) {
		int position = v == sixHourButton ? 0 : v == twelveHourButton ? 1 : 2;
		buyDialog = new TodaySuperstarConfirmDialog(this, this,
				"确定购买" + ((Button) v).getText() + "上榜吗？", position);
		buyDialog.show();
	}

	/** Buys the place of the chosen duration; SuperstarRankCallback reports the result. */
	void showConfirmBuy(int position) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("timelength", hours[position] + "");
		StringBuffer url = url();
		MyRequestParams2 request = new MyRequestParams2(url, params("starrank"), data);
		HttpUtils2.sendPostRequest(url.toString(), request, new SuperstarRankCallback(this));
	}

	private StringBuffer url() {
		return new StringBuffer(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
	}

	private Map<String, String> params(String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", action);
		params.put("lbuid", app.getPrefsHelper().getUserInfo(false).getUid());
		return params;
	}
}
