/*
 * Opens the detail screen for a dynamic on click. It builds a FriendsDynamicEntity carrying only
 * the stored id in doid and passes it, with -1 as the last argument, to
 * FriendsDynamicDetailActivityNew.launch from the owner's activity.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;

final class FriendsDynamicClickListener2 implements View.OnClickListener {
   private final int dynamicId;
   final ChatMessageAdapter owner;

   FriendsDynamicClickListener2(ChatMessageAdapter owner, int dynamicId) {
      super();
      this.owner = owner;
      this.dynamicId = dynamicId;
   }

   public final void onClick(View view) {
      FriendsDynamicEntity entity = new FriendsDynamicEntity();
      entity.doid = this.dynamicId;
      FriendsDynamicDetailActivityNew.launch(this.owner.activity, entity, -1);
   }
}
