// Stand-in for ShareSDK's WXMediaMessage: a WeChat message with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public String title, description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {}
	public WXMediaMessage(IMediaObject obj) { mediaObject = obj; }

	/** The media carried by a message. */
	public interface IMediaObject {}
}
