/*
 * A dialog for sending a gift in a chosen quantity, kept between 1 and maxQuantity. The
 * constructor derives maxQuantity from currentUser.getAllnum() and the gift's charge. onCreate
 * fills in the gift's name, image, price and description and wires the listeners. The
 * package-private fields are shared with those helpers: GiftQuantityTouchListener sets
 * pressedButton and holds repeatTimer and repeatTask while a step button is down. increaseQuantity
 * and decreaseQuantity change quantity and write it back to quantityEdit.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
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
import com.lordalor.chatbar.util.DistanceFormatter;

import java.util.Timer;
import java.util.TimerTask;

/** 赠送礼物的对话框 */
public final class SendGiftDialog extends Dialog {
	
	ImageView giftImage;
	private TextView loadingText, descriptionText;
	TextView priceText;
	EditText quantityEdit;
	private View downButton, upButton;
	private TextView positiveButton, negativeButton;
	
	private UserInfo currentUser;
	UserInfo targetUser;
	private final int minQuantity = 1;
	/**
	 * These match the pressedButton codes set by GiftQuantityTouchListener.
	 */
	private final int downCode = 1, upCode = 2;
	int maxQuantity;
	int quantity = 1;
	/**
	 * -1 means no step button is held.
	 */
	int pressedButton = -1;
	/**
	 * These are created on press and cancelled and nulled on release by the touch listener.
	 */
	Timer repeatTimer;
	TimerTask repeatTask;
	
	Context context;
	Gift gift;
	
	GiftSelectListener sendRequest;
	GiftConfirmListener giftCallback;
	
	/**
	 * 公有构造方法
	 * @param context 上下文环境
	 * @param currentUser 当前用户
	 * @param targetUser 赠送目标
	 * @param giftCallback 赠送回执接收器
	 */
	public SendGiftDialog(Context context, Gift gift, UserInfo currentUser, UserInfo targetUser,
						  GiftConfirmListener giftCallback) {
		super(context, R.style.Dialog);
		this.context = context;
		this.gift = gift;
		this.currentUser = currentUser;
		this.targetUser = targetUser;
		this.sendRequest = null;
		this.giftCallback = giftCallback;
		// 限制购买数量
		if(gift.getCharge() == 0) {
			maxQuantity = 99999;
		} else {
			// Integer division of the total by the charge, for example 250 / 30 = 8, is capped at
			// 99999 and raised to at least 1.
			maxQuantity = (int) (currentUser.getAllnum() / gift.getCharge());
			if(maxQuantity > 99999) {
				maxQuantity = 99999;
			} else if(maxQuantity <= 0) {
				maxQuantity = 1;
			}
		}
	}

	/** 数量加一，超过上限时不变 */
	static void increaseQuantity(SendGiftDialog dialog) {
		// This step increments first and undoes it past the limit: with maxQuantity 8 and quantity
		// 8, quantity becomes 9, then returns to 8 and the text is left alone.
		if(++dialog.quantity > dialog.maxQuantity) {
			dialog.quantity--;
		} else {
			dialog.quantityEdit.setText("" + dialog.quantity);
			// The cursor is placed after the last digit.
			dialog.quantityEdit.setSelection(("" + dialog.quantity).length());
		}
	}

	/** 数量减一，不小于1 */
	static void decreaseQuantity(SendGiftDialog dialog) {
		// The same pattern is applied downward, so quantity never drops below 1.
		if(--dialog.quantity <= 0) {
			dialog.quantity++;
		} else {
			dialog.quantityEdit.setText("" + dialog.quantity);
			dialog.quantityEdit.setSelection(("" + dialog.quantity).length());
		}
	}

	/**  初始化对话框参数和界面 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_send_gift_detail);
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // The width is 90% of the window width from the preferences helper.
        attr.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9);
        window.setAttributes(attr);
		this.loadingText = (TextView) super.findViewById(R.id.tvLoad);
		this.giftImage = (ImageView) super.findViewById(R.id.iv_gift_img);
		this.priceText = (TextView) super.findViewById(R.id.tv_gift_price);
		this.descriptionText = (TextView) super.findViewById(R.id.tv_gift_description);
		this.quantityEdit = (EditText) super.findViewById(R.id.et_gift_quantity);
		this.downButton = super.findViewById(R.id.iv_gift_quantity_down);
		this.upButton = super.findViewById(R.id.iv_gift_quantity_up);
		this.positiveButton = (TextView) super.findViewById(R.id.textView_positive_button);
		this.negativeButton = (TextView) super.findViewById(R.id.textView_negative_button);
		// 初始化用户界面
		loadingText.setText(gift.getName());
		// The image is loaded through Universal Image Loader's shared instance.
		ImageLoader.getInstance().displayImage(gift.getImg(), giftImage);
		priceText.setText(DistanceFormatter.formatTenth(gift.getCharge()) + "元");
		descriptionText.setText(gift.getDescription());
		quantityEdit.setText("" + quantity);
		quantityEdit.setSelection(("" + quantity).length());
		downButton.setOnTouchListener(touchListener);
		upButton.setOnTouchListener(touchListener);
		quantityEdit.addTextChangedListener(textWatcher);
		positiveButton.setOnClickListener(clickListener);
		negativeButton.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run during construction, so these exist before onCreate attaches them.
	 */
	private View.OnTouchListener touchListener = new GiftQuantityTouchListener(this);
	Handler handler = new GiftDialogHandler(this);
	private TextWatcher textWatcher = new GiftCountWatcher(this);
	private View.OnClickListener clickListener = new GiftDialogClickListener(this);
}
