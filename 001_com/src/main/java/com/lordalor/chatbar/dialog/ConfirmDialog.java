/*
 * Abstract yes/no dialog with a title, an optional custom view, an optional top container and two
 * link texts; subclasses decide what the buttons do through onPositiveClick and onNegativeClick.
 * onCreate builds the view from fields set earlier, so customView, negativeVisibility, the title
 * and the button texts must be set before the dialog is first shown. The positive button never
 * dismisses by itself, while the negative button dismisses only when onNegativeClick returns true.
 * Tapping the first link text starts another installed app by package name, if that app has a
 * launch intent.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

/**
 * 确认Dialog
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView subTitleView;
	private TextView firstLinkView;
	private TextView secondLinkView;
	private CharSequence title;
	private TextView positiveButton;
	private TextView negativeButton;
	/**
	 * Defaults kept by the constructors that take no button texts.
	 */
	private CharSequence positiveText = "确定";
	private CharSequence negativeText = "取消";
	private Context context;
	private ViewGroup contentContainer;
    /**
     * Added to the top container in onCreate when non-null; setting it after the dialog is created
     * has no effect.
     */
    public View customView;
    /**
     * Applied to the negative button in onCreate; View.GONE leaves a single-button dialog.
     */
    public int negativeVisibility = View.VISIBLE;
    
    public ConfirmDialog(Context context, CharSequence title) {
    	// Cancelable by default.
    	this(context, title, true);
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence positiveText, CharSequence negativeText) {
		super(context, R.style.Dialog);
		this.context = context;
		this.title = title;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		setCancelable(true);
	}
    
    /**
     * Keeps the default button texts; is controls whether the dialog can be cancelled.
     */
    public ConfirmDialog(Context context, CharSequence title, boolean is) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        setCancelable(is);
    }
    
    /**
     * onClick ignores the return value, so the subclass must dismiss the dialog itself when it
     * should close.
     */
    public abstract boolean onPositiveClick(ConfirmDialog dialog);
    
    public abstract boolean onNegativeClick(ConfirmDialog dialog);
    
    private LinearLayout topContainer;
    
    public final void showTopContainer() {
    	// Looks the container up in the dialog's own layout, so call it only after onCreate, i.e.
    	// after show.
    	topContainer = (LinearLayout)super.findViewById(R.id.dialog_confirm_top_container_t);
    	topContainer.setVisibility(View.VISIBLE);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_positive_button:
			onPositiveClick(this);
			break;
		case R.id.textView_negative_button:
			// true closes the dialog; false keeps it open, e.g. for a subclass that validates
			// first.
			if (onNegativeClick(this)) {
				dismiss();
			}
			break;
		case R.id.dialog_title_tishi1:
			PackageManager packageManager = context.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
			// 未安装时没有启动Intent
			if (intent != null) {
				context.startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_confirm);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		contentContainer = (ViewGroup) this.findViewById(R.id.dialog_confirm_top_container);
        if (customView != null) {
            contentContainer.addView(customView);
        }
        topContainer = (LinearLayout)this.findViewById(R.id.dialog_confirm_top_container_t);
		titleView = (TextView)super.findViewById(R.id.dialog_title);
		subTitleView = (TextView)super.findViewById(R.id.dialog_title_t);
		firstLinkView = (TextView)super.findViewById(R.id.dialog_title_tishi1);
		firstLinkView.setOnClickListener(this);
		secondLinkView = (TextView)super.findViewById(R.id.dialog_title_tishi2);
		secondLinkView.setOnClickListener(this);
		titleView.setText(title);
		positiveButton = (TextView)super.findViewById(R.id.textView_positive_button);
		positiveButton.setOnClickListener(this);
		negativeButton = (TextView)super.findViewById(R.id.textView_negative_button);
		negativeButton.setOnClickListener(this);
		negativeButton.setVisibility(negativeVisibility);
		// toString() requires both button texts to be non-null, including those passed to the
		// four-argument constructor.
		positiveButton.setText(positiveText.toString());
		negativeButton.setText(negativeText.toString());
	}
	
}
