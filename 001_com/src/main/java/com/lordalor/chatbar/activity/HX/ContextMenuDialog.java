/*
 * Builds a context menu for one chat message. It picks a layout by comparing messageType with
 * EMMessage.Type ordinals, with separate view sets for text, location, image, voice, video and
 * command messages. Every entry gets a small listener that reads handler and messageData from this
 * dialog, posts a delayed Message to that handler and dismisses the dialog, so the action itself
 * is left to whatever handles the message. canReport only changes which entries are visible.
 * isOwnMessage does that too, and the share listeners also read it to choose their code.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.R;

/**
 * 常用菜单dialog
 *
 */
public final class ContextMenuDialog extends Dialog {
	private Context context;
	/**
	 * Passed unchanged as message.obj by every listener, so the handler receives it as a boxed
	 * Integer.
	 */
	int messageData;
	/**
	 * Every listener calls obtainMessage and sendMessageDelayed on it, so it must be non-null
	 * before any entry is clicked.
	 */
	Handler handler;
	private int messageType;
	private TextView copyView, deleteView, collectionView;
	private TextView forwardView, reportView, rewardView, shareView;

	/**
	 * Package-private because the share listeners read it to pick between codes 12 and 13.
	 */
	boolean isOwnMessage;
	/**
	 * Consulted only for the user's own messages; for other messages the report entry is hidden
	 * regardless.
	 */
	private boolean canReport;
	/**
	 * Only stores its arguments; nothing is inflated until onCreate, which Dialog runs the first
	 * time the dialog is shown.
	 */
	public ContextMenuDialog(Context context, int messageType, final Handler handler, int messageData, boolean isOwnMessage,
							 boolean canReport) {
		super(context, R.style.Dialog);
		this.context = context;
		this.messageType = messageType;
		this.handler = handler;
		this.messageData = messageData;
		this.isOwnMessage = isOwnMessage;
		this.canReport = canReport;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// messageType must be an EMMessage.Type ordinal; a value matching none of the six branches
		// leaves the dialog with no content view.
		if (messageType == EMMessage.Type.TXT.ordinal()) {

			// context menu for text
			setContentView(R.layout.context_menu_for_text);
			// copy message
			copyView = ((TextView) findViewById(R.id.tv_context_copy));
			copyView.setOnClickListener(new CopyListener(this));
			// delete message
			deleteView = ((TextView) findViewById(R.id.tv_context_delete));
			deleteView.setOnClickListener(new DeleteTextListener(this));
			// collection message
			collectionView = ((TextView) findViewById(R.id.tv_context_collection));
			collectionView.setOnClickListener(new CollectTextListener(this));
			// forward message
			forwardView = ((TextView) findViewById(R.id.tv_context_forward));
			forwardView.setOnClickListener(new ForwardTextListener(this));
			reportView = ((TextView) findViewById(R.id.tv_context_report));
			reportView.setOnClickListener(new ReportTextListener(this));
			rewardView = ((TextView) findViewById(R.id.tv_context_reward));
			rewardView.setOnClickListener(new RewardTextListener(this));
			// share message
			shareView = ((TextView) findViewById(R.id.tv_context_share));
			shareView.setOnClickListener(new ShareTextListener(this));
			// Own text message: report shows only when canReport is true, and collect and reward
			// are hidden. Anyone else's message keeps collect but hides report and reward.
			// Example: isOwnMessage true with canReport false leaves copy, delete, forward and
			// share.
			if (isOwnMessage) {
				if (!canReport) {
					reportView.setVisibility(View.GONE);
				} else {
					reportView.setVisibility(View.VISIBLE);
				}

				collectionView.setVisibility(View.GONE);
				rewardView.setVisibility(View.GONE);

			} else {
				reportView.setVisibility(View.GONE);
				rewardView.setVisibility(View.GONE);
			}
		} else if (messageType == EMMessage.Type.LOCATION.ordinal()) { // context
																		// menu
																		// for
																		// location
			setContentView(R.layout.context_menu_for_location);
			// delete message
			deleteView = ((TextView) findViewById(R.id.tv_context_deletes));
			// The location layout has its own delete id and only delete and share entries;
			// isOwnMessage reaches it only through ShareLocationListener's choice of code.
			deleteView.setOnClickListener(new DeleteLocationListener(this));
			// share message
			shareView = ((TextView) findViewById(R.id.tv_context_share));
			shareView.setOnClickListener(new ShareLocationListener(this));
		} else if (messageType == EMMessage.Type.IMAGE.ordinal()) { // context
																	// menu for
																	// image
			setContentView(R.layout.context_menu_for_image);
			// delete
			deleteView = ((TextView) findViewById(R.id.tv_content_del));
			// Each layout uses its own id for the delete entry, so this lookup must match
			// context_menu_for_image.
			deleteView.setOnClickListener(new DeleteImageListener(this));

			// 图片转发分享
			collectionView = (TextView) findViewById(R.id.tv_context_collection);
			collectionView.setOnClickListener(new CollectImageListener(this));
			forwardView = ((TextView) findViewById(R.id.tv_img_forwrd));
			forwardView.setOnClickListener(new ForwardImageListener(this));
			// 举报 打赏
			reportView = ((TextView) findViewById(R.id.tv_context_report));
			reportView.setOnClickListener(new ReportImageListener(this));
			rewardView = ((TextView) findViewById(R.id.tv_context_reward));
			rewardView.setOnClickListener(new RewardImageListener(this));
			shareView = ((TextView) findViewById(R.id.tv_context_share));
			shareView.setOnClickListener(new ShareImageListener(this));
			// Unlike text, images keep collect visible for own messages. Only report, when
			// canReport is false, and reward are hidden; reward is set to GONE in both branches.
			if (isOwnMessage) {
				if (!canReport) {
					reportView.setVisibility(View.GONE);
				} else {
					reportView.setVisibility(View.VISIBLE);
				}

				rewardView.setVisibility(View.GONE);

			} else {
				reportView.setVisibility(View.GONE);
				rewardView.setVisibility(View.GONE);
			}
		} else if (messageType == EMMessage.Type.VOICE.ordinal()) { // context
																	// menu
																	// for voice
			setContentView(R.layout.context_menu_for_voice);
			// delete
			deleteView = ((TextView) findViewById(R.id.tv_context_voice_del));
			deleteView.setOnClickListener(new DeleteVoiceListener(this));
			collectionView = ((TextView) findViewById(R.id.tv_context_collection));
			collectionView.setOnClickListener(new CollectVoiceListener(this));
			// 语音 举报 打赏
			reportView = ((TextView) findViewById(R.id.tv_context_report));
			reportView.setOnClickListener(new ReportVoiceListener(this));
			rewardView = ((TextView) findViewById(R.id.tv_context_reward));
			rewardView.setOnClickListener(new RewardVoiceListener(this));
			shareView = ((TextView) findViewById(R.id.tv_context_share));
			shareView.setOnClickListener(new ShareVoiceListener(this));
			// Voice and video follow the image rules: report depends on canReport for own
			// messages, reward is hidden either way and collect stays visible.
			if (isOwnMessage) {
				if (!canReport) {
					reportView.setVisibility(View.GONE);
				} else {
					reportView.setVisibility(View.VISIBLE);
				}
				rewardView.setVisibility(View.GONE);

			} else {
				reportView.setVisibility(View.GONE);
				rewardView.setVisibility(View.GONE);
			}
		} else if (messageType == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
			// delete
			deleteView = ((TextView) findViewById(R.id.tv_context_video_del));
			deleteView.setOnClickListener(new DeleteVideoListener(this));
			// 视频 举报 打赏
			collectionView = ((TextView) findViewById(R.id.tv_context_collection));
			collectionView.setOnClickListener(new CollectVideoListener(this));
			reportView = ((TextView) findViewById(R.id.tv_context_report));
			reportView.setOnClickListener(new ReportVideoListener(this));
			rewardView = ((TextView) findViewById(R.id.tv_context_reward));
			rewardView.setOnClickListener(new RewardVideoListener(this));
			shareView = ((TextView) findViewById(R.id.tv_context_share));
			shareView.setOnClickListener(new ShareVideoListener(this));
			if (isOwnMessage) {
				if (!canReport) {
					reportView.setVisibility(View.GONE);
				} else {
					reportView.setVisibility(View.VISIBLE);
				}
				rewardView.setVisibility(View.GONE);

			} else {
				reportView.setVisibility(View.GONE);
				rewardView.setVisibility(View.GONE);
			}
		} else if (messageType == EMMessage.Type.CMD.ordinal()) {
			setContentView(R.layout.context_menu_for_cmd);
			// delete
			deleteView = ((TextView) findViewById(R.id.tv_context_delete));
			// Command messages offer only delete, which posts the same code as every other delete
			// listener.
			deleteView.setOnClickListener(new DeleteCmdListener(this));

		}
	}

}
