/*
 * Feeds a chat ListView with one row per EMMessage in the messages array. It picks a layout by
 * message type and direction, then binds text, pictures, voice, video, files, locations and
 * several kinds of custom command cards into a MessageViewHolder. getItemViewType and the first
 * switch in getView must agree, because ListView only hands a recycled row back for items of the
 * same view type, and the holder's fields come from one specific layout. For sent messages,
 * binding also drives delivery: a message still in CREATE status is sent from inside getView, and
 * an in-progress upload gets a 500 ms Timer keyed by message id. Refreshes are queued as what
 * codes 0, 1 and 2 on refreshHandler instead of being run inline.
 */
package com.lordalor.chatbar.HX.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.task.ImageDownloadTask;
import com.lordalor.chatbar.HX.task.ImageFileTask;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

/**
 * Limit to Chat Activity's using(might be a little dirty)
 * 
 */
public final class ChatAdapter extends BaseAdapter {
    /**
     * Holds the same object as activity. The constructor casts it to Activity, and voice rows cast
     * it further to ChatActivity, so the adapter must be built with a ChatActivity for voice
     * messages to bind.
     */
    Context context;
    Activity activity;
    /**
     * Caller-supplied handler. getView posts what code 27 to it, with a 500 ms delay, each time it
     * binds a sent, acknowledged single-chat row.
     */
    Handler handler;
    /**
     * Backs getCount, getItem, getItemViewType and getView. While it is null the list shows no
     * rows and getMessage returns null.
     */
    EMMessage[] messages = null;
    /**
     * Receives what codes 0, 1 and 2 from refreshAll, refreshAt and scheduleRefresh. It is built
     * with this adapter, so it exists before the constructor body runs.
     */
    Handler refreshHandler = new RefreshHandler(this);

    private LayoutInflater inflater;
    /**
     * Looked up by id once, in the constructor. If it is null, getItemViewType returns 0 for every
     * position. getView reads the previous message from it to decide whether a timestamp is shown.
     */
    EMConversation conversation;
    private String conversationId;
    SharedPreferences preferences;
    private DisplayImageOptions avatarOptions;
	private DisplayImageOptions bigImageOptions;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    int pendingRefresh = 0;
    /**
     * Maps a message id to the Timer polling its upload progress. The containsKey checks in
     * getView stop a rebound row from starting a second timer for the same message. Hashtable's
     * methods are synchronized.
     */
    private Map<String, Timer> timers = new Hashtable<String, Timer>();
    private UserInfo myInfo;
    private UserInfo friendInfo;

    /**
     * Builds both sets of display options and resolves the conversation up front. Because of the
     * Activity cast, passing a non-Activity context throws ClassCastException here.
     */
    public ChatAdapter(Context context, String conversationId,
                       UserInfo myInfo,
                       UserInfo friendInfo,
                       Handler handler) {
        this.avatarOptions = Const.getAvatarOptions();
        this.bigImageOptions = Const.getImageOptions(0);
        this.conversationId = conversationId;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = (Activity)context;
        this.myInfo = myInfo;
        this.friendInfo = friendInfo;
        this.handler = handler;
        // The conversation is fetched by id from the chat manager's singleton, so the adapter
        // follows that shared object rather than a copy made by the caller.
        conversation = EMChatManager.getInstance().getConversation(conversationId);
        preferences = context.getSharedPreferences("Chat_bar", Context.MODE_PRIVATE);
    }

    /**
     * Binds the long-press handler on the card container of custom command rows. The position is
     * captured when the row is bound, so a recycled row gets a new listener with its new position
     * on every bind.
     */
    private void bindLongClick(final MessageViewHolder viewHolder, final int position) {
    	viewHolder.videoLayout.setOnLongClickListener(new CmdLongClickListener(this, position));
    }

    /**
     * Static, so a callback that only holds the adapter can report a finished send. The work is
     * posted through runOnUiThread, which makes this safe to call from any thread, since Android
     * views may only be changed on the UI thread.
     */
    static void handleSendResult(ChatAdapter adapter, EMMessage message, long start) {
        adapter.activity.runOnUiThread(new MessageStatsReporter(adapter, start, message));
    }

    /**
     * Posts the status redraw of one holder to the UI thread in the same way. The message and
     * holder are handed over together so the task can update that row's views.
     */
    static void updateSendView(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
        adapter.activity.runOnUiThread(new MessageSendStatusTask(adapter, message, holder));
    }

