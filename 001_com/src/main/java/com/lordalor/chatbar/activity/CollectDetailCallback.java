/*
 * Handles the response to a collect-detail request for CollectDetailActivity and routes it to one
 * of three outcomes: show the first returned item, show the empty state, or show the server
 * message as a toast.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.List;

final class CollectDetailCallback extends ResultResponseHandler
{

    final CollectDetailActivity activity;

    CollectDetailCallback(CollectDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final boolean onSuccess(ResultEntity result)
    {
        // Only ret 1 counts as success; any other value shows result.msg as a toast.
        if(result.ret == 1)
        {
            result.getEntity(CollectWithOtherEntity.class);
            ResultList resultList = result.getResultListEntity();
            // A null list and a count of 0 both lead to the empty state; otherwise only element 0
            // is displayed.
            if(resultList != null && resultList.count != 0)
            {
                List list = (List)resultList.getList(CollectWithOtherEntity.class);
                CollectDetailActivity.showCollectDetail(activity, (CollectWithOtherEntity)list.get(0));
            } else
            {
                CollectDetailActivity.showNoData(activity);
            }
        } else
        {
            CollectDetailActivity.showToast(activity, result.msg);
        }
        return false;
    }
}
