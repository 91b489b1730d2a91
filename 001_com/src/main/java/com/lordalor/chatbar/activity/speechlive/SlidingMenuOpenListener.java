package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.l;
import com.lordalor.chatbar.R;

final class SlidingMenuOpenListener
  implements l
{
  final ChatChannelActivity channelActivity;

  SlidingMenuOpenListener(ChatChannelActivity paramChatChannelActivity)
  {
    this.channelActivity = paramChatChannelActivity;
  }

  @Override
  public final void a() {
    // The activity's layout must contain R.id.list, or localView is null and the next line throws.
    View localView = this.channelActivity.findViewById(R.id.list);
    localView.setVisibility(View.VISIBLE);
  }
}
