/*
 * Renders one feed post held in a FriendsDynamicEntity, either as a detail page (isDetail) or as a
 * list item with a footer of counters and upload-state icons. bind stores the entity and callbacks
 * and reads the media kind from getDataType(). On the first bind it calls initItemViews to inflate
 * the shared layout and one media child. When a later bind brings a different kind, it removes the
 * old child before adding the new one. refreshContent then fills the header, text, media and
 * footer from the entity. Click and long-click handlers route by view id to the callbacks, praise
 * and collect logic, and long-press menus. bind must run before any other method that reads
 * entity.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cb.recorder.RecordListener;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew;
import com.lordalor.chatbar.activity.ImageShowActivity;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Audio;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Fromdo;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Video;
import com.lordalor.chatbar.bean.ShareCard;
import com.lordalor.chatbar.bean.ShareChatRoom;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.ShareGroup;
import com.lordalor.chatbar.bean.ShareService;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.LongClickMenuDialog;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.logic.CollectLogic;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.LinkMovementHelper;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.RecyclingImageView;
import com.lordalor.chatbar.weight.SquareImageView;
import com.lordalor.chatbar.weight.video.SubVideoView;
import com.lordalor.chatbar.weight.video.VideoPlayListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class DynamicDetailView extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,VideoPlayListener {
	
	/**
	 * Shared by every instance: the video most recently passed to onVideoClicked. Clicking another
	 * video pauses this one, and stopCurrentVideo and pauseCurrentVideo act on it.
	 */
	static SubVideoView currentVideoView;
	
	private LayoutInflater inflater;
	
	/**
	 * These are read once when the view is built. bind re-reads the uid to set isOwner, while
	 * refreshContent and updateCounts compare against this captured currentUser.
	 */
	MobileApplication app = MobileApplication.getInstance();
	UserPrefs accountManager = app.getPrefsHelper();
	UserInfo currentUser = accountManager.getUserInfo(false);
	
	//公共控件
	private TextView addressView,pubDateView,contentView,nicknameView,forwardContentView,noteView,deletedView;
	private RelativeLayout shareContainer;//分享活动/文章结构布局
	private RelativeLayout shareContentLayout;
	
	private ImageView headView;

	/**
	 * Footer views, assigned only in list mode. In detail mode they stay null, so every use is
	 * guarded by !isDetail.
	 */
	TextView giftCountView,msgCountView,upCountView,relayCountView;
	ViewGroup giftContainer,relayContainer,msgContainer,upContainer;
    TextView oneView;
    ImageView upIcon;
    
    
    /**
     * Assigned only in list mode. resetUploadState and setUploadProgress reach them through
     * updateUploadState without checking isDetail, so they expect a list-mode view.
     */
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressText;
    ImageView uploadErrorIcon;
    
	//单图、组图模式控件
	private ImageView photoView;//单图
	/**
	 * Root of the inflated grid layout. The nine cells inside it are looked up lazily in
	 * refreshContent.
	 */
	private View gridImagesView;//组图

	/**
	 * Holds one slot for each id in gridImageIds; filled by the first grid refresh after the grid
	 * is inflated and reused after that.
	 */
	private SquareImageView[] gridImageViews = new SquareImageView[9];
	/**
	 * The order fixes each cell's index i. Its row is i / 3, so ids 0–2 form the top row. The grid
	 * loop and the click tag both rely on this index.
	 */
	private final int[] gridImageIds =new int[] {
			R.id.imgQueue0, R.id.imgQueue1, R.id.imgQueue2,          
			R.id.imgQueue3, R.id.imgQueue4, R.id.imgQueue5,         
			R.id.imgQueue6, R.id.imgQueue7, R.id.imgQueue8
	};
	
	//语音模式控制
	private AudioViewForListView audioView;
	
	//视频
	private SubVideoView videoView;
	private View photoContainer;//photo的父容器,仅在非detail时使用
	private ImageView gifIcon;//单图的gif角标
	
	//分享
	private RecyclingImageView shareImageView;
	private TextView shareTitleView, shareContentView;
	
	/**
	 * Each listener is one instance shared by all grid cells. Each cell carries its own index as a
	 * tag so the listener can tell which picture was hit.
	 */
	View.OnClickListener imageClickListener = new DynamicImageClickListener(this);
	View.OnLongClickListener imageLongClickListener = new DynamicImageLongClickListener(this);
	
	DynamicDetailCallback headClickCallback;
	DynamicActionListener actionCallback;
	FriendsDynamicEntity entity;

	Activity hostActivity;
	
	private MediaPlayerDialog mediaDialog;
	/**
	 * -1 means no media child has been inflated yet. bind compares this with the entity's data
	 * type to choose between first inflation, swapping the child, or reusing it.
	 */
	private int dataType = -1;
	private boolean isDetail, isOwner, isForward;
	private int position;
	ArrayList<Pic> pics;
	private ArrayList<Audio> audios;
	private ArrayList<Video> videos;
	
	/**
	 * In detail mode this is the view itself; in list mode it is the inner R.id.container.
	 * initItemViews also treats null here as "base layout not inflated yet".
	 */
	ViewGroup container;
	
	/**
	 * The static option sets are shared by all instances and built only once by the initializer
	 * below. singleImageOptions is per instance and is rebuilt for every view; it keeps the large
	 * detail image out of the memory cache.
	 */
	private static DisplayImageOptions avatarOptions;		//头像
	private static DisplayImageOptions thumbOptions;		//多图缩略图,单图缩略图
	private static DisplayImageOptions shareImageOptions;	//分享活动/文章的Logo
	private DisplayImageOptions singleImageOptions;			//详情页单图
	private static DisplayImageOptions groupFaceOptions;

	{
		// Instance initializer: it runs before the constructor body. It is skipped in the layout
		// editor, where these resources and the image library are not set up.
		if (!isInEditMode()) {
			if (avatarOptions == null) {
				avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_background)
				.showImageOnFail(R.drawable.loading_background)
				.showImageOnFail(R.drawable.loading_background)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(100))
				.build();
			}
			if (singleImageOptions == null) {
				singleImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_background)
				.showImageOnFail(R.drawable.loading_background)
				.cacheInMemory(false).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
			}

			if (thumbOptions == null) {
				thumbOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_background)
				.showImageOnFail(R.drawable.loading_background)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
			}

			if (shareImageOptions == null) {
				shareImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_background)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
			}

			if (groupFaceOptions == null) {
				groupFaceOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.icon_group_face_default)
				.showImageOnFail(R.drawable.icon_group_face_default)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
			}
		}
	}
	
	private ImageLoader imageLoader;

	/**
	 * Constructor used when the view is inflated from XML. In edit mode inflater and imageLoader
	 * stay null, so none of the binding code can run there.
	 */
	public DynamicDetailView(Context context,AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			super.setOrientation(VERTICAL);
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
		}
	}
	
	/**
	 * Status 0 is drawn by updateUploadState as the error icon, provided the entity is still
	 * uncompleted.
	 */
	public final void resetUploadState(){
		entity.uploadStatus=0;
		updateUploadState();
	}
	
	/**
	 * Status 2 makes updateUploadState show the progress bar and text. The progress value is
	 * stored only on the entity.
	 */
	public final void setUploadProgress(int progress) {
		entity.progress=progress;
		entity.uploadStatus=2;
		updateUploadState();
	}
	
	/**
	 * Only uncompleted entities show any upload widget. Status 1 or 2 shows the progress widgets,
	 * while 0 or any other value shows the error icon. A completed entity hides all three widgets.
	 */
	private void updateUploadState(){
			if(entity.isUncompleted()){
				switch(entity.uploadStatus){
				case 2:
				case 1:
					uploadProgressBar.setVisibility(View.VISIBLE);
					uploadProgressText.setVisibility(View.VISIBLE);
					uploadErrorIcon.setVisibility(View.GONE);
					break;
				case 0:
					uploadProgressBar.setVisibility(View.GONE);
					uploadProgressText.setVisibility(View.GONE);
					uploadErrorIcon.setVisibility(View.VISIBLE);
					break;
				default:
					uploadProgressBar.setVisibility(View.GONE);
					uploadProgressText.setVisibility(View.GONE);
					uploadErrorIcon.setVisibility(View.VISIBLE);
				}
			}
			else{
				uploadProgressBar.setVisibility(View.GONE);
				uploadProgressText.setVisibility(View.GONE);
				uploadErrorIcon.setVisibility(View.GONE);
			}
	}
	/**
	 * Builds the views for one media kind and wires the listeners. It is called by bind on the
	 * first bind and again whenever the kind changes. The base layout differs between detail and
	 * list mode. Shared views are found again by id on every call, and the media child is inserted
	 * just above the address line.
	 */
	private void initItemViews(int dataType, final boolean isDetail) {
		if (isDetail) {
			setOrientation(LinearLayout.VERTICAL);
			// container is null only on the first call, so the base layout is inflated once. Later
			// calls only re-find the views and add a new media child.
			if (container == null) {
				inflater.inflate(R.layout.dynamic_detail_view_children, this, true);
			}
			noteView = (TextView) findViewById(R.id.tv_dynamic_item_note);
			container = this;
		} else {
			setOrientation(LinearLayout.VERTICAL);
			if (container == null) {
				inflater.inflate(R.layout.dynamic_detail_view_children_of_list, this, true);
			}
			// No note view exists in list mode. refreshContent touches noteView only when isDetail
			// is set.
			noteView = null;
			container = (ViewGroup) findViewById(R.id.container);
			giftContainer = (ViewGroup) findViewById(R.id.ll_dynamic_gift);
			giftCountView = (TextView) findViewById(R.id.tv_dynamic_gift_num);

			relayContainer = (ViewGroup) findViewById(R.id.ll_dynamic_relay);
			relayCountView = (TextView) findViewById(R.id.tv_dynamic_forward_num);

			msgContainer = (ViewGroup) findViewById(R.id.ll_dynamic_msg);
			msgCountView = (TextView) findViewById(R.id.tv_dynamic_msg_num);
			
			upContainer = (ViewGroup) findViewById(R.id.ll_dynamic_up);
			upCountView = (TextView) findViewById(R.id.tv_dynamic_up_num);
			oneView = (TextView) findViewById(R.id.tv_one);
			upIcon = (ImageView) findViewById(R.id.iv_up_dynamic);
			
			// Hidden until refreshContent decides, by comparing uids, whether the gift button
			// applies to this post.
			giftContainer.setVisibility(GONE);
			
			uploadProgressBar=(ProgressBar) findViewById(R.id.waiting_progress);
			uploadProgressText=(TextView) findViewById(R.id.waiting_progress_text);
			uploadErrorIcon=(ImageView) findViewById(R.id.iv_error);
			uploadProgressBar.setVisibility(GONE);
			uploadProgressText.setVisibility(GONE);
			uploadErrorIcon.setVisibility(GONE);
		}
		headView = (ImageView) findViewById(R.id.iv_dynamic_item_head);
		nicknameView = (TextView) findViewById(R.id.tv_dynamic_item_nickname);
		pubDateView = (TextView) findViewById(R.id.tv_dynamic_item_pubdate);
		contentView = (TextView) findViewById(R.id.txt_dynamic_content);
		forwardContentView = (TextView) this.findViewById(R.id.tv_forward_content);
		forwardContentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setMovementMethod(LinkMovementHelper.getInstance());
		addressView = (TextView) this.findViewById(R.id.address);
		
		View childView = null;
		// Kind 1 is a single picture: detail mode uses an auto-recycling image, while list mode
		// wraps it with a gif badge. Kind 2 is the picture grid, 3 is audio, 4 is video and 5 is a
		// shared card. Any other kind adds no child and is shown as text only.
		switch (dataType) {
		case 1:
			if (isDetail) {
				childView = inflater.inflate(R.layout.iv_photo,container, false);
				RecyclingImageView photoView=(RecyclingImageView) childView.findViewById(R.id.iv_photo);
				photoView.setAutoRecycleWhenOnDetachedFromWindow(true);
				this.photoView=photoView;
			} else {
				// In list mode the whole wrapper is the child, so bind removes photoContainer
				// rather than photoView when the kind changes.
				childView = inflater.inflate(R.layout.iv_photo2, container,false);
				gifIcon=(ImageView) childView.findViewById(R.id.img_gif);
				photoContainer=childView.findViewById(R.id.ll_photo_container);
				photoView=(ImageView) childView.findViewById(R.id.iv_photo);
			}
			break;
		case 2:// 1~9
			childView = inflater.inflate(R.layout.grid_image_6,container, false);
			gridImagesView = childView.findViewById(R.id.gridImages);
			break;
		case 3:
			childView = inflater.inflate(R.layout.audio_view,container, false);
			audioView = (AudioViewForListView) childView.findViewById(R.id.audioView);
			break;
		case 4:
			LogUtils.e("rel_dynamic_videoParent  new start" + videoView);
			// The video view is created in code rather than inflated, and it is itself the child
			// added below.
			childView = videoView = new SubVideoView(getContext());
			LogUtils.e("rel_dynamic_videoParent  new end" + videoView);
			break;
		case 5:
			childView = inflater.inflate(R.layout.share_show_space_model,container, false);
			shareContainer=(RelativeLayout) childView.findViewById(R.id.shareContainer);
			shareContentLayout=(RelativeLayout) childView.findViewById(R.id.contentlayout);
			deletedView=(TextView) childView.findViewById(R.id.isDeleted);
			shareImageView=(RecyclingImageView) childView.findViewById(R.id.shareImg);
			shareTitleView=(TextView) childView.findViewById(R.id.shareTitle);
			shareContentView=(TextView) childView.findViewById(R.id.shareContent);
			break;
		default: // 纯文本
			childView = null;
		}
		// The insertion index is the address view's position among container's children. If the
		// address view is not a direct child, indexOfChild gives -1 and addView appends the child
		// at the end.
		if (childView != null) {
			container.addView(childView,container.indexOfChild(container.findViewById(R.id.address)));
		}
		// In detail mode the root gets no click listener. In list mode a click on the root goes to
		// onClick's v == this branch.
		if (!isDetail) {
			this.setOnClickListener(this);
		}
		this.setOnLongClickListener(this);
		headView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		contentView.setOnLongClickListener(this);
		forwardContentView.setOnClickListener(this);
		// Per-kind listeners. Grid cells are not wired here; refreshContent gives them the shared
		// image listeners each time it fills them.
		switch (dataType) {
		case 1:
			photoView.setOnClickListener(this);
			photoView.setOnLongClickListener(this);
			break;
		case 3:
			audioView.setOnLongClickListener(this);
			break;
		case 4:
			videoView.setOnPlayListener(this);
			break;
		case 5:
			shareContainer.setOnClickListener(this);
			break;
		default: // 纯文本

		}
		// Footer and error-icon listeners exist only in list mode, because those views are null in
		// detail mode.
		if(!isDetail){
			giftContainer.setOnClickListener(this);
			relayContainer.setOnClickListener(this);
			msgContainer.setOnClickListener(this);
			upContainer.setOnClickListener(this);
			uploadErrorIcon.setOnClickListener(this);
		}
		// setAdapters has an empty body, so this call has no effect.
		setAdapters(dataType);
	}

	/**
	 * Before Honeycomb only the android.text ClipboardManager exists. Newer versions use the
	 * android.content one, and both accept plain text through setText.
	 */
	void copyToClipboard(String text) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		} else {
			((android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		}
	}

	/**
	 * Runs only after LoginUtils.checkLogin passes. It maps an operationType to a collect-type
	 * string and shifts the ids. Type 0 keeps doId and resId and sends "1". Types 1, 2 and 3 send
	 * resId as doId, clear resId, and use "3", "2" and "4". For example, a photo long-press gives
	 * type 2 with the photo id, so the request carries that id as doId, a null resId and "2".
	 * Types 4, 5 and others send null ids and an empty type.
	 */
	void addToCollection(String doId, String uid, int operationType, String resId) {
		if (LoginUtils.checkLogin(hostActivity)) {
			String collectType;
			switch (operationType) {
			case 0:
				collectType = "1";
				break;
			case 1:
				doId = resId;
				resId = null;
				collectType = "3";
				break;
			case 2:
				doId = resId;
				resId = null;
				collectType = "2";
				break;
			case 3:
				doId = resId;
				resId = null;
				collectType = "4";
				break;
			default:
				resId = null;
				doId = null;
				collectType = "";
			}
			CollectLogic.saveOtherCollect(new DynamicCollectCallback(this), doId, uid, collectType, resId);
		}
	}

	/**
	 * Used only for kind 5. When deleted, the card stops taking clicks and its content is replaced
	 * by a message chosen by shareType. A shareType outside 1–5 leaves the message text unchanged.
	 */
	private void setDeletedState(boolean isDeleted,int shareType){
		if(!isDeleted){
			shareContentLayout.setVisibility(View.VISIBLE);
			deletedView.setVisibility(View.GONE);
			shareContainer.setEnabled(true);
		}else{
			shareContainer.setEnabled(false);
			shareContentLayout.setVisibility(View.GONE);
			deletedView.setVisibility(View.VISIBLE);
			switch(shareType){
			case 1:
				deletedView.setText(R.string.service_is_delete);
				break;
			case 2:
				deletedView.setText(R.string.event_is_delete);
				break;
			case 3:
				deletedView.setText(R.string.user_is_delete);
				break;
			case 5:
				deletedView.setText(R.string.group_is_delete);
				break;
			case 4:
				deletedView.setText(R.string.chatroom_is_delete);
				break;
			}
		}
	}
	/**
	 * Calls pausePlayback on the shared current video. pauseCurrentVideo below calls release
	 * instead.
	 */
	public static void stopCurrentVideo() {
		if (currentVideoView != null) {
			currentVideoView.pausePlayback();
		}
	}

	public static void pauseCurrentVideo(){
		if(currentVideoView!=null){
			currentVideoView.release();
		}
	}
	/**
	 * Fills every view from the bound entity. Media lists come from the forwarded object when
	 * isForward is set, otherwise from the entity itself. The header, time, text, forward text and
	 * address are filled first. Then the media chosen by dataType is filled, and in list mode the
	 * footer last.
	 */
	private void refreshContent() {
		Fromdo fromObj;
		if (isForward) {
			fromObj = entity.getFromdoObj();
			pics = (ArrayList<Pic>) fromObj.getListPic();
			audios = (ArrayList<Audio>) fromObj.getListAudio();
			videos=(ArrayList<Video>) fromObj.getListVideo();
		}else {
			pics = entity.getPicList();
			audios = (ArrayList<Audio>)entity.getAudioList();
			videos=(ArrayList<Video>)entity.getVideoList();
		}
		
		// Anonymous posts get a fixed drawable avatar and a masked nickname, and the detail note
		// is cleared.
		if(entity.isCryptonym()){
			imageLoader.displayImage("drawable://2130838064", headView, avatarOptions);
			nicknameView.setText("匿***名");
			if(isDetail){
				noteView.setText("");
				noteView.setVisibility(GONE);
			}
		}else{
			// While a post is uncompleted, the current user's avatar is shown instead of the
			// entity's.
			if(entity.isUncompleted()){
				imageLoader.displayImage(currentUser.getSmallface(), headView, avatarOptions);
			}else{
				imageLoader.displayImage(entity.getSmallface(), headView, avatarOptions);
			}
			nicknameView.setText(entity.getNickname());
			if(isDetail){
				if (!TextUtils.isEmpty(entity.getNote())) {
					noteView.setText(entity.getNote());
					noteView.setVisibility(VISIBLE);
				} else {
					noteView.setVisibility(GONE);
				}
			}
		}
		if(TextUtils.isEmpty(entity.getDateline())){
			pubDateView.setText("");
		}else{
			// The dateline holds seconds; appending "000" turns it into milliseconds. For example,
			// "1400000000" becomes 1400000000000 ms. A non-numeric dateline throws
			// NumberFormatException here.
			pubDateView.setText(ChatTimeUtils.getTimeLabel(new Date(Long.parseLong(entity.getDateline()+"000")), new Date()));
		}
		// The second argument is true in list mode. Emoticons are expanded by ExpressionUtil. The
		// raw msg goes into the tag, where onLongClick reads it as the resource for menu type 0.
		CharSequence content = entity.getMessageHandled(hostActivity, !isDetail);
		if (TextUtils.isEmpty(content)) {
			contentView.setText("");
			contentView.setTag(null);
			contentView.setVisibility(GONE);
		} else {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			Spannable spans =ExpressionUtil.getSpannable(hostActivity.getBaseContext(), content, dm);
			contentView.setText(spans);
			contentView.setTag(entity.msg);
			contentView.setVisibility(VISIBLE);
		}

		if (isForward) {
			forwardContentView.setText(entity.getFormdoContent(hostActivity, !isDetail));
			forwardContentView.setVisibility(VISIBLE);
		} else {
			forwardContentView.setText("");
			forwardContentView.setVisibility(GONE);
		}
		if(entity.address==null ||"".equals(entity.address)){
			addressView.setVisibility(GONE);
		}else{
			addressView.setText(entity.address);
			addressView.setVisibility(VISIBLE);
		}
		
		
		String imageUrl = null;

		switch (dataType) {
		// Reads pics.get(0), so kind 1 needs at least one picture. In detail mode the file URL is
		// used, falling back to the thumb and then to "". The image-processing query is then
		// appended.
		case 1:
			Pic imageEntity = pics.get(0);
			if(isDetail) {
				imageUrl = imageEntity.getFile();
				if (imageUrl == null) {
					String thumbUrl = imageEntity.getThumb();
					imageUrl = thumbUrl != null ? thumbUrl : "";
				}
				imageUrl += "?imageMogr2/auto-orient/gravity/Center/crop/480x480/thumbnail/240x240>";
				imageLoader.displayImage(imageUrl, photoView,singleImageOptions);
				photoView.setTag(imageEntity);
				break;
			}
		    
			// Takes the three characters before "?" or before the end of the file as the type. For
			// example, "x/a.gif?v=1" gives "gif" and shows the badge. A null file or one shorter
			// than three characters throws, and the empty catch leaves the badge as it was.
			try {
				String type="";
				if (imageEntity.getFile().contains("?")) {
				    int typeStart = imageEntity.getFile().indexOf("?");
				    type = imageEntity.getFile().substring(typeStart - 3, typeStart);
				} else {
				    int typeStart = imageEntity.getFile().length();
				    type = imageEntity.getFile().substring(typeStart - 3, typeStart);
				}
				if ("gif".equals(type) || "GIF".equals(type)) {
				    // 判断为gif
				    if (gifIcon != null) {
				    	gifIcon.setVisibility(VISIBLE);
				    }
				} else {
				    // 判断为普通图片
					 if (gifIcon != null) {
					       gifIcon.setVisibility(GONE);
					 }
				}
			} catch (Exception e) {}
			
			
			if (imageEntity.file.startsWith("http://")) {
				imageUrl = imageEntity.getFile();
				if (imageUrl == null) {
					String thumbUrl = imageEntity.getThumb();
					imageUrl = thumbUrl != null ? thumbUrl : "";
				}
				imageUrl += "?imageMogr2/auto-orient/gravity/Center/crop/480x480/thumbnail/240x240>";
			} else {
				imageUrl = "file://" + imageEntity.thumb;
			}
			imageLoader.displayImage(imageUrl, photoView, thumbOptions);
			photoView.setTag(imageEntity);
			break;
		case 2:
			Pic workImageEntity = null;
			// An empty picture list hides the grid, and no cell is touched.
			if(pics.size()<=0){
				gridImagesView.setVisibility(GONE);
			}else{
	    		// gridImageViews[0] being null means the cells are not yet resolved. bind clears
	    		// it when it removes the grid, so a new grid is looked up again.
	    		if(gridImageViews[0]==null){
	    			for(int i=0;i<gridImageIds.length;i++){
	    				gridImageViews[i]=(SquareImageView) gridImagesView.findViewById(gridImageIds[i]);
	    			}
	    		}
				// Rows past the last row in use are GONE. Unused cells inside used rows are
				// INVISIBLE, so the row keeps its width. For example, with 4 pictures lastRow is
				// 1: cells 0–3 are shown, 4–5 are invisible and 6–8 are gone. Pictures past the
				// ninth are not shown.
				int newCount = pics.size();
				int lastRow=(newCount-1)/3;
				for (int i = 0; i < 9; i++) {
					if(i/3 > lastRow){
						gridImageViews[i].setVisibility(GONE);
					} else if (i < newCount) {
						try {
						workImageEntity = pics.get(i);
						imageUrl = workImageEntity.getFile();
						gridImageViews[i].setOnLongClickListener(imageLongClickListener);
						gridImageViews[i].setOnClickListener(imageClickListener);
						gridImageViews[i].setAutoRecycleWhenOnDetachedFromWindow(false);
						// The cell index stored here tells imageClickListener and
						// imageLongClickListener which picture was hit.
						gridImageViews[i].setTag(i);	// 用于点击事件
						gridImageViews[i].setVisibility(VISIBLE);
						if (imageUrl.startsWith("http://")) {
							imageUrl = workImageEntity.file;
							if (imageUrl == null) {
								String thumbUrl = workImageEntity.thumb;
								imageUrl = thumbUrl != null ? thumbUrl : "";
							}
							// Grid cells ask for a 160x160 thumbnail, while the single-picture
							// case asks for 240x240.
							imageUrl += "?imageMogr2/auto-orient/gravity/Center/crop/480x480/thumbnail/160x160>";

						} else {
							imageUrl = "file://" + workImageEntity.thumb;
						}
						imageLoader.displayImage(imageUrl, gridImageViews[i], thumbOptions);
						}catch (Exception e) {
						}
					} else {
						gridImageViews[i].setVisibility(INVISIBLE);

				}
			}
			}

			break;
		case 3:
			// Reads audios.get(0), so kind 3 needs at least one audio entry.
			Audio audioEntity = audios.get(0);
			audioView.play(entity.doid, mediaDialog, Uri.parse(audioEntity.getFile()),audioEntity.getLength());
			break;
		case 4:
			Video videoEntity = videos.get(0);
			
			// A length of 0 leaves the duration label empty.
			String videoLength = videoEntity.length != 0? DateUtils2.formatDuration(videoEntity.length):"";
			SubVideoView subVideoView = this.videoView;
			String videoFile = videoEntity.getFile();
			String videoDir = FileUtils2.getVideoDir();
			if (!TextUtils.isEmpty(videoFile)) {
				// When the URL differs from the one already in this (possibly reused) view, the
				// old playback is released first. The view then starts from position 0.
				subVideoView.playPosition = 0;
				if (!videoFile.equals(subVideoView.videoUrl)) {
					subVideoView.release();
				}
				subVideoView.videoUrl = videoFile;
				if (!URLUtil.isNetworkUrl(videoFile)) {
					subVideoView.localPath = videoFile;
				} else {
					// 网络视频缓存到本地视频目录
					String fileName = videoFile.substring(videoFile.lastIndexOf("/"));
					subVideoView.localPath = videoDir + File.separator + fileName;
				}
				subVideoView.cachePath = subVideoView.localPath;
				subVideoView.videoTotalTimeView.setText(videoLength);
				subVideoView.videoTotalTimeView.setVisibility(VISIBLE);
			}
			// The cover and thumbnail are set even when the file is empty.
			this.videoView.showCover();

			imageLoader.displayImage(videoEntity.thumb,this.videoView.getNoPlayImage(), Const.getPlainOptions());
			break;
		case 5:
			int shareType = 0;
			// Share data lives on the entity itself, or on its forwarded object when this post
			// forwards another.
			final boolean isShareDynamic = entity.isFormdo();
			if(!isShareDynamic){
				shareType = entity.fromtype;
			}else{
				shareType = entity.getFromdoObj().fromtype;
			}
			boolean isDynamicDeleted = isShareDynamic && entity.getFromdoObj().del == 1;
			// A deleted forwarded post hides the whole card. This break leaves the outer dataType
			// switch, so the footer below still runs.
			if(isDynamicDeleted){
				shareContainer.setVisibility(View.GONE);
				break;
			}else{
				shareContainer.setVisibility(View.VISIBLE);
			}
			boolean shareDeleted = false;
			// Shared item types: 1 service, 2 event (deleted when its id is 0), 3 card (never
			// shown as deleted), 4 chat room, 5 group (falls back to the default group face when
			// pic is empty). Case 5 runs into default, which only breaks.
			switch (shareType) {
			case 1:
				final ShareService serviceLabel;
				if (!isShareDynamic) {
					serviceLabel = entity.serv;
				} else {
					serviceLabel = entity.getFromdoObj().serv;
				}
				shareDeleted = serviceLabel.isDelete();
				if (!shareDeleted) {
					ImageLoader.getInstance().displayImage(
							serviceLabel.getServiceImg(app.appIconPath),
							shareImageView, shareImageOptions);
					shareTitleView.setText(serviceLabel.getShareTitle());
					shareContentView.setText("");
					setDeletedState(false,shareType);
				} else{
					setDeletedState(true,shareType);
				}
				break;
			case 2:
				final TeamChatActivity.Event eventLabel;

				if (!isShareDynamic) {
					eventLabel = entity.activity;
				} else {
					eventLabel = entity.getFromdoObj().activity;
				}
				shareDeleted = eventLabel.id == 0;
				if (!shareDeleted) {
					ImageLoader.getInstance().displayImage(eventLabel.url,
							shareImageView, shareImageOptions);
					shareTitleView.setText(eventLabel.extra);
					shareContentView.setText(eventLabel.userName);
					setDeletedState(false,shareType);
				} else {
					setDeletedState(true,shareType);
				}
				break;
			case 3:
				final ShareCard cardLabel;
				if (!isShareDynamic) {
					cardLabel = entity.user;
				} else {
					cardLabel = entity.getFromdoObj().user;
				}
				ImageLoader.getInstance().displayImage(cardLabel.getCardImg(app.appIconPath), shareImageView,
						shareImageOptions);
				shareTitleView.setText(cardLabel.getShareTitle());
				shareContentView.setText(cardLabel.getShareMessage());
				setDeletedState(false,shareType);

				break;
			case 4:
				final ShareChatRoom chatgroupLabel;

				if (!isShareDynamic) {
					chatgroupLabel = entity.chatgroup;
				} else {
					chatgroupLabel = entity.getFromdoObj().chatgroup;
				}

				shareDeleted = chatgroupLabel.isDelete();
				if (!shareDeleted) {
					ImageLoader.getInstance().displayImage(
							chatgroupLabel.getChatRoomImg(), shareImageView,
							shareImageOptions);
					shareTitleView.setText(chatgroupLabel.getShareTitle());
					shareContentView.setText(chatgroupLabel.getShareMsg());
					setDeletedState(false,shareType);

				} else {
					setDeletedState(true,shareType);
				}
				break;
			case 5:
				final ShareGroup groupLabel;
				if (!isShareDynamic) {
					groupLabel = entity.mtag;
				} else {
					groupLabel = entity.getFromdoObj().mtag;
				}
				shareDeleted = groupLabel.isDelete();
				if (!shareDeleted) {
					if (groupLabel.pic != null && !"".equals(groupLabel.pic)) {
						ImageLoader.getInstance().displayImage(groupLabel.pic, shareImageView,
								groupFaceOptions);
					} else {
						shareImageView.setImageResource(R.drawable.icon_group_face_default);
					}
					shareTitleView.setText(groupLabel.getShareTitle());
					shareContentView.setText(groupLabel.getShareMsg());
					setDeletedState(false,shareType);
				} else {
					setDeletedState(true,shareType);
				}
			default:
				break;
			}
			break;
		default: // 纯文本

		}
		
		// Positive counts are shown as numbers; zero or less shows the fixed label text. isclick
		// == 1 selects the filled praise icon. The gift button is hidden on the current user's own
		// posts.
		if(!isDetail){
			giftCountView.setText(entity.awardnum > 0 ? entity.awardnum+ "" : "奖励");
			relayCountView.setText(entity.reprintnum > 0 ? entity.reprintnum+ "": "转发 ");
			msgCountView.setText(entity.replynum > 0 ? entity.replynum+ "" : "评论 ");
			upCountView.setText(entity.good > 0 ? entity.good+ "" : "点赞 ");
			if (entity.isclick == 1) {
                upIcon.setImageResource(R.drawable.up_dynamic2);
            } else {
                upIcon.setImageResource(R.drawable.up_dynamic);
            }
			
			if (currentUser.getUid().equals(entity.uid+"")) {
				giftContainer.setVisibility(GONE);
			} else {
				giftContainer.setVisibility(VISIBLE);
			}
			
			updateUploadState();
		}
	}

	private void setAdapters(int dataType) {

	}

	// 数据更新
	public final void bind(Activity host,FriendsDynamicEntity entity, boolean isDetail,MediaPlayerDialog mediaDialog, DynamicDetailCallback headClickCallback,
			DynamicActionListener actionPanelCallback,int position) {
		// A null entity is replaced by an empty one, so later code always has an entity to read.
		if(entity==null){
			entity=new FriendsDynamicEntity();
		}
		this.entity=entity;
		this.hostActivity = host;
		this.headClickCallback = headClickCallback;
		this.actionCallback = actionPanelCallback;
		this.isDetail = isDetail;
		this.mediaDialog = mediaDialog;
		this.position=position;
		// isForward needs both the forward flag and a non-null forwarded object.
		isForward = entity.isFormdo() && entity.getFromdoObj() != null;
		String uidClicked = entity.getUid()+"";
		String uidCurrent = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		// The uids are compared as strings. A null or empty current uid never counts as owner.
		isOwner = uidCurrent!=null && !uidCurrent.equals("") && uidCurrent.equals(uidClicked);
		int newDataType = entity.getDataType();
		// There are three paths: first bind inflates; a changed kind removes the old child and
		// inflates the new one; the same kind reuses the views. refreshContent runs on all three
		// paths.
		if (dataType == -1) {
			dataType = newDataType;
			initItemViews(newDataType, isDetail);
		} else if (dataType != newDataType) {
			// Removal follows the old kind. Each case drops the child and nulls the fields that
			// would otherwise point at detached views. The video case pauses and removes the video
			// but keeps the videoView field.
			switch (dataType) {
			case 1:
				if (photoView != null) {
					if(isDetail){
						container.removeView(photoView);
					}else{
						container.removeView(photoContainer);
						photoContainer=null;
					}
					photoView=null;
				}
				break;
			case 2:
				if (gridImagesView != null) {
					container.removeView(gridImagesView);
					gridImagesView = null;
					// Clearing slot 0 makes refreshContent resolve the cells again in the next
					// grid.
					gridImageViews[0] = null;
				}
				break;
			case 3:
				if (audioView != null) {
					container.removeView(audioView);
					audioView = null;
				}
				break;
			case 4:
				if (videoView != null) {
					videoView.pausePlayback();
					container.removeView(videoView);
					LogUtils.e("rel_dynamic_videoParent  "+videoView);
				}
				break;
			case 5:
				if (shareContainer != null) {
					container.removeView(shareContainer);
					shareImageView=null;
					shareContentView=null;
					shareContainer=null;
					shareTitleView=null;
				}
				break;
			default:
			}
			initItemViews(newDataType, isDetail);
			dataType = newDataType;
		}
		refreshContent();
	}
	
	/**
	 * Copies only the counter and praise fields from the given entity into the bound one and
	 * redraws the footer, without rebuilding anything. It does nothing in detail mode.
	 */
	public final void updateCounts(FriendsDynamicEntity entity){
		if(!isDetail){
			this.entity.awardnum = entity.awardnum;
			this.entity.reprintnum = entity.reprintnum;
			this.entity.replynum = entity.replynum;
			this.entity.good = entity.good;
			this.entity.isclick=entity.isclick;
			
			giftCountView.setText(this.entity.awardnum > 0 ? this.entity.awardnum+ "" : "奖励");
			relayCountView.setText(this.entity.reprintnum > 0 ? this.entity.reprintnum+ "": "转发 ");
			msgCountView.setText(this.entity.replynum > 0 ? this.entity.replynum+ "" : "评论 ");
			upCountView.setText(this.entity.good > 0 ? this.entity.good+ "" : "点赞 ");
			if (this.entity.isclick == 1) {
	            upIcon.setImageResource(R.drawable.up_dynamic2);
	        } else {
	            upIcon.setImageResource(R.drawable.up_dynamic);
	        }
			
			if (currentUser.getUid().equals(this.entity.uid+"")) {
				giftContainer.setVisibility(GONE);
			} else {
				giftContainer.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	public final void onVideoClicked(SubVideoView clickedVideo) {
		if (mediaDialog != null) {
			if (mediaDialog.busy) {// 正在播放语音
				mediaDialog.stop();
			}
			MediaPlayerDialog.setVideoView(clickedVideo);
		}

		if (currentVideoView != null&& currentVideoView != clickedVideo) {
			currentVideoView.pausePlayback();
		}
		currentVideoView = clickedVideo;
		if (actionCallback != null) {
			actionCallback.onCommentClick(this.entity, this);
		}
	}
	
	
	/**
	 * An uncompleted post offers only delete, handled by UploadDeleteListener. Otherwise type 0
	 * (text) offers collect, copy and share, and types 1–5 offer collect and share; the owner also
	 * gets delete. Any other type passes null menus to the dialog.
	 */
	public final void showOperationMenu(String doId, String uid, int operationType, String resId){
		String[] menus;
		if(entity.isUncompleted()){
			menus = new String[] {"删除"};
			LongClickMenuDialog menu = new LongClickMenuDialog(getContext(), menus);
			menu.callback = new UploadDeleteListener(this);
			menu.show();
		}else{
			switch (operationType) {
			case 0:
				if (isOwner) {// 如果是自己
					menus = new String[] { "收藏", "复制", "分享", "删除" };
				} else {
					menus = new String[] { "收藏", "复制", "分享" };
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				if (isOwner) {// 如果是自己
					menus = new String[] { "收藏", "分享", "删除" };
				} else {
					menus = new String[] { "收藏", "分享" };
				}
				break;
			default:
				menus = null;
			}
			LongClickMenuDialog menu = new LongClickMenuDialog(getContext(), menus);
			menu.callback = new DynamicMoreOptionsListener(this, operationType, doId, uid, resId);
			menu.show();
		}
	}
	
	/**
	 * Builds share data from the entity's share getters, marks it to use the logo, and attaches
	 * the entity itself.
	 */
	public final ShareDate buildShareData(){
		ShareDate sd = new ShareDate();
		sd.shareTitle=entity.getShareThirdTitle();
		sd.shareMessage=entity.getShareThirdMessage();
		sd.shareAddress = entity.getShareAddress();
		sd.shareImgUrl=entity.getShareThirdImg();
		sd.isShareLogo = true;
		sd.dynamicEntity=entity;
		return sd;
	}

	public FriendsDynamicEntity getEntity() {
		return this.entity;
	}
	
	@Override
	public void onClick(View v) {
		if(entity.isUncompleted()){
			switch (v.getId()) {
			case R.id.iv_error:
				if (!TextUtils.isEmpty(entity.uploadId)&& entity.uploadStatus==0) {
					String[] menus = {"重传", "删除"};
					MenuDialog dialog = new MenuDialog(hostActivity, menus, new DynamicOptionsListener(this));
					dialog.show();
				}
				break;
			}
			return;
		}
		if (v == this) { // 主控区域
			
			if (actionCallback != null) {
				actionCallback.onDeleteClick(entity, this);
			}
			return;
		}
		switch (v.getId()) {
		case R.id.tv_forward_content:
			// A true link flag makes this click only clear the flag, so the following click acts
			// normally.
			if (!entity.link) {
				if (LoginUtils.checkLogin(hostActivity)) {// 转发的信息
					FriendsDynamicDetailActivityNew.launchById(hostActivity, String.valueOf(entity.getFromdoObj().doid));
				}
			} else {
				entity.link = false;
			}
			break;
		case R.id.iv_dynamic_item_head:
			headClickCallback.onDynamicUpdated(entity, entity.isCryptonym());
			break;
		case R.id.txt_dynamic_content:
			if (!entity.link) {
				if (actionCallback != null) {
					actionCallback.onDeleteClick(entity, this);
				}
			} else {
				entity.link = false;
			}
			break;
		case R.id.iv_photo:
			// Opens the picture viewer on the bound picture list, starting at index 0.
			ImageShowActivity.startForResult(hostActivity, pics, 0, 0);
			break;
		case R.id.rel_dynamic_videoParent:
			// Reads videos.get(0). The media dialog is created on first use, any running playback
			// is stopped, and the record listener is cleared before play. Afterwards getFriendInfo
			// is requested with the post's doid.
			Video videoEntity = videos.get(0);
			// 播放视频
			if (mediaDialog == null) {
				mediaDialog = new MediaPlayerDialog(hostActivity);
			}
			if (mediaDialog.busy) {
				mediaDialog.stop();
			}
			mediaDialog.setRecordListener((RecordListener)null);
			mediaDialog.playMedia(videoEntity.getFile(),FileUtils2.getVideoDir(), 1);
			
			FriendsDynamicLogic.getFriendInfo(new DynamicVideoCallback(this), String.valueOf(entity.doid));
			break;
		case R.id.ll_dynamic_gift:
			// 奖励
			if (LoginUtils.checkLogin(hostActivity)) {
				if (actionCallback != null) {
					actionCallback.onAvatarClick(entity, this);
				}
			}
			break;
		case R.id.ll_dynamic_relay:
			// 转发
			if (LoginUtils.checkLogin(hostActivity)) {
				if (actionCallback != null) {
					actionCallback.onLikeClick(entity, this);
				}
			}
			break;
		case R.id.ll_dynamic_msg:
			// 评论
			if (LoginUtils.checkLogin(hostActivity)) {
				if (actionCallback != null) {
					actionCallback.onShareClick(entity, this);
				}
			}

			break;
		case R.id.ll_dynamic_up:
			// 点赞
			if (LoginUtils.checkLogin(hostActivity)) {
				// Toggles praise: isclick == 1 cancels it, and any other value sends clickPraise
				// with the post's doid and uid.
				if (entity.isclick == 1) {
					FriendsDynamicLogic.cancelPraise(entity.doid+"", new DynamicUnlikeCallback(this));
				} else {
					FriendsDynamicLogic.clickPraise(entity.doid + "", entity.uid+"",new DynamicLikeCallback(this));
				}
			}

			break;
		case R.id.shareContainer:
			// actionCallback takes priority; headClickCallback.onDynamicLoaded is used only when
			// actionCallback is null.
			if (LoginUtils.checkLogin(hostActivity)) {
				if (actionCallback != null) {
					actionCallback.onReportClick(entity, this);
				}else if(headClickCallback!=null){
					headClickCallback.onDynamicLoaded(this.entity);
				}
			}
			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {
		if (v == this) {
			// A root long press on a post whose share type is 4 is treated as a video and reads
			// videos.get(0).
			if (entity.getShareType() == 4) {
				Video videoEntity = videos.get(0);
				showOperationMenu(entity.doid + "",	entity.getUid() + "", 3, videoEntity.id);
				
			} else {
				showOperationMenu(entity.doid + "", entity.uid + "",
						4, null);
			}

		} else {
			switch (v.getId()) {
			case R.id.iv_photo:
				Pic imageEntity = pics.get(0);
				showOperationMenu(entity.doid + "", entity.uid + "",
						2, imageEntity.id);
				break;
			case R.id.audioView:
				Audio audioEntity = audios.get(0);
				showOperationMenu(entity.doid + "", entity.getUid() + "",
						1, audioEntity.id);
				break;
			case R.id.txt_dynamic_content:
				String refer = (String) v.getTag();
				showOperationMenu(entity.doid + "", entity.uid + "",0, refer);
				break;
			case R.id.rel_dynamic_videoParent:
				Video videoEntity = videos.get(0);
				showOperationMenu(entity.doid + "",	entity.getUid() + "", 3, videoEntity.id);
			break;
			case R.id.shareContainer:
				showOperationMenu(entity.doid + "",	entity.getUid() + "", 5, null);
			break;
			}

		}
		return true;
	}
}
