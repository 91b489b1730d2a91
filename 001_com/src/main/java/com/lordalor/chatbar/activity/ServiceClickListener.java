/*
 * Click handler for EditMyService. The view in deleteButton validates the title and price, copies
 * the note into editedService and calls submit. The other views request pictures, add audio or
 * open the audio play/delete menu.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class ServiceClickListener implements View.OnClickListener {
    final EditMyService activity;

    ServiceClickListener(EditMyService activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Rapid repeat clicks are dropped before any view is checked.
        if (LoginUtils.isFastClick()) {
            return;
        }
        if (view == activity.deleteButton) {
            // Taking focus here lets a focused price field run its blur handler, which stores the
            // typed price before the check below.
            activity.deleteButton.requestFocusFromTouch();
            // While this flag is true the click is refused; the upload, delete and save callbacks
            // clear it on each reply or failure.
            if (activity.hasUnsavedChanges) {
                ToastUtils.showToast(activity.getApplicationContext(),
                        "正在操作...", Toast.LENGTH_SHORT);
                return;
            }
            String title = activity.titleEditText.getText().toString().trim();
            // The trimmed title needs at least five characters, so "abcd" is refused.
            if (title.length() < 5) {
                ToastUtils.showToastRes(activity.getApplicationContext(),
                        R.string.title_length_over_limit_toast);
                activity.hasUnsavedChanges = false;
                return;
            }
            // Price is in tenths, so 10 is the smallest accepted value.
            if (activity.editedService.price < 10L) {
                ToastUtils.showToastRes(activity.getApplicationContext(),
                        R.string.price_over_limit_toast);
                activity.hasUnsavedChanges = false;
                return;
            }
            activity.editedService.title = title;

            String noteText = activity.picturesEditor.getContent().text;
            if (!noteText.equals(activity.editedService.note)) {
                activity.infoChanged = true;
                activity.editedService.note = noteText;
            }
            activity.submit();
        } else {
            switch (view.getId()) {
                case R.id.btn_pick_image:
                    // Request code 234 is used for btn_pick_image and 123 for btn_capture_picture.
                    activity.requestPicture(234);
                    break;
                case R.id.btn_capture_picture:
                    activity.requestPicture(123);
                    break;
                case R.id.btn_add_audio:
                    activity.addAudio();
                    break;
                case R.id.audioView:
                    // The caption follows the current play state, and AudioOptionListener acts on
                    // positions 0 and 1 of this menu.
                    String caption = activity.audioView.playing ? "停止" : "播放";
                    new MenuDialog(activity,
                                   new String[]{caption,
                                                "删除"},
                                   new AudioOptionListener(this)).show();
                    break;
            }
        }
    }
}
