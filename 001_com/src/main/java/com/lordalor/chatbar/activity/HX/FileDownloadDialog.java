/*
 * Confirmation dialog for a recorded voice clip. Confirming sends the clip at voicePath with the
 * activity's duration text; declining deletes cachedFile. Either choice also cancels pending
 * what-1 messages on chatHandler and dismisses the dialog.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

import java.io.File;

final class FileDownloadDialog extends ConfirmDialog
{
    final ChatGroupActivity activity;
    private final String voicePath;
    private final String localName;
    private final File cachedFile;

    FileDownloadDialog(ChatGroupActivity chatGroupActivity, Context context, CharSequence charSequence, String voicePath, String fileName, File file)
    {
        super(context, charSequence);
        activity = chatGroupActivity;
        this.voicePath = voicePath;
        localName = fileName;
        cachedFile = file;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmDialog)
    {
        // The result of delete is not checked, so an already missing file is simply passed over.
        cachedFile.delete();
        activity.chatHandler.removeMessages(1);
        confirmDialog.dismiss();
        return true;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmDialog)
    {
        ChatGroupActivity.sendVoiceMessage(activity, voicePath, activity.voiceDurationText);
        activity.chatHandler.removeMessages(1);
        confirmDialog.dismiss();
        return false;
    }
}
