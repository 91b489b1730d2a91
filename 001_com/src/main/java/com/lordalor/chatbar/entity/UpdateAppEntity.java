/*
 * Data holder with a status, a version code, a message text and an address, without behavior.
 */
package com.lordalor.chatbar.entity;

public class UpdateAppEntity extends BaseRequestParams{
    public String status;
    public int newversionCode;
    public String  inform;
    public String url;
    public UpdateAppEntity(){}
}
