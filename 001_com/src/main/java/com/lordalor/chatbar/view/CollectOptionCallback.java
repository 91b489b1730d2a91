/*
 * Acts on the long-press menu for a collected item: 0 shares it to the space, 1 posts it to the
 * friends' dynamic, and 2 asks to delete it. Each share path first stores shareType on the
 * controller. For media, it looks for a local copy in a fixed order: the app's own video
 * directory, then the image loader's disk cache or the SDK's image, voice or video path. When a
 * copy is found it launches ReleaseDynamicActivity at once. Otherwise it stores mediaType and the
 * target path on the controller and calls downloadMedia.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.activity.ShareToCircleActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.dialog.LongClickMenuCallback;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.List;

final class CollectOptionCallback implements LongClickMenuCallback {

	final CollectShareController outer;
	private final CollectWithOtherEntity collectEntity;
	/**
	 * The item's index in the list, passed on to the delete confirm listener.
	 */
	private final int position;

	CollectOptionCallback(CollectShareController controller, CollectWithOtherEntity collectEntity, int position) {
		outer = controller;
		this.collectEntity = collectEntity;
		this.position = position;
	}

	@Override
	public void onItemSelected(int pos) {
		switch(pos) {
			case 0://分享到聊吧空间
				shareToSpace(collectEntity);
				break;
			case 1://分享到好友动态
				shareToFriend(collectEntity);
				break;
			case 2://删除
				deleteCollect(collectEntity.id,position);
				break;
		}
	}
	
	private void shareToFriend(CollectWithOtherEntity collectEntity){
		// shareType 2 is stored before the type dispatch, so it is set even when the type matches
		// no case.
		outer.shareType = 2;
		switch (collectEntity.getCollectType()) {
			case 1:
				sendTextToFriendsDynamic(collectEntity);
				break;
			case 2:
				sendImageToFriendsDynamic(collectEntity);
				break;
			case 3:
				sendVoiceToFriendsDynamic(collectEntity);
				break;
			case 4:
				sendVideoToFriendsDynamic(collectEntity);
				break;
		}
	}
	private void shareToSpace(CollectWithOtherEntity collectEntity) {
		// shareType 1 marks the space as the destination for whatever follows.
		outer.shareType = 1;
		switch (collectEntity.getCollectType()) {
			case 1:
				// Null content is replaced with a fixed error text rather than sharing null.
				String text = collectEntity.content;
				if(text == null){
					text = "消息有误！";
				}
				ShareToCircleActivity.startWithChatContent(outer.activity, text);
				break;
			case 2:
				outer.sharePicEntity(collectEntity);
				break;
			case 3:
				outer.shareAudioEntity(collectEntity);
				break;
			case 4:
				outer.shareVideoEntity(collectEntity);
				break;
		}
	}
	private void sendTextToFriendsDynamic(CollectWithOtherEntity collectEntity){
		String text = collectEntity.content;
		if(text == null){
			text = "消息有误！";
		}
		ReleaseDynamicActivity.startForShare(outer.activity, 1, text,false, 1);
	}
	private void sendImageToFriendsDynamic(CollectWithOtherEntity collectEntity){
		List<FriendsDynamicEntity.Pic> listPic = collectEntity.getListPic();
		// Only the first picture is used, and an empty list would throw IndexOutOfBoundsException.
		FriendsDynamicEntity.Pic pic = listPic.get(0);
		// The name keeps its leading slash. For example, ".../a/abc" gives "/abc", which becomes
		// "/abc.jpg" if ImageUtil.isImageFile rejects it.
		String imgName = pic.file.substring(pic.file.lastIndexOf("/"));
		if (!ImageUtil.isImageFile(imgName)) {
			imgName += ".jpg";
		}

		File file;
		// The path is stored on the controller, so a download started below writes to the same
		// place.
		outer.picPath = new StringBuilder().append(FileUtils2.getVideoDir()).append(File.separator).append("image").append(File.separator)
				.append(imgName).toString();
		file = new File(outer.picPath);
		// The disk cache of the image loader is tried first, then the SDK's image directory under
		// the same file name.
		if (!file.exists())// 如果缓存文件不存在
		{
			// 缓存文件
			File cache = ImageLoader.getInstance().getDiskCache().get(pic.file);
			if (cache.exists()) {
				FileUtils2.copyFile(cache, file);
			}else {
				StringBuilder path = new StringBuilder().append(PathUtil.getInstance().getImagePath().getAbsolutePath()).append("/");
				path.append(pic.file.substring(pic.file.lastIndexOf("/")));
				File imageFile = new File(path.toString());
				if (imageFile.exists()) {
					FileUtils2.copyFile(imageFile, file);
				}
			}
		}

		// If a copy was made, the picture is shared as type 2. Otherwise mediaType 3 is recorded
		// and a download is started with true as the last argument.
		if (file.exists()) {
			ReleaseDynamicActivity.startForShare(outer.activity, 2, file.getPath(),false, 1);
		} else {
			outer.mediaType = 3;
			outer.downloadMedia(pic.file, this.outer.picPath, true);
		}
	}
	public void sendVoiceToFriendsDynamic(CollectWithOtherEntity collectEntity) {
		List<FriendsDynamicEntity.Audio> listAudio = collectEntity.getListAuido();
		FriendsDynamicEntity.Audio audio = listAudio.get(0);
		String filePath = audio.file;
		// The length is stored on the controller, so it is also available when the audio must
		// first be downloaded.
		outer.audioLength = listAudio.get(0).length;
		outer.mediaPath = filePath.substring(filePath.lastIndexOf("/"));
		// For example, "/x/abc" gives mediaPath "/abc.aac", while "/x/abc.amr" stays as it is.
		if (!audio.file.endsWith(".aac") && !audio.file.endsWith(".amr")) {
			outer.mediaPath += ".aac";
		}
		File file;
		String videoDir = FileUtils2.getVideoDir();
		file = new File(videoDir + File.separator + "video" + File.separator + outer.mediaPath);
		if (file.exists()) {
			FriendsDynamicEntity.Audio audioEntity_send = new FriendsDynamicEntity.Audio();
			audioEntity_send.file = file.getPath();
			audioEntity_send.length = outer.audioLength;
			ReleaseDynamicActivity.startForShare(outer.activity, 3, JsonUtil.toJson(audioEntity_send),false, 1);
		} else {
			// Files ending in .aac or .amr are looked for in the SDK video path. Other names are
			// resolved through the preferences lookup, and the current time in milliseconds is
			// used when the lookup is empty.
			String fname = audio.file.substring(audio.file.lastIndexOf("/"));
			if ((fname.endsWith(".aac")) || (fname.endsWith(".amr"))) {
				StringBuilder path = new StringBuilder().append(PathUtil.getInstance().getVideoPath().getAbsolutePath()).append(File.separator);
				path.append(fname);
				file = new File(path.toString());
			} else {
				fname = outer.application.getPrefsHelper().lookupFileName(filePath.substring(filePath.lastIndexOf("/")));
				if ((fname == null) || (fname.equals(""))) {
					fname = System.currentTimeMillis() + "";
				}
				StringBuilder path = new StringBuilder().append(PathUtil.getInstance().getVoicePath().getAbsolutePath()).append(File.separator);
				path.append(fname);
				file = new File(path.toString());
			}

			if (file.exists()) {
				String audioName = filePath.substring(filePath.lastIndexOf("/"));
				if (!audioName.endsWith(".aac") && !audioName.endsWith(".amr")) {
					audioName += ".acc";
				}
				FriendsDynamicEntity.Audio audioEntity_send = new FriendsDynamicEntity.Audio();
				audioEntity_send.file = file.getPath();
				audioEntity_send.length = outer.audioLength;
				ReleaseDynamicActivity.startForShare(outer.activity, 3, JsonUtil.toJson(audioEntity_send),false, 1);
			} else {
				// No local copy exists, so mediaType 2 and the target path are recorded before the
				// download starts.
				outer.mediaType = 2;
				outer.audioPath = new StringBuilder().append(FileUtils2.getVideoDir()).append(File.separator).append("video").append(File.separator)
						.append(outer.mediaPath).toString();
				outer.downloadMedia(filePath, outer.audioPath, true);
			}
		}
	}

	  /**
   * 发送视频到好友动态
   */ 
	protected void sendVideoToFriendsDynamic(CollectWithOtherEntity collectEntity) {
		List<FriendsDynamicEntity.Video> listVideo = collectEntity.getListVideo();
		FriendsDynamicEntity.Video video = listVideo.get(0);
		File file;
		// As with pictures, the name keeps its leading slash and gets ".mp4" added when the URL
		// does not end with it.
		String videoName = video.file.substring(video.file.lastIndexOf("/"));
		if (!video.file.endsWith(".mp4")) {
			videoName += ".mp4";
		}
		String videoDir = FileUtils2.getVideoDir();
		file = new File(videoDir + File.separator + "video" + File.separator + videoName);
		//缩略图文件
		outer.thumbFile = ImageLoader.getInstance().getDiskCache().get(video.thumb);
		String name = video.thumb.substring(video.thumb.lastIndexOf("/"));
		if (!ImageUtil.isImageFile(name)) {
			name = name + ".jpg";
		}
		outer.thumbPath = new StringBuilder().append(FileUtils2.getVideoDir()).append(File.separator).append("image").append(File.separator)
				.append(name).toString();
		File thumbImage = new File(outer.thumbPath);
		// If the thumbnail is not yet in the local image directory, it is copied from the cache,
		// or else downloaded with false as the last argument, unlike the media downloads.
		if (!thumbImage.exists()) {
			if (outer.thumbFile.exists()) {
				FileUtils2.copyFile(outer.thumbFile, thumbImage);
				outer.localImageFile = thumbImage;
			} else {
				outer.downloadMedia(video.thumb, outer.thumbPath, false);
			}
		}
		outer. videoLength = video.length;
		// The video is shared only when both the video and its thumbnail exist locally. Otherwise
		// a toast asks the user to try again later.
		if (file.exists()) {
			if(thumbImage.exists()){
				FriendsDynamicEntity.Video videoEntity_send = new FriendsDynamicEntity.Video();
				videoEntity_send.file = file.getPath();
				videoEntity_send.thumb = thumbImage.getPath();
				videoEntity_send.length = outer. videoLength;
				ReleaseDynamicActivity.startForShare(outer.activity, 4, JsonUtil.toJson(videoEntity_send),false, 1);
			}else{
				ToastUtils.showToast(outer.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
			}
		} else {
			// This fallback mirrors the audio path: names ending in .mp4 are looked for directly
			// in the SDK video path, and other names go through the preferences lookup.
			String fname = null;
			if (!video.file.substring(video.file.lastIndexOf("/")).endsWith(".mp4")) {
				fname = outer.application.getPrefsHelper().lookupFileName(video.file.substring(video.file.lastIndexOf("/")));
				if ((fname == null) || (fname.equals(""))) {
					fname = System.currentTimeMillis() + "";
				}
				StringBuilder path = new StringBuilder().append(PathUtil.getInstance().getVideoPath().getAbsolutePath()).append(File.separator);
				path.append(fname);
				file = new File(path.toString());
			} else {
				StringBuilder path = new StringBuilder().append(PathUtil.getInstance().getVideoPath().getAbsolutePath()).append(File.separator);
				path.append(video.file.substring(video.file.lastIndexOf("/")));
				file = new File(path.toString());
			}
			if (file.exists()) {
				if(thumbImage.exists()){
					FriendsDynamicEntity.Video videoEntity_send = new FriendsDynamicEntity.Video();
					videoEntity_send.file = file.getPath();
					videoEntity_send.thumb = thumbImage.getPath();
					videoEntity_send.length = outer. videoLength;
					ReleaseDynamicActivity.startForShare(outer.activity, 4, JsonUtil.toJson(videoEntity_send),false, 1);
				}else{
					ToastUtils.showToast(outer.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
					 return ;
				}
			} else {
				// mediaType 1 marks a video download, which is saved under the app's video
				// directory using the adjusted name.
				outer.mediaType = 1;
				outer.videoPath = new StringBuilder().append(FileUtils2.getVideoDir()).append(File.separator).append("video").append(File.separator).append(videoName)
						.toString();
				outer.downloadMedia(listVideo.get(0).file, outer.videoPath, true);
			}
		}
	}

	/**
	 * 删除收藏
	 * 
	 * @param collid
	 * @param position
	 */
	private void deleteCollect(String collid,int position){
		// The confirm button gets both the position and the id, so DeleteConfirmClickListener can
		// act on the list row and on the server record.
		Dialog dialog = DialogUtils.createDialog(outer.activity, "提示", "确定要删除这条收藏?");
		dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(new DeleteConfirmClickListener(outer, position, collid, dialog));
		dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(new DismissClickListener(outer, dialog));
		dialog.show();
	}
}
