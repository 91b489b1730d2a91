package com.lordalor.chatbar.activity.speechlive;

import android.view.View;
import android.widget.AdapterView;

final class ChatListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChatChannelActivity channelActivity;

  ChatListItemClickListener(ChatChannelActivity activity)
  {
    channelActivity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes categoryNames directly, so the list and categoryNames must stay the same length and
    // order.
    System.out.println(this.channelActivity.categoryNames.get(position) + "---");

    // a() is called only when b() returns true on the sliding menu.
    if (this.channelActivity.slidingMenu.b())
      this.channelActivity.slidingMenu.a();
  }
}
