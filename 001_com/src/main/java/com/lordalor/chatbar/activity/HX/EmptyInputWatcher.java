/*
 * Switches between the send and more buttons of a ChatGroupActivity as the input text changes. The
 * send button shows only while the text is non-empty.
 */
package com.lordalor.chatbar.activity.HX;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class EmptyInputWatcher
    implements android.text.TextWatcher
{

    final ChatGroupActivity activity;

    EmptyInputWatcher(ChatGroupActivity chatGroupActivity)
    {
        super();
        activity = chatGroupActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        // TextUtils.isEmpty is true for null or zero length, so even a single space counts as text
        // and shows the send button.
        if(!TextUtils.isEmpty(charSequence))
        {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
            return;
        }
    }
}
