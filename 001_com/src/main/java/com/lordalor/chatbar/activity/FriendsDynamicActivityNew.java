/*
 * Shows a scrolling feed of dynamics in one of several modes chosen by the startType extra, and
 * starts any post or upload that the launching screen hands over. The static open methods build
 * the launching Intent. onCreate reads its extras, builds the header and title bar, starts the
 * pending post named by the type extra, puts failed uploads first on the user's own lists, then
 * calls fetchPage. The paging fields pageIndex and lastId, together with startType and listMode,
 * decide which request fetchPage sends, and responseHandler receives the results. onActivityResult
 * applies results from child screens, either updating the list in place or starting uploads and
 * publishes with the stored location.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.DynamicAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.AddressParams;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;
import com.lordalor.chatbar.view.DynamicDetailView;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class FriendsDynamicActivityNew extends BaseActivity {

	/**
	 * Assigned in onCreate from the layout, so it is still null during the constructor.
	 */
	LikeNeteasePull2RefreshListView listView;
	LinearLayout progressBarParent;

	private final int typeMine = 2;
	private final int typeHot = 3;
	private final int typeAnonymous = 4;
	private final int typeVoice = 5;
	private final int typeGroup = 6;
	private final int typeMicroVideo = 7;
	private final int typePushVideo = 8;
	private final int typePushVideoAlt = 9;
	private final int typeVideoResult = 10;

	private MobileApplication app;
	private UserPrefs userStore;
	UserInfo currentUser;

	private TextView headerNickname;
	private ImageView headerAvatar;
	ImageView headerBgImage;

	View emptyView;
	TextView emptyText;

	/**
	 * Page cursor sent with every fetch; it starts at 1 and reloadList resets it to 1.
	 */
	int pageIndex;

	/**
	 * Paging cursor sent with pageIndex; "0" marks a fresh first page, both here and in
	 * reloadList.
	 */
	String lastId;
	String targetUid;
	private String nickname;
	private String faceUrl;
	String bgImgUrl;
	/**
	 * Selects the feed; the launchers set values 1 to 7, and onCreate falls back to 1 when the
	 * extra is missing.
	 */
	int startType;
	/**
	 * The "type" extra, or -1 when there is none, in which case onCreate starts no pending post.
	 */
	private int requestType;
	String latitude;
	String longitude;
	String address;
	/**
	 * A nonzero value makes onCreate show progressBarParent; only openUserDynamicAt sets it.
	 */
	int position;

	/**
	 * Title restored by switchListMode when listMode goes back to 0; onCreate sets it only for the
	 * own dynamic list, the anonymous feed and the voice wall.
	 */
	String defaultTitle;
	// The delayed task that hides the progress hint after the first scroll.
	Runnable refreshTask;
	/**
	 * Starts true and is cleared only through clearFirstLoad.
	 */
	boolean firstLoad;

	DynamicAdapter adapter;
	List<FriendsDynamicEntity> entities;
	FriendsDynamicEntity dynamicEntity;
	DynamicDetailView detailView;
	String groupId;
	private boolean isGroupMember;
	/**
	 * True while listMode is 1, as set by switchListMode.
	 */
	boolean anonymousView;
	Runnable runnable;

	private ViewGroup headerView;

	private LoadMoreListener loadMoreListener;
	private PullToRefreshListener refreshListener;
	private com.loopj.android.http.AsyncHttpResponseHandler responseHandler;
	private DynamicDetailCallback itemClickListener;
	private DynamicActionListener itemLongClickListener;
	private View.OnClickListener clickListener;
	// 0: the normal list, 1: the user's own anonymous list
	int listMode;
	private com.loopj.android.http.AsyncHttpResponseHandler postResponseHandler;
	private AbstractUploadServiceReceiver uploadReceiver;

	/**
	 * Everything here runs before onCreate, so the current user is read from prefs at construction
	 * and is not refreshed later. Each handler gets a reference back to this activity so it can
	 * reach its package-private fields and methods.
	 */
	public FriendsDynamicActivityNew() {

		this.app = MobileApplication.getInstance();
		this.userStore = app.getPrefsHelper();
		this.currentUser = userStore.getUserInfo(false);

		this.entities = new ArrayList<FriendsDynamicEntity>();

		// Same starting cursor that reloadList restores, so the first fetch and a reload ask for
		// the same page.
		this.pageIndex = 1;
		this.lastId = "0";
		this.firstLoad = true;

		// Empty strings stand for no location until an addressParams extra or a result bundle
		// provides one.
		this.latitude = "";
		this.longitude = "";
		this.address = "";

		this.loadMoreListener = new FriendsDynamicRefreshListener(this);
		this.refreshListener = new FriendsDynamicReloadListener(this);
		this.responseHandler = new FriendsDynamicLoadListener(this);
		this.itemClickListener = new FriendsDynamicItemListener(this);
		this.itemLongClickListener = new FriendsDynamicActionListener(this);
		this.clickListener = new FriendsDynamicClickListener(this);
		this.listMode = 0;
		this.postResponseHandler = new FriendsDynamicReloadCallback(this);
		this.uploadReceiver = new FriendsDynamicUploadReceiver(this);
	}

	/**
	 * Stops media before the list changes or the screen leaves the foreground; onPause and
	 * switchListMode both call it. Each part is skipped when its view has not been created.
	 */
	final void resetCache() {
		if (adapter != null) {
			adapter.pausePlayback();
		}
		if (detailView != null) {
			DynamicDetailView.stopCurrentVideo();
		}
	}

	/**
	 * True for the anonymous feed (startType 4) or when the own anonymous list is selected
	 * (listMode 1). For example, startType 2 with listMode 1 gives true, and startType 1 with
	 * listMode 0 gives false.
	 */
	private boolean isAnonymousMode() {
		return startType == 4 || listMode == 1;
	}

	// Puts the failed uploads in front of the list on the user's own lists
	final void addErrorEntities() {
		// Applies to the following feed (1), the anonymous feed (4), and a user feed (2) only when
		// it belongs to the signed-in user; other users' and public lists never show local
		// failures.
		if (startType == 4
				|| startType == 1
				|| (startType == 2 && targetUid
						.equals(currentUser.getUid()))) {
			// The upload kind is 4 in anonymous mode and 0 otherwise, which matches the kind used
			// when those uploads were started.
			List<FriendsDynamicEntity> errorEntitys = FriendsDynamicEntity
					.getErrorEntitysFromUploadEntity(this, isAnonymousMode() ? 4
							: 0);
			if (errorEntitys != null) {
				// Inserted at index 0, ahead of any entity already added, so failed uploads sit at
				// the top.
				entities.addAll(0, errorEntitys);
			}
		}
	}

	/**
	 * Sends one page request for the current startType and listMode, using the current pageIndex
	 * and lastId; every branch reports to the same responseHandler. Startype values outside 1 to 7
	 * send nothing. In listMode 1, both startType 2 and startType 4 request the user's own
	 * anonymous list.
	 */
	final void fetchPage() {
		switch (startType) {
		case 1:
			FriendsDynamicLogic.getFriendList(responseHandler, pageIndex,
					lastId);
			break;
		case 2:
			if (listMode == 0) {
				FriendsDynamicLogic.getUserList(targetUid, responseHandler,
						pageIndex, lastId);
			} else {
				FriendsDynamicLogic.getMyCrypList(pageIndex, lastId,
						responseHandler);
			}
			break;
		case 3:
			FriendsDynamicLogic.getFriendHotList(responseHandler, pageIndex,
					lastId);
			break;
		case 4:
			if (listMode == 0) {
				FriendsDynamicLogic.getCrypList(responseHandler, pageIndex,
						lastId);
			} else {
				FriendsDynamicLogic.getMyCrypList(pageIndex, lastId,
						responseHandler);
			}
			break;
		case 5:
			FriendsDynamicLogic.getAudioWallList(pageIndex, lastId,
					responseHandler);
			break;
		case 6:
			FriendsDynamicLogic.getTagDoingList(groupId, pageIndex, lastId,
					responseHandler);
			break;
		case 7:
			FriendsDynamicLogic.getVideoWallList(pageIndex, lastId,
					responseHandler);
			break;
		default:
			break;
		}
	}

	// Asks for confirmation before deleting the dynamic with the given id
	static void showDeleteDialog(FriendsDynamicActivityNew activity, String doid) {
		// The activity is passed twice, once as the dialog's context and once as the owner that
		// receives the delete.
		new FriendsDynamicDeleteDialog(activity, activity, "确定要删除这条动态", doid).show();
	}

	/**
	 * Static so that the helper classes built in the constructor can clear the flag.
	 */
	static void clearFirstLoad(FriendsDynamicActivityNew activity) {
		activity.firstLoad = false;
	}

	// Applies the selected list mode and reloads the list
	static void switchListMode(FriendsDynamicActivityNew activity) {
		// Media is stopped first, so nothing keeps playing from rows that the reload replaces.
		activity.resetCache();
		switch (activity.listMode) {
		case 0:
			activity.setTitle(activity.defaultTitle);
			activity.anonymousView = false;
			activity.emptyText.setText("还没有动态");
			break;
		case 1:
			activity.setTitle("我的匿名");
			activity.anonymousView = true;
			ToastUtils.showToast(activity.getApplicationContext(),
					"在我的匿名下发表的动态均为匿名", Toast.LENGTH_SHORT);
			activity.emptyText.setText("当前还没发表匿名动态，在当前状态和 发现->匿名动态 下，发表的均是匿名动态哦:)");
			break;
		default:
			break;
		}
		// Hidden until the reload's response decides whether the list is empty.
		activity.emptyText.setVisibility(View.GONE);
		activity.reloadList();
	}

	/**
	 * Each feed launcher records its own analytics event, then starts through
	 * startActivityWithExtras with a fixed startType; openUserDynamic records none.
	 */
	public static void openAnonymousFeed(Activity act) {
		MobclickAgent.onEvent(act,"fx_lmdt");
		startActivityWithExtras(act, null, null, null, null, null, false, 4);
	}

	public static void openMicroVideoFeed(Activity act) {
		MobclickAgent.onEvent(act,"fx_wsp");
		startActivityWithExtras(act, null, null, null, null, null, false, 7);
	}

	public static void openHotFeed(Activity act) {
		MobclickAgent.onEvent(act,"fx_rmdt");
		startActivityWithExtras(act, null, null, null, null, null, false, 3);
	}

	public static void openFollowFeed(Activity act) {
		MobclickAgent.onEvent(act,"fx_gzdt");
		startActivityWithExtras(act, null, null, null, null, null, false, 1);
	}

	public static void openGroupFeed(Activity act, String groupId,
			boolean isMember) {
		MobclickAgent.onEvent(act,"fx_qdt");
		startActivityWithExtras(act, null, null, null, null, groupId, isMember, 6);
	}

	public static void openVoiceFeed(Activity act) {
		MobclickAgent.onEvent(act,"fx_yyq");
		startActivityWithExtras(act, null, null, null, null, null, false, 5);
	}

	public static void openUserDynamic(Activity act, String uid,
			String nickname, String faceUrl, String coverUrl) {
		startActivityWithExtras(act, uid, nickname, faceUrl, coverUrl, null,
				false, 2);
	}

	/**
	 * Same extras as openUserDynamic plus position; a nonzero position makes onCreate show the
	 * progress bar.
	 */
	public static void openUserDynamicAt(Activity act, String uid,
			String nickname, String faceUrl, String coverUrl, int position) {
		Intent intent = new Intent(act, FriendsDynamicActivityNew.class);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		intent.putExtra("faceUrl", faceUrl);
		intent.putExtra("bgImgUrl", coverUrl);
		intent.putExtra("isGroupMember", false);
		intent.putExtra("startType", 2);
		intent.putExtra("position", position);
		act.startActivity(intent);
	}

	/**
	 * The anonymous flag picks both the feed (4 or 1) and the analytics event. The type extra 514
	 * makes onCreate publish the text directly, without an upload record.
	 */
	public static void openTextPost(Activity act, String text,
			boolean isAnonymous, AddressParams addrParams) {
		Intent intent = new Intent(act, FriendsDynamicActivityNew.class);
		if (isAnonymous) {
			MobclickAgent.onEvent(act,"fx_lmdt");
			intent.putExtra("startType", 4);
		}else {
			MobclickAgent.onEvent(act,"fx_gzdt");
			intent.putExtra("startType", 1);
		}
		intent.putExtra("message", text);
		intent.putExtra("isAnonymous", isAnonymous);
		intent.putExtra("type", 514);
		intent.putExtra("addressParams", addrParams);
		act.startActivity(intent);
	}

	/**
	 * imgPath1 travels under the "videopath" key and imgPath2 under "imgPath"; onCreate reads both
	 * back in the branch for type 2184.
	 */
	public static void openImagePost(Activity act, String text,
			String imgPath1, String imgPath2, long len, boolean isAnonymous,
			AddressParams addrParams) {

		Intent intent = new Intent(act, FriendsDynamicActivityNew.class);
		if (isAnonymous) {
			MobclickAgent.onEvent(act,"fx_lmdt");
			intent.putExtra("startType", 4);
		}else {
			MobclickAgent.onEvent(act,"fx_gzdt");
			intent.putExtra("startType", 1);
		}
		intent.putExtra("message", text);
		intent.putExtra("videopath", imgPath1);
		intent.putExtra("imgPath", imgPath2);
		intent.putExtra("length", len);
		intent.putExtra("isAnonymous", isAnonymous);
		intent.putExtra("type", 2184);
		intent.putExtra("addressParams", addrParams);
		act.startActivity(intent);
	}

	/**
	 * Type 257 makes onCreate start an upload with the file path in the fourth payload slot; the
	 * feed is 4 exactly when isAnonymous is true, so isAnonymousMode() there agrees with the flag.
	 */
	public static void openVideoPost(Activity act, String text,
			String videopath, long len, boolean isAnonymous,
			AddressParams addrParams) {
		Intent intent = new Intent(act, FriendsDynamicActivityNew.class);
		if (isAnonymous) {
			MobclickAgent.onEvent(act,"fx_lmdt");
			intent.putExtra("startType", 4);
		}
		else {
			MobclickAgent.onEvent(act,"fx_gzdt");
			intent.putExtra("startType", 1);
		}
		intent.putExtra("videopath", videopath);
		intent.putExtra("message", text);
		intent.putExtra("length", len);
		intent.putExtra("isAnonymous", isAnonymous);
		intent.putExtra("type", 257);
		intent.putExtra("addressParams", addrParams);
		act.startActivity(intent);
	}

	/**
	 * Type 2185 makes onCreate look up an existing upload record by this id instead of starting a
	 * new one.
	 */
	public static void openUploadPost(Activity act, String id,
			boolean isAnonymous, AddressParams addrParams) {
		Intent intent = new Intent(act, FriendsDynamicActivityNew.class);
		if (isAnonymous) {
		MobclickAgent.onEvent(act,"fx_lmdt");
		intent.putExtra("startType", 4);
		}
		else{
			MobclickAgent.onEvent(act,"fx_gzdt");
			intent.putExtra("startType", 1);
		}
		intent.putExtra("uploadId", id);
		intent.putExtra("isAnonymous", isAnonymous);
		intent.putExtra("type", 2185);
		intent.putExtra("addressParams", addrParams);
		act.startActivity(intent);
	}

	/**
	 * Every extra is written even when it is null, so onCreate reads null for the uid, names, URLs
	 * and groupId on feeds that don't use them.
	 */
	private static void startActivityWithExtras(Activity act, String uid,
			String nickname, String faceUrl, String coverUrl, String groupId,
			boolean isMember, int requestCode) {
		Intent i = new Intent(act, FriendsDynamicActivityNew.class);
		i.putExtra("uid", uid);
		i.putExtra("nickname", nickname);
		i.putExtra("faceUrl", faceUrl);
		i.putExtra("bgImgUrl", coverUrl);
		i.putExtra("groupId", groupId);
		i.putExtra("isGroupMember", isMember);
		i.putExtra("startType", requestCode);

		act.startActivity(i);
	}
	
	/**
	 * Goes back to the first page and fetches it; what happens to the rows already shown is
	 * decided by responseHandler.
	 */
	final void reloadList() {
		pageIndex = 1;
		lastId = "0";
		fetchPage();
	}

	// Activity返回数据结果的时候
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored, even for request codes that would otherwise reload.
		if (resultCode == RESULT_CANCELED)
			return;
		Bundle bundle = data == null ? null : data.getExtras();

		// Codes 1 to 9 finish inside the switch. Code 10 and code 288 break out and go on to the
		// source_type handling below, so a code-10 result can both upload a video and then act on
		// its source_type.
		switch (requestCode) {
		case 1:// 查看动态时删除&刷新评论转发数
			FriendsDynamicEntity ent = data.getParcelableExtra("entity");
			boolean deleted = data.getBooleanExtra("deleted", false);
			if (!deleted) {
				if (detailView != null)
					detailView.updateCounts(ent);
			} else {
				// entities is checked after the removal; when it is empty, the list reloads from
				// the first page.
				adapter.removeByDoid(String.valueOf(ent.getDoid()));
				if (entities.size() == 0) {
					reloadList();
				}
			}
			return;
		case 2:
			// The award count is raised only on the local entity and then redrawn; nothing here
			// sends it to the server.
			dynamicEntity.awardnum++;
			detailView.updateCounts(dynamicEntity);
			return;
		case 3:
			reloadList();
			return;
		case 4:
			// Reads the background from stored user info rather than from the result, then shows
			// it in the header.
			bgImgUrl = userStore.getUserInfo(false).getBackground();
			ImageLoader.getInstance().displayImage(bgImgUrl, headerBgImage,
					Const.getPersonalDataOptions(), new FriendsDynamicImageLoadingListener(this));
			return;
		case 5:
			// The returned "resultMsg" is published as the text body, using the current anonymous
			// mode and the stored location.
			String path = bundle.getString("resultMsg");
			FriendsDynamicLogic.publishDoing(postResponseHandler, path, isAnonymousMode(), groupId, latitude,
					longitude, address);
			return;
		case 6:
			try {
				UploadRequestEntity uploadEntity = UploadRequestEntity
						.findAllByUploadid(this, data.getExtras().getString(
								"uploadId"));
				if (uploadEntity != null) {
					adapter.addEntity(FriendsDynamicEntity
							.getEntityFromUploadEntity(uploadEntity));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 7:
			String filePath = bundle.getString("filePath");
			long duration = bundle.getLong("resultDuration");
			try {
				// Starts a voice upload: payload type "3" with the file in the fourth slot and the
				// duration as a long. The new upload is shown at once through the adapter.
				UploadRequestEntity reqEntity = RequestLogic
						.startUploadWithType(
								app,
								FriendsDynamicEntity.DOING,
								isAnonymousMode() ? 4 : 0,
								new Object[] { "True", "", "3", filePath,
										"", "", duration,
										isAnonymousMode() ? "1" : "0",
										groupId == null ? "" : groupId,
										latitude, longitude, address });
				if (reqEntity != null) {
					adapter.addEntity(FriendsDynamicEntity
							.getEntityFromUploadEntity(reqEntity));
				}
			} catch (FileNotFoundException e) {
				ToastUtils.showToast(getApplicationContext(), "亲，文件不存在",
						Toast.LENGTH_SHORT);
			}
			return;
		case 8:
		case 9:
			PushVideoDynamicActivity.start(this, data.getStringExtra("video_path"),
					data.getStringExtra("image_path"), data.getLongExtra("video_timetamp", 0L));
			return;
		case 10:
			try {
				// Starts a video upload: payload type "4" with the video and its image in the
				// fifth and sixth slots, and the length turned into a string.
				UploadRequestEntity reqEntity = RequestLogic.startUploadWithType(app,
						FriendsDynamicEntity.DOING, isAnonymousMode() ? 4 : 0, new Object[] {
								"True", bundle.getString("resultMsg"),
								"4", "", bundle.getString("resultVideo"),
								bundle.getString("resultVideoImg"),
								String.valueOf(bundle.getLong("reusltVideoLength")),
								isAnonymousMode() ? "1" : "0",
								groupId == null ? "" : groupId,
								latitude, longitude, address });
				if (reqEntity != null) {
					adapter.addEntity(FriendsDynamicEntity
							.getEntityFromUploadEntity(reqEntity));
				}
			} catch (FileNotFoundException e) {
				ToastUtils.showToast(getApplicationContext(), "亲，文件不存在",
						Toast.LENGTH_SHORT);
			}
			break;
		case 288:
			break;
		default:
			return;
		}

		if (bundle == null) {
			ToastUtils.showToast(this, "参数有误", Toast.LENGTH_SHORT);
		} else {
			int type = bundle.getInt("source_type");
			// Each location key overrides the stored value only when present, so a bundle without
			// them keeps the earlier location for this and later posts.
			if (bundle.containsKey("latitude")) {
				latitude = bundle.getString("latitude");
			}
			if (bundle.containsKey("longitude")) {
				longitude = bundle.getString("longitude");
			}
			if (bundle.containsKey("address")) {
				address = bundle.getString("address");
			}
			try {
				boolean asAnonymous = bundle.getBoolean(
						"source_is_anonymous", false);
				UploadRequestEntity reqEntity;
				// Branches on source_type: 1 publishes text, 2 shows an existing upload by id, 3
				// uploads voice, and 4 uploads video. Any other value changes only the location.
				switch (type) {
				case 1:
					String text = bundle.getString("content");
					FriendsDynamicLogic.publishDoing(postResponseHandler,
							text, asAnonymous, groupId, latitude, longitude,address);
					break;
				case 2:
					try {
						UploadRequestEntity uploadEntity = UploadRequestEntity
								.findAllByUploadid(this, bundle
										.getString("uploadId"));
						if (uploadEntity != null) {
							adapter.addEntity(FriendsDynamicEntity
									.getEntityFromUploadEntity(uploadEntity));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					String audioContent = bundle
							.getString("content");
					String audioPath = bundle
							.getString("file_path");
					String audioLength = bundle
							.getString("file_duration");
					// The upload kind here follows the activity's mode (4 or 1), while the
					// payload's anonymous flag follows the bundle's source_is_anonymous value.
					reqEntity = RequestLogic.startUploadWithType(
							app,
							FriendsDynamicEntity.DOING,
							isAnonymousMode() ? 4 : 1,
							new Object[] { "True", audioContent, "3", audioPath,
									"", "", audioLength,
									asAnonymous ? "1" : "0",
									groupId == null ? "" : groupId,
									latitude, longitude, address });
					if (reqEntity != null) {
						adapter.addEntity(FriendsDynamicEntity
								.getEntityFromUploadEntity(reqEntity));
					}
					break;
				case 4:
					String content = bundle
							.getString("content");
					String filepath = bundle
							.getString("file_path");
					String filetps = bundle
							.getString("file_thumb");
					String lengthStr = bundle
							.getString("file_duration");
					// Unlike the voice case, the upload kind follows the bundle flag: 4 when
					// anonymous, otherwise 6.
					reqEntity = RequestLogic.startUploadWithType(
							app,
							FriendsDynamicEntity.DOING,
							asAnonymous ? 4 : 6,
							new Object[] { "True", content, "4", "",
									filepath, filetps, lengthStr,
									asAnonymous ? "1" : "0",
									groupId == null ? "" : groupId,
									latitude, longitude, address });
					if (reqEntity != null) {
						adapter.addEntity(FriendsDynamicEntity
								.getEntityFromUploadEntity(reqEntity));
					}
					break;
				default:
					break;
				}
			} catch (FileNotFoundException e) {
				ToastUtils.showToast(this, "亲，文件不存在", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_fans_or_attention_list);

		Intent intent = getIntent();
		this.targetUid = intent.getStringExtra("uid");
		this.nickname = intent.getStringExtra("nickname");
		this.faceUrl = intent.getStringExtra("faceUrl");
		this.bgImgUrl = intent.getStringExtra("bgImgUrl");
		// A missing extra gives 1, the following feed.
		this.startType = intent.getIntExtra("startType", 1);
		this.groupId = intent.getStringExtra("groupId");
		this.isGroupMember = intent.getBooleanExtra("isGroupMember", false);
		this.position = intent.getIntExtra("position", 0);
		
		switch (startType) {
		// The following feed always shows the signed-in user in the header, so any uid, name or
		// image extras are replaced.
		case 1:
			nickname = currentUser.getNickname();
			faceUrl = currentUser.getMiddleface();
			bgImgUrl = currentUser.getBackground();
			break;
		default:
			break;
		}

		// Without this extra, the location stays as the empty strings set in the constructor.
		if (getIntent().hasExtra("addressParams")) {
			AddressParams addr = (AddressParams) getIntent()
					.getSerializableExtra("addressParams");
			latitude = String.valueOf(addr.latitude);
			longitude = String.valueOf(addr.longitude);
			address = addr.address;
		}
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.notice_no_data, listView, false);
		emptyView.setVisibility(View.INVISIBLE);
		emptyText = (TextView) emptyView
				.findViewById(R.id.textView);
		emptyText.setText("还没有动态");

		listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.listView);
		progressBarParent = (LinearLayout) findViewById(R.id.lin_progressBar_parent);

		// Load-more starts disabled and pull-to-refresh enabled.
		listView.setAutoLoadMore(true);
		listView.setCanLoadMore(false);
		listView.setCanRefresh(true);

		// The header exists only for startType 1 and 2; headerBgImage and headerAvatar stay null
		// otherwise, which is why the later switch wires their clicks for the same two types only.
		switch (startType) {
		case 1:
		case 2:
			headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.friends_dynamic_header, listView,
					false);
			listView.addHeaderView(headerView);
			headerBgImage = (ImageView) headerView
					.findViewById(R.id.img_dynamicHead_bg);
			headerAvatar = (ImageView) headerView
					.findViewById(R.id.img_dynamicHead_avatar);
			headerNickname = (TextView) headerView
					.findViewById(R.id.txt_dynamicHead_nickname);
			ImageLoader.getInstance().displayImage(bgImgUrl, headerBgImage,
					Const.getPersonalDataOptions());
			ImageLoader.getInstance().displayImage(faceUrl, headerAvatar,
					Const.getCircleOptions());
			headerNickname.setText(nickname);
			break;
		default:
			break;
		}

		if (position != 0) {
			progressBarParent.setVisibility(View.VISIBLE);
		} else {
			progressBarParent.setVisibility(View.GONE);
		}

		// whether the add button is shown in the title bar
		boolean destroy;
		// Each feed sets its own title. The own dynamic list (startType 2 with the signed-in
		// user's uid) and the anonymous feed also show a down arrow and make the title bar
		// clickable.
		switch (startType) {
		case 1:
			this.setTitle("关注动态");
			destroy = true;
			break;
		case 2:
			if (currentUser.getUid().equals(targetUid)) {
				this.setTitle("我的动态");
				defaultTitle = "我的动态";
				this.rightImage.setVisibility(View.VISIBLE);
				this.rightImage.setImageResource(R.drawable.down_arrow);
				this.titleLayout.setOnClickListener(clickListener);
				destroy = true;
				break;
			}
			this.setTitle(this.nickname + "的动态");
			destroy = false;
			break;
		case 3:
			this.setTitle("热门动态");
			destroy = false;
			break;
		case 4:
			this.setTitle("匿名动态");
			defaultTitle = "匿名动态";
			this.rightImage.setVisibility(View.VISIBLE);
			this.rightImage.setImageResource(R.drawable.down_arrow);
			this.titleLayout.setOnClickListener(clickListener);
			destroy = true;
			break;
		case 5:
			this.setTitle("语音墙");
			defaultTitle = "语音墙";
			destroy = true;
			break;
		case 6:
			this.setTitle("群组动态");
			// Group members get the add button; other users of the group feed do not.
			destroy = isGroupMember;
			break;
		case 7:
			this.setTitle("微视频");
			destroy = true;
			break;
		default:
			destroy = false;
			break;
		}

		// All three calls go through showRightImage(), which is the same call in each line.
		if (destroy) {
			this.showRightImage().setImageResource(R.drawable.add_title);
			this.showRightImage().setVisibility(View.VISIBLE);
			this.showRightImage().setOnClickListener(clickListener);
		}

		listView.setOnLoadListener(loadMoreListener);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnExScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		switch (startType) {
		case 1:
		case 2:
			headerBgImage.setOnClickListener(clickListener);
			headerAvatar.setOnClickListener(clickListener);
			break;
		default:
			break;
		}
		// The adapter is created with the entities list that addErrorEntities and onActivityResult
		// also read.
		this.adapter = new DynamicAdapter(this, entities, emptyView,
				itemClickListener, itemLongClickListener);
		listView.setAdapter(adapter);

		requestType = getIntent().getIntExtra("type", -1);

		// Handles the pending post chosen by the launcher. Each upload branch adds its entity
		// before addErrorEntities runs, so the failed uploads end up ahead of it at index 0.
		if (requestType == 2184) {

			String message = getIntent().getStringExtra("message");
			String imgPath1 = getIntent().getStringExtra("videopath");
			String imgPath2 = getIntent().getStringExtra("imgPath");
			long length = getIntent().getLongExtra("length", 0);
			boolean isAnonymous = getIntent().getBooleanExtra("isAnonymous",
					false);

			try {
				// The upload kind follows the intent's isAnonymous extra here, not
				// isAnonymousMode().
				UploadRequestEntity reqEntity = RequestLogic.startUploadWithType(
						app,
						FriendsDynamicEntity.DOING,
						isAnonymous ? 4 : 0,
						new Object[] { "True", message, "4", "", imgPath1,
								imgPath2, length, isAnonymous ? "1" : "0",
								groupId == null ? "" : groupId, latitude,
								longitude, address });
				if (reqEntity != null) {
					adapter.addEntity(FriendsDynamicEntity
							.getEntityFromUploadEntity(reqEntity));
				}
			} catch (FileNotFoundException e) {
				ToastUtils.showToast(getApplicationContext(), "亲，文件不存在", Toast.LENGTH_SHORT);
			}
		} else if (requestType == 257) {

			String message = getIntent().getStringExtra("message");
			String videoPath = getIntent().getStringExtra("videopath");
			long length = getIntent().getLongExtra("length", 0);
			Boolean isAnonymous = getIntent()
					.getBooleanExtra("isAnonymous", false);

			try {
				UploadRequestEntity reqEntity = RequestLogic.startUploadWithType(
						app,
						FriendsDynamicEntity.DOING,
						isAnonymousMode() ? 4 : 0,
						new Object[] { "True", (message == null? "":message), "3", videoPath,
								"", "", length,
								isAnonymous ? "1" : "0",
								groupId == null ? "" : groupId, latitude,
								longitude, address });
				if (reqEntity != null) {
					adapter.addEntity(FriendsDynamicEntity
							.getEntityFromUploadEntity(reqEntity));
				}
			}  catch (FileNotFoundException e) {
				ToastUtils.showToast(getApplicationContext(), "亲，文件不存在", Toast.LENGTH_SHORT);
			}
		} else if (requestType == 514) {
			String message = getIntent().getStringExtra("message");

			FriendsDynamicLogic.publishDoing(postResponseHandler,
					message, isAnonymousMode(), groupId == null ? "" : groupId, latitude, longitude,address);
		} else if (requestType == 2185) {
			UploadRequestEntity reqEntity = UploadRequestEntity
					.findAllByUploadid(this, getIntent()
							.getStringExtra("uploadId"));
			if (reqEntity != null) {
				adapter.addEntity(FriendsDynamicEntity
						.getEntityFromUploadEntity(reqEntity));
			}
		}

		// Failed uploads are inserted before the first page is requested, so they appear above the
		// fetched items.
		addErrorEntities();
		fetchPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Stops the list's playback, then releases its player.
			adapter.pausePlayback();
			adapter.resumePlayback();
		}
		if (detailView != null) {
			DynamicDetailView.pauseCurrentVideo();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is unregistered every time the screen leaves the foreground; onResume hands
		// it this activity again on return.
		unregisterReceiver(uploadReceiver);
		resetCache();
	}

	// Activity要显示用户交互时，即获得焦点时
	@Override
	protected void onResume() {
		super.onResume();
		if (uploadReceiver != null) {
			// The receiver is passed this activity on every resume, after onPause has unregistered
			// it.
			uploadReceiver.a(this);
		}
	}

}
