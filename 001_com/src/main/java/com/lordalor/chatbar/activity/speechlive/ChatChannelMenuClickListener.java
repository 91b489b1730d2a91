/*
 * Handles taps on the chat channel's function-button grid by switching on the drawable resource id
 * of the tapped button, then calling back into the owning ChatChannelActivity and changing its
 * fields. Some branches start other activities with fixed request codes, so the activity's result
 * handling must use those same codes. Other branches flip a mode, such as anonymous or read-after
 * mode, and then notify grid adapters so the buttons redraw. The anonymous flag is a static field,
 * so its value is shared by every ChatChannelActivity instance.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.GroupButtonAdapter;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;
import com.lordalor.chatbar.activity.HX.ImageGridActivity;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class ChatChannelMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final ChatChannelActivity channelActivity;
  private final GroupButtonAdapter adapter;

  ChatChannelMenuClickListener(ChatChannelActivity activity, GroupButtonAdapter adapter)
  {
    channelActivity = activity;
    this.adapter = adapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Buttons are told apart only by resoureId, so two buttons sharing a drawable would run the
    // same branch; an id with no case falls to default and does nothing.
    switch (this.adapter.getButton(position).resoureId) {
      case R.drawable.icon_aggregation:
      	// Calling members online is refused while anonymous, with a toast shown instead of the
      	// topic dialog.
      	if(!ChatChannelActivity.anonymous)
        	channelActivity.showTopicDialog();
        else{
        	ToastUtils.showToast(channelActivity, "匿名状态下不能召集成员上线！", Toast.LENGTH_SHORT);
        }
        break;
      case R.drawable.chat_location_selector:
    	channelActivity.markLaunchingExternal();
        Intent locationIntent = new Intent(channelActivity, BaiduMapActivity.class);
        // Request code 4 is how the location result is told apart from the video picker's 23 when
        // results come back to the activity.
        channelActivity.startActivityForResult(locationIntent, 4);
        break;
      case R.drawable.chat_image_selector:
    	channelActivity.applyReadAfterMode();
    	channelActivity.markLaunchingExternal();
      	channelActivity.pickImage();
      	// Picking an image ends read-after mode on both media buttons; every adapter in
      	// groupBtnAdapters is then notified so whichever grid holds them redraws.
      	channelActivity.takePhotoBtn.isReadfinsh = false;
      	channelActivity.pictureBtn.isReadfinsh = false;
        for (int i = 0; i < channelActivity.groupBtnAdapters.size(); i++) {
          GroupButtonAdapter groupBtnAdapter = channelActivity.groupBtnAdapters.get(i);
          groupBtnAdapter.notifyDataSetChanged();
        }
        break;
      case R.drawable.chat_video_selector:
    	channelActivity.markLaunchingExternal();
        channelActivity.applyReadAfterMode();
        Intent intent = new Intent(channelActivity, ImageGridActivity.class);
        channelActivity.startActivityForResult(intent, 23);
        break;

      case R.drawable.chat_file_selector:
        channelActivity.markLaunchingExternal();
        channelActivity.pickFile();
        break;
      case R.drawable.chat_anonymous_selector:
        // Tapping while anonymous switches back: the face url and button label reset first, then
        // the static flag clears and the chat background is restored.
        if (ChatChannelActivity.anonymous) {
        	channelActivity.anonymousFaceUrl = null;
        	channelActivity.anonymousBtn.name = "匿名";
          // Only the first adapter is notified, so the anonymous button is expected to live in
          // groupBtnAdapters.get(0).
          channelActivity.groupBtnAdapters.get(0).notifyDataSetChanged();
          ChatChannelActivity.anonymous = false;
          // A non-null, non-empty chatbg is reloaded through showBackground; otherwise the plain
          // chat_bg colour is used, so chatbg "" also gives the colour.
          if ((this.channelActivity.group.chatbg != null) && (!"".equals(this.channelActivity.group.chatbg)))
          {
            this.channelActivity.showBackground(this.channelActivity.group.chatbg);
          }
          else {

        	  this.channelActivity.rootLayout.setBackgroundColor(this.channelActivity.getResources().getColor(R.color.chat_bg));
          }

        }
        else {

          ToastUtils.showToast(channelActivity.mobileApp, "正在匿名信息，请稍后", Toast.LENGTH_SHORT);
          // Turning anonymity on only issues the request here; this branch never sets the static
          // anonymous flag itself.
          this.channelActivity.setCryptonym("1");
        }
        break;
      case R.drawable.chat_read_finsh_selector:
        // Toggles readAfterMode and mirrors it onto both media buttons' isReadfinsh flags; leaving
        // the mode also clears the input hint.
        if (!this.channelActivity.readAfterMode) {
          SpannableString fmshtext = new SpannableString("发送阅后即焚文字");
          // The size is 10 in dip units, because the second argument is true.
          AbsoluteSizeSpan fmshdpi = new AbsoluteSizeSpan(10, true);
          fmshtext.setSpan(fmshdpi, 0, fmshtext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           this.channelActivity.takePhotoBtn.isReadfinsh = true;
        	this.channelActivity.pictureBtn.isReadfinsh = true;
          this.channelActivity.readAfterMode = true;
        }
        else {
         this.channelActivity.readAfterMode = false;
          this.channelActivity.messageInput.setHint("");
          this.channelActivity.takePhotoBtn.isReadfinsh = false;
        	this.channelActivity.pictureBtn.isReadfinsh = false;

        }
        for (int i = 0; i < this.channelActivity.groupBtnAdapters.size(); i++) {
          GroupButtonAdapter Adapter = this.channelActivity.groupBtnAdapters.get(i);
          Adapter.notifyDataSetChanged();
        }
        break;
      case R.drawable.chat_takepic_selector:
        channelActivity.applyReadAfterMode();
    	channelActivity.markLaunchingExternal();
        channelActivity.takePhoto();
        channelActivity.takePhotoBtn.isReadfinsh = false;
        channelActivity.pictureBtn.isReadfinsh = false;
        for (int i = 0; i < channelActivity.groupBtnAdapters.size(); i++) {
          GroupButtonAdapter groupBtnAdapter = channelActivity.groupBtnAdapters.get(i);
          groupBtnAdapter.notifyDataSetChanged();
        }
        break;

      case R.drawable.ic_launcher:
      	ShareCollectBean shareCollectBean = new ShareCollectBean(2, JsonUtil.toJson(this.channelActivity.group));
          CollectActivity.start(this.channelActivity, shareCollectBean);
      	break;
      default:
        break;
    }
  }
}
