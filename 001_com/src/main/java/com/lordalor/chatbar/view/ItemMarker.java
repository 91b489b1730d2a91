package com.lordalor.chatbar.view;

/**
 * 标记接口
 */
public interface ItemMarker { 
}
