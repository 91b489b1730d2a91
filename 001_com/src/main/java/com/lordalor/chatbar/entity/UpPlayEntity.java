/*
 * Registers one request address with its single money parameter key in the inherited map when the
 * class loads; it holds no instance data.
 */
package com.lordalor.chatbar.entity;

import java.io.Serializable;

public class UpPlayEntity extends BaseRequestParams implements Serializable{
    /**
     * 获取银联支付的tn
     */
    public static String GET_UPPLAY_TN = "chatbar_cp.php?ac=pay&op=unionpay_tn&lbuid=102&jhhhhh=123";
    public static final String[] GET_UPPLAY_TN_KEY = new String[]{"money"};

    static{
        REQUEST_PARAMS_KEY.put(GET_UPPLAY_TN, GET_UPPLAY_TN_KEY);
    }
 }
