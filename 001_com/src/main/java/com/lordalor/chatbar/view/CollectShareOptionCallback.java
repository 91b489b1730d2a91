/*
 * Acts on the long-press menu for a CollectBean on the list page. Item 0 shares the converted
 * service info to the circle, item 1 sends it as JSON with type 1 to the space screen, and item 2
 * opens the delete dialog for the bean's id. Other positions are ignored.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.activity.ShareToCircleActivity;
import com.lordalor.chatbar.activity.ShareToSpaceActivity;
import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.dialog.LongClickMenuCallback;
import com.lordalor.chatbar.util.JsonUtil;

final class CollectShareOptionCallback implements LongClickMenuCallback {

	final CollectListPage owner;
	private final CollectBean collectBean;

	CollectShareOptionCallback(CollectListPage page, CollectBean collectBean) {
		owner = page;
		this.collectBean = collectBean;
	}
	
	@Override
	public void onItemSelected(int pos) {
		switch (pos) {
		case 0:
			ShareToCircleActivity.startForService(owner.activity, CollectListPage.toServiceUserInfo(collectBean));
			break;
		case 1:
			ShareToSpaceActivity.start(owner.activity, 1,JsonUtil.toJson(CollectListPage.toServiceUserInfo(collectBean)));
			break;
		case 2:
			owner.showDeleteDialog(collectBean.id);
			break;
		default:
			break;
		}
	}
}
