/*
 * Frame layout that shows notices for chat command messages. It inflates two hidden text views.
 * While attached, it is registered as a network observer through NetworkChangedReceiver and as a
 * message listener in EaseMobManager.listeners. onMessage filters command messages and passes the
 * accepted ones to MessageShowTask on the UI thread. hideTask and visible are package fields for
 * the helper classes that receive this view.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.MessageListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.reveiver.PhoneStateCallback;

public class MartianView extends FrameLayout implements MessageListener{
	TextView martianText, msgText;

	private Context context;

	public MartianView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Nothing is inflated in the layout editor, so the text fields stay null there.
		if (!isInEditMode()) {
			LayoutInflater.from(context).inflate(R.layout.include_martian,
					this, true);

			martianText = (TextView) findViewById(R.id.martianTextView);
			msgText = (TextView) findViewById(R.id.msgTextView);

			martianText.setVisibility(View.GONE);
			msgText.setVisibility(View.GONE);
		}

		this.context = context;
	}

	private PhoneStateCallback networkListener = new MartianVisibilityListener(this);

	@Override
	public final void onMessage(EMMessage message) {
		 String action = ((CmdMessageBody)
		 message.getBody()).action;
		if ("gift".equals(action) || "Recharge".equals(action)) {
			// Posting requires the context to be an Activity; any exception, such as a failed
			// cast, is printed and the message is dropped.
			try {
				((Activity) context)
						.runOnUiThread(new MessageShowTask(this, message));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			NetworkChangedReceiver.registerObserver(getContext(), networkListener) ;
			
			super.onAttachedToWindow();

			EaseMobManager.listeners.add(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (!isInEditMode()) {
			NetworkChangedReceiver.unregisterObserver(getContext(), networkListener) ;
			
			super.onDetachedFromWindow();

			EaseMobManager.listeners.remove(this);
		}
	}
	
	/** 隐藏任务 */
	Runnable hideTask ;
	/** 是否可见 */
	boolean visible = false ;
}
