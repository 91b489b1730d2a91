/*
 * Shows a gift's name, image, price and description and lets the user choose how many to send,
 * then passes the gift, the count and the recipient to a listener supplied by the caller. The
 * count lives in giftQuantity and stays between 1 and a maximum that the constructor derives from
 * the sender's balance. Holding the minus or plus view starts a repeating timer whose messages
 * reach the handler, which steps the count and writes it into the text field. The text watcher
 * then clamps any typed value and recomputes the total price.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.InputTools;
import com.lordalor.chatbar.util.NumberFormatUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SendGiftDetailDialog extends Dialog {
	private TextView textView_positive_button;
	private TextView textView_negative_button;
	private TextView tvLoad;
	private ImageView iv_gift_img;
	private TextView tv_gift_price;
	private TextView tv_gift_description;
	private EditText et_gift_quantity;
	private View iv_gift_quantity_down;
	private View iv_gift_quantity_up;
	private Timer timer;
	private TimerTask timerTask;
	private Context context;
	private Gift gift;
	private UserInfo loginUser;
	private UserInfo sendTo;
	private OnPositiveButtonClickListener onPositiveButtonClickListener;
	private OnNegativeButtonClickListener onNegativeButtonClickListener;
	/**
	 * Lower bound of the count; it is also quoted in the toast shown when the field is empty or
	 * "0".
	 */
	private final int MIN_GIFT_QUANTITY = 1;
	private int giftQuantity = 1;
	/**
	 * Upper bound of the count, set once in the constructor and never below 1.
	 */
	private int max_gift_quantity;
	/**
	 * -1 means no button is held; otherwise it holds one of the two TUNE values below, which the
	 * handler reads on every tick.
	 */
	private int tuneMode = -1;
	private final int TUNE_GIFT_QUANTITY_DOWN = 1;
	private final int TUNE_GIFT_QUANTITY_UP = 2;
	private View.OnTouchListener tuneGiftQuantityOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN starts a repeat only when none is running, so pressing the other button
			// cannot start a second timer; ACTION_UP stops it. Returning true consumes the event,
			// so the rest of the gesture keeps arriving here.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (tuneMode == -1) {
					switch (v.getId()) {
					case R.id.iv_gift_quantity_down:
						tuneMode = TUNE_GIFT_QUANTITY_DOWN;
						break;
					case R.id.iv_gift_quantity_up:
						tuneMode = TUNE_GIFT_QUANTITY_UP;
						break;
					}
					timer = new Timer(true);
					timerTask = new MyTimerTask();
					// The first tick fires at once and then every 100 ms, so a tap moves the count
					// by one and holding for a second moves it about ten.
					timer.schedule(timerTask, 0, 100);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (tuneMode != -1) {
					tuneMode = -1;
					// Both timer and task are cancelled and dropped so the next press builds fresh
					// ones; a cancelled Timer cannot be scheduled again.
					timer.cancel();
					timer.purge();
					timerTask.cancel();
					timer = null;
					timerTask = null;
				}
				break;
			}
			return true;
		}
	};
	/**
	 * Created on the thread that builds the dialog, so ticks from the timer's background thread
	 * are applied on that thread's looper. The message code is ignored, and tuneMode alone picks
	 * the direction.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (tuneMode) {
			case TUNE_GIFT_QUANTITY_DOWN:
				giftQuantityDown();
				break;
			case TUNE_GIFT_QUANTITY_UP:
				giftQuantityUp();
				break;
			}
		};
	};

	private void giftQuantityUp() {
		// Increments first and undoes the step if it passes the maximum, leaving the field
		// untouched: with max 5 and count 5 it goes to 6, back to 5, and nothing is rewritten.
		// Setting the text fires the watcher, which updates the price.
		if (++giftQuantity > max_gift_quantity) {
			--giftQuantity;
		} else {
			et_gift_quantity.setText(giftQuantity + "");
			et_gift_quantity.setSelection((giftQuantity + "").length());
		}
	}

	private void giftQuantityDown() {
		// Same pattern against the minimum: at count 1 the decrement to 0 is undone.
		if (--giftQuantity < MIN_GIFT_QUANTITY) {
			++giftQuantity;
		} else {
			et_gift_quantity.setText(giftQuantity + "");
			et_gift_quantity.setSelection((giftQuantity + "").length());
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// The code sent here is not read; the handler steps according to tuneMode.
			handler.sendEmptyMessage(TUNE_GIFT_QUANTITY_DOWN);
		}

	}

	public SendGiftDetailDialog(Context context, Gift gift,
			UserInfo loginUser, UserInfo sendTo,
			OnPositiveButtonClickListener onPositiveButtonClickListener,
			OnNegativeButtonClickListener onNegativeButtonClickListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.gift = gift;
		this.loginUser = loginUser;
		this.sendTo = sendTo;
		this.onNegativeButtonClickListener = onNegativeButtonClickListener;
		this.onPositiveButtonClickListener = onPositiveButtonClickListener;
		// A free gift gets the 99999 cap. Otherwise the cap is how many the balance can pay for:
		// balance 250 and charge 100 give 2, while balance 50 gives 0, which is raised to 1 so one
		// gift is always allowed.
		if (gift.getCharge() == 0) {
			max_gift_quantity = 99999;
		} else {
			max_gift_quantity = (int) (loginUser.getAllnum() / gift.getCharge());
			if (max_gift_quantity > 99999) {
				max_gift_quantity = 99999;
			} else if (max_gift_quantity < 1) {
				max_gift_quantity = 1;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_send_gift_detail);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Dialog width is 90 percent of the number getSpUtil().getWindow() returns.
		params.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9);
		dialogWindow.setAttributes(params);
		initView();
	}

	private void initView() {
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		iv_gift_img = (ImageView) findViewById(R.id.iv_gift_img);
		tv_gift_price = (TextView) findViewById(R.id.tv_gift_price);
		tv_gift_description = (TextView) findViewById(R.id.tv_gift_description);
		et_gift_quantity = (EditText) findViewById(R.id.et_gift_quantity);
		iv_gift_quantity_down = findViewById(R.id.iv_gift_quantity_down);
		iv_gift_quantity_up = findViewById(R.id.iv_gift_quantity_up);
		textView_positive_button = (TextView) findViewById(R.id.textView_positive_button);
		textView_negative_button = (TextView) findViewById(R.id.textView_negative_button);
		tvLoad.setText(gift.getName());
		ImageLoader.getInstance().displayImage(
				gift.getImg(), iv_gift_img);
		// Before any edit the price shown is the charge for one gift, matching the starting count
		// of 1.
		tv_gift_price.setText(NumberFormatUtil.liaobi2rmb(gift.getCharge())
				+ "元");
		tv_gift_description.setText(gift.getDescription());
		et_gift_quantity.setText(giftQuantity + "");
		et_gift_quantity.setSelection((giftQuantity + "").length());
		iv_gift_quantity_down.setOnTouchListener(tuneGiftQuantityOnTouchListener);
		iv_gift_quantity_up.setOnTouchListener(tuneGiftQuantityOnTouchListener);
		// The watcher is attached after the initial setText, so that first write does not run it.
		et_gift_quantity.addTextChangedListener(watcher);
		textView_positive_button.setOnClickListener(dismissButtonOnClickListener);
		textView_negative_button.setOnClickListener(dismissButtonOnClickListener);
	}

	private android.text.TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text is skipped, so clearing the field keeps the previous count and price.
			if (s.length() != 0) {
				int quantity = Integer.parseInt(s.toString().trim());
				if (quantity < 1) {
					giftQuantity = 1;
					// Writing a clamped value re-enters this method; the second pass finds it in
					// range and stops. Typing 7 with a max of 3 sets the count to 3 and rewrites
					// "3", and the nested pass prices 3 gifts.
					et_gift_quantity.setText(giftQuantity + "");
					et_gift_quantity.setSelection((giftQuantity + "").length());
				} else if (quantity > max_gift_quantity) {
					giftQuantity = max_gift_quantity;
					et_gift_quantity.setText(giftQuantity + "");
					et_gift_quantity.setSelection((giftQuantity + "").length());
				} else {
					giftQuantity = quantity;
				}
				// The total is charge times count: 100 per gift times 3 gives 300, which
				// liaobi2rmb then converts for display.
				int totalPrice = gift.getCharge() * giftQuantity;
				tv_gift_price.setText(NumberFormatUtil.liaobi2rmb(totalPrice)
						+ "元");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	private View.OnClickListener dismissButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView_positive_button:
				String quantity = et_gift_quantity.getText().toString();
				// Only an empty field or a literal "0" is rejected here; anything else sends
				// giftQuantity, which the watcher has already clamped, rather than the raw text.
				if (quantity == null || quantity.length() == 0 || "0".equals(quantity)) {
					ToastUtils.showShort(
							context.getApplicationContext(),
							"数量不能小于" + MIN_GIFT_QUANTITY);
				} else if (SendGiftDetailDialog.this.onPositiveButtonClickListener != null) {
					SendGiftDetailDialog.this.onPositiveButtonClickListener
							.onClick(gift, giftQuantity, sendTo);
				} else {
					InputTools.HideKeyboard(iv_gift_img);
					dismiss();
				}
				break;
			case R.id.textView_negative_button:
				// Same rule for the negative button: a listener replaces the default
				// hide-and-dismiss.
				if (SendGiftDetailDialog.this.onNegativeButtonClickListener != null) {
					SendGiftDetailDialog.this.onNegativeButtonClickListener
							.onClick(gift, giftQuantity, sendTo);
				} else {
					InputTools.HideKeyboard(iv_gift_img);
					dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Receives the gift, the chosen count and the recipient given to the constructor.
	 */
	public interface OnPositiveButtonClickListener {
		public void onClick(Gift g, int giftQuantity, UserInfo u);
	}

	public interface OnNegativeButtonClickListener {
		public void onClick(Gift g, int giftQuantity, UserInfo u);
	}
}
