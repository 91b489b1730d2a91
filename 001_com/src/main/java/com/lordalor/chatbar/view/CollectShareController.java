/*
 * Lists the user's collected items and shares one picture, video or voice clip. With a shareBean
 * it sends into a chat with a user, group or chat room; when shareBean is null it opens
 * ShareToCircleActivity instead. Each share method first looks for the media in local folders or
 * the image loader's disk cache. If the file is found, it sends at once and finishes the activity
 * with RESULT_OK. Otherwise it stores mediaType and the target path in fields and starts a
 * background download. ShareProgressHandler reads those fields when the download reports, so they
 * must be set before downloadMedia is called. List replies go through CollectResultCallback, which
 * reads requestType, selectedIndex and collects.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.activity.ShareToCircleActivity;
import com.lordalor.chatbar.adapter.CollectActionListener;
import com.lordalor.chatbar.adapter.CollectListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.LongClickMenuDialog;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CollectShareController implements AdapterView.OnItemClickListener, CollectActionListener {
	public Activity activity;
	public View contentView;
	Context context;
	MobileApplication application;
	UserInfo currentUser;
	LoadingDialog loadingDialog;
	public ShareCollectBean shareBean;
	public LikeNeteasePull2RefreshListView listView;
	public TextView emptyView;
	public CollectListAdapter adapter;
	public ResultResponseHandler resultCallback;
	public LayoutInflater inflater;
	/**
	 * Row that a pending delete will remove. DeleteConfirmClickListener sets it, and the callback
	 * resets it to -1 after the removal.
	 */
	int selectedIndex=1;
	public List<CollectWithOtherEntity> collects=new ArrayList<CollectWithOtherEntity>();
	/**
	 * 345 marks a delete and 1234 marks a list load; the callback has no branch for any other
	 * value.
	 */
	public int requestType=0;//记录请求类型，以防对应错误
	boolean loading=false;
	boolean firstLoad=true;

	public CollectShareController(Activity activity, Context context, LayoutInflater inflater,ShareCollectBean shareCollectBean) {
		this.context = context;
		this.inflater = inflater;
		this.activity = activity;
		// The callback holds this controller and writes its list, adapter and view fields
		// directly.
		this.resultCallback=new CollectResultCallback(this);
		application = (MobileApplication) activity.getApplication();
		currentUser = application.getPrefsHelper().getUserInfo(false);
		loadingDialog = new LoadingDialog(activity);
		this.shareBean=shareCollectBean;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	/**
	 * Builds a confirmation text that names the target taken from shareBean, and stores that
	 * target in shareUser, shareGroup or shareRoom for the share methods and the progress handler
	 * to read later. If the target is none of the three types, the text stays empty and no target
	 * field is set. shareBean must be non-null here.
	 */
	@Override
	public final void onItemClick2(CollectWithOtherEntity collect) {
		StringBuffer tagName=new StringBuffer("");
		if(shareBean.getShareToObject() instanceof UserInfo){
			shareUser=(UserInfo) shareBean.getShareToObject();
			tagName.append("确定分享给"+shareUser.getNickname());
		}else if(shareBean.getShareToObject() instanceof GroupEnttiy){
			shareGroup=(GroupEnttiy) shareBean.getShareToObject();
			tagName.append("确定分享至"+shareGroup.tagname+"群组");
		}else if(shareBean.getShareToObject() instanceof ChatRoom){
			shareRoom=(ChatRoom) shareBean.getShareToObject();
			tagName.append("确定分享至"+shareRoom.cgname+"聊天室");
		}
				final Dialog dialog = DialogUtils.createDialog(this.activity, "提示", tagName.toString());
				// The confirm button receives the tapped collect; the cancel button receives the
				// dialog it should close.
				dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(new CollectItemClickListener(this,collect));
				dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(new DismissDialogListener(this,dialog));
				dialog.show();
	}

	private LongClickMenuDialog actionDialog;

	@Override
	public final void onItemLongClick(CollectWithOtherEntity collect, int position) {
		// The menu dialog is built once and reused. Only its callback is replaced on each long
		// press, so it always carries the current collect and position.
		if (actionDialog == null) {
			String[] actions = { "分享给好友", "分享到动态", "删除" };
			actionDialog = new LongClickMenuDialog(activity, actions);
		}
		actionDialog.callback = new CollectOptionCallback(this,collect,position);
		actionDialog.show();
	}

	private Thread downloadThread;
	long downloadedBytes=0;
	long totalBytes=0;
	UserInfo shareUser=null;
	GroupEnttiy shareGroup=null;
	ChatRoom shareRoom=null;
	/*int shareType==1 分享到动态*/
	int shareType;
	/**
	 * A Handler built without a Looper binds to the thread that creates the controller, so
	 * messages from the download thread are handled on that thread.
	 */
	Handler progressHandler = new ShareProgressHandler(this);
	/**
	 * With no network, it shows an error in the loading dialog and returns without starting a
	 * thread. Otherwise it shows the dialog and passes url, path and hasProgress to
	 * FileDownloadTask on a new thread; the outcome arrives through progressHandler.
	 */
	public void downloadMedia(String url,String path,final boolean hasProgress) {
		String fileName=url.substring(url.lastIndexOf("/"));
		if (!NetworkChangedReceiver.isNetworkAvailable(context)) {
			loadingDialog.onComplete("网络错误,请检查网络!");
			loadingDialog.setCancelableOnTouchOutside(true);
			return;
		}
		loadingDialog.onComplete("加载中...");
		loadingDialog.onStart();
		downloadThread=	new Thread(new FileDownloadTask(this,hasProgress,url,path));
		downloadThread.start();
	}
	/**
	 * 1 is video, 2 is voice and 3 is a picture; this value picks the completion branch in
	 * ShareProgressHandler.
	 */
	int mediaType;
	File localImageFile;
	int videoLength;
	String videoPath;
	File thumbFile;
	String thumbPath;
	int audioLength;
	String audioPath;
	String mediaPath;
	/**
	 * Uses only the first video of the collect. File names are the URL tail from the last slash,
	 * and the slash is kept: a URL ending in /abc gives "/abc", which is then padded to
	 * "/abc.mp4".
	 */
	final void shareVideoEntity(CollectWithOtherEntity collect) {
		List<FriendsDynamicEntity.Video> videos=collect.getListVideo();
		FriendsDynamicEntity.Video video=videos.get(0);
		String videoFile = video.file;
		String videoName = videoFile.substring(videoFile.lastIndexOf("/"));
		if(!video.file.endsWith(".mp4")){
			videoName+=".mp4";
		}
		String rootPath = FileUtils2.getVideoDir();
		File localFile = new File(rootPath + File.separator + "video"+ File.separator + videoName);

		thumbFile = ImageLoader.getInstance().getDiskCache().get(video.thumb);
		String thumbName = video.thumb.substring(video.thumb
				.lastIndexOf("/"));
		if (!ImageUtil.isImageFile(thumbName)) {
			thumbName += ".jpg";
		}
		thumbPath = FileUtils2.getVideoDir() + File.separator + "image"
				+ File.separator + thumbName;
		File localThumbFile;
		localThumbFile = new File(thumbPath);
		
		// If the thumbnail is neither in the app folder nor in the disk cache, its download starts
		// without progress, and the method still goes on to look for the video.
		if (!localThumbFile.exists()) {
			if( thumbFile.exists()){
				FileUtils2.copyFile(thumbFile, localThumbFile);
				localImageFile = localThumbFile;
			}else{
				mediaType=1;
				downloadMedia(video.thumb, thumbPath, false);
			}
		}
		videoLength = video.length;
		// Sends only when both the video and the thumbnail are on disk; if the thumbnail is
		// missing, a wait toast is shown instead.
		if (localFile.exists()) {
			if (localThumbFile.exists()) {
				shareVideoWithThumb(localFile, localThumbFile, videoLength);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				ToastUtils.showToast(context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
			}

		}else{
			// Second lookup, in the chat SDK's video folder. Names that do not end in .mp4 are
			// mapped through lookupFileName, with the current time as a fallback; that fallback
			// matches no existing file, so a download follows.
			File hxfileDir = PathUtil.getInstance().getVideoPath();
			String filename="";
				/*本地保存的文件名*/
				if(!video.file.substring(video.file.lastIndexOf("/")).endsWith(".mp4")){
					filename = application.getPrefsHelper().lookupFileName(video.file.substring(video.file.lastIndexOf("/")));
					if(filename==null||"".equals(filename)){
						filename=System.currentTimeMillis()+"";
					}
					localFile = new File(hxfileDir.getAbsolutePath() + File.separator + filename);

				}else{
					localFile = new File(hxfileDir.getAbsolutePath() + File.separator + video.file.substring(video.file.lastIndexOf("/")));

				}
				if(localFile.exists()){
					if (localThumbFile.exists()) {
				shareVideoWithThumb(localFile, localThumbFile, videoLength);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
					} else {
						ToastUtils.showToast(context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
					}

				}else {
				mediaType=1;
				// The download target is the same app-folder path that was checked first, so the
				// next share finds the file locally.
				videoPath = FileUtils2.getVideoDir() + File.separator + "video"+ File.separator + videoName;
				downloadMedia(videos.get(0).file, videoPath,true);
		}}
	}
	/**
	 * Follows the video lookup order for a single file. It checks the app folder first. Next it
	 * checks the SDK voice folder for names that do not end in .aac or .amr (mapped through
	 * lookupFileName), or the SDK video folder for names that do. Failing both, it downloads with
	 * mediaType 2.
	 */
	final void shareAudioEntity(CollectWithOtherEntity collect) {
		FriendsDynamicEntity.Audio audio=collect.getListAuido().get(0);
		String audioFile = audio.file;
		audioLength = audio.length;
		String audioName = audioFile.substring(audioFile.lastIndexOf("/"));
		if(!audio.file.endsWith(".aac")&&!audio.file.endsWith(".amr")){
			audioName+=".aac";
		}
		String rootPath = FileUtils2.getVideoDir();
		File localFile = new File(rootPath + File.separator + "video"+ File.separator + audioName);
		File hxfileDir = PathUtil.getInstance().getVideoPath();
		/*本地保存的文件名*/
		String filename="";
		if (localFile.exists()) {
			shareVideoFile(localFile);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if(!audio.file.substring(audio.file.lastIndexOf("/")).endsWith(".aac")&&!audio.file.substring(audio.file.lastIndexOf("/")).endsWith(".amr")){
				filename = application.getPrefsHelper().lookupFileName(audioFile.substring(audioFile.lastIndexOf("/")));
				if(filename==null||"".equals(filename)){
					filename=System.currentTimeMillis()+"";
				}
				localFile = new File(PathUtil.getInstance().getVoicePath().getAbsolutePath() + File.separator + filename);

			}else{
				localFile = new File(hxfileDir.getAbsolutePath() + File.separator + audio.file.substring(audio.file.lastIndexOf("/")));

			}
			if(localFile.exists()){
				shareVideoFile(localFile);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}else {
				mediaType=2;
				audioPath = rootPath + File.separator + "video"+ File.separator + audioName;
				downloadMedia(audioFile, audioPath,true);
			}
		}
	}
	/**
	 * Sends the file as a voice message of audioLength to the first non-null target, or opens
	 * circle sharing when shareBean is null.
	 */
	private void shareVideoFile(File f){
		if(shareBean==null){
			ShareToCircleActivity.startWithVoice(activity, f.getPath(),audioLength+"");
		}else{
			if(shareUser!=null){
				ChatMessageSender.sendVoice(currentUser, shareUser, context, f.getPath(), audioLength);
			}else if(shareGroup!=null){
				ChatMessageSender.sendVoice(currentUser, shareGroup, context, f.getPath(), audioLength);
			}else if(shareRoom!=null){
				ChatMessageSender.sendVoice(currentUser, shareRoom, context, f.getPath(), audioLength);
			}
		}
	}
	/**
	 * Sends the video with its thumbnail and length to the first non-null target, or opens circle
	 * sharing when shareBean is null.
	 */
	private void shareVideoWithThumb(File f,File tf,int len){
		if(shareBean==null){
			ShareToCircleActivity.startWithVideo(activity, f.getPath(),tf.getPath(),len+"");
		}else{
			if(shareUser!=null){
				ChatMessageSender.sendVideo(currentUser, shareUser, context, f.getPath(), tf.getPath(), len);
			}else if(shareGroup!=null){
				ChatMessageSender.sendVideo(currentUser, shareGroup, context, f.getPath(), tf.getPath(), len);
			}else if(shareRoom!=null){
				ChatMessageSender.sendVideo(currentUser, shareRoom, context, f.getPath(), tf.getPath(), len);
			}
		}
	}
	String picPath;
	/**
	 * Copies the picture into the app image folder, from the loader's disk cache or, failing that,
	 * from the SDK image folder. If the copy exists, it shares and finishes; otherwise it
	 * downloads into picPath with mediaType 3.
	 */
	final void sharePicEntity(CollectWithOtherEntity collect) {
		FriendsDynamicEntity.Pic pic=collect.getListPic().get(0);
		File cacheFile = null;
		cacheFile =  ImageLoader.getInstance().getDiskCache().get(pic.file);
		String picName = pic.file.substring(pic.file.lastIndexOf("/"));
		if (!ImageUtil.isImageFile(picName)) {
			picName += ".jpg";
		}
		String rootPath =FileUtils2.getVideoDir();
		picPath = rootPath + File.separator + "image"+ File.separator + picName;
		File localFile = new File(picPath);
		if(!localFile.exists()){
		if(cacheFile.exists()){
			FileUtils2.copyFile(cacheFile, localFile);
		}else{
			File hxfileDir = PathUtil.getInstance().getImagePath();
			File hxCacheFile = new File(hxfileDir.getAbsolutePath() + "/" + pic.file.substring(pic.file.lastIndexOf("/")));
			if(hxCacheFile.exists()){
				FileUtils2.copyFile(hxCacheFile, localFile);
			}
		}
		}
		if (localFile.exists()) {
			if(shareBean==null){
				ShareToCircleActivity.startWithPicPath(activity, localFile.getPath());
			}else{
				if(shareUser!=null){
					ChatMessageSender.sendImage(currentUser, shareUser, context, localFile.getPath());
				}else if(shareGroup!=null){
					ChatMessageSender.sendImage(currentUser, shareGroup, context, localFile.getPath());
				}else if(shareRoom!=null){
					ChatMessageSender.sendImage(currentUser, shareRoom, context, localFile.getPath());
				}
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}else{
			mediaType=3;
			downloadMedia(pic.file,picPath,true);
		}
	}
}
