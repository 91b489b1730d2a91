/*
 * Serializable data holder of one int and six string fields for security settings, with no
 * behavior of its own.
 */
package com.lordalor.chatbar.entity;

import java.io.Serializable;

/**
 * 安全设置 信息设置
 */
public class SecretInfo implements Serializable {

    public int api_id;
    public String safe_pass;
    public String call_num;
    public String q1;
    public String q2;
    public String q3;
    public String dateline;
}
