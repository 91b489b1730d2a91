/*
 * Binds the messages of one EaseMob conversation to chat list rows. getItemViewType and getView
 * both sort each message by type, direction and boolean attributes into 22 layouts, and the two
 * must keep the same branches so that a recycled row always matches the holder stored on it.
 * getView inflates a row once, caches its views in an InviteLayoutHolder tag, and then, on every
 * bind, fills in content, click listeners and send or download status. A message in any status
 * other than SUCCESS, FAIL or INPROGRESS is sent during binding through sendWithProgress or
 * resendMessage. Uploads in progress get one Timer per message id in progressTimers. Rows come
 * from the messages array, while each date header is checked against the conversation's own list.
 */
package com.lordalor.chatbar.HX.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.easemob.chat.EMMessage.Direct;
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
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public final class MessageAdapter extends BaseAdapter {
 /**
  * Circle-cropping Universal Image Loader options used for every avatar load here, including the
  * system-message images and the peer's picture on invitation text rows.
  */
 private DisplayImageOptions defaultOptions = Const.getCircleOptions();
 /**
  * Rounded-corner options with radius 10, used for the service, event and invitation thumbnails.
  */
 private DisplayImageOptions cornerOptions = Const.getRoundedOptions(10);
 protected ImageLoader imageLoader = ImageLoader.getInstance();
 /**
  * One Timer per message id that is showing upload progress. The containsKey check on this map is
  * what stops a rebound row from starting a second Timer for the same message. Hashtable
  * synchronizes each call, so the UI thread and the Timer threads can both reach it without an
  * outer lock.
  */
 private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();
 Context context;
 private LayoutInflater inflater;
 private UserInfo currentUser;
 private UserInfo peerUser;
 private String conversationId;
 /**
  * Rows shown by the adapter, indexed by list position. This class only reads the array, and
  * getCount reports 0 while it is null.
  */
 EMMessage[] messages = null;
 Handler handler;
 SharedPreferences preferences;
 EMConversation conversation;
 Activity activity;
 /**
  * Receives the what codes 0 and 1 posted by refresh and scheduleRefresh, and is given this
  * adapter.
  */
 Handler refreshHandler = new MessageHandler(this);
 
 int count = 0;
 
 /**
  * Stores both users and the caller's handler, and opens the conversation whose id is username.
  * The context is cast to Activity, so any other context type fails here with ClassCastException.
  * Voice rows later also require it to be a CharRoomActivity.
  */
 public MessageAdapter(Context context, String username, UserInfo currentuser, UserInfo peeruser,
   Handler handler){
        this.conversationId = username;
  this.context = context;
  inflater = LayoutInflater.from(context);
        activity = (Activity) context;
        conversation = EMChatManager.getInstance().getConversation(username);
        this.currentUser = currentuser;
        this.peerUser = peeruser;
        this.handler = handler;
        preferences=context.getSharedPreferences("Chat_bar", Context.MODE_PRIVATE);
    }

    // posts the update to the UI thread
    static void postSendTime(MessageAdapter adapter, EMMessage message, long time) {
        // runOnUiThread runs the SendStatsTask at once when called on the UI thread and otherwise
        // queues it, so a caller on another thread never touches views directly.
        adapter.activity.runOnUiThread(new SendStatsTask(adapter, time, message));
    }

    // posts the update to the UI thread
    static void postViewUpdate(MessageAdapter adapter, EMMessage message, InviteLayoutHolder holder) {
        // Same hand-off as postSendTime, but the task also receives the row holder so it can reach
        // that row's views.
        adapter.activity.runOnUiThread(new SendStatusTask(adapter, message, holder));
    }

   public EMMessage getMessage(int position){
    // Returns null when the array is unset or position is past its end.
    if (messages == null || position >= messages.length) {
 return null;
}
     return messages[position];
 }

 /**
  * Posts what 0 and then what 1 unconditionally. Both go to the same queue, so 0 is handled before
  * 1.
  */
 public void refresh() {
  refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
  refreshHandler.sendMessage(refreshHandler.obtainMessage(1));
 }

 /**
  * Queues only what 0, and only when none is already waiting, so a burst of calls collapses into
  * one pending message. Unlike refresh, it never posts what 1.
  */
 public void scheduleRefresh() {
  if (!refreshHandler.hasMessages(0)) {
   Message message = refreshHandler.obtainMessage(0);
   refreshHandler.sendMessage(message);
  }
 }

 @Override
 public int getCount() {
  return messages == null ? 0 : messages.length;
 }

 @Override
 public Object getItem(int position) {
  return getMessage(position);
 }

 @Override
 public long getItemId(int position) {
  // The position doubles as the id, so every id shifts when rows are inserted above it.
  return position;
 }

 @Override
 public int getViewTypeCount() {
  // Must be larger than the largest id getItemViewType returns. Those ids run from 0 to 21, which
  // gives 22.
  return 22;
 }

 @Override
 public int getItemViewType(int position) {
  // Every branch here mirrors a layout choice in getView. TXT splits into voice call, system and
  // plain text, and CMD into dynamic/service/event, card and invitation, with each pair picked by
  // direction. If one side changes without the other, a recycled row can arrive with a holder
  // built for a different layout.
  EMMessage message = null;
  // Reads the messages array, the same source getView reads from.
  if (conversation != null){
      message = getMessage(position);
  }else{
      // A null conversation or message falls back to 0, the same id used by a received voice call.
      return 0;
  }

  if (message != null){
      if (message.getType() == Type.TXT){
          if (message.getBooleanAttribute("is_voice_call", false)){
              // For example, a received message with is_voice_call set gets 0 and a sent one gets
              // 1. This flag is tested before message_system, so a message carrying both flags is
              // treated as a voice call, just as the inflation in getView does.
              return message.direct == Direct.RECEIVE ? 0 : 1;
          } else if (message.getBooleanAttribute("message_system", false)){
              return message.direct == Direct.RECEIVE ? 16 : 17;
          } else{
              return message.direct == Direct.RECEIVE ? 13 : 12;
          }
      }else if(message.getType() == Type.IMAGE){
          return message.direct == Direct.RECEIVE ? 5 : 2;
      }else if(message.getType() == Type.LOCATION){
          return message.direct == Direct.RECEIVE ? 4 : 3;
      }else if(message.getType() == Type.VOICE){
          return message.direct == Direct.RECEIVE ? 7 : 6;
      }else if(message.getType() == Type.VIDEO){
          return message.direct == Direct.RECEIVE ? 9 : 8;
      }else if(message.getType() == Type.FILE){
          return message.direct == Direct.RECEIVE ? 11 : 10;
      }else if(message.getType() == Type.CMD){
          // Dynamic, service and event messages share ids 18 and 19 and one layout pair. Only the
          // remaining CMD messages are split into card (20 and 21) and invitation (14 and 15).
          if(!( message.getBooleanAttribute("message_dynamic",false) 
                  || message.getBooleanAttribute("message_service",false) 
                  || message.getBooleanAttribute("message_event",false))){
              if(message.getBooleanAttribute("message_card",false)){
                  return message.direct == Direct.RECEIVE ? 21 : 20;
              }
              return message.direct == Direct.RECEIVE ? 15 : 14;
          }else {
              return message.direct == Direct.RECEIVE ? 19 : 18;
          }
      } else {
          // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle row views
          // for message types not listed above.
          return -1;
      }
  }else{
      return 0;
  }
 }
 
 @SuppressLint("NewApi")
@Override
 public View getView(final int position, View convertView, ViewGroup parent) {
  // Reads the same messages array as getItemViewType, so the convertView handed in was built for
  // this message's layout.
  final EMMessage message = getMessage(position);
  message.getChatType();
  
  boolean isReaded = false;
  // The one-argument getBooleanAttribute can throw EaseMobException. When it does, isReaded stays
  // false and the row is bound as an ordinary message.
  try{
      isReaded = message.getBooleanAttribute("isreadfinsh");
  }catch (EaseMobException e) {
    
  }
  
  
  final InviteLayoutHolder holder;
  // First bind of this row view: inflate the layout chosen by type, direction and flags, look up
  // its views once, and store them in the tag.
  if (convertView == null){
      holder = new InviteLayoutHolder();
       switch (message.getType()){
           case IMAGE:
               convertView = message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_picture, null) : inflater
                .inflate(R.layout.row_sent_picture, null);
               break;
           case VIDEO:
               //视频的布局
               convertView = message.direct == Direct.RECEIVE ? inflater  
                       .inflate(R.layout.row_received_video, null) : inflater  
                       .inflate(R.layout.row_sent_video, null);  
               break;
           case LOCATION:
               convertView = message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_location, null) : inflater
                .inflate(R.layout.row_sent_location, null);
               break;
           case VOICE:
               convertView = message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_voice, null) : inflater
                .inflate(R.layout.row_sent_voice, null);
               break;
           case FILE:
               convertView = message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_file, null) : inflater
                .inflate(R.layout.row_sent_file, null);
               break;
           case CMD:
               if(message.getBooleanAttribute("message_dynamic", false)
                || message.getBooleanAttribute("message_service", false)
                || message.getBooleanAttribute("message_event", false)){
                
                   convertView = message.direct == Direct.RECEIVE ? inflater
                           .inflate(R.layout.row_receive_dynamic, null) : inflater
                           .inflate(R.layout.row_send_dynamic, null);
               }else{
                   if(message.getBooleanAttribute("message_card", false)){
                       convertView = message.direct == Direct.RECEIVE ? inflater
                               .inflate(R.layout.row_receive_card, null) : inflater
                               .inflate(R.layout.row_send_card, null);
                   }else{
                       convertView = message.direct == Direct.RECEIVE ? inflater
                               .inflate(R.layout.row_receive_invitation, null) : inflater
                               .inflate(R.layout.row_send_invitation, null);
                   }
               }
               break;
           default:
               // Every type not matched above, TXT included, ends up here. It chooses between the
               // voice-call, system and plain text layouts, in that order of precedence.
               convertView = message.getBooleanAttribute("is_voice_call", false) ? (message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_voice_call, null) : inflater
                .inflate(R.layout.row_sent_voice_call, null)) : message.getBooleanAttribute("message_system", false) ? message.direct == Direct.RECEIVE ?  inflater.inflate(R.layout.row_sytem_received_message, null) : inflater
                .inflate(R.layout.row_sytem_sent_message, null) : (message.direct == Direct.RECEIVE ? inflater
                .inflate(R.layout.row_received_message, null) : inflater
                .inflate(R.layout.row_sent_message, null) );
      }
      
      // Each branch fills only the holder fields its layout has, and the rest stay null.
      // findViewById returns null for ids the layout lacks, so the try blocks only catch failures
      // such as a cast to the wrong view class.
      if(message.getType() == Type.IMAGE){
          try{
              holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
              holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
              holder.titleView = (TextView) convertView.findViewById(R.id.percentage);
              holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
              holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
              
              holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
          }catch(Exception e){
              
          }
       }else if(message.getType() == Type.TXT){
           try{
               if (message.getBooleanAttribute("message_system", false)){
                   holder.titleView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                   holder.leftIcon = (ImageView) convertView.findViewById(R.id.img_system_message);
                   holder.thumbnailView = (ImageView) convertView.findViewById(R.id.img_system_message_who);
               }else{
                   holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                   holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                   holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
                   holder.titleView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                   holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
               }
           }catch(Exception e){
               
           }
           // Voice-call rows overwrite avatarView and titleView after the generic text lookup, so
           // the call icon and its text come from the voice-call layout.
           if (message.getBooleanAttribute("is_voice_call", false)){
               holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_call_icon);
               holder.titleView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
           }
       }else if(message.getType() == Type.VOICE){
           try{
               holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_voice);
               holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
               holder.titleView = (TextView) convertView.findViewById(R.id.tv_length);
               holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
               holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
               holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
               holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
           }catch(Exception e){
                
           }
       }else if(message.getType() == Type.LOCATION){
           try{
               holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
               holder.titleView = (TextView) convertView.findViewById(R.id.tv_location);
               holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
               holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
               holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
           }catch(Exception e){
               
           }
       }else if(message.getType() == Type.VIDEO){
           try{
               holder.avatarView = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
               holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
               holder.titleView = (TextView) convertView.findViewById(R.id.percentage);
               holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
               holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
               holder.timeView = (TextView) convertView.findViewById(R.id.chatting_size_iv);
               holder.footerView= (TextView) convertView.findViewById(R.id.chatting_length_iv);
               holder.badgeView = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
               holder.topRowLayout = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
               holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
               holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_click_area);
               holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.chatting_video_data_area);
               
           }catch(Exception e){
               
           }
           
       }else if(message.getType() == Type.FILE){
           try{
               holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
               holder.moreText = (TextView) convertView.findViewById(R.id.tv_file_name);
               holder.statusText = (TextView) convertView.findViewById(R.id.tv_file_size);
               holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
               holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
               holder.countText = (TextView) convertView.findViewById(R.id.tv_file_state);
               holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_file_container);
               holder.titleView = (TextView) convertView.findViewById(R.id.percentage);
           }catch(Exception e){
               
           }
           try{
               holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
           }catch(Exception e){
               
           }
       }else if(message.getType() == Type.CMD){
           // checkIcon is looked up for all three CMD layouts. Each CMD binding later sets it to a
           // marker drawable that depends on kind and direction.
           holder.checkIcon = (ImageView) convertView.findViewById(R.id.imageRemark);
            if(message.getBooleanAttribute("message_dynamic", false)
             || message.getBooleanAttribute("message_service", false)
             || message.getBooleanAttribute("message_event", false)){
               
               // frameContainer is the tap and long-press target for every CMD row, and
               // bindLongClick depends on it being set.
               holder.frameContainer = (FrameLayout) convertView.findViewById(R.id.tv_chatcontent);
               holder.hintText = (TextView) convertView.findViewById(R.id.shareTitle);
               holder.overlayIcon = (ImageView) convertView.findViewById(R.id.shareImg);
               holder.noteText = (TextView) convertView.findViewById(R.id.shareContent);
               holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
               holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
               holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
           }else {
               if(message.getBooleanAttribute("message_card", false)){
                   
                   holder.frameContainer = (FrameLayout) convertView.findViewById(R.id.tv_chatcontent);
                   holder.overlayIcon = (ImageView) convertView.findViewById(R.id.shareImg);
                   holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                   holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                   holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
                   holder.hintText = (TextView) convertView.findViewById(R.id.shareTitle);
                   holder.noteText = (TextView) convertView.findViewById(R.id.shareContent);
               }else{
                    holder.arrowIcon = (ImageView) convertView.findViewById(R.id.img_chatroompic);
                    holder.captionText = (TextView) convertView.findViewById(R.id.tv_chatcontents);
                    holder.detailText = (TextView) convertView.findViewById(R.id.tv_introduction);
                    
                    holder.frameContainer = (FrameLayout) convertView.findViewById(R.id.tv_chatcontent);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.rightIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_userid);
                }
           }
        }
       // The holder is stored only on first inflation. Later binds get it back through getTag, so
       // the lookups above run once per row view.
       convertView.setTag(holder);
      }else{
          holder = (InviteLayoutHolder) convertView.getTag();
      }
      
      // In system layouts leftIcon holds the system icon rather than an avatar, so the avatar load
      // is skipped for them. Both directions read the same faceurl attribute, so the picture comes
      // from the message itself and not from currentUser or peerUser.
      if(!message.getBooleanAttribute("message_system", false)){
          ImageView avatarView = holder.leftIcon;
          if (message.direct == Direct.SEND) {
              try {
                  String faceUrl = message.getStringAttribute("faceurl");
                  imageLoader.displayImage(faceUrl, avatarView, defaultOptions);
              } catch (EaseMobException e1) {
                  e1.printStackTrace();
              }
          } else {
              try {
                  String faceUrl = message.getStringAttribute("faceurl");
                  imageLoader.displayImage(faceUrl, avatarView, defaultOptions);
              } catch (EaseMobException e) {
                  e.printStackTrace();
              }
          }
      }
      
   // Each case binds the content, then maps message.status to the progress bar and the msg_status
   // icon, in most cases for sent rows only.
   switch (message.getType()){
      //根据消息type显示item
      case IMAGE: 
          
          // A message carrying the isreadfinsh flag shows a fixed drawable instead of its picture.
          // loadImageWithFallback below leaves that drawable in place for flagged rows.
          if (isReaded ) {
              if (message.direct == Direct.RECEIVE) {
                  holder.avatarView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.readfinsh_s));
              } else {
                  holder.avatarView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.readfinsh_s_fasong));
              }
         }
          
          // Same attribute as isReaded, read again for the image path, so both hold the same
          // value.
          boolean isreadAgina = false;
          try {
              isreadAgina = message.getBooleanAttribute("isreadfinsh");
          } catch (EaseMobException e2) {
              e2.printStackTrace();
          }
          holder.progressBar.setTag(position);
          // Flagged images get no long-click listener here.
          if (isreadAgina == false) {
              //长按监听
              holder.avatarView.setOnLongClickListener(new ImageLongClickListener3(this, message, position));
          }
          
        // Received images leave the case at the break below, so the status switch after this block
        // applies only to sent images.
        if (message.direct == Direct.RECEIVE) {
            if (message.status == EMMessage.Status.INPROGRESS) {
                if (isreadAgina == false) {
                    holder.avatarView.setImageResource(R.drawable.default_image);
                }
                // While a download is running, the row shows the placeholder plus the progress
                // views, and showDownloadProgress attaches the download callback.
                showDownloadProgress(message, holder);
            }else{
                holder.progressBar.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                if (isreadAgina == false) {
                    holder.avatarView.setImageResource(R.drawable.default_image);
                }
                ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                // The thumbnail key is used as the bitmap cache key, the cache key of the remote
                // url is passed as the local path, and the raw remote url is passed as the remote
                // path. If getLocalUrl is null, nothing is loaded and the placeholder stays.
                if (imgBody.getLocalUrl() != null) {
                    String remote = imgBody.getRemoteUrl();
                    String remotePath = ChatFileCache.getCacheKey(remote);
                    String file = ChatFileCache.getThumbnailKey(imgBody.getThumbnailUrl());
                    loadImageWithFallback(file, holder.avatarView, remotePath, remote, message, isreadAgina);
                }
            }
            break;
        } else {
            // For sent images the local file comes first. If it exists, the remote path is null.
            // Otherwise the fixed prefix chat/image/ is passed in its place.
            String filePath = ((ImageMessageBody) message.getBody()).getLocalUrl();
            if (filePath != null && new File(filePath).exists()) {
                loadImageWithFallback(ChatFileCache.getThumbnailKey(filePath), holder.avatarView, filePath, null, message,
                  isreadAgina);
            } else {
                loadImageWithFallback(ChatFileCache.getThumbnailKey(filePath), holder.avatarView, filePath, "chat/image/",
                  message, isreadAgina);
            }
        }
        switch (message.status) {
          case SUCCESS:
           holder.progressBar.setVisibility(View.GONE);
           holder.titleView.setVisibility(View.GONE);
           holder.rightIcon.setVisibility(View.GONE);
           break;
          case FAIL:
           holder.progressBar.setVisibility(View.GONE);
           holder.titleView.setVisibility(View.GONE);
           holder.rightIcon.setVisibility(View.VISIBLE);
           break;
          case INPROGRESS:
           holder.rightIcon.setVisibility(View.GONE);
           holder.progressBar.setVisibility(View.VISIBLE);
           holder.titleView.setVisibility(View.VISIBLE);
              // A message at INPROGRESS starts a Timer whose task runs at once and then every 500
              // ms. For example, over a 3-second upload it fires about seven times. The task also
              // receives its own Timer.
              if(!this.progressTimers.containsKey(message.getMsgId())){
                  Timer imageprogressTimer = new Timer();
                  progressTimers.put(message.getMsgId(), imageprogressTimer);
                  TextSendProgressTask timerTask = new TextSendProgressTask(this, holder, message, imageprogressTimer);
                  imageprogressTimer.schedule(timerTask, 0, 500);
              }
           break;
          default:
           // Any other status starts a resend during binding, so showing such an image row is what
           // sends it.
           resendMessage(message, holder);
       }
          break;
      case TXT:
          // Voice-call and system rows skip the bubble logic below and go on to the shared block
          // after this if. Only plain text reaches the break inside it.
          boolean isVoiceCalling = message.getBooleanAttribute("is_voice_call", false);
          boolean isSystemMsg = message.getBooleanAttribute("message_system", false);
          if(!isVoiceCalling && !isSystemMsg){
              try {
                  if (isReaded ) {
                      if (message.direct == Direct.RECEIVE) {
                          holder.titleView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.chat_readfinsh_yes_from));
                      } else {
                          holder.titleView.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.chat_readfinsh_yes_to));
                      }
                  } else {
                      if (message.direct == Direct.RECEIVE) {
                          holder.titleView.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.chatfrom_bg));
                      } else {
                          holder.titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chatto_bg));
                      }
                  }
              } catch (Resources.NotFoundException e3) {
                  e3.printStackTrace();
              } catch (Exception e4) {
                  e4.printStackTrace();
              }
              TextMessageBody txtBody = (TextMessageBody) message.getBody();
              DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
              // ExpressionUtil converts the text into a Spannable using the display metrics. The
              // result is shown only on unflagged rows.
              Spannable span = ExpressionUtil.getSpannable(context, txtBody.getMessage(), displayMetrics);
              // Unflagged text gets a long-click listener and no click handler. Flagged text is
              // blanked and gets only a click handler that holds the body. Each branch clears the
              // other listener, because a recycled TextView keeps whatever the previous message
              // set.
              if (isReaded == false) {
                  // Text rows have no invitation views, so there a flagged text shows as text.
                  boolean isChatRoom = message.getBooleanAttribute("message_invitation", false) && holder.arrowIcon != null;
                  if (isChatRoom) {
                      imageLoader.displayImage(peerUser.getBigface(), holder.arrowIcon, defaultOptions);
                      try {
                          holder.detailText.setText(message.getStringAttribute("introduction"));
                          holder.captionText.setText("邀请你加入聊天室["+message.getStringAttribute("cgname")+"]");
                      } catch (EaseMobException e) {
                          e.printStackTrace();
                      }
                  } else {
                      holder.titleView.setText(span, TextView.BufferType.SPANNABLE);
                      holder.titleView.setOnLongClickListener(new TextLongClickListener4(this,message,position));
                      holder.titleView.setOnClickListener(null);
                  }
              } else {
                  holder.titleView.setText("");
                  holder.titleView.setOnClickListener(new TextBurnClickListener22(this,message,txtBody));
                  holder.titleView.setOnLongClickListener(null);
              }
              
              // Received text rows leave the progress and status views as they are.
              if (message.direct == Direct.SEND) {
                  switch (message.status) {
                    case SUCCESS:
                     holder.progressBar.setVisibility(View.GONE);
                     holder.rightIcon.setVisibility(View.GONE);
                     break;
                    case FAIL:
                     holder.progressBar.setVisibility(View.GONE);
                     holder.rightIcon.setVisibility(View.VISIBLE);
                     break;
                    case INPROGRESS:
                     holder.progressBar.setVisibility(View.VISIBLE);
                     holder.rightIcon.setVisibility(View.GONE);
                     break;
                    default:
                     // Any other status sends the message now through sendWithProgress. Unlike
                     // resendMessage, this sets no percentage text.
                     sendWithProgress(message, holder);
                 }
              }
              break;
          }
          // Shared path for voice-call and system rows. The avatar comes from faceurl. When the
          // one-argument getter throws, the add_faceurl and out_faceurl pair is loaded into
          // leftIcon and thumbnailView instead, and any error from that fallback is ignored.
          TextMessageBody txtBody = (TextMessageBody) message.getBody();
          try{
              String faceUrl = message.getStringAttribute("faceurl");
              imageLoader.displayImage(faceUrl, holder.leftIcon, defaultOptions);
          }catch (EaseMobException e) {
              e.printStackTrace();
              try{
                  String faceUrl = message.getStringAttribute("add_faceurl");
                  String group_faceUrl = message.getStringAttribute("out_faceurl");
                  imageLoader.displayImage(faceUrl, holder.leftIcon, defaultOptions);
                  imageLoader.displayImage(group_faceUrl, holder.thumbnailView, defaultOptions);
              }catch (Exception ex) {
              }
          }
          // Set as plain text, without the spannable conversion used for ordinary messages.
          holder.titleView.setText(txtBody.getMessage());
          break;
      case VIDEO:
          VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
          String videoPath = videoBody.getLocalThumb();
          // Unflagged video rows get a fixed click area of 345 by 330 pixels plus size, length and
          // the download badge. Flagged rows reset the area to wrap_content and hide those views.
          // Both branches write the layout params, so a recycled row never keeps the other state's
          // size.
          if(!isReaded){
              
              holder.avatarView.setOnLongClickListener(new VideoLongClickListener3(this,message,position));
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
              params.height = 330;
              params.width = 345;
              holder.bottomLayout.setLayoutParams(params);
              if (videoPath != null) {
                  loadImage(videoPath, holder.avatarView, videoBody.getThumbnailUrl(), message);
              }
              //加载视频时长
              if (videoBody.getLength() > 0) {
                  // Only a positive length is written, so a zero length leaves footerView showing
                  // whatever text the view last had.
                  String time = DateUtils.toTimeBySecond(videoBody.getLength());
                  holder.footerView.setText(time);
              }
              
              holder.badgeView.setImageResource(R.drawable.video_download_btn_nor);
              //加载视频文件大小
              if (message.direct == Direct.RECEIVE) {
                  // Received videos show the file length stored in the body. Sent videos measure
                  // the local file, and show nothing new when that file does not exist.
                  if (videoBody.getVideoFileLength() > 0) {
                      String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
                      holder.timeView.setText(size);
                  }
              } else {
                  if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
                      String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
                      holder.timeView.setText(size);
                  }
              }
              // These three views are hidden in the flagged branch, so they must be made visible
              // again here for a recycled row.
              holder.topRowLayout.setVisibility(View.VISIBLE);
              holder.timeView.setVisibility(View.VISIBLE);
              holder.extraLayout.setVisibility(View.VISIBLE);
          }else{
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
              params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
              params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
              holder.bottomLayout.setLayoutParams(params);
              holder.topRowLayout.setVisibility(View.GONE);
              holder.timeView.setVisibility(View.GONE);
              holder.extraLayout.setVisibility(View.GONE);
              if (message.direct == Direct.RECEIVE) {
                  holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s));
              } else {
                  holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.readfinsh_s_fasong));
              }
            //阅后即焚监听
              holder.avatarView.setOnClickListener(new VideoBurnClickListener3(this,message));
          }
          // As with images, received videos leave the case at the break below, and the status
          // switch handles sent videos only.
          if (message.direct == Direct.RECEIVE) {
              if (message.status == EMMessage.Status.INPROGRESS) {
                  if (!isReaded) {
                      holder.avatarView.setImageResource(R.drawable.default_image);
                  }
                  showDownloadProgress(message, holder);
              } else {
                  if (!isReaded) {
                      holder.avatarView.setImageResource(R.drawable.default_image);
                      if (videoPath != null) {
                          loadImage(videoPath, holder.avatarView, videoBody.getThumbnailUrl(), message);
                      }
                  }
              }
              break;
          } else {
              holder.progressBar.setTag(position);
              switch (message.status) {
                  case SUCCESS:
                   holder.progressBar.setVisibility(View.GONE);
                   holder.rightIcon.setVisibility(View.GONE);
                   holder.titleView.setVisibility(View.GONE);
                   break;
                  case FAIL:
                   holder.progressBar.setVisibility(View.GONE);
                   holder.titleView.setVisibility(View.GONE);
                   holder.rightIcon.setVisibility(View.VISIBLE);
                   break;
                  case INPROGRESS:
                      // Same one-Timer-per-id rule as for images, but VideoSendProgressTask is
                      // also given isReaded.
                      if(!this.progressTimers.containsKey(message.getMsgId())){
                          Timer timer = new Timer();
                          progressTimers.put(message.getMsgId(), timer);
                          VideoSendProgressTask task = new VideoSendProgressTask(this, isReaded, holder, message, timer);
                          timer.schedule(task, 0, 500);
                      }
                   break;
                  default:
                   resendMessage(message, holder);
             }
              break;
          }
      case LOCATION:
          // Looked up on the row itself rather than through holder.titleView, which holds the same
          // tv_location view.
          final TextView tv = (TextView) convertView.findViewById(R.id.tv_location);
          LocationMessageBody locBody = (LocationMessageBody) message.getBody();
          tv.setText(locBody.getAddress());
          // The click listener gets a LatLng built from the body plus the address, and the
          // long-click listener gets the position.
          LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
          tv.setOnClickListener(new LocationClickListener(this, loc, locBody.getAddress()));
          tv.setOnLongClickListener(new LocationLongClickListener4(this, message, position));
          if (message.direct == Direct.RECEIVE) {
              break;
          } else {
              switch (message.status) {
              case SUCCESS:
                  holder.progressBar.setVisibility(View.GONE);
                  holder.rightIcon.setVisibility(View.GONE);
                  break;
               case FAIL:
                  holder.progressBar.setVisibility(View.GONE);
                  holder.rightIcon.setVisibility(View.VISIBLE);
                  break;
               // INPROGRESS shows the spinner but leaves msg_status as it was, unlike the other
               // cases.
               case INPROGRESS:
                  holder.progressBar.setVisibility(View.VISIBLE);
                  break;
               default:
                  sendWithProgress(message, holder);
                  break;
             }
              break;
          }
      case VOICE:
          VoiceMessageBody vMsgBody = (VoiceMessageBody) message.getBody();
          int len = vMsgBody.getLength();
          // Shows the length followed by a double quote; for example, a length of 12 becomes 12".
          holder.titleView.setText(len + "\"");
          holder.avatarView.setOnClickListener(new VoicePlayer(message, holder.avatarView, holder.moreIcon,this,activity));
          holder.avatarView.setOnLongClickListener(new VoiceLongClickListener3(this, message, position));
          
          // If the activity's pendingText matches this message id while VoicePlayer reports
          // playback, the animated icon is set again, so a playing message scrolled back into view
          // keeps animating. Every other row gets the static icon. The cast requires the adapter's
          // activity to be a CharRoomActivity.
          if(((CharRoomActivity) activity).pendingText !=null &&((CharRoomActivity) activity).pendingText.equals(message.getMsgId()) && VoicePlayer.isPlaying){
              if (message.direct == Direct.RECEIVE) {
                  holder.avatarView.setImageResource(R.anim.voice_from_icon);
              } else {
                  holder.avatarView.setImageResource(R.anim.voice_to_icon);
              }
            
              // setImageResource with an animation-list resource yields an AnimationDrawable,
              // which does not run until start is called.
              AnimationDrawable voiceAnimation = (AnimationDrawable) holder.avatarView.getDrawable();
              voiceAnimation.start();
          } else {
              if (message.direct == Direct.RECEIVE) {
                  holder.avatarView.setImageResource(R.drawable.chatfrom_voice_playing);
              } else {
                  holder.avatarView.setImageResource(R.drawable.chatto_voice_playing);
              }
          }
          if (message.direct == Direct.RECEIVE) {
              // The unread marker stays visible until the message is marked as listened.
              if (message.isListened()) {
                  holder.moreIcon.setVisibility(View.INVISIBLE);
              } else {
                  holder.moreIcon.setVisibility(View.VISIBLE);
              }
              if (message.status == EMMessage.Status.INPROGRESS) {
                  holder.progressBar.setVisibility(View.VISIBLE);
                  FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
                  // While a received voice file downloads, a SendCallback bound to this holder is
                  // installed as the body's download callback.
                  fileMessageBody.setDownloadCallback(new SendCallback(this,holder));
                  break;
              } else {
                  holder.progressBar.setVisibility(View.INVISIBLE);
                  break;
              }
          } else {
              switch (message.status) {
                  case SUCCESS:
                   holder.progressBar.setVisibility(View.GONE);
                   holder.rightIcon.setVisibility(View.GONE);
                   break;
                  case FAIL:
                   holder.progressBar.setVisibility(View.GONE);
                   holder.rightIcon.setVisibility(View.VISIBLE);
                   break;
                  case INPROGRESS:
                   holder.progressBar.setVisibility(View.VISIBLE);
                   holder.rightIcon.setVisibility(View.GONE);
                   break;
                  default:
                   sendWithProgress(message, holder);
              }
              break;
          }
      case FILE:
          NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message.getBody();
          final String filePath = fileMessageBody.getLocalUrl();
          holder.moreText.setText(fileMessageBody.getFileName());
          holder.statusText.setText(TextFormater.getDataSize(fileMessageBody.getFileSize()));
          // The listener receives the local path together with the body and the message, and reads
          // them only when tapped.
          holder.contentLayout.setOnClickListener(new FileClickListener4(this, filePath, fileMessageBody, message));
          if (message.direct == Direct.RECEIVE) {
              System.err.println("it is receive msg");
              
              // Received files show 已下载 (downloaded) when the local file exists and 未下载 (not
              // downloaded) otherwise. The check runs on every bind, so a finished download shows
              // up on the next refresh.
              if (new File(filePath).exists()) {
                  holder.countText.setText("已下载");
              } else {
                  holder.countText.setText("未下载");
              }
              break;
          } else {
              switch (message.status) {
                  case SUCCESS:
                   // Sent file rows use INVISIBLE rather than GONE, so the progress and status
                   // views keep their space in the layout.
                   holder.progressBar.setVisibility(View.INVISIBLE);
                   holder.titleView.setVisibility(View.INVISIBLE);
                   holder.rightIcon.setVisibility(View.INVISIBLE);
                   break;
                  case FAIL:
                   holder.progressBar.setVisibility(View.INVISIBLE);
                   holder.titleView.setVisibility(View.INVISIBLE);
                   holder.rightIcon.setVisibility(View.VISIBLE);
                   break;
                  case INPROGRESS:
                      // Same one-Timer-per-id rule as for images, with a FileSendProgressTask
                      // ticking every 500 ms.
                      if(!this.progressTimers.containsKey(message.getMsgId())){
                          Timer fileProgressTimer = new Timer();
                          progressTimers.put(message.getMsgId(), fileProgressTimer);
                          FileSendProgressTask timerTask = new FileSendProgressTask(this, holder, message, fileProgressTimer);
                          fileProgressTimer.schedule(timerTask, 0, 500);
                      }
                   break;
                  default:
                   // Unlike images and videos, a file in any other status goes through
                   // sendWithProgress, not resendMessage.
                   sendWithProgress(message, holder);
             }
              break;
          }
      case CMD:
          if(message.getBooleanAttribute("message_dynamic", false)){
              // The two-argument getters return the given default instead of throwing, so a
              // missing dynamic_doid becomes -1 and a missing text becomes empty.
              final int doId = message.getIntAttribute("dynamic_doid", -1);
              final String title = message.getStringAttribute("dynamic_title", "");
              final String content = message.getStringAttribute("dynamic_msg", "");
              final String imageUrl = message.getStringAttribute("dynamic_img", "");
              message.getStringAttribute("dynamic_type", "");
              final boolean isAnonymous = message.getBooleanAttribute("dynamic_isanonymous", false);
              holder.hintText.setText(title);
              holder.noteText.setText(content);
              holder.frameContainer.setOnClickListener(new DynamicDetailClickListener2(this, doId));

              
              if (message.direct == Direct.SEND) {
                  holder.checkIcon.setImageResource(R.drawable.dynamic_send_remark);
              } else {
                  holder.checkIcon.setImageResource(R.drawable.dynamic_receive_remark);
              }
              // bindLongClick needs holder.frameContainer, which all three CMD layouts provide.
              bindLongClick(holder, position);
              
              if (imageUrl != null && !isAnonymous) {
                  imageLoader.displayImage(imageUrl, holder.overlayIcon, Const.getLauncherOptions());
              } else {
                  imageLoader.displayImage("drawable://2130838064", holder.overlayIcon, Const.getRoundedNoCacheOptions());  
              }


              if (message.direct == Direct.SEND) {
                  switch (message.status) {
                  case SUCCESS:

                      holder.progressBar.setVisibility(View.GONE);
                      holder.rightIcon.setVisibility(View.GONE);
                      break;
                  case FAIL:

                      holder.progressBar.setVisibility(View.GONE);
                      holder.rightIcon.setVisibility(View.VISIBLE);
                      break;
                  case INPROGRESS:

                      holder.progressBar.setVisibility(View.VISIBLE);
                      holder.rightIcon.setVisibility(View.GONE);
                      break;
                  default:
                      sendWithProgress(message, holder);
                  }

              }
          }
          else if(message.getBooleanAttribute("message_service", false)){
              
              final String spaceServerId = message.getStringAttribute("service_spaceserid", "");
              final String serviceTitle = message.getStringAttribute("service_title", "");
              message.getStringAttribute("service_msg", "");
              final String userId = message.getStringAttribute("service_user_uid", "");
              final String userNick = message.getStringAttribute("service_user_nick", "");
              final String imgurl = message.getStringAttribute("service_img", "");
              message.getIntAttribute("service_type", -1);
              holder.hintText.setText(userNick);
              holder.noteText.setText(serviceTitle);
              // The click listener gets the space server id, user id and nickname. The row shows
              // the nickname as its title and service_title as its note.
              holder.frameContainer.setOnClickListener(new ServiceInfoClickListener4(this, spaceServerId, userId, userNick));
              
              
              if (message.direct == Direct.SEND) {
                  holder.checkIcon.setImageResource(R.drawable.service_send_remark);
              } else {
                  holder.checkIcon.setImageResource(R.drawable.service_receive_remark);
              }
              bindLongClick(holder, position);
              // An empty service_img falls back to a bundled drawable with no-cache rounded
              // options.
              if (!imgurl.equals("")) {
                  ImageLoader.getInstance().displayImage(imgurl, holder.overlayIcon, cornerOptions);
              }else{
                  ImageLoader.getInstance().displayImage("drawable://2130838027", holder.overlayIcon, Const.getRoundedNoCacheOptions());
              }
              
              if (message.direct == Direct.SEND) {
                  switch (message.status) {
                  case SUCCESS:

                      holder.progressBar.setVisibility(View.GONE);
                      holder.rightIcon.setVisibility(View.GONE);
                      break;
                  case FAIL:

                      holder.progressBar.setVisibility(View.GONE);
                      holder.rightIcon.setVisibility(View.VISIBLE);
                      break;
                  case INPROGRESS:

                      holder.progressBar.setVisibility(View.VISIBLE);
                      holder.rightIcon.setVisibility(View.GONE);
                      break;
                  default:
                      sendWithProgress(message, holder);
                  }

              }
              
          }
          else{
              if(message.getBooleanAttribute("message_card", false)){
                  // A card shows the shared user's nickname with 的名片 (his or her card) appended,
                  // and the user note below it. The click listener receives only the user id.
                  final String userId = message.getStringAttribute("user_id", "");
                  String userAddress = message.getStringAttribute("user_address", "");  
                  final String userNickname = message.getStringAttribute("user_nickname", "");
                  final String userIntro = message.getStringAttribute("user_note", "");
                  final String userFaceUrl = message.getStringAttribute("user_img", "");
                 
                  final UserInfo userInfo = new UserInfo();
                  userInfo.setUid(userId);
                  userInfo.setShare_user(userAddress);
                  userInfo.setNickname(userNickname + "的名片");
                  
                  
                  holder.frameContainer.setOnClickListener(new UserCenterClickListener4(this, userId));
                  if (message.direct == Direct.SEND) {
                      holder.checkIcon.setImageResource(R.drawable.card_send_remark);
                  } else {
                      holder.checkIcon.setImageResource(R.drawable.card_receive_remark);
                  }
                  bindLongClick(holder, position);
                  ImageLoader.getInstance().displayImage(userFaceUrl, holder.overlayIcon, Const.getLauncherOptions());
                  holder.hintText.setText(userNickname + "的名片");
                  holder.noteText.setText(userIntro);
                  if (message.direct == Direct.SEND) {
                      switch (message.status) {
                      case SUCCESS:

                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      case FAIL:

                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.VISIBLE);
                          break;
                      case INPROGRESS:

                          holder.progressBar.setVisibility(View.VISIBLE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      default:
                          sendWithProgress(message, holder);
                      }
                  }
              }
              else if(message.getBooleanAttribute("message_event", false)){
                  // The Event fields are filled from attributes with different names: content
                  // holds event_pic, extra holds event_title, url holds event_thumb, userName
                  // holds event_remark and avatar holds event_url. The row then shows extra as the
                  // title, userName as the note and url as the thumbnail.
                  final int index = message.getIntAttribute("event_eid", -1);
                  final String url = message.getStringAttribute("event_pic", "");
                  final String title = message.getStringAttribute("event_title", "");
                  final String titleurl = message.getStringAttribute("event_thumb", "");
                  final String remark = message.getStringAttribute("event_remark", "");
                  final String remarkurl = message.getStringAttribute("event_url", "");
                  
                  Event event = new Event();
                  event.id = index;
                  event.content = url;
                  event.extra = title;
                  event.url = titleurl;
                  event.userName = remark;
                  event.avatar = remarkurl;
                  
                  holder.frameContainer.setOnClickListener(new EventHelpClickListener(this, event));
                  if (message.direct == Direct.SEND) {
                      holder.checkIcon.setImageResource(R.drawable.event_send_remark);
                  } else {
                      holder.checkIcon.setImageResource(R.drawable.event_receive_remark);
                  }
                  bindLongClick(holder, position);
                  holder.hintText.setText(event.extra);
                  holder.noteText.setText(event.userName);
                  ImageLoader.getInstance().displayImage(event.url, holder.overlayIcon, cornerOptions);
                  
                  if (message.direct == Direct.SEND) {
                      switch (message.status) {
                      case SUCCESS:

                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      case FAIL:

                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.VISIBLE);
                          break;
                      case INPROGRESS:

                          holder.progressBar.setVisibility(View.VISIBLE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      default:
                          sendWithProgress(message, holder);
                      }
                  }
              }
              else{
                  // message_type_share picks the invitation kind. When it is absent or 0,
                  // message_group decides: with message_group true it becomes 1 (group
                  // invitation), otherwise 2 (room invitation). Any other value, such as 3, binds
                  // no content but still gets the long-click and status handling below.
                  int replaceType = message.getIntAttribute("message_type_share", 0);
                  if(replaceType == 0){
                      if (message.getBooleanAttribute("message_group", false)) {
                          replaceType = 1;
                      }else{
                          replaceType = 2;
                      }
                  }
                  switch (replaceType) {
                  case 1:
                      // pic_iv, introduction_iv and cgname_iv use the throwing getters. If one is
                      // missing, the rest of this try block is skipped, but the click listener
                      // after it is still set.
                      try {
                          String shareImage = message.getStringAttribute("pic_iv");
                          // An empty pic_iv shows a bundled drawable. The room case below has no
                          // such check. The caption reads 邀请你加入[name], meaning that the sender
                          // invites you to join that name.
                          if("".equals(shareImage)){
                              imageLoader.displayImage("drawable://2130838112", holder.arrowIcon, Const.getRoundedNoCacheOptions());
                          }else{
                              imageLoader.displayImage(ImageUtils.getMediumThumbnail(shareImage), holder.arrowIcon, cornerOptions);
                          }
                          
                          holder.detailText.setText(message.getStringAttribute("introduction_iv"));
                          holder.captionText.setText("邀请你加入["+message.getStringAttribute("cgname_iv")+"]");
                          if(message.direct == Direct.SEND){
                              holder.checkIcon.setImageResource(R.drawable.group_send_remark);
                          }else{
                              holder.checkIcon.setImageResource(R.drawable.group_receive_remark);
                          }
                      } catch (EaseMobException e) {
                          e.printStackTrace();
                      }
                      holder.frameContainer.setOnClickListener(new GroupInfoClickListener3(this, message));
                      break;
                  case 2:
                      try {
                          String shareImage = message.getStringAttribute("pic_iv");
                          imageLoader.displayImage(ImageUtils.getMediumThumbnail(shareImage), holder.arrowIcon, cornerOptions);
                          holder.detailText.setText(message.getStringAttribute("introduction_iv"));
                          holder.captionText.setText("邀请你加入["+message.getStringAttribute("cgname_iv")+"]");
                          if(message.direct == Direct.SEND){
                              holder.checkIcon.setImageResource(R.drawable.room_send_remark);
                          }else{
                              holder.checkIcon.setImageResource(R.drawable.room_receive_remark);
                          }
                      } catch (EaseMobException e) {
                          e.printStackTrace();
                      }  
                      holder.frameContainer.setOnClickListener(new ChatRoomClickListener2(this, message));
                      break;
                  default:
                      break;
                  }
                  

                  // Attached for all invitation kinds, including values that bound no content.
                  bindLongClick(holder, position);

                  if (message.direct == Direct.SEND) {
                      switch (message.status) {
                      case SUCCESS:
                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      case FAIL:
                          holder.progressBar.setVisibility(View.GONE);
                          holder.rightIcon.setVisibility(View.VISIBLE);
                          break;
                      case INPROGRESS:
                          holder.progressBar.setVisibility(View.VISIBLE);
                          holder.rightIcon.setVisibility(View.GONE);
                          break;
                      default:
                          sendWithProgress(message, holder);
                      }

                  }
              }
              
          }
          break;
      default:
          break;
      }
      
      // Every sent, non-system row sends taps on msg_status to a resend listener for this
      // position.
      if(message.direct == Direct.SEND && !message.getBooleanAttribute("message_system", false)){
          View timestamp = convertView.findViewById(R.id.msg_status);
          timestamp.setOnClickListener(new ResendClickListener4(this, position));
      }
      
      if(!message.getBooleanAttribute("message_system", false)){
          // Every non-system row's avatar gets an AckClickListener carrying the message and the
          // position.
          holder.leftIcon.setOnClickListener(new AckClickListener(this, message, position));
      }
      
      // Each row layout must contain a view with the id timestamp, because it is looked up on
      // every bind without a null check.
      TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
      
      // The first row always shows its time. Each later row hides it when DateUtils.isCloseEnough
      // judges it close to the previous message's time.
      if(position == 0){
          timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
          timestamp.setVisibility(View.VISIBLE);
      }else{
          // The previous message comes from conversation.getMessage, not from the messages array,
          // so the header is right only while both hold the same messages at the same positions.
          EMMessage prevMessage = conversation.getMessage(position - 1);
          if(DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())){
              timestamp.setVisibility(View.GONE);
          }else{
              timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
              timestamp.setVisibility(View.VISIBLE);
          }
      }
      return convertView;
 }

    /**
     * Shows the spinner, hides the failure icon and sends through EMChatManager.
     * SendResultCallback2 receives the message, the start time in milliseconds and the holder. It
     * never touches titleView, so it also works for holders that have none.
     */
    public void sendWithProgress(EMMessage message, final InviteLayoutHolder holder){

        holder.rightIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        
        long messageCreateTime = System.currentTimeMillis();
        EMChatManager.getInstance().sendMessage(message, new SendResultCallback2(this,message, messageCreateTime,holder));
    }
    
    /**
     * Requires holder.frameContainer, which every CMD holder branch sets. The listener receives
     * only the position.
     */
    private void bindLongClick(final InviteLayoutHolder holder, final int position) {
        holder.frameContainer.setOnLongClickListener(new CmdLongClickListener3(this, position));
    }
    

    /**
     * Looks the thumbnail up in ImageCache by key. A hit is shown at once; a miss starts an
     * ImageDownloadTask with the key, both paths, the chat type, the view, the activity and the
     * message. The click listener is set in every case and carries the flag and both paths.
     * Flagged rows never have their drawable replaced and start no task. The method always returns
     * true, and its callers ignore the value.
     */
    private boolean loadImageWithFallback(String key, ImageView iv, String localPath, String remotePath,
            final EMMessage message, boolean readfinish) {
          EMLog.d("###", "local = " + localPath + " remote: " + remotePath);
          
          Bitmap bitmap = ImageCache.getInstance().get(key);
          
          iv.setClickable(true);
          //短按监听
          ImageClickListener4 listener = new ImageClickListener4(this, readfinish, message, localPath, remotePath);  
          iv.setOnClickListener(listener);  
          if (bitmap != null) {
              // 显示本地图片
              if( !readfinish ) {
                  iv.setImageBitmap(bitmap);
              }
              return true;
          } else if(!readfinish ) {
              new ImageDownloadTask().execute(key, localPath, remotePath, message.getChatType(), iv, activity, message);
          }
          
          return true;
     }

    /**
     * Video thumbnail loader. On a cache hit it shows the bitmap and attaches the video click
     * listener. On a miss it hands the key, the remote thumbnail url, the view, the activity, the
     * message and this adapter to an ImageFileTask, and sets no click listener itself.
     */
    private void loadImage(String key, ImageView iv, String remotePath, final EMMessage message) {
        
        Bitmap bitmap = ImageCache.getInstance().get(key);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            iv.setOnClickListener(new VideoClickListener4(this, message));
        } else {
            new ImageFileTask().execute(key, remotePath, iv, activity, message, this);
        }
    }
    
    /**
     * Used for received images and videos that are still downloading. The null checks let a holder
     * without progress views pass through, and the ImageUploadCallback3 installed as the download
     * callback gets the message and the holder.
     */
    private void showDownloadProgress(EMMessage message, final InviteLayoutHolder holder) {

        System.err.println("!!! show download image progress");
        FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
        if (holder.progressBar != null)
            holder.progressBar.setVisibility(View.VISIBLE);
        if (holder.titleView != null) {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        fileMessageBody.setDownloadCallback(new ImageUploadCallback3(this, message, holder));
    }
    
    /**
     * resend message
     *
     * @param message
     * @param holder
     */
    private void resendMessage(final EMMessage message, final InviteLayoutHolder holder) {
        // Used for sent images and videos in any status other than SUCCESS, FAIL or INPROGRESS. It
        // needs holder.titleView, which both callers' holders set. Any exception, including one
        // from the send call, is printed and the row keeps the state set up to that point.
        try {
            message.getTo();
            holder.rightIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            // The percentage text starts at 0% before the send begins. ImageSendCallback4 receives
            // the start time and the holder along with the message.
            holder.titleView.setText("0%");
            long calltime = System.currentTimeMillis();
            // 重发message
            EMChatManager.getInstance().sendMessage(message, new ImageSendCallback4(this,message, calltime,holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
}
