/*
 * Handles taps on the chat attachment grid of a ChatGroupActivity. The tapped position is turned
 * into the button's drawable resource id through the GroupButtonAdapter, and that id picks the
 * action. Most actions work directly on state shared with the activity: the static anonymous flag,
 * the read-finish flags in takePicParams and imageParams, and returningFromPicker. After such
 * changes every grid in groupButtonAdapters is redrawn so the buttons follow the new values. The
 * map and video actions open other screens whose results come back to the activity under request
 * codes 4 and 23.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CollectActivity;
import com.lordalor.chatbar.adapter.GroupButtonAdapter;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class AttachMenuItemClickListener
        implements AdapterView.OnItemClickListener
{
    final ChatGroupActivity activity;
    private final GroupButtonAdapter adapter;

    AttachMenuItemClickListener(ChatGroupActivity chatGroupActivity, GroupButtonAdapter groupButtonAdapter)
    {
        activity = chatGroupActivity;
        adapter = groupButtonAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
    {
        // The drawable id, not the position, picks the action, so moving a button within the
        // adapter does not change what it does. An id that is not listed falls to default and does
        // nothing.
        switch(adapter.getButton(i).resoureId)
        {
        case R.drawable.chat_anonymous_selector:
            // When anonymous mode is already on, a tap turns it off and restores the normal look.
            // When it is off, the tap only starts the switch; anonymousMode becomes true later, in
            // the 5480 case of ChatGroupMessageHandler.
            if(ChatGroupActivity.anonymousMode)
            {
                activity.anonymousFaceUrl = null;
                activity.anonymousParams.name = "";
                activity.groupButtonAdapters.get(0).notifyDataSetChanged();
                ChatGroupActivity.anonymousMode = false;
                // A group background that is non-null and non-empty is reloaded. Otherwise,
                // including an empty string, the plain chat_bg color is used.
                if(activity.groupInfo.chatbg != null && !"".equals(activity.groupInfo.chatbg))
                {
                    activity.loadChatBackground(activity.groupInfo.chatbg);
                    break;
                }
                activity.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.chat_bg));
                break;
            }
            ToastUtils.showToast(activity.getApplicationContext(), "\u6b63\u5728\u533f\u540d\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e", Toast.LENGTH_SHORT);
            activity.setCryptonym("1");
            break;
        case R.drawable.chat_collect_selector:
        {
            // The group info is serialized to JSON and wrapped with kind 2 before the collect
            // screen opens.
            ShareCollectBean shareCollectBean = new ShareCollectBean(2, JsonUtil.toJson(activity.groupInfo));
            CollectActivity.start(activity, shareCollectBean);
            break;
        }
        case R.drawable.chat_file_selector:
            // Set before the picker opens, so it is already true when control returns to the
            // activity.
            activity.returningFromPicker = true;
            activity.pickFile();
            break;
        case R.drawable.chat_image_selector:
            activity.resetReadFinishHint();
            activity.returningFromPicker = true;
            activity.pickImage();
            // Picking an image clears both read-finish flags, so the picked image goes out as a
            // normal image even if read-finish mode was on.
            activity.takePicParams.isReadfinsh = false;
            activity.imageParams.isReadfinsh = false;
            // The position parameter i is reused as the loop counter; it is not needed once the
            // action has been chosen.
            for(i = 0; i < activity.groupButtonAdapters.size(); i++)
                activity.groupButtonAdapters.get(i).notifyDataSetChanged();
            break;
        case R.drawable.chat_location_selector:
            activity.returningFromPicker = true;
            // The map screen is started for a result with request code 4, which the activity's
            // result handling receives.
            activity.startActivityForResult(new Intent(activity, BaiduMapActivity.class), 4);
            break;
        case R.drawable.chat_read_finsh_selector:
            // Toggles read-finish mode and keeps both image parameter objects in step with it, so
            // a later photo or picked image carries the same flag. Turning the mode off also
            // clears the input hint.
            if(!activity.readFinishMode)
            {
                SpannableString hint = new SpannableString("\u53D1\u9001\u9605\u540E\u5373\u711A\u6587\u5B57");
                hint.setSpan(new AbsoluteSizeSpan(10, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.takePicParams.isReadfinsh = true;
                activity.imageParams.isReadfinsh = true;
                activity.readFinishMode = true;
            } else
            {
                activity.readFinishMode = false;
                activity.inputEdit.setHint("");
                activity.takePicParams.isReadfinsh = false;
                activity.imageParams.isReadfinsh = false;
            }
            // Every grid is redrawn, not only the tapped one, so buttons on every page show the
            // new state.
            for(i = 0; i < activity.groupButtonAdapters.size(); i++)
                activity.groupButtonAdapters.get(i).notifyDataSetChanged();
            break;
        case R.drawable.chat_takepic_selector:
            activity.resetReadFinishHint();
            activity.returningFromPicker = true;
            activity.takePhoto();
            activity.takePicParams.isReadfinsh = false;
            activity.imageParams.isReadfinsh = false;
            for(i = 0; i < activity.groupButtonAdapters.size(); i++)
                activity.groupButtonAdapters.get(i).notifyDataSetChanged();
            break;
        case R.drawable.chat_video_selector:
        {
            activity.returningFromPicker = true;
            activity.resetReadFinishHint();
            Intent intent = new Intent(activity, ImageGridActivity.class);
            // Request code 23 identifies this pick when the image grid screen returns its result.
            activity.startActivityForResult(intent, 23);
            break;
        }
        case R.drawable.icon_aggregation:
            // Calling members online is refused while anonymous mode is on; in that case only a
            // toast is shown.
            if(!ChatGroupActivity.anonymousMode)
            {
                activity.showDiscussionInput();
                break;
            }
            ToastUtils.showToast(activity, "\u533F\u540D\u72B6\u6001\u4E0B\u4E0D\u80FD\u53EC\u96C6\u6210\u5458\u4E0A\u7EBF\uFF01", Toast.LENGTH_SHORT);
            break;
        default:
            break;
        }
    }
}
