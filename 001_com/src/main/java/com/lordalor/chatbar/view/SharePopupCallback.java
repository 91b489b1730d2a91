/*
 * Maps the four popup callbacks to actions of the picture wall's host: confirm takes a photo,
 * cancel picks one, start records a video and finish picks a video. Host actions are skipped when
 * no wallHost is attached.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.dialog.DialogCallback;

final class SharePopupCallback implements DialogCallback {
    final SharePopupClickListener owner;

    SharePopupCallback(SharePopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        if (this.owner.pictureWall.wallHost != null) {
            this.owner.pictureWall.wallHost.takePhoto();
        }
    }

    @Override
    public final void onCancel() {
        if (this.owner.pictureWall.wallHost != null) {
            this.owner.pictureWall.wallHost.pickPhoto();
        }
    }

    /**
     * Recording is allowed when the wall is empty or its first item's type is not "video";
     * otherwise a toast says only one video may be shown.
     */
    @Override
    public final void onStart() {
        // only one video may be shown on the wall
        if (this.owner.pictureWall.items.size() <= 0 || !"video".equals(this.owner.pictureWall.items.get(0).type)) {
            if (this.owner.pictureWall.wallHost != null) {
                this.owner.pictureWall.wallHost.recordVideo();
            }
        } else {
            Toast.makeText(this.owner.pictureWall.activity, "亲,个人资料只能展示一条视频哦！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFinish() {
        // Picking a video follows the same rule as recording one.
        if (this.owner.pictureWall.items.size() <= 0 || !"video".equals(this.owner.pictureWall.items.get(0).type)) {
            if (this.owner.pictureWall.wallHost != null) {
                this.owner.pictureWall.wallHost.pickVideo();
            }
        } else {
            Toast.makeText(this.owner.pictureWall.activity, "亲,个人资料只能展示一条视频哦！", Toast.LENGTH_SHORT).show();
        }
    }
}
