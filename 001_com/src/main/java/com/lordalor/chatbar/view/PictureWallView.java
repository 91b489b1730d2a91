/*
 * Shows a user's media wall as a grid of up to eight image slots, with one audio clip kept apart,
 * and keeps the wall in step with the server. setup loads pictures, videos and the audio entry
 * from the host's user info. refresh binds them to two rows of slots and, while editing, puts an
 * add button in the first free slot. addPicture and addVideo put new local entries into the list
 * with a video at index 0 kept first. uploadPending does one step per call: it sends deletions for
 * remote entries in wallItems, then uploads a local audio clip, then the last local item, and
 * tells uploadDoneListener when nothing is left.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ImageShowActivity;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.AudioView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureWallView extends FrameLayout {

	/**
	 * Set by setup and used to open the media player and the image viewer, so playItem needs setup
	 * to have run first.
	 */
	Activity activity;
	/**
	 * Taken from the host in setup, or created for the activity when the host returns none; the
	 * upload and delete requests show it.
	 */
	LoadingDialog loadingDialog;
	MediaPlayerDialog mediaPlayerDialog;
	PersonalDataListenerIface wallHost;
	UserInfo user;
	/**
	 * Pictures and videos in slot order. setup and addVideo insert videos at index 0, and
	 * addPicture places pictures after a video found at index 0. The audio entry is never stored
	 * here.
	 */
	List<PictureWallItem> items = new ArrayList<PictureWallItem>();
	/**
	 * The single audio entry, outside the slot grid. getPictureWall appends it after the slot
	 * items, and uploadPending uploads it before any local picture or video.
	 */
	public PictureWallItem audioItem;
	/**
	 * The slot ImageView now acting as the add button, or null when slot 7 is filled or the wall
	 * is not editable.
	 */
	private ImageView addButton;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	private MobileApplication app = MobileApplication.getInstance();
	private UserPrefs session = app.getPrefsHelper();
	public AudioView audioView;
	/**
	 * Read only by uploadPending, which gathers its non-local entries for deletion, one media type
	 * per call.
	 */
	public List<PictureWallItem> wallItems = new ArrayList<PictureWallItem>();
	// 图片墙是否可编辑，默认false
	boolean editable = false;
	// 是否启用图片墙，默认false
	boolean enabled = false;
	/**
	 * Its onLoadMore is called when uploadPending finds nothing left to upload, or when uploadItem
	 * fails before sending.
	 */
	public ListRefreshListener uploadDoneListener;

	public PictureWallView(Context context) {
		this(context, null);
	}

	public PictureWallView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initViews must run before the click listener is set, because initViews is what looks up
	 * audioView. The listener fields are already built at this point, since field initializers run
	 * before this body.
	 */
	public PictureWallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		user = session.getUserInfo(false);
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.picture_wall, this, false);
		this.addView(view);
		imageLoader = ImageLoader.getInstance();
		initViews(view);
		audioView.setOnClickListener(audioClickListener);
	}

	/**
	 * 设置图片墙位置0-7，每个位置的图标ImageView
	 */
	private void bindSlot(int slotIndex, RelativeLayout item, boolean editable) {
		// Child 1 of a slot is an overlay such as the video icon. Removing it first keeps a slot
		// that held a video from showing the icon after it is rebound to a picture or to the add
		// button.
		if (item.getChildCount() > 1) {
			item.removeViewAt(1);
		}
		ImageView imageView = (ImageView) item.findViewById(R.id.imageView);
		imageView.setTag(Integer.valueOf(slotIndex));
		try {
			if (slotIndex < items.size()) {
				imageView.setVisibility(View.VISIBLE);
				PictureWallItem _pictureWallItem = items.get(slotIndex);
				_pictureWallItem.container = item;
				String _picUrl = _pictureWallItem.middlethumb;
				// For a local entry, any disc-cached file under the same URL is deleted first, so
				// the image is read again from the local file and not from an older cached copy.
				if (_pictureWallItem.isLocal()) {
					File _file = imageLoader.getDiscCache().get(_picUrl);
					if (_file.exists()) {
						_file.delete();
					}
					ImageLoader.getInstance().displayImage(_picUrl, imageView,
							Const.getLocalImageOptions());
				} else {
					ImageLoader.getInstance().displayImage(_picUrl, imageView,
							Const.getImageOptions());
				}
				if (item.getChildCount() > 1) {
					item.removeViewAt(1);
				}
				// The icon layout is inflated into the slot as child 1 and shows the length with a
				// '' suffix, so a length of "15" reads 15''.
				if (_pictureWallItem.isVideo()) {
					// 添加视频图标
					if (item.getChildCount() <= 1) {
						inflater.inflate(R.layout.icon_video, item);
					}
					TextView video_length = (TextView) item
							.findViewById(R.id.tv_video_length);
					video_length.setText(_pictureWallItem.length + "''");
				}
				imageView.setOnClickListener(mediaClickListener);
				// Slot 7 is the last of the eight slots, so when it holds an item there is no free
				// slot left for the add button.
				if (slotIndex == 7) {
					addButton = null;
				}
			} else if (slotIndex == items.size()) {
				// 添加按钮
				imageView.setImageResource(R.drawable.image_wall_add);
				// The first slot past the items becomes the add button; with three items this is
				// slot 3. When the wall is not editable the button stays in the layout as
				// INVISIBLE.
				imageView.setOnClickListener(addClickListener);
				addButton = imageView;
				if (editable) {
					addButton.setVisibility(View.VISIBLE);
				} else {
					addButton.setVisibility(View.INVISIBLE);
				}
			} else {
				// Slots beyond the add button are hidden and lose any listener left from an
				// earlier binding.
				imageView.setVisibility(View.INVISIBLE);
				imageView.setOnClickListener(null);
			}
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LinearLayout wallRow1, wallRow2;

	/**
	 * Each slot's height is a quarter of the screen width less 40 px; a 1080 px screen gives (1080
	 * - 40) / 4 = 260 px. Only heights are set here. The first row's child count is used for both
	 * rows, so both rows must have that many children.
	 */
	private void initViews(View view) {
		audioView = (AudioView) view.findViewById(R.id.audioView);
		wallRow1 = (LinearLayout) view.findViewById(R.id.ll_images_wall1);
		wallRow2 = (LinearLayout) view.findViewById(R.id.ll_images_wall2);
		int columnCount = wallRow1.getChildCount();
		DisplayMetrics metrics = view.getContext().getResources()
				.getDisplayMetrics();
		int slotSize = (metrics.widthPixels - 40) / 4;
		for (int i = 0; i < columnCount; i++) {
			View child = wallRow1.getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.height = slotSize;
			child.setLayoutParams(params);
		}
		for (int i = 0; i < columnCount; i++) {
			View child = wallRow2.getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.height = slotSize;
			child.setLayoutParams(params);
		}
	}

	private OnClickListener mediaClickListener = new PictureClickListener(this);
	private OnClickListener addClickListener = new SharePopupClickListener(this);

	private OnClickListener audioClickListener = new VoiceRecordClickListener(
			this);
	/**
	 * 图片正在上传的图片
	 */
	PictureWallItem uploadingItem;
	/**
	 * Filled by uploadPending with the remote entries of one type, then passed to removeItems as
	 * the delete list.
	 */
	List<PictureWallItem> pendingUploads = new ArrayList<PictureWallItem>();

	/**
	 * 保存个人相册
	 */
	private void uploadItem(PictureWallItem item) {
		// Each type branch passes its message to onComplete before onStart. Each also fills both
		// maps with the same action, user id and op, and videos and audio add their length. An
		// item of none of the three types is sent with empty maps and no file.
		StringBuffer mRequest = new StringBuffer("");
		mRequest.append(MobileApplication.getInstance().serverAddress).append(
				"chatbar_cp.php");

		Map<String, String> mListdata = new HashMap<String, String>();
		Map<String, Object> mBinarydata = new HashMap<String, Object>();
		try {
			if (item.isPic()) {
				loadingDialog.onComplete("图片上传中...");
				loadingDialog.onStart();
				mListdata.put("ac", "upload");
				mListdata.put("lbuid", user.getUid());
				mListdata.put("op", "uploadpic");

				mBinarydata.put("ac", "upload");
				mBinarydata.put("lbuid", user.getUid());
				mBinarydata.put("op", "uploadpic");
			} else if (item.isVideo()) {
				loadingDialog.onComplete("视频上传中...");
				loadingDialog.onStart();
				mListdata.put("ac", "upload");
				mListdata.put("lbuid", user.getUid());
				mListdata.put("op", "uploadvideo");

				mBinarydata.put("length", item.length);
				mBinarydata.put("ac", "upload");
				mBinarydata.put("lbuid", user.getUid());
				mBinarydata.put("op", "uploadvideo");
			} else if (item.isAudio()) {
				loadingDialog.onComplete("音频上传中...");
				loadingDialog.onStart();
				mListdata.put("ac", "upload");
				mListdata.put("lbuid", user.getUid());
				mListdata.put("op", "uploadaudio");

				mBinarydata.put("length", item.length);
				mBinarydata.put("ac", "upload");
				mBinarydata.put("lbuid", user.getUid());
				mBinarydata.put("op", "uploadaudio");
			}
			RequestParams params = new MyRequestParams2(mRequest, mListdata,
					mBinarydata);
			// Paths must be absolute file: URIs, or new File(URI) throws. The catch below then
			// logs the error, closes the dialog and reports the end to uploadDoneListener; no
			// request is sent.
			if (item.isPic()) {
				URI uRI = new URI(item.middlethumb);
				File _file = new File(uRI);
				params.put("pic", _file);
			} else if (item.isVideo()) {
				URI uRI = new URI(item.middlethumb);
				URI uriv = new URI(item.videopath);
				File _file = new File(uRI);
				File _videoFile = new File(uriv);
				params.put("videopic", _file);
				params.put("video", _videoFile);
			} else if (item.isAudio()) {
				URI uriv = new URI(item.audiopath);
				File _videoFile = new File(uriv);
				params.put("audio", _videoFile);
			}
			HttpUtils2.sendPostRequest(mRequest.toString(), params,
					new PictureWallUploadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.dismissSafely();
			if (uploadDoneListener != null) {
				uploadDoneListener.onLoadMore();
			}
		}
	}

	/**
	 * 播放音频、视频或查看图片
	 */
	void playItem(PictureWallItem item) {
		// The player dialog is created on first use and reused after that.
		if (mediaPlayerDialog == null) {
			mediaPlayerDialog = new MediaPlayerDialog(activity);
		}
		if (item.isAudio()) {
			// Audio plays only when the audio view is not already playing and the path is
			// non-empty; otherwise the tap does nothing.
			if (!audioView.playing && item.audiopath != null
					&& item.audiopath.length() != 0) {
				audioView.setAudioUri(Uri.parse(item.audiopath));
				audioView.play();
			}
		} else if (item.isVideo()) {
			if (item.videopath != null && item.videopath.length() != 0) {
				try {
					// A local video plays with its file's own directory, and a remote one with the
					// video directory from FileUtils2. Any exception here, such as from a
					// malformed path, is swallowed.
					if (item.isLocal()) {
						File _videoFile = new File(new URI(item.videopath));
						mediaPlayerDialog.playMedia(item.videopath,
								_videoFile.getParent(), 1);
					} else {
						getContext();
						mediaPlayerDialog.playMedia(item.videopath,
								FileUtils2.getVideoDir(), 1);
					}
				} catch (Exception e) {
				}
			}
		} else if (item.isPic()) {
			try {
				// The viewer list holds pictures only, so the start position counts pictures, not
				// slots. With items [video, A, B], tapping B gives pics [A, B] and position 1.
				// When two pictures share a middlethumb, the later one gives the position.
				ArrayList<FriendsDynamicEntity.Pic> pics = new ArrayList<FriendsDynamicEntity.Pic>();
				int position = 0;
				for (int i = 0; i < items.size(); i++) {
					PictureWallItem wallItem = items.get(i);
					if (wallItem.isPic()) {
						FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic();
						pic.setThumb(wallItem.middlethumb);
						pic.setFile(wallItem.bigthumb);
						pics.add(pic);
						if (wallItem.middlethumb.equals(item.middlethumb)) {
							position = pics.size() - 1;
						}
					}
				}
				ImageShowActivity.start(activity, pics, position);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将图片墙中的图片设为头像
	 */
	void setAvatar(String picId) {
		// Asks the server to make the given wall picture the avatar. The picid goes in the second
		// map and FaceChangeHandler receives the reply.
		StringBuffer mRequest = new StringBuffer();
		mRequest.append(MobileApplication.getInstance().serverAddress).append(
				"chatbar_cp.php");
		Map<String, String> mListdata = new HashMap<String, String>();
		Map<String, Object> mBinarydata = new HashMap<String, Object>();
		mListdata.put("ac", "avatar");
		mListdata.put("lbuid", user.getUid());
		mListdata.put("op", "setavabypicid");
		mBinarydata.put("picid", picId);
		MyRequestParams2 params = new MyRequestParams2(mRequest, mListdata,
				mBinarydata);
		HttpUtils2.sendPostRequest(mRequest.toString(), params,
				new FaceChangeHandler(this));
	}

	/**
	 * Joins the given entries' ids with commas, so picids 12 and 15 give "12,15", and sends them
	 * with the op for the type. The picture branch shows the dialog only when a host is set, while
	 * audio and video always show it. An unknown type sends neither an op nor any ids.
	 */
	private void removeItems(String type, List<PictureWallItem> items) {
		StringBuffer mRequest = new StringBuffer("");
		mRequest.append(MobileApplication.getInstance().serverAddress).append(
				"chatbar_cp.php");
		Map<String, String> mListdata = new HashMap<String, String>();
		Map<String, Object> mBinarydata = new HashMap<String, Object>();

		mListdata.put("ac", "file");
		mListdata.put("lbuid", user.getUid());
		StringBuffer buffer = new StringBuffer();
		if ("pic".equals(type)) {
			if (wallHost != null) {
				loadingDialog.onComplete("删除图片...");
				loadingDialog.onStart();
			}

			mListdata.put("op", "removepic");
			for (int i = 0; i < items.size(); i++) {

				PictureWallItem item = items.get(i);
				buffer.append(items.get(i).picid);
				if (i < items.size() - 1) {
					buffer.append(",");
				}
			}
			mBinarydata.put("picid", buffer.toString());
		} else if ("audio".equals(type)) {
			loadingDialog.onComplete("删除音频...");
			loadingDialog.onStart();
			mListdata.put("op", "removeaudio");
			for (int i = 0; i < items.size(); i++) {
				PictureWallItem item = items.get(i);
				buffer.append(items.get(i).audioid);
				if (i < items.size() - 1) {
					buffer.append(",");
				}
			}
			mBinarydata.put("audioid", buffer.toString());
		} else if ("video".equals(type)) {
			loadingDialog.onComplete("删除视频...");
			loadingDialog.onStart();
			mListdata.put("op", "removevideo");
			for (int i = 0; i < items.size(); i++) {
				PictureWallItem item = items.get(i);
				buffer.append(items.get(i).videoid);
				if (i < items.size() - 1) {
					buffer.append(",");
				}
			}
			mBinarydata.put("videoid", buffer.toString());
		}
		MyRequestParams2 params = new MyRequestParams2(mRequest, mListdata,
				mBinarydata);

		HttpUtils2.sendPostRequest(mRequest.toString(), params,
				new PictureWallDeleteCallback(this));
	}

	void clearAudioItem() {
		audioItem = null;
	}

	void clearUploadingItem() {
		uploadingItem = null;
	}

	/**
	 * Upload all data to insure what you see in the editor is what you get to
	 * be. Call this method after all information had been set.
	 */
	public final void uploadPending() {
		// Deletions come first, in the order audio, video, picture. Each branch returns right
		// after handing its list to removeItems, so uploads start only on a call that finds no
		// remote entries in wallItems.
		for (int i = 0; i < wallItems.size(); i++) {
			PictureWallItem item = wallItems.get(i);
			if (item.isAudio() && !item.isLocal()) {
				pendingUploads.add(wallItems.get(i));
			}
		}
		if (pendingUploads.size() > 0) {
			removeItems("audio", pendingUploads);
			return;
		}
		for (int i = 0; i < wallItems.size(); i++) {
			PictureWallItem item = wallItems.get(i);
			if (item.isVideo() && !item.isLocal()) {
				pendingUploads.add(wallItems.get(i));
			}
		}
		if (pendingUploads.size() > 0) {
			removeItems("video", pendingUploads);
			return;
		}
		for (int i = 0; i < wallItems.size(); i++) {
			PictureWallItem item = wallItems.get(i);
			if (item.isPic() && !item.isLocal()) {
				pendingUploads.add(wallItems.get(i));
			}
		}
		if (pendingUploads.size() > 0) {
			removeItems("pic", pendingUploads);
			return;
		}
		// A local audio clip is uploaded before any local picture or video.
		if (audioItem != null && audioItem.isLocal()) {
			uploadingItem = audioItem;
			uploadItem(uploadingItem);
			return;
		}
		// Local items are scanned from the end of the list and only the first one found is
		// uploaded. With [video, A(local), B(local)], B goes first.
		if (pendingUploads.size() <= 0) {
			PictureWallItem item = null;
			for (int i = items.size() - 1; i >= 0; i--) {
				item = items.get(i);
				if (item.isLocal()) {
					try {
						uploadingItem = item;
						uploadItem(uploadingItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				uploadingItem = null;
			}
			// Reached only when no item in the list is local: the dialog is closed and the
			// listener is told the uploads are done.
			loadingDialog.dismissSafely();
			if (uploadDoneListener != null) {
				uploadDoneListener.onLoadMore();
			}
		}
	}

	/**
	 * Must be called before refresh, playItem or any upload, since it sets the activity, host and
	 * dialog they use. Pictures keep their JSON order and each video is moved to the front, so the
	 * last video in the JSON ends up first. When several audio entries appear, the last one is
	 * kept.
	 */
	public final void setup(Activity aActivity, PersonalDataListenerIface aParent) {
		activity = aActivity;
		wallHost = aParent;
		loadingDialog = wallHost.getProgressDialog();
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		items.clear();
		audioItem = null;
		if (wallHost.getUserInfo() != null) {
			PictureWallItem[] items = JsonUtil.parseArray(wallHost.getUserInfo()
					.getPic_wall(), PictureWallItem.class);
			if (items != null) {
				for (PictureWallItem item : items) {
					if (item.isPic()) {
						this.items.add(item);
					} else if (item.isVideo()) {
						this.items.add(0, item);
					} else if (item.isAudio()) {
						this.audioItem = item;
					}
				}
			}
		}
		refresh();
	}

	/**
	 * Adds at the front, or just after a video at index 0, so [video, A] becomes [video, new, A].
	 * Neither this method nor addVideo redraws the wall; refresh must be called to show the
	 * change.
	 */
	public final void addPicture(Uri imageLocalPath) {
		PictureWallItem item = new PictureWallItem();
		item.type = "pic";
		item.middlethumb = imageLocalPath.toString();
		item.bigthumb = imageLocalPath.toString();
		// 视频始终排在第一位
		if (items.size() > 0) {
			if ("video".equals(items.get(0).type)) {
				items.add(1, item);
			} else {
				items.add(0, item);
			}
		} else {
			items.add(item);
		}
	}

	/**
	 * The duration is stored as the length string that the slot's video overlay displays.
	 */
	public final void addVideo(Uri videoLocalPath, Uri imageLocalPath,
			int duration) {
		PictureWallItem item = new PictureWallItem();
		item.type = "video";
		item.middlethumb = imageLocalPath.toString();
		item.videopath = videoLocalPath.toString();
		item.length = String.valueOf(duration);
		items.add(0, item);
	}

	/**
	 * Editing requires the host to enable the wall, and any value set through setEditable is
	 * replaced here.
	 */
	public final void refresh() {
		enabled = wallHost.isWallEnabled();
		if (enabled) {
			editable = wallHost.isWallEditable();
		} else {
			editable = false;
		}
		// The audio view shows while editing or when an audio entry exists. The entry's length is
		// parsed as an int, so null counts as 0 and a non-numeric value throws
		// NumberFormatException.
		if (editable) {
			audioView.setVisibility(View.VISIBLE);
		} else {
			audioView.setVisibility(View.GONE);
		}
		if (audioItem == null) {
			audioView.setAudioLength(0);
		} else {
			audioView
					.setAudioLength(audioItem.length == null ? 0 : Integer
							.parseInt(audioItem.length));
			audioView.setVisibility(View.VISIBLE);
		}

		if (!editable) {
			addButton = null;
		}

		wallRow1.setVisibility(View.VISIBLE);
		wallRow2.setVisibility(View.VISIBLE);

		// With fewer than four items, or exactly four when no add button is needed, wallRow2
		// (slots 0 to 3) is enough and wallRow1 is hidden but keeps its space. Otherwise wallRow2
		// takes slots 0 to 3 and wallRow1 slots 4 to 7. Four items while editing need slot 4 for
		// the add button, so both rows are bound.
		if (items.size() < 4) {
			for (int i = 0; i < 4; i++) {
				bindSlot(i, (RelativeLayout) wallRow2.getChildAt(i), editable);
			}
			wallRow1.setVisibility(View.INVISIBLE);
		} else if (items.size() == 4 && !editable) {
			for (int i = 0; i < 4; i++) {
				bindSlot(i, (RelativeLayout) wallRow2.getChildAt(i), editable);
			}
			wallRow1.setVisibility(View.INVISIBLE);
		} else {
			for (int i = 0; i < 4; i++) {
				bindSlot(i, (RelativeLayout) wallRow2.getChildAt(i), editable);
			}
			for (int i = 4; i < 8; i++) {
				bindSlot(i, (RelativeLayout) wallRow1.getChildAt(i - 4),
						editable);
			}
		}
	}

	/*** Get the datas for Api API, in json format. */
	public String getPictureWall() {
		// Builds the JSON array by hand: the slot items in order, then the audio entry, with
		// commas only between entries. Two items plus audio give [a,b,c], and no entries give [].
		StringBuffer buff = new StringBuffer();
		buff.append("[");
		int index = 0;
		for (PictureWallItem item : items) {
			buff.append(JsonUtil.toJson(item));
			if (index != items.size() - 1) {
				buff.append(",");
			}
			index++;
		}
		if (audioItem != null) {
			if (items.size() > 0) {
				buff.append(",");
			}
			buff.append(JsonUtil.toJson(audioItem));
		}
		buff.append("]");
		return buff.toString();
	}

	/**
	 * The flag is not applied to any view here, and the next refresh replaces it with the host's
	 * value.
	 */
	public void setEditable(boolean canEdit) {
		this.editable = canEdit;
	}
}
