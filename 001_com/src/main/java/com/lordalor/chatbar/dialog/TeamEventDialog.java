/*
 * Shows a team event in a dialog that cannot be cancelled, with an avatar image, a name and a
 * description; TeamEventClickListener handles the taps.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;

public final class TeamEventDialog extends Dialog {
	
	Activity activity;
	TeamChatActivity.Event event;
	private ImageView avatarView;
	private TextView nameView;
	private TextView descView;
	private View closeView;
	private View containerView;

	public TeamEventDialog(Activity activity, TeamChatActivity.Event event) {
		super(activity, R.style.Dialog);
		// Back presses and outside taps do not dismiss it, so it closes only through the close
		// icon or a tap on the content.
		super.setCancelable(false);
		this.event = event;
		this.activity = activity;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_team_event);

		Window window = this.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Eighty percent of the stored window width, e.g. 1080 gives 864.
		layoutParams.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.8);
		window.setAttributes(layoutParams);

		this.containerView = this.findViewById(R.id.container);
		this.avatarView = (ImageView) this.findViewById(R.id.iv_face);
		this.nameView = (TextView) this.findViewById(R.id.tv_name);
		this.descView = (TextView) this.findViewById(R.id.tv_description);
		this.closeView = this.findViewById(R.id.iv_close);

		// Both views share one listener, which switches on the view id.
		this.containerView.setOnClickListener(this.clickListener);
		this.closeView.setOnClickListener(this.clickListener);

		// The image comes from event.content, the name from event.extra and the description from
		// event.userName.
		ImageLoader.getInstance().displayImage(event.content, this.avatarView, Const.getPlainOptions());
		this.nameView.setText(event.extra);
		this.descView.setText(event.userName);
	}

	/**
	 * Although declared last, this initializer runs during construction, before onCreate reads it.
	 */
	private View.OnClickListener clickListener = new TeamEventClickListener(this);
}
