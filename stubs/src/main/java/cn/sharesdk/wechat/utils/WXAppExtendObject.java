// Stand-in for ShareSDK's WXAppExtendObject: app-defined content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo, filePath;
	public byte[] fileData;
}