    /**
     * Loads the thumbnail for a video row. A bitmap already in ImageCache is shown at once, and
     * the view is made clickable to open the video. Otherwise ImageFileTask is started with the
     * thumbnail path, the remote URL, the view, the activity, the message and this adapter.
     */
    private void loadImage(String thumbnailPath, final ImageView iv,
                           String remoteDir, final EMMessage message) {
        Bitmap bitmap = ImageCache.getInstance().get(thumbnailPath);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            iv.setOnClickListener(new VideoClickListener(this, message));
        } else {
            // still not finish download the thumbnail image, let's download it
            // first
            new ImageFileTask().execute(thumbnailPath, remoteDir, iv,
                                        activity, message, this);
        }
    }

    // show the image
    private boolean loadChatImage(String thumbnailPath, ImageView iv,
                                  final String localPath, String remotePath,
                                  EMMessage message, boolean isReadfinsh) {
        // Shows the thumbnail of a picture row. isReadfinsh is true for burn-after-reading
        // pictures, which never get a thumbnail drawn into them.
        EMLog.d("###", "local = " + localPath + " remote: " + remotePath);
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = ImageCache.getInstance().get(thumbnailPath);
        // The click listener is attached before the cache check. The picture therefore opens on
        // tap while its thumbnail is still downloading, and burn rows are clickable even though
        // they show only a placeholder.
        iv.setClickable(true);
        iv.setOnClickListener(new ImageClickListener(this, isReadfinsh, message, localPath, remotePath));
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            if (!isReadfinsh) {
                iv.setImageBitmap(bitmap);
            }
        } else {
            // still not finish download the thumbnail image, let's download it
            // first
            if (!isReadfinsh) {
                // Only non-burn rows fetch the thumbnail. The task gets both the local and the
                // remote path, the chat type, the target view and the message.
                new ImageDownloadTask().execute(thumbnailPath, localPath,
                                                remotePath,
                                                message.getChatType(), iv,
                                                activity, message);
            }
        }
        // The result is true on every path, so callers gain nothing from checking it.
        return true;
    }

    /**
     * show image download progress
     * 
     * @param message
     * @param viewHolder
     */
    private void showDownloadProgress(EMMessage message,
                                      MessageViewHolder viewHolder) {
        // Shows the progress views of a received file-type message and registers an
        // ImageSendCallback on its body, tied to this holder. The body must be a FileMessageBody
        // or the cast throws. Each progress view is null-checked because not every layout has
        // both.
        System.err.println("!!! show download image progress");
        FileMessageBody msgbody = (FileMessageBody) message.getBody();
        if (viewHolder.progressBar != null)
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        if (viewHolder.progressText != null)
            viewHolder.progressText.setVisibility(View.VISIBLE);
        msgbody.setDownloadCallback(new ImageSendCallback(this, message, viewHolder));
    }

    /**
     * Reads the message_group flag. Any exception, such as an absent attribute, counts as false.
     */
    static boolean isGroupMessage(final EMMessage message) {
        boolean group;
        try {
            group = message.getBooleanAttribute("message_group");
        } catch (Exception e) {
            group = false;
        }
        return group;
    }

    /**
     * Resets the row to a 0% upload and sends the message again. The start time is taken just
     * before sending and passed to ImageUploadCallback with the message and holder. Any exception,
     * including one from a holder view that is null, is only logged, and the row keeps whatever
     * was changed before the failure.
     */
    private void resendMessage(EMMessage message, MessageViewHolder holder) {
        try {
        	message.getTo();
            holder.sendFailIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("0%");
            long start = System.currentTimeMillis();
            EMChatManager.getInstance().sendMessage(message, new ImageUploadCallback(this, message, start, holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listview refresh
     */
    public final void refreshAll() {
    	// Queues what 0 and then what 1. The handler runs them in queue order, so code 0 always
    	// comes before code 1.
    	this.refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
        this.refreshHandler.sendMessage(refreshHandler.obtainMessage(1));
    }

    public final void refreshAt(int index) {
    	// Works like refreshAll, but the second message is what 2 with the row index in arg1. For
    	// example, refreshAt(4) queues code 0 and then code 2 with arg1 = 4.
    	this.refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
    	Message message = refreshHandler.obtainMessage(2);
        message.arg1 = index;
        this.refreshHandler.sendMessage(message);
    }

    public final EMMessage getMessage(int position) {
        // Checks only the upper bound. With three messages, position 3 or any larger position
        // returns null.
        return this.messages != null && position < messages.length ? messages[position] : null;
    }
    
    /**
     * Called from getView whenever a sent row is in CREATE status, and also usable directly. Both
     * sendFailIcon and progressBar must be bound in the holder. The start time in milliseconds
     * goes to FileSendCallback with the message and holder.
     */
    public final void sendMessageTracked(EMMessage message, MessageViewHolder holder) {
        holder.sendFailIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        long start = System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new FileSendCallback(this, message, start, holder));
    }
    
    final void openUserCenter(boolean isLeft, EMMessage message) {
    	Intent intent = new Intent();
    	intent.setClass(this.context, UserCenterActivity.class);
    	// Tapping a received message's head opens the friend's user center through
    	// UserCenterActivity.launch, using the friend's uid.
    	if (isLeft) {
    		intent.putExtra("userinfo", this.friendInfo);
    		UserCenterActivity.launch(this.activity, this.friendInfo.getUid());
    	} else {
    		// For other messages, a UserInfo is built and passed in the intent. In group chat it
    		// comes from the message's nickname and img attributes and its sender; in a single
    		// chat it comes from myInfo.
    		UserInfo userInfo = new UserInfo();
    		//群消息
    		if (message.getChatType() == ChatType.GroupChat) {
    			try {
    				String nickname = message.getStringAttribute("nickname");
    				String avatar = message.getStringAttribute("img");
    				userInfo.setNickname(nickname);
    				userInfo.setBigface(avatar);
    				userInfo.setUid(message.getFrom().toString());
    			} catch (Exception e) {
    				e.printStackTrace();
    				// If a group message lacks either attribute, the error is logged and nothing
    				// is opened.
    				return;					
    			}
    		} else {
    			userInfo.setNickname(this.myInfo.getNickname());
    			userInfo.setBigface(this.myInfo.getBigface());
    			userInfo.setUid(this.myInfo.getUid().toString());
    		}
    		intent.putExtra("userinfo", userInfo);
    		this.context.startActivity(intent);
    	}
	}

	public final void scheduleRefresh() {
		// Merges bursts of calls: a what 0 message is queued only if none is already waiting. Many
		// calls before the handler runs therefore produce one code 0.
		if (!this.refreshHandler.hasMessages(0)) {
			Message message = refreshHandler.obtainMessage(0);
			this.refreshHandler.sendMessage(message);
		}
	}

    @Override
    public final int getCount() {
        // A null messages array counts as an empty list.
        return messages == null ? 0 : messages.length;
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so ids are not stable when messages are inserted above a
        // row.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // getItemViewType returns codes up to 21 (or -1), and ListView requires every non-ignored
        // type to be below this count. A new code of 22 or more needs this raised.
        return 22;
    }

    @Override
    public final int getItemViewType(int position) {
    	// With no conversation, every row reports type 0, the received-text layout.
    	if (this.conversation == null) {
    		return 0;
    	}
    	
    	// Reads from `messages`, the same source getView reads from.
    	EMMessage message = getMessage(position);
        if (message == null) {
            return 0;
        }

        // Codes come in received/sent pairs: text 0/1, image 5/2, location 4/3, voice 7/6, video
        // 9/8, file 11/10 and voice-call text 13/12. Command cards use 19/18, 21/20 and 15/14, and
        // codes 16 and 17 are never returned.
        if (message.getType() == Type.TXT) {
        	if (message.getBooleanAttribute("is_voice_call", false)) {
        		return message.direct == Direct.RECEIVE ? 13 : 12;
        	} else {
        		return message.direct == Direct.RECEIVE ? 0 : 1;
        	}
        }

        if (message.getType() == Type.IMAGE) {
            return message.direct == Direct.RECEIVE ? 5 : 2;
        }

        if (message.getType() == Type.LOCATION) {
            return message.direct == Direct.RECEIVE ? 4 : 3;
        }

        if (message.getType() == Type.VOICE) {
        	return message.direct == Direct.RECEIVE ? 7 : 6;
        }

        if (message.getType() == Type.VIDEO) {
            return message.direct == Direct.RECEIVE ? 9 : 8;
        }

        if (message.getType() == Type.FILE) {
            return message.direct == Direct.RECEIVE ? 11 : 10;
        }
        
        // Worked example: a received CMD with message_service true yields 19, a sent CMD with only
        // message_card yields 20, and a CMD with no flag yields 15 or 14. Any other type yields
        // -1, which ListView treats as ITEM_VIEW_TYPE_IGNORE, so such rows are never recycled.
        return message.getType() == Type.CMD ? (message.getBooleanAttribute("message_dynamic", false) ||
    			message.getBooleanAttribute("message_service", false) || message.getBooleanAttribute("message_event", false)) ? 
    					(message.direct == Direct.RECEIVE ? 19 : 18) : message.getBooleanAttribute("message_card", false) ? 
    							(message.direct == Direct.RECEIVE ? 21 : 20) : message.direct == Direct.RECEIVE ? 15 : 14 : -1;
    }
    
	/**
	 * The lint suppression covers View.setBackground, which needs API level 16 and is used for
	 * text bubbles.
	 */
	@SuppressLint("NewApi")
	@Override
	public final View getView(final int position, View convertView,	ViewGroup parent) {
		// The message at this position is used without a null check, so position must be inside
		// the messages array.
		final EMMessage message = getMessage(position);
		ChatType chatType = message.getChatType();
		
		// Marks burn-after-reading messages. When the attribute is absent, getBooleanAttribute
		// throws; the exception is swallowed and isLogo stays false.
		boolean isLogo = false;
		try {
			isLogo = message.getBooleanAttribute("isreadfinsh");
		}catch(EaseMobException e){
			
		}
		MessageViewHolder holder;
		// A new row is inflated only when ListView has no recycled view. A recycled view keeps the
		// holder from its own inflation, which is why the layout choice must match
		// getItemViewType.
		if (convertView == null) {
			holder = new MessageViewHolder();
			
			View resultView;
			// The map turns the Type ordinal into case numbers 1 to 7. Types not in the map give 0
			// and fall into default together with text.
			switch(buildMessageTypeMap()[message.getType().ordinal()]) {
			case 2:
				resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_picture, null)
						: this.inflater.inflate(R.layout.row_sent_picture, null);
				break;
			case 3:
				resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_video, null)
						: this.inflater.inflate(R.layout.row_sent_video, null);
				break;
			case 4:
				resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_location, null)
						: this.inflater.inflate(R.layout.row_sent_location, null);
				break;
			case 5:
				resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_voice, null)
						: this.inflater.inflate(R.layout.row_sent_voice, null);
				break;
			case 6:
				resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_file, null)
						: this.inflater.inflate(R.layout.row_sent_file, null);
				break;
			case 7:
				// Command layouts: any of the dynamic, service or event flags picks the dynamic
				// layout, otherwise message_card picks the card layout, and anything else gets the
				// invitation layout. This follows the same precedence as the codes 18 to 21 and
				// 14/15.
				resultView = message.getBooleanAttribute("message_dynamic", false) || message.getBooleanAttribute("message_service", false) 
					|| message.getBooleanAttribute("message_event", false) ? (message.direct == Direct.RECEIVE ? 
					this.inflater.inflate(R.layout.row_receive_dynamic, null) :this.inflater.inflate(R.layout.row_send_dynamic, null)) 
					: message.getBooleanAttribute("message_card", false) ? (message.direct == Direct.RECEIVE 
							? this.inflater.inflate(R.layout.row_receive_card, null) :this.inflater.inflate(R.layout.row_send_card, null)) 
					: (message.direct == Direct.RECEIVE ? 
					this.inflater.inflate(R.layout.row_receive_invitation, null) :this.inflater.inflate(R.layout.row_send_invitation, null));
				break;
			// Default covers text (case 1) and any unmapped type. The is_voice_call attribute
			// switches to the call-record layouts.
			default:
				// 语音通话
				if (message.getBooleanAttribute("is_voice_call", false)) {
					resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_voice_call, null) : 
						this.inflater.inflate(R.layout.row_sent_voice_call, null);
				} else {
					resultView = message.direct == Direct.RECEIVE ? this.inflater.inflate(R.layout.row_received_message, null) : 
						this.inflater.inflate(R.layout.row_sent_message, null);
				}
				break;
			
			}
			
			// Holder fields carry different views per type. avatarView is the picture for images,
			// the play button for voice, the thumbnail for video and the call icon for voice
			// calls, while readStatusIcon is always the user head. findViewById returns null for
			// ids missing from a layout, so unused fields stay null, and the try blocks only
			// swallow failed casts.
			if (message.getType() == Type.IMAGE) {
				try {
	                holder.avatarView = (ImageView) resultView.findViewById(R.id.iv_sendPicture);
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                holder.progressText = (TextView) resultView.findViewById(R.id.percentage);
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.progressBar);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
	            } catch (Exception e) {
	            }
			}else if (message.getType() == Type.TXT) {
				try {
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                // For text rows, progressText is the chat bubble itself, not a progress label.
	                holder.progressText = ((TextView) resultView.findViewById(R.id.tv_chatcontent));
	                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid)); 
	            } catch (Exception e) {
	            }
	            
	            // Voice-call rows also bind avatarView to the call icon. progressText is looked up
	            // again from the same id, so its value does not change.
	            if (message.getBooleanAttribute("is_voice_call", false)) {
	            	holder.avatarView = ((ImageView) resultView.findViewById(R.id.iv_call_icon));
	            	holder.progressText = ((TextView) resultView.findViewById(R.id.tv_chatcontent));
	            }
	        } else if (message.getType() == Type.VOICE) {
				try {
	                holder.avatarView = (ImageView) resultView.findViewById(R.id.iv_voice);
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                holder.progressText = (TextView) resultView.findViewById(R.id.tv_length);
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
	                holder.voiceIcon = ((ImageView) resultView.findViewById(R.id.iv_unread_voice));
	            } catch (Exception e) {
	            }
	            
	        } else if (message.getType() == Type.LOCATION) {
				try {
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                holder.progressText = ((TextView) resultView.findViewById(R.id.tv_location));
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
	            } catch (Exception e) {
	            }
	        } else if (message.getType() == Type.VIDEO) {
				try {
	                holder.avatarView = (ImageView) resultView.findViewById(R.id.chatting_content_iv);
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                holder.progressText = ((TextView) resultView.findViewById(R.id.percentage));
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.progressBar);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                holder.videoSizeText = ((TextView) resultView.findViewById(R.id.chatting_size_iv));
	                holder.durationText = (TextView) resultView.findViewById(R.id.chatting_length_iv);
	                holder.statusButton = ((ImageView) resultView.findViewById(R.id.chatting_status_btn));
	                holder.textLayout = ((LinearLayout) resultView.findViewById(R.id.container_status_btn));
	                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
	                holder.locationLayout = ((LinearLayout) resultView.findViewById(R.id.ll_click_area));
	                holder.videoDataLayout = ((LinearLayout) resultView.findViewById(R.id.chatting_video_data_area));
	            } catch (Exception e) {
	            }

	        } else if (message.getType() == Type.FILE) {
				try {
	                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	                // The fields are bound crosswise: fileSizeText holds the tv_file_name view and
	                // fileNameText holds tv_file_size. Case 6 writes the name into fileSizeText
	                // and the size into fileNameText, so the two must be changed together.
	                holder.fileSizeText = (TextView) resultView.findViewById(R.id.tv_file_name);
	                holder.fileNameText = (TextView) resultView.findViewById(R.id.tv_file_size);
	                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	                // For file rows, locationText is the downloaded/not-downloaded label.
	                holder.locationText = (TextView) resultView.findViewById(R.id.tv_file_state);
	                holder.imageLayout = ((LinearLayout) resultView.findViewById(R.id.ll_file_container));
	                holder.progressText = (TextView) resultView.findViewById(R.id.percentage);
	            } catch (Exception e) {
	            }
				
				try {
					holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
                } catch (Exception e) {
                }
	        } else if (message.getType() == Type.CMD) {
	        	// burnIcon is found for every command layout, outside any try. In these rows it
	        	// shows the badge for the card's subtype.
	        	holder.burnIcon = (ImageView) resultView.findViewById(R.id.imageRemark); 
	        	if (message.getBooleanAttribute("message_dynamic", false) ||
	        			message.getBooleanAttribute("message_service", false) || message.getBooleanAttribute("message_event", false)) {
	        		holder.videoLayout = ((FrameLayout) resultView.findViewById(R.id.tv_chatcontent));
	        		holder.titleText = ((TextView) resultView.findViewById(R.id.shareTitle));
	        		holder.thumbnailView = (ImageView) resultView.findViewById(R.id.shareImg);
	        		holder.extraText = (TextView) resultView
	        				.findViewById(R.id.shareContent);
	        		holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	        		holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	        		holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead); 
	        	} else {
	        		if (message.getBooleanAttribute("message_card", false)) {
	        			holder.videoLayout = ((FrameLayout) resultView.findViewById(R.id.tv_chatcontent));
	            		holder.thumbnailView = (ImageView) resultView.findViewById(R.id.shareImg);
	            		holder.titleText = (TextView) resultView.findViewById(R.id.shareTitle);
	            		holder.extraText = (TextView) resultView
	            				.findViewById(R.id.shareContent);
	            		holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
	            		holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
	            		holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
	        		} else { // 邀请
	            		// Invitation rows use playIcon for the room or group picture, and
	            		// descriptionText and introductionText for their two text lines.
	            		holder.playIcon = (ImageView) resultView.findViewById(R.id.img_chatroompic);
	                    holder.descriptionText = ((TextView) resultView.findViewById(R.id.tv_chatcontents));
	                    holder.introductionText = ((TextView) resultView.findViewById(R.id.tv_introduction));
                        holder.videoLayout = ((FrameLayout) resultView.findViewById(R.id.tv_chatcontent));
		                holder.progressBar = (ProgressBar) resultView.findViewById(R.id.pb_sending);
		                holder.sendFailIcon = (ImageView) resultView.findViewById(R.id.msg_status);
		                holder.readStatusIcon = (ImageView) resultView.findViewById(R.id.iv_userhead);
		                holder.timeText = ((TextView) resultView.findViewById(R.id.tv_userid));
	        		}
	        	}
	        }

			// The holder rides on the view's tag and is read back when ListView recycles the view.
			resultView.setTag(holder);
			convertView = resultView;
		}else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		if (chatType == ChatType.GroupChat
				&& message.direct == Direct.RECEIVE) {
			// Received group messages show the sender's nickname attribute in timeText. If the
			// attribute is missing, the error is logged and a recycled row keeps its previous
			// text.
			try {
				String fromName = message.getStringAttribute("nickname");
				if (holder.timeText != null) {
					holder.timeText.setText(fromName);
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}

		// Group avatars: sent rows load friendInfo's bigface, and received rows load the img URL
		// carried on the message.
		if (chatType == ChatType.GroupChat) { //群聊
			ImageView iv = holder.readStatusIcon;
			if (message.direct == Direct.SEND) {
				this.imageLoader.displayImage(friendInfo.getBigface(), iv, avatarOptions);
			} else {
				try {
					String img = message.getStringAttribute("img");
					this.imageLoader.displayImage(img, iv, avatarOptions);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (holder.readStatusIcon != null) {
				// In single chats, the head's background is cleared before the avatar image is
				// loaded.
				holder.readStatusIcon.setBackgroundDrawable(null);
			}
			
			//私聊情况下 查看头像的规则
			boolean isLeft = message.direct == Direct.RECEIVE;
			// In a single chat, received rows load myInfo's bigface and sent rows load
			// friendInfo's.
			if (isLeft) { //消息来自朋友 显示朋友头像
				this.imageLoader.displayImage(this.myInfo.getBigface(), holder.readStatusIcon, avatarOptions);
			} else { //消息来自登陆用户 显示登陆用户头像
				this.imageLoader.displayImage(friendInfo.getBigface(), holder.readStatusIcon, avatarOptions);
			}
		}	

		if (message.direct == Direct.SEND && chatType != ChatType.GroupChat && message.getType() != Type.CMD) {
		    // tv_ack is looked up on every bind and kept in voiceDurationText. It is shown only
		    // once the message is acknowledged, and layouts without that id are skipped.
		    holder.voiceDurationText = (TextView) convertView.findViewById(R.id.tv_ack);
		    if (holder.voiceDurationText != null) {
		    	if (message.isAcked) {
		    		holder.voiceDurationText.setVisibility(View.VISIBLE);
		    		// Code 27 is posted again on every bind of an acknowledged row, so scrolling
		    		// such rows queues repeated posts.
		    		this.handler.sendEmptyMessageDelayed(27, 500L);
		    	} else {
		    		holder.voiceDurationText.setVisibility(View.INVISIBLE);
		    	}
		    }
		} else if ((message.getType() == Type.TXT || message.getType() == Type.LOCATION)
				&& !message.isAcked && chatType != ChatType.GroupChat && !message.getBooleanAttribute("is_voice_call", false)) {
			// Received single-chat text and location messages, other than call records, are marked
			// read here. isAcked is set after a successful call, so later binds of the same
			// message object skip it. If the call throws, isAcked stays false and the next bind
			// tries again.
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Uses the same map as the layout switch, so the case numbers line up with the inflated
		// layout.
		switch(buildMessageTypeMap()[message.getType().ordinal()]) {
		/**
		 * 处理文本消息
		 */
		case 1:
			// 判断是否为语音通话记录
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				// Burn-after-reading text uses the readfinsh bubble backgrounds, and normal text
				// uses the plain from/to bubbles, chosen by direction.
				if(isLogo){
					if(message.direct == Direct.RECEIVE){
						holder.progressText.setBackground(context.getResources().getDrawable(R.drawable.chat_readfinsh_yes_from));
					}else{
						holder.progressText.setBackground(context.getResources().getDrawable(R.drawable.chat_readfinsh_yes_to));
					}
					
				}else{
					if(message.direct == Direct.RECEIVE){
						holder.progressText.setBackground(context.getResources().getDrawable(R.drawable.chatfrom_bg));
					}else{

						holder.progressText.setBackground(context.getResources().getDrawable(R.drawable.chatto_bg));
						
					}
					}
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// Expression codes in the text become image spans, sized using the display
				// metrics.
				Spannable span = ExpressionUtil.getSpannable(context, txtBody.getMessage(), dm);
				if (!isLogo) {
				    holder.progressText.setText(span, TextView.BufferType.SPANNABLE);
				    // Clearing the click listener removes a TextBurnClickListener left behind by a
				    // recycled burn row. Burn rows, in turn, show empty text and reveal the
				    // content only through TextBurnClickListener.
				    holder.progressText.setOnLongClickListener(new TextLongClickListener(this, position));
				    holder.progressText.setOnClickListener(null);
				} else {
					holder.progressText.setText("");
					holder.progressText.setOnClickListener(new TextBurnClickListener(this, message, txtBody));
				}

				if (message.direct == Direct.SEND) {
					//send message
					switch(buildStatusMap()[message.status.ordinal()]) {
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.sendFailIcon.setVisibility(View.GONE);
			            break;
					default:
						sendMessageTracked(message, holder);
					}
				}
			} else {
				// Voice-call records show the raw text, with no expression parsing and no
				// send-status handling.
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				holder.progressText.setText(txtBody.getMessage());
			}
			break;
		case 2:
			// Burn pictures show a direction-specific placeholder icon instead of the image.
			if (isLogo) {
				if (message.direct == Direct.RECEIVE) {
					holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s));
				} else {
					holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s_fasong));
				}
			}
			// Reads the same attribute as isLogo; if it is missing, the error is logged and isread
			// stays false.
			boolean isread = false;
			try {
				isread = message.getBooleanAttribute("isreadfinsh");
			}catch(EaseMobException e) {
				e.printStackTrace();	
			}
			
			// The row position is stored on the progress bar's tag.
			holder.progressBar.setTag(position);
			
			// Only non-burn pictures get the long-press menu.
			if (!isread) {
				holder.avatarView.setOnLongClickListener(new ImageLongClickListener4(this, position));
			}
			
			if (message.direct == Direct.RECEIVE) {
				// received messages
				if (message.status == Status.INPROGRESS) {
					if (!isread) { //阅后即可不显示原图
						holder.avatarView.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					if (!isread) { //阅后即可不显示原图
						holder.avatarView.setImageResource(R.drawable.default_image);
					}
					ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
					// The thumbnail is loaded only once the body has a local URL. Both cache paths
					// are derived from the remote and thumbnail URLs through ChatFileCache, not
					// from the local URL.
					if (imgBody.getLocalUrl() != null) {
						String filePath = ChatFileCache.getImagePath(imgBody
								.getRemoteUrl());
						String thumbnailPath = ChatFileCache
								.getThumbnailPath(imgBody.getThumbnailUrl());
						loadChatImage(thumbnailPath, holder.avatarView,
								filePath, imgBody.getRemoteUrl(),
								message, isread);
					}
					
				}
				break;
			}else {
				// send messages
				String filePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
				// For a sent picture whose local file exists, the remote path passed on is null.
				// Otherwise the fixed "chat/image/" string is passed as the remote path.
				if (filePath != null && new File(filePath).exists()) {
					loadChatImage(ChatFileCache.getThumbnailPath(filePath),
							holder.avatarView, filePath, null,message, isread);
				} else {
					loadChatImage(ChatFileCache.getThumbnailPath(filePath),
							holder.avatarView, filePath,
							"chat/image/", message, isread);
				}
				
				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.GONE);
					break;
				case 2:
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.sendFailIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressText.setVisibility(View.VISIBLE);
					// Starts a timer that runs right away and then every 500 ms, at most one per
					// message id while that id stays in timers. The timer object is handed to its
					// task as well.
					if(!this.timers.containsKey(message.getMsgId())){
						Timer timer = new Timer();
						this.timers.put(message.getMsgId(), timer);
						timer.schedule(new SendProgressTask(this, holder, message, timer), 0, 500);
					}
					break;
				default:
					// A sent picture still in CREATE is sent through resendMessage, which shows 0%
					// and uses ImageUploadCallback instead of FileSendCallback.
					resendMessage(message, holder);
				}
			}
			break;
		case 3:
			VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
			String filePath = videoBody.getLocalThumb();
            // Non-burn videos get a long-press menu, a fixed click area, the thumbnail, and the
            // duration and size data.
            if (!isLogo) {

			holder.avatarView.setOnLongClickListener(new VideoLongClickListener4(this, position));
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.locationLayout.getLayoutParams();
		    // The click area is fixed at 345 by 330, and layout params are in pixels. The burn
		    // branch sets it back to wrap_content, so a recycled row does not keep the wrong size.
		    lp.height = 330;
		    lp.width = 345;
		    holder.locationLayout.setLayoutParams(lp);
					
			if (filePath != null) {

				loadImage(filePath, holder.avatarView, videoBody.getThumbnailUrl(), message);
			}
			// 播放时间
        	if (videoBody.getLength() > 0) {
        		// The duration is set only when the length is positive. The length is treated as
        		// seconds.
        		String time = DateUtils.toTimeBySecond(videoBody.getLength());
        		holder.durationText.setText(time);
        	}
        	
        	//设计的操作状态按钮
        	holder.statusButton.setImageResource(R.drawable.video_download_btn_nor);
			
        	// 接收到的视频文件大小
        	if (message.direct == Direct.RECEIVE) {
        		// A received video's size comes from the body's file length. A sent video's size
        		// is measured from its local file, when that file exists.
        		if (videoBody.getVideoFileLength() > 0) {
        			String size = TextFormater.getDataSize(videoBody
        					.getVideoFileLength());
        			holder.videoSizeText.setText(size);
        		}
        	} else { // 发送的视频的文件大小

        		if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
        			String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
        			holder.videoSizeText.setText(size);
        		}
        	}
        	holder.textLayout.setVisibility(View.VISIBLE);
        	holder.videoSizeText.setVisibility(View.VISIBLE);

        	holder.videoDataLayout.setVisibility(View.VISIBLE);
            } else {
    			RelativeLayout.LayoutParams lpl = (RelativeLayout.LayoutParams)holder.locationLayout.getLayoutParams();
    		    lpl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    		    lpl.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    			holder.locationLayout.setLayoutParams(lpl);
    			// Burn videos hide the status button container, the size text and the data strip.
    			// A tap goes to VideoBurnClickListener4.
    			holder.textLayout.setVisibility(View.GONE);
        		holder.videoSizeText.setVisibility(View.GONE);

        		holder.videoDataLayout.setVisibility(View.GONE);
        		if (message.direct == Direct.RECEIVE) {
    				holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s));
            } else {
            	holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s_fasong));
            } 
            
            holder.avatarView.setOnClickListener(new VideoBurnClickListener4(this, message));
            }

			// Both branches end in break, so the video case never falls through into the location
			// case.
			if (message.direct == Direct.RECEIVE) {
				if (message.status == Status.INPROGRESS) {
					
					// A received video still downloading shows the default image (non-burn only)
					// and download progress. Otherwise it reloads the thumbnail over the default
					// image.
					if (!isLogo) {
					holder.avatarView.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);

				} else {
					if (!isLogo) {
						holder.avatarView.setImageResource(R.drawable.default_image);
						if (filePath != null) {
						loadImage(filePath, holder.avatarView, videoBody.getThumbnailUrl(), message);
						}
					}
				}
				 
				break;
			}else {
				// The position is stored on the progress bar's tag here too, the same as for sent
				// pictures.
				holder.progressBar.setTag(position);

				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					break;
				case 2:
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
			        if(!this.timers.containsKey(message.getMsgId())){
						Timer timer = new Timer();
						this.timers.put(message.getMsgId(), timer);
						// Video progress uses VideoProgressTimer, which also receives the burn
						// flag. It runs at the same 500 ms rate with one timer per message id.
						timer.schedule(new VideoProgressTimer(this, isLogo, holder, message, timer), 0, 500);
					}
					break;
				default:
					resendMessage(message, holder);
				}
				break;
			}
		case 4:
			// Location views are looked up on every bind instead of being taken from the holder.
			TextView tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			LocationMessageBody locBody = (LocationMessageBody) message.getBody();
			tvLocation.setText(locBody.getAddress());
			LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
			// The coordinates and address are captured for the map tap, and the position for the
			// long press.
			tvLocation.setOnClickListener(new MapClickListener(this, loc, locBody.getAddress()));
			tvLocation.setOnLongClickListener(new LocationLongClickListener(this, position));
			if (message.direct != Direct.RECEIVE) {
				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.GONE);
					break;
				case 2:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					// While a location is in progress, only the spinner is shown; the fail icon
					// keeps whatever state it had.
					holder.progressBar.setVisibility(View.VISIBLE);
					break;
				default:
					sendMessageTracked(message, holder);
				}
			}
			break;
		case 5:
			VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			// The length is followed by a double-quote mark, so a 5-second clip reads 5".
			holder.progressText.setText(voiceBody.getLength() + "\"");
			holder.avatarView.setOnClickListener(new VoicePlayer(message,
					holder.avatarView, holder.voiceIcon, this, activity));
			holder.avatarView.setOnLongClickListener(new VoiceLongClickListener4(this, position));
			// If ChatActivity's chatTarget is this message's id and VoicePlayer reports playback,
			// the row shows an animated icon and starts it. This way a playing message that
			// scrolls back into view animates again. Otherwise a static icon is shown.
			if (((ChatActivity) activity).chatTarget != null
					&& ((ChatActivity) activity).chatTarget
							.equals(message.getMsgId())
					&& VoicePlayer.isPlaying) {
				if (message.direct == Direct.RECEIVE) {
					holder.avatarView
							.setImageResource(R.anim.voice_from_icon);

				} else {
					holder.avatarView.setImageResource(R.anim.voice_to_icon);
				}
				// setImageResource with an animation resource yields an AnimationDrawable, which
				// does not play until start is called.
				AnimationDrawable voiceAnimation = (AnimationDrawable) holder.avatarView
						.getDrawable();
				voiceAnimation.start();
			} else {
				if (message.direct == Direct.RECEIVE) {
					holder.avatarView
							.setImageResource(R.drawable.chatfrom_voice_playing);
				} else {
					holder.avatarView
							.setImageResource(R.drawable.chatto_voice_playing);
				}
			}

			if (message.direct == Direct.RECEIVE) {
				// The unread dot on a received voice message stays visible until the message is
				// marked listened.
				if (message.isListened()) {
					// hide the unread icon
					holder.voiceIcon.setVisibility(View.INVISIBLE);
				} else {
					holder.voiceIcon.setVisibility(View.VISIBLE);
				}
				if (message.status == Status.INPROGRESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
					FileMessageBody fileBody = (FileMessageBody) message
							.getBody();
					// A received voice message still downloading gets a VoiceDownloadCallback tied
					// to this holder.
					fileBody.setDownloadCallback(new VoiceDownloadCallback(
							this, holder));
				} else {
					holder.progressBar.setVisibility(View.INVISIBLE);

				}
				break;
			}else {
				// until here, deal with send voice msg
				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.GONE);
					break;
				case 2:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.sendFailIcon.setVisibility(View.GONE);
					break;
				default:
					// Before a CREATE voice message is sent, its status is printed to standard
					// output.
					System.out.println("mes:" + message.status);
					sendMessageTracked(message, holder);
				}
			}break;
		case 6:
			
			NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message
					.getBody();

			String localFilePath = fileMessageBody.getLocalUrl();
			// The name and formatted size come from the body. A tap on the container goes to
			// FileClickListener with the local path.
			holder.fileSizeText.setText(fileMessageBody.getFileName());
			holder.fileNameText.setText(TextFormater
					.getDataSize(fileMessageBody.getFileSize()));
			holder.imageLayout.setOnClickListener(new FileClickListener(
					this, localFilePath, fileMessageBody, message));

			if (message.direct == Direct.RECEIVE) {
				System.err.println("it is receive msg");
				// A received file's label shows whether its local file exists at bind time; it is
				// not updated live.
				if (new File(localFilePath).exists()) {
					holder.locationText.setText("已下载");
				} else {
					holder.locationText.setText("未下载");
				}
			} else {
				// until here, deal with send file msg
				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					// The views are made INVISIBLE rather than GONE, so they keep their layout
					// space and the row width does not jump when the status changes.
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.progressText.setVisibility(View.INVISIBLE);
					holder.sendFailIcon.setVisibility(View.INVISIBLE);
					break;
				case 2:

					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.progressText.setVisibility(View.INVISIBLE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
                    //刷新进度
					if(!this.timers.containsKey(message.getMsgId())){
						Timer timer = new Timer();
						this.timers.put(message.getMsgId(), timer);
						timer.schedule(new SendProgressTask(this, holder, message, timer), 0, 500);
					}
					break;
				default:
					sendMessageTracked(message, holder);				
				}
			}
			break;
		case 7: //特殊消息
		    // Command subtypes are checked in this order: dynamic, service, card, event, then
		    // invitation as the fallback. The first flag that is true decides how the row is
		    // bound.
		    if (message.getBooleanAttribute("message_dynamic", false)) {
		    	// Every attribute here has a default, -1 or an empty string, so a missing one
		    	// never throws.
		    	final int doid = message.getIntAttribute("dynamic_doid", -1);
				String title = message.getStringAttribute("dynamic_title", "");
				String remark = message.getStringAttribute("dynamic_msg", "");
				String picPath = message.getStringAttribute("dynamic_img", "");
				message.getStringAttribute("dynamic_type", "");
				boolean isanonymous = message.getBooleanAttribute("dynamic_isanonymous", false);
				holder.titleText.setText(title);
				holder.extraText.setText(remark);
				holder.videoLayout.setOnClickListener(new FriendsDynamicClickListener(this, doid));
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.dynamic_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.dynamic_receive_remark);
				}
				bindLongClick(holder, position);
				if (picPath != null && !isanonymous) {
					this.imageLoader.displayImage(picPath, holder.thumbnailView, Const
				              .getDisplayImageOptions());
				} else {
					this.imageLoader.displayImage("drawable://2130838064", holder.thumbnailView, Const
				                        .getDefaultImageOptions());
				}
				// send message
				if (message.direct == Direct.SEND) {
					switch(buildStatusMap()[message.status.ordinal()]) {
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.sendFailIcon.setVisibility(View.GONE);
			            break;
					default:
						sendMessageTracked(message, holder);
					}
				}
		    } else if (message.getBooleanAttribute("message_service", false)) {
		    	// Service cards show the user's nickname as the title and the service title as the
		    	// text. A tap carries the space service id, uid and nickname.
		    	final String spaceserid = message.getStringAttribute("service_spaceserid", "");
		    	String title = message.getStringAttribute("service_title", "");
				message.getStringAttribute("service_msg", "");
				final String uid = message.getStringAttribute("service_user_uid", "");
				final String nickname = message.getStringAttribute("service_user_nick", "");
				String picPath = message.getStringAttribute("service_img", "");
				message.getIntAttribute("service_type", -1);
				holder.titleText.setText(nickname);
				holder.extraText.setText(title);
				holder.videoLayout.setOnClickListener(new ServiceInfoClickListener(this, spaceserid, uid, nickname));
				
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.service_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.service_receive_remark);
				}
				bindLongClick(holder, position);
				 // An empty picture path falls back to a built-in drawable; otherwise the picture
				 // loads with bigImageOptions.
				 if (!picPath.equals("")) {
			            ImageLoader.getInstance().displayImage(picPath, holder.thumbnailView, this.bigImageOptions);
				        } else {
			            ImageLoader.getInstance().displayImage("drawable://2130838027", holder.thumbnailView, Const
				                            .getDefaultImageOptions());
				        }
				
				// send message
				if (message.direct == Direct.SEND) {
					switch(buildStatusMap()[message.status.ordinal()]) {
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.sendFailIcon.setVisibility(View.GONE);
			            break;
					default:
						sendMessageTracked(message, holder);
					}
				}
		    } else if (message.getBooleanAttribute("message_card", false)) {
		    	final String uid = message.getStringAttribute("user_id", "");
		    	final String address = message.getStringAttribute("user_address", "");
				final String nickname = message.getStringAttribute("user_nickname", "");
				String remark = message.getStringAttribute("user_note", "");
				String picPath = message.getStringAttribute("user_img", "");
				UserInfo userInfo = new UserInfo();
				userInfo.setUid(uid);
				userInfo.setShare_user(address);
				userInfo.setNickname(nickname + "的名片");
				// A tap on a card opens the carded user's center by uid. The title appends a fixed
				// suffix to the nickname.
				holder.videoLayout.setOnClickListener(new UserCenterClickListener(this, uid));
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.card_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.card_receive_remark);
				}
				bindLongClick(holder, position);
				ImageLoader.getInstance().displayImage(picPath, holder.thumbnailView, Const
				              .getDisplayImageOptions());
				holder.titleText.setText(nickname + "的名片");
				holder.extraText.setText(remark);
				// send message
				if (message.direct == Direct.SEND) {
					switch(buildStatusMap()[message.status.ordinal()]) {
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.sendFailIcon.setVisibility(View.GONE);
			            break;
					default:
						sendMessageTracked(message, holder);
					}
				}
		    } else if (message.getBooleanAttribute("message_event", false)) {
		    	// Event attributes are mapped crosswise into Event fields: event_pic goes to
		    	// content, event_title to extra (shown as the title), event_thumb to url (the
		    	// picture), event_remark to userName (the body text) and event_url to avatar.
		    	final int eid = message.getIntAttribute("event_eid", -1);
		    	final String title = message.getStringAttribute("event_pic", "");
		    	final String remark = message.getStringAttribute("event_title", "");
		    	final String imgPath = message.getStringAttribute("event_thumb", "");
				final String startDate = message.getStringAttribute("event_remark", "");
				final String endDate = message.getStringAttribute("event_url", "");
				TeamChatActivity.Event ev = new TeamChatActivity.Event();
				ev.id = eid;
				ev.content = title;
				ev.extra = remark;
				ev.url = imgPath;
				ev.userName = startDate;
				ev.avatar = endDate;
				holder.videoLayout.setOnClickListener(new HelpClickListener(this, ev));
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.event_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.event_receive_remark);
				}
				bindLongClick(holder, position);
				holder.titleText.setText(ev.extra);
				holder.extraText.setText(ev.userName);
				 ImageLoader.getInstance().displayImage(ev.url, holder.thumbnailView, this.bigImageOptions);
				// send message
				if (message.direct == Direct.SEND) {
					switch(buildStatusMap()[message.status.ordinal()]) {
					case 1:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.GONE);
						break;
					case 2:
						holder.progressBar.setVisibility(View.GONE);
						holder.sendFailIcon.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.sendFailIcon.setVisibility(View.GONE);
			            break;
					default:
						sendMessageTracked(message, holder);
					}
				}
		    } else {
		    	
			try {
			boolean isgroup = false;
			// Invitation attributes are read without defaults. A missing one throws an
			// EaseMobException that is caught below, which skips the rest of the text and badge
			// setup, while the click and long-press listeners after the try are still bound.
			String picPath = message.getStringAttribute("pic_iv");
			try {
				// message_group chooses the group badge over the room badge; the description text
				// is the same for both.
				isgroup = message.getBooleanAttribute("message_group");
			}catch(Exception e) {
				
			}
			if ("".equals(picPath)) {
				this.imageLoader.displayImage("drawable://2130838112", holder.playIcon, this.bigImageOptions); 
			}else {
				// A non-empty picture path is turned into its medium-thumbnail URL before loading.
				this.imageLoader.displayImage(ImageUtils.getMediumThumbnail(picPath), holder.playIcon, this.bigImageOptions);
			}
			String introduction = message.getStringAttribute("introduction_iv");
			holder.introductionText.setText(introduction);
			if (isgroup) {
				String cgname = message.getStringAttribute("cgname_iv");
				holder.descriptionText.setText("邀请您加入[" + cgname + "]");
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.group_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.group_receive_remark);
				}
			} else {
				String cgname = message.getStringAttribute("cgname_iv");
				holder.descriptionText.setText("邀请您加入[" + cgname + "]");
				if (message.direct == Direct.SEND) {
					holder.burnIcon.setImageResource(R.drawable.room_send_remark);
				} else {
					holder.burnIcon.setImageResource(R.drawable.room_receive_remark);
				}
				
			}
			}catch(EaseMobException e) {
				e.printStackTrace();
			}
			
			holder.videoLayout.setOnClickListener(new GroupInviteClickListener(this, message));
			
			bindLongClick(holder, position);

			// send message
			if (message.direct == Direct.SEND) {
				switch(buildStatusMap()[message.status.ordinal()]) {
				case 1:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.GONE);
					break;
				case 2:
					holder.progressBar.setVisibility(View.GONE);
					holder.sendFailIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.sendFailIcon.setVisibility(View.GONE);
		            break;
				default:
					sendMessageTracked(message, holder);
				}
			}
			
		    }
			break;
		}

		if (message.direct == Direct.SEND) {
			// Every sent layout must contain msg_status, because its view is used here without a
			// null check. The resend listener captures the row position.
			convertView.findViewById(R.id.msg_status).setOnClickListener(new ResendClickListener(this, position));
		}

        // Every layout's holder sets readStatusIcon from iv_userhead, and this line needs it to be
        // non-null.
        holder.readStatusIcon.setOnClickListener(new MessageDirectionClickListener(this, message));
		
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// The SDK message time is the default. A timestamp string attribute, when present,
		// replaces it and must parse as a decimal long for Long.parseLong.
		Long time = message.getMsgTime();
		
		try{
		 String xttime = message.getStringAttribute("timestamp");
		 if(xttime!=null){
			 time = Long.parseLong(xttime);
			 
		 }
		
		}catch(EaseMobException e){
			e.printStackTrace();
		}
		// The first row always shows its time.
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(time)));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// show time stamp if not close enough to the previous message
			if (DateUtils.isCloseEnough(message.getMsgTime(), conversation.getMessage(position - 1).getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(time)));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Lazily built table from a Type ordinal to the case numbers used in getView. A slot left at 0
	 * means default handling.
	 */
	private static int[] messageTypeMap;

	/**
	 * Built on first use and reused after that. Each entry is set inside its own try, so a
	 * constant missing from the library's enum at runtime leaves that slot at 0 instead of
	 * failing.
	 */
	private static int[] buildMessageTypeMap() {
		if (messageTypeMap == null) {
			messageTypeMap = new int[EMMessage.Type.values().length];

			// For example, CMD maps to 7, so command messages take the card and invitation
			// branches in both switches.
			try { messageTypeMap[Type.CMD.ordinal()] = 7; } catch (NoSuchFieldError e) { }
			try { messageTypeMap[Type.FILE.ordinal()] = 6; } catch (NoSuchFieldError e) { } 
			try { messageTypeMap[Type.IMAGE.ordinal()] = 2; } catch (NoSuchFieldError e) { }
			try { messageTypeMap[Type.LOCATION.ordinal()] = 4; } catch(NoSuchFieldError e) { }
			try { messageTypeMap[Type.TXT.ordinal()] = 1; } catch(NoSuchFieldError e) { }
			try { messageTypeMap[Type.VIDEO.ordinal()] = 3; } catch(NoSuchFieldError e) { }
			try { messageTypeMap[Type.VOICE.ordinal()] = 5; } catch(NoSuchFieldError e) { }
		}

		return messageTypeMap;
	}
	
	/**
	 * Lazily built table from a Status ordinal to the case numbers of the send-status switches.
	 */
	private static int[] statusMap;
	
	/**
	 * SUCCESS maps to 1, FAIL to 2, INPROGRESS to 3 and CREATE to 4. A status left at 0, like 4,
	 * has no matching case and lands in the default branch, which sends the message.
	 */
	private static int[] buildStatusMap() {
		if (statusMap == null) {
			statusMap = new int[EMMessage.Status.values().length];
			
			try { statusMap[Status.CREATE.ordinal()] = 4; } catch (NoSuchFieldError e) { }
			try { statusMap[Status.FAIL.ordinal()] = 2; } catch (NoSuchFieldError e) { }
			try { statusMap[Status.INPROGRESS.ordinal()] = 3; } catch (NoSuchFieldError e) { }
			try { statusMap[Status.SUCCESS.ordinal()] = 1; } catch (NoSuchFieldError e) { }
		}
		
		return statusMap;
	}
	
}
