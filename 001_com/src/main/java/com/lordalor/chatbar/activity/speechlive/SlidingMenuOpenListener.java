package com.lordalor.chatbar.activity.speechlive;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.l;
import com.lordalor.chatbar.R;

final class SlidingMenuOpenListener
  implements l
{
  final ChatChannelActivity channelActivity;

  SlidingMenuOpenListener(ChatChannelActivity activity)
  {
    this.channelActivity = activity;
  }

  @Override
  public final void a() {
    // The activity's layout must contain R.id.list, or listView is null and the next line throws.
    View listView = this.channelActivity.findViewById(R.id.list);
    listView.setVisibility(View.VISIBLE);
  }
}
