/*
 * Shows a full-width popup at the bottom of the screen with three choices: capture a picture, pick
 * one from the gallery, or record a video. The tapped choice goes to an OnAddPictureItemClick
 * callback. Callers get the popup from getInstance, which inflates the layout first, and then call
 * show, which hides the keyboard and dims the host activity's window. Any item tap runs the
 * callback and dismisses the popup. The popup's own onDismiss then restores the window, so dimming
 * and restoring stay paired however the popup is closed.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputTools;

public class AddPictureItemPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Activity activity;
    private OnAddPictureItemClick mOnAddPictureItemClick;

    public static AddPictureItemPopupWindow getInstance(Activity activity, OnAddPictureItemClick onAddPictureItemClick) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_choice_type_by_record, null);
        return new AddPictureItemPopupWindow(activity, contentView, onAddPictureItemClick);
    }

    private AddPictureItemPopupWindow(Activity activity, View contentView, OnAddPictureItemClick onAddPictureItemClick) {
        // Full width, height taken from the content, and focusable so the popup receives key and
        // touch input ahead of the activity.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.mOnAddPictureItemClick = onAddPictureItemClick;
        super.setAnimationStyle(R.style.popuStyle);
        super.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Registering itself as the dismiss listener means every way of closing the popup reaches
        // lighten.
        super.setOnDismissListener(this);
        // The click listener field is already set at this point, because field initializers run
        // right after super() returns and before the rest of the constructor body.
        initViews(contentView);
    }

    private void initViews(View contentView) {
        TextView tv_image_capture = (TextView) contentView.findViewById(R.id.tv_image_capture);
        TextView tv_pick_picture_from_gallary = (TextView) contentView.findViewById(R.id.tv_pick_picture_from_gallary);
        TextView tv_video_capture = (TextView) contentView.findViewById(R.id.tv_video_capture);

        tv_image_capture.setOnClickListener(onPopupWindowButtonClickListener);
        tv_pick_picture_from_gallary.setOnClickListener(onPopupWindowButtonClickListener);
        tv_video_capture.setOnClickListener(onPopupWindowButtonClickListener);
    }

    public void show() {
        final View vDecor = activity.getWindow().getDecorView();
        InputTools.HideKeyboard(vDecor);
        showAtLocation(vDecor, Gravity.BOTTOM, 0, 0);
        dim();
    }

    @Override
    public void onDismiss() {
        lighten();
    }

    /**
     * PopupWindow的按钮点击监听
     */
    private View.OnClickListener onPopupWindowButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null callback still lets the tap close the popup; the switch maps each item id to
            // its own callback method.
            if (mOnAddPictureItemClick != null) {
                switch (v.getId()) {
                    case R.id.tv_image_capture:
                        mOnAddPictureItemClick.onCapturePicture();
                        break;
                    case R.id.tv_pick_picture_from_gallary:
                        mOnAddPictureItemClick.onPickPicture();
                        break;
                    case R.id.tv_video_capture:
                        mOnAddPictureItemClick.onRecordVideo();
                        break;

                    default:
                        break;
                }
            }
            // Dismissing after every tap fires onDismiss, which undoes dim.
            dismiss();
        }
    };

    /**
     * 使背景变暗
     */
    private void dim() {
        // Halving the activity window's alpha makes the content behind the popup half transparent;
        // lighten sets both values back to 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.0-1.0
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 使背景变亮
     */
    private void lighten() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.0-1.0
        lp.alpha = 1.0f;
        lp.dimAmount = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnAddPictureItemClick {
        public void onCapturePicture();

        public void onPickPicture();

        public void onRecordVideo();
    }
}
