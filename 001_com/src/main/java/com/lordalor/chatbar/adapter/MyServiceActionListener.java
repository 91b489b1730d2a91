package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.bean.MyService;

/**
 * 我的服务事件监听器
 * 
 */
public interface MyServiceActionListener {

    /**
     * 服务删除事件
     */
    public void onServiceRemoved();

    /**
     * 服务点击事件
     */
    public void onServiceClick(MyService myService);

    /**
     * 服务编辑事件
     */
    public void onServiceEdit(int position);

    /**
     * 添加服务事件
     */
    public void onAddService();
}
