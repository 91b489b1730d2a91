package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.List;

final class CollectDetailCallback extends ResultResponseHandler
{

    final CollectDetailActivity activity;

    CollectDetailCallback(CollectDetailActivity collectdetailactivity)
    {
        super();
        activity = collectdetailactivity;
    }

    /**
     * ret 1 is success, and an absent or empty list is reported as not found. Any other ret shows
     * the server message. Only the first entity is bound, and the method always returns false.
     */
    public final boolean onSuccess(ResultEntity resultentity)
    {
        if(resultentity.ret == 1)
        {
            resultentity.getEntity(CollectWithOtherEntity.class);
            ResultList resultlist = resultentity.getResultListEntity();
            if(resultlist != null && resultlist.count != 0)
            {
                List list = (List)resultlist.getList(CollectWithOtherEntity.class);
                CollectDetailActivity.showCollectDetail(activity, (CollectWithOtherEntity)list.get(0));
            } else
            {
                CollectDetailActivity.showNoData(activity);
            }
        } else
        {
            CollectDetailActivity.showToast(activity, resultentity.msg);
        }
        return false;
    }
}
