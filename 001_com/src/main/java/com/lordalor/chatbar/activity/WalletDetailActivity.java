/*
 * Shows a paged list of wallet transactions for a date range and a view filter, and separately
 * requests the wallet balance. onCreate wires the pull-to-refresh list to an adapter over
 * balanceEntities, sets the range to the last month ending today and calls loadDetail(1). After
 * that, three paths reach loadDetail: the three filter entries in the popup under the title-bar
 * image, the query button (through refreshListener), and the list's refresh and load-more
 * listeners. loadDetail turns the two yyyy-MM-dd texts into second timestamps and posts them
 * together with viewType and page, and WalletDetailQueryCallback handles the reply. dateTarget
 * links showDatePicker to the date-set listener, which is built with this activity.
 */
package com.lordalor.chatbar.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.entity.WalletBalanceEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.DimenUtil;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.PullToRefreshListener;
import com.lordalor.chatbar.weight.WaitingLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletDetailActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.tv_balance)
	TextView balanceView;
	@ViewInject(R.id.edit_wd_startTime)
	TextView startTimeView;
	@ViewInject(R.id.edit_wd_endTime)
	TextView endTimeView;

	@ViewInject(R.id.waiting)
	WaitingLayout detailWaitingLayout;
	@ViewInject(R.id.lv_wd_listview)
	LikeNeteasePull2RefreshListView listView;
	WalletBalanceAdapter adapter;

	MobileApplication mobileApp = MobileApplication.getInstance();
	UserPrefs userManager = mobileApp.getPrefsHelper();
	/**
	 * Read once, when the activity instance is constructed, so every request from this screen uses
	 * the uid of the user logged in at that moment.
	 */
	UserInfo userInfo = userManager.getUserInfo(false);

	/**
	 * The adapter gets this same list in onCreate, so the list and the adapter share one backing
	 * store.
	 */
	List<WalletBalanceEntity> balanceEntities = new ArrayList<WalletBalanceEntity>();
	/**
	 * Follows loadDetail's switch: 1 sends view=all, 2 sends revenue and 3 sends expenses.
	 */
	int viewType = 1;

	/**
	 * Used both to write the start and end texts and to parse them back in parseDate, so any text
	 * placed in those views must follow yyyy-MM-dd.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	@OnClick({ 2131296353, 2131296352, 2131296358, 2131296353, 2131296354,
			2131296356 })
	public void onClick(View v) {
		// Matched by reference against the title-bar image view; every other click falls through
		// to the id switch.
		if (v == showRightImage()) {
			LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup popUpWindow = (ViewGroup) inflate.inflate(
					R.layout.dialog_wallet_balance, null, true);
			// The window is built only on the first click and reused afterwards, with a fixed
			// width of 120dp and a white background so that outside touches dismiss it.
			if (filterPopupWindow == null) {
				filterPopupWindow = new PopupWindow(popUpWindow,
						DimenUtil.dpToPx(this, 120.0F),
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				filterPopupWindow.setBackgroundDrawable(new ColorDrawable(
						Color.WHITE));
				filterPopupWindow.setOutsideTouchable(true);
			}

			MobileApplication.getInstance().getPrefsHelper().getWindowWidth();
			deleteButton.getWidth();
			// Anchors the popup just below the title-bar image, shifted 20dp to the right.
			filterPopupWindow.showAsDropDown(showRightImage(),
					DimenUtil.dpToPx(this, 20.0F), 0);
			filterPopupWindow.update();
			// 监听有无点击
			View tv_revenue = popUpWindow.findViewById(R.id.tv_pop_recharge);
			View tv_expenses = popUpWindow.findViewById(R.id.tv_pop_withdraw);
			View tv_all = popUpWindow.findViewById(R.id.tv_all);
			// tv_pop_recharge leads to loadDetail(2), which sends view=revenue, and
			// tv_pop_withdraw leads to loadDetail(3), which sends view=expenses.
			tv_revenue.setOnClickListener(new OutflowClickListener());
			tv_expenses.setOnClickListener(new InflowClickListener());
			tv_all.setOnClickListener(new DefaultClickListener());
		} else {

			switch (v.getId()) {
			case R.id.btn_wd_1Month:
				endTimeView.setText(dateFormat.format(new Date()));
				// The end date becomes today and the start date comes from DateUtils2; the new
				// range is used only when a later query or refresh runs.
				startTimeView.setText(DateUtils2.getDateMonthsAgo(1));
				break;
			case R.id.btn_wd_3Month:
				endTimeView.setText(dateFormat.format(new Date()));
				startTimeView.setText(DateUtils2.getDateMonthsAgo(3));
				break;
			case R.id.startTime_container:
				// The clicked container's text view becomes the target of the picker dialog.
				showDatePicker(startTimeView);
				break;
			case R.id.endTime_container:
				showDatePicker(endTimeView);
				break;
			case R.id.btn_wd_query:
				// Query reuses the pull-to-refresh listener, so a manual query follows the same
				// reload path as a pull gesture.
				refreshListener.onPullRefresh();
				break;
			}
		}
	}

	PopupWindow filterPopupWindow;

	/**
	 * Each filter listener changes viewType by calling loadDetail and then closes the shared
	 * popup.
	 */
	class DefaultClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			loadDetail(1);
			filterPopupWindow.dismiss();
		}

	}

	class OutflowClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			loadDetail(2);
			filterPopupWindow.dismiss();
		}

	}

	class InflowClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			loadDetail(3);
			filterPopupWindow.dismiss();
		}

	}

	/**
	 * An unparseable text falls back to today through parseDate. Calendar.MONTH is zero-based,
	 * which is the month form DatePickerDialog expects.
	 */
	private void showDatePicker(TextView tv) {
		dateTarget = tv;
		Date date = parseDate(dateTarget.getText().toString());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(this, dateSetListener, year, month, day).show();
	}

	/**
	 * Holds the text view last passed to showDatePicker, so only one date field can be edited at a
	 * time.
	 */
	TextView dateTarget;
	DatePickerDialog.OnDateSetListener dateSetListener = new WalletDetailDateSetListener(
			this);

	/**
	 * Returns midnight of the given day. On a ParseException it returns the current instant, so
	 * callers never receive null.
	 */
	private Date parseDate(String date) {
		Date mDate = null;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateFormat.parse(date));
			mDate = calendar.getTime();
		} catch (ParseException e) {
			mDate = new Date();
			e.printStackTrace();
		}
		return mDate;
	}

	private PullToRefreshListener refreshListener = new WalletDetailRefreshListener(
			this);

	/**
	 * Sent as the page parameter on each call to loadDetail.
	 */
	int page = 1;

	/**
	 * 设置列表的显示状态, 以第二次设置为准
	 */
	void updateListVisibility(boolean state) {
		// The second call overrides the first, so the list ends up VISIBLE when state is false and
		// GONE when state is true.
		listView.setVisibility(state ? View.VISIBLE : View.GONE);
		listView.setVisibility(!state ? View.VISIBLE : View.GONE);
	}

	void loadDetail(int type) {
		viewType = type;

		Date starDate = parseDate(startTimeView.getText().toString());
		Date endDate = parseDate(endTimeView.getText().toString());
		long mStartTime = 0;
		long mEndTime = 0;
		// Both millisecond values are cut to their first ten digits, which divides a 13-digit
		// value by 1000: 1234567890123 ms becomes "1234567890" seconds.
		mStartTime = starDate.getTime();
		// One extra day is added so that the whole end date falls inside the range, up to midnight
		// of the following day.
		mEndTime = endDate.getTime() + DateUtils.DAY_IN_MILLIS;
		String startTime = String.valueOf(mStartTime).substring(0, 10);
		String endTime = String.valueOf(mEndTime).substring(0, 10);

		// Load-more is turned back on for every fresh query.
		listView.setCanLoadMore(true);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lcc_time_start = Long.parseLong(startTime);
		String stime = sdf.format(new Date(lcc_time_start * 1000L));
		long lcc_time_end = Long.parseLong(endTime);
		String etime = sdf.format(new Date(lcc_time_end * 1000L));
		StringBuffer requestUrl = new StringBuffer();
		// The endpoint is the application's serverAddress with chatbar_space.php appended.
		requestUrl.append("" + mobileApp.serverAddress + "chatbar_space.php");
		Map<String, String> vParams = new HashMap<String, String>();
		Map<String, Object> rParams = new HashMap<String, Object>();
		vParams.put("do", "detail");// do=detail
		vParams.put("lbuid", userInfo.getUid());
		vParams.put("page", page + "");
		// A type other than 1, 2 or 3 sends no view parameter at all.
		switch (type) {
		case 1:
			vParams.put("view", "all");
			break;
		case 2:
			vParams.put("view", "revenue");
			break;
		case 3:
			vParams.put("view", "expenses");
			break;
		}
		// The times go in the second map as strings of epoch seconds, while the routing and filter
		// keys go in the first.
		rParams.put("starttime", startTime);
		rParams.put("endtime", endTime);
		MyRequestParams2 param = new MyRequestParams2(requestUrl, vParams,
				rParams);
		// The request runs asynchronously, and the list is updated only inside the shared
		// responseHandler.
		HttpUtils2.sendPostRequest(requestUrl.toString(), param,
				responseHandler);
	}

	com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new WalletDetailQueryCallback(
			this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.activity_balance_detail);
		MobileApplication.getInstance().getPrefsHelper().setMoneyAdd(false);

		// The text button is hidden, and the right image becomes the entry point for the filter
		// popup through onClick.
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.GONE);
		showRightImage().setVisibility(View.VISIBLE);
		showRightImage().setImageResource(R.drawable.bitmap_more);
		setTitle("明细");
		showRightImage().setOnClickListener(this);

		// Pull-to-refresh goes to refreshListener, and reaching the end triggers
		// WalletDetailLoadMoreListener automatically.
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnLoadListener(new WalletDetailLoadMoreListener(this));
		listView.setOnRefreshListener(refreshListener);

		adapter = new WalletBalanceAdapter(this, balanceEntities);
		listView.setAdapter(adapter);

		// Sets the default range of the last month and makes the first load with view=all.
		endTimeView.setText(dateFormat.format(new Date()));
		startTimeView.setText(DateUtils2.getDateMonthsAgo(1));
		viewType = 1;
		loadDetail(viewType);

		// The balance query runs independently of the detail request, and its result goes to
		// WalletDetailBalanceCallback.
		RequestLogic.postWithParams(PayEntity.BALANCAE_QUERY,
				new WalletDetailBalanceCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
