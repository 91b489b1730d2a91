package com.lordalor.chatbar.entity;

/**
 * 转发链中的一条，字段名与json键对应：m 内容，n 昵称，u 用户id
 */
public class DoingReprintEntity$FromdoChild {
    /**
     * These fields are matched to JSON keys by name, so renaming one breaks parsing.
     */
    public String m;
    public String n;
    public String u;
}
