/*
 * Handles server replies for the collect list page and decides what they mean from the page's
 * requestType. With ret 1, a delete removes the selected row and redraws, and a fetch loads the
 * list or shows the empty view. Any other ret shows the server's message as a toast. Exceptions go
 * to showRequestError, and the method returns true on every path.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class CollectListResultCallback extends ResultResponseHandler {

	final CollectListPage owner;

	CollectListResultCallback(CollectListPage page) {
		owner = page;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		try {
			if (resultEntity.ret == 1) {
				switch (owner.requestType) {
				case 345:
					ToastUtils.showToast(owner.activity,"删除收藏成功",Toast.LENGTH_SHORT);
					// Guards against a selectedIndex of -1, which would otherwise throw on remove.
					if(owner.selectedIndex >= 0){
						owner.collectList.remove(owner.selectedIndex);
						owner.selectedIndex = -1;
						owner.showCollectList();
					}
					break;
				case 1234:
					ResultList listEntity = resultEntity.getResultListEntity();
					// A count of 0 returns early and leaves the views as they were.
					if(listEntity.count == 0){
						return true;
					}
					// getList is cast to a raw List to fit the field's type.
					owner.collectList = (List) listEntity.getList(CollectBean.class);

					if(owner.collectList == null || owner.collectList.isEmpty()){
						owner.listView.setVisibility(View.GONE);
						owner.emptyView.setVisibility(View.VISIBLE);
						return true;
					}
					owner.showCollectList();
					break;
				}
			}else{
				ToastUtils.showToast(owner.activity, resultEntity.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			owner.showRequestError();
		}
		return true;
	}
}
