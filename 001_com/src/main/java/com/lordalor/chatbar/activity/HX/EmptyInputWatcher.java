package com.lordalor.chatbar.activity.HX;

import android.text.Editable;
import android.text.TextUtils;

final class EmptyInputWatcher
    implements android.text.TextWatcher
{

    final ChatGroupActivity activity;

    EmptyInputWatcher(ChatGroupActivity chatgroupactivity)
    {
        super();
        activity = chatgroupactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        if(!TextUtils.isEmpty(charsequence))
        {
            activity.moreButton.setVisibility(8);
            activity.sendButton.setVisibility(0);
            return;
        } else
        {
            activity.moreButton.setVisibility(0);
            activity.sendButton.setVisibility(8);
            return;
        }
    }
}
