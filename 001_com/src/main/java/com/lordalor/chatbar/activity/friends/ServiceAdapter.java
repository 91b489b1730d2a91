/*
 * Binds a user's service entries to list rows. Each row shows the title, category path, price,
 * rating, praise and comment counts, a collect star, an optional audio clip, up to three
 * thumbnails and a note. Before the first bind and before each refresh, filter drops one edit "0"
 * entry from the shared list mServiceBean. Each bind creates a MyClick that sends logged-out users
 * to login, opens related screens, or sends praise and collect requests. A MyResponseHandler then
 * updates the bean, the row views and the list slot. All rows share one MediaPlayerDialog and the
 * ImageLoader singleton set up in the constructor.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.activity.ServiceLeaveMessageListActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.logic.ServicePublicLogic;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.JSONUtils;
import com.lordalor.chatbar.util.NumberFormatUtil;
import com.lordalor.chatbar.util.T;
import com.lordalor.chatbar.view.AudioViewOfService;
import com.lordalor.chatbar.weight.RichEditText;

import java.util.List;

import org.json.JSONObject;

public class ServiceAdapter extends BaseAdapter {
	/**
	 * Logged-in uid, fetched lazily by isMe and kept for the adapter's life once it is non-null.
	 */
	String loginUid = null;
	public UserInfo mUserinfo;
	private int playPostion = -1;
	public List<ServiceForUserinfoBean> mServiceBean;
	private FriendsInfoActivity mActivity;
	/**
	 * One player shared by every row's audio view; stopPlaySound stops it.
	 */
	private MediaPlayerDialog mMediaPlayerDialog;
	private ImageLoader imageLoader;
	private DisplayImageOptions defaultOptions;
	private int uid;
	/** An entry the list kept at the last filter; a list without it was loaded afresh. */
	private ServiceForUserinfoBean keptEntry;
	
	/**
	 * Sets up the ImageLoader singleton with a weak-reference memory cache. Its default options
	 * cache in memory and on disc, respect EXIF orientation and decode as RGB_565. The thumbnails
	 * bound in fullImageView pass their own options from Const instead.
	 */
	private void initImageLoader() {
		defaultOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading_background)
		.showImageForEmptyUri(R.drawable.loading_failure_background)
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mActivity).defaultDisplayImageOptions(defaultOptions).
		memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	
	/**
	 * The list is kept by reference and filtered in place, so the caller's list loses its edit "0"
	 * entry too.
	 */
	public ServiceAdapter(FriendsInfoActivity context, UserInfo userInfo, List<ServiceForUserinfoBean> listSrvice) {
		mUserinfo = userInfo;
		mServiceBean = listSrvice;
		mActivity = context;
		mMediaPlayerDialog = new MediaPlayerDialog(context);
		// The loader must be set up before any getView call reaches fullImageView.
		initImageLoader();
		filter(mServiceBean);
	}
	
	/**
	 * Filtering runs before every refresh, so a list loaded afresh loses its edit "0" entry before
	 * it is shown.
	 */
	@Override
	public void notifyDataSetChanged() {
		filter(mServiceBean);
		super.notifyDataSetChanged();
	}
	
	public void stopPlaySound() {
		if (null != mMediaPlayerDialog) {
			mMediaPlayerDialog.stop();
		}
	}
	
	/**
	 * Removes at most one entry per loaded list, the last one whose edit is "0". A null edit field
	 * throws NullPointerException.
	 */
	private void filter(List<ServiceForUserinfoBean> list) {
		// contains(keptEntry) marks a list as already filtered, so repeated refreshes of the same
		// list remove nothing more. Any other list that holds an entry equal to keptEntry is
		// skipped as well.
		if (null == list || list.isEmpty() || list.contains(keptEntry)) {
			return;
		}
		int count = list.size();
		int index = -1;

		for (int i = 0; i < count; i++) {
			// There is no break, so index ends on the last match: edits "1","0","0" give index 2,
			// and only that entry is removed.
			if (list.get(i).edit.equals("0")) {
				index = i;
			}
		}

		if (index != -1) {
			list.remove(index);
		}
		// Remembering the head after removal lets the next call recognise this list. An emptied
		// list leaves null, and the empty check returns early next time.
		keptEntry = list.isEmpty() ? null : list.get(0);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null == mServiceBean || mServiceBean.isEmpty() ? 0 : mServiceBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mServiceBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its views cached in a ViewHolder tag. A recycled row reuses
		// the holder, so every branch below must reset the views it touches, or the previous row's
		// state shows through.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_sevice_info, null);
			// top收藏
			holder.iv_isSC = (ImageView) convertView.findViewById(R.id.iv_isSC);
			holder.ll_dz = (LinearLayout) convertView.findViewById(R.id.ll_dz);
			holder.ll_pj = (LinearLayout) convertView.findViewById(R.id.ll_pj);
			holder.iv_sc = (ImageView) convertView.findViewById(R.id.iv_sc);
			holder.iv_dz = (ImageView) convertView.findViewById(R.id.iv_dz);
			
			holder.ll_scParent = (LinearLayout) convertView.findViewById(R.id.ll_scParent);
			holder.ll_serviceParent = (LinearLayout) convertView.findViewById(R.id.ll_serviceParent);
			holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
			// top
			holder.tv_serviceTitle = (TextView) convertView.findViewById(R.id.tv_serviceTitle);
			holder.tv_serviceType = (TextView) convertView.findViewById(R.id.tv_serviceType);
			holder.tv_servicePrice = (TextView) convertView.findViewById(R.id.tv_servicePrice);
			holder.tv_serviceUp = (TextView) convertView.findViewById(R.id.tv_serviceUp);
			// Content
			holder.audioView = (AudioViewOfService) convertView.findViewById(R.id.audioView);
			holder.audioView.setAutoHide(true);
			holder.audioView.setMediaPlayerDialog(mMediaPlayerDialog);
			// imageParent
			holder.ll_serviceImgParent = (LinearLayout) convertView.findViewById(R.id.ll_serviceImgParent);
			holder.tv_serviceImgText = (TextView) convertView.findViewById(R.id.tv_serviceImgText);
			// Captured once at inflate, before any bind recolours the text, so later binds can
			// restore the layout's colours.
			holder.defaultImgTextColors = holder.tv_serviceImgText.getTextColors();
			holder.iv_serviceImg1 = (ImageView) convertView.findViewById(R.id.iv_serviceImg1);
			holder.iv_serviceImg2 = (ImageView) convertView.findViewById(R.id.iv_serviceImg2);
			holder.iv_serviceImg3 = (ImageView) convertView.findViewById(R.id.iv_serviceImg3);
			// bottom
			holder.tv_serviceDZ = (TextView) convertView.findViewById(R.id.tv_serviceDZ);
			holder.tv_servicePJ = (TextView) convertView.findViewById(R.id.tv_servicePJ);
			holder.ll_imgBottomParent = (LinearLayout) convertView.findViewById(R.id.ll_imgBottomParent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ServiceForUserinfoBean serviceBean = this.mServiceBean.get(position);
		// A new handler per bind ties the clicks to this position and bean, replacing the listener
		// left by the row's previous use.
		final MyClick click = new MyClick(serviceBean, holder, position);
		holder.ll_serviceParent.setOnClickListener(click);
		holder.ll_dz.setOnClickListener(click);
		holder.ll_pj.setOnClickListener(click);
		holder.ll_share.setOnClickListener(click);
		
		if ("1".equals(serviceBean.getIspraise())) {
			holder.iv_dz.setImageResource(R.drawable.up_dynamic2);
		}else {
			holder.iv_dz.setImageResource(R.drawable.up_dynamic);
		}
		holder.tv_serviceType.setText(serviceBean.getSername() + ">" + serviceBean.getSernodename());
		holder.tv_servicePrice.setText(NumberFormatUtil.liaobi2rmb(serviceBean.getSerprice()) + "元/分钟");
		holder.tv_serviceUp.setText("好评率" + serviceBean.getFavourable() + "%");
		holder.tv_serviceTitle.setText(serviceBean.getTitle());
		// An empty or "0" count shows the label instead of a number.
		if (TextUtils.isEmpty(serviceBean.getPraise()) || "0".equals(serviceBean.getPraise())) {
			holder.tv_serviceDZ.setText("点赞");
		}else {
			holder.tv_serviceDZ.setText("" + serviceBean.getPraise());
		}
		if (TextUtils.isEmpty(serviceBean.getAppraisenum()) || "0".equals(serviceBean.getAppraisenum())) {
			holder.tv_servicePJ.setText("评价");
		}else {
			holder.tv_servicePJ.setText("  " + serviceBean.getAppraisenum());
		}
		
		
		// The star shows as not collected for logged-out users and on one's own services.
		// Otherwise it is filled only when collectid is non-empty and not "0" once trimmed, and
		// iscollect parses to non-zero. iscollect is parsed only after collectid is found
		// non-empty, and it must then be an integer, or NumberFormatException is thrown.
		if (!checkIsLogin() || isMe(serviceBean.uid)) {
			holder.iv_isSC.setImageResource(R.drawable.star_small_invalid);
		}else {
			Log.e("test", serviceBean.collectid + "----id");
			if (TextUtils.isEmpty(serviceBean.collectid) || Integer.parseInt(serviceBean.iscollect) == 0 || "0".equals(serviceBean.collectid.trim())) {
				holder.iv_isSC.setImageResource(R.drawable.star_small_invalid);
			} else {
				holder.iv_isSC.setImageResource(R.drawable.star_small);
			}
		}
		holder.iv_isSC.postInvalidate();
		
		holder.ll_scParent.setOnClickListener(click);
	
		// isHaveMedia follows the raw audio and picture strings, even when their parsed lists come
		// back empty; it decides how the note is shown below.
		boolean isHaveMedia = false;
		if (!TextUtils.isEmpty(serviceBean.getAudio())) {
			isHaveMedia = true;
			final List<FriendsDynamicEntity.Audio> sounds = serviceBean.getAudioList();
			if (null != sounds && !sounds.isEmpty()) {
				final FriendsDynamicEntity.Audio audio = sounds.get(0);
				Uri uri = Uri.parse(audio.getFile());
				holder.audioView.setData(uri, audio.getLength());
			}
		} else {
			holder.audioView.setData(null, 0);
		}
		
		if (!TextUtils.isEmpty(serviceBean.getPic())) {
			isHaveMedia = true;
			holder.ll_imgBottomParent.setVisibility(View.VISIBLE);
			final List<FriendsDynamicEntity.Pic> pics = serviceBean.getPicList();
			
			// Shows up to three thumbnails: with two pictures, slots 1 and 2 show and slot 3 is
			// hidden. Pictures past the third are not shown.
			if (null != pics && !pics.isEmpty()) {
				final int length = pics.size();

				holder.iv_serviceImg1.setVisibility(View.VISIBLE);
				fullImageView(holder.iv_serviceImg1, pics.get(0).getThumb());
				if (length > 1) {
					holder.iv_serviceImg2.setVisibility(View.VISIBLE);
					fullImageView(holder.iv_serviceImg2, pics.get(1).getThumb());
				} else {
					holder.iv_serviceImg2.setVisibility(View.GONE);
				}
				if (length > 2) {
					holder.iv_serviceImg3.setVisibility(View.VISIBLE);
					fullImageView(holder.iv_serviceImg3, pics.get(2).getThumb());
				} else {
					holder.iv_serviceImg3.setVisibility(View.GONE);
				}
			} else {
				holder.ll_imgBottomParent.setVisibility(View.GONE);
				holder.iv_serviceImg1.setVisibility(View.GONE);
				holder.iv_serviceImg2.setVisibility(View.GONE);
				holder.iv_serviceImg3.setVisibility(View.GONE);
			}
		}else {
			holder.ll_imgBottomParent.setVisibility(View.GONE);
			holder.iv_serviceImg1.setVisibility(View.GONE);
			holder.iv_serviceImg2.setVisibility(View.GONE);
			holder.iv_serviceImg3.setVisibility(View.GONE);
		}
		
		// Without media the note view stays visible even when the note is empty; with media it is
		// hidden when the note is empty.
		if (!isHaveMedia) {
			// With no media and an empty note, the text colour changes and the text is cleared.
			holder.tv_serviceImgText.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(serviceBean.getSernote())) {
				holder.tv_serviceImgText.setTextColor(Color.parseColor("#828282"));
				holder.tv_serviceImgText.setText("");
			} else {
				holder.tv_serviceImgText.setTextColor(holder.defaultImgTextColors);
				holder.tv_serviceImgText.setText(RichEditText.contentToString(serviceBean.getSernote()));
			}
		} else {
			holder.tv_serviceImgText.setTextColor(holder.defaultImgTextColors);
			holder.tv_serviceImgText.setVisibility(TextUtils.isEmpty(serviceBean.getSernote()) ? View.GONE : View.VISIBLE);
			holder.tv_serviceImgText.setText(RichEditText.contentToString(serviceBean.getSernote()));
		}
		
		return convertView;
	}
	
	
	/**
	 * Compares by string equality; while no uid is cached, each call re-reads the stored user.
	 */
	private boolean isMe (String otherUid) {
		if (null == loginUid) {
			loginUid = MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
		}
		
		return null != loginUid && loginUid.equals(otherUid);
	}
	
	/**
	 * A null, empty or "0" uid counts as logged out.
	 */
	private boolean checkIsLogin() {
		UserInfo loginUser = MobileApplication.getInstance().getSpUtil().getUserInfo();
		if (null == loginUser.getUid() || loginUser.getUid().isEmpty() || loginUser.getUid().equals("") || loginUser.getUid().equals("0")) {
			return false;
		}
		return true;
	}
	
	private void gotoLogin(){
		Intent intent = new Intent(mActivity, LoginActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * Handles every clickable area of one row. Each known action first requires a login; without
	 * one it opens LoginActivity and stops.
	 */
	class MyClick implements View.OnClickListener {
		MyResponseHandler mHandler = null;
		ServiceForUserinfoBean mBean;
		ViewHolder mHolder;
		int mPosition;
		public MyClick(ServiceForUserinfoBean bean, ViewHolder holder, int position) {
			mBean = bean;
			mHolder = holder;
			mPosition = position;
			mHandler = new MyResponseHandler(holder, bean, position);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_dz:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				// ispraise must not be null here. "1" means already praised, so only T.show is
				// called and no request is sent.
				if (mBean.ispraise.equals("1")) {
					T.show(mActivity, "您已经点过赞了", 0);
					return;
				}
				// The handler must learn the action before the request goes out, since its
				// onSuccess branches on it.
				mHandler.setActionType(MyResponseHandler.ACTION_UP);
				ServicePublicLogic.setUP(mHandler, mBean.getSpaceserid());
				break;
			case R.id.ll_pj:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				boolean isOwnService = false;
				UserInfo userInfo = MobileApplication.getInstance().getSpUtil().getUserInfo();
				// isOwnService is true when the logged-in user owns the profile whose services are
				// listed.
				if (userInfo.getUid().equals(mUserinfo.getUid())) {
					isOwnService = true;
				}
				CommentListActivity.startNewActivityByServiceId(mActivity,
						mBean.getSpaceserid(), mUserinfo.getNickname(), isOwnService);
				break;
			case R.id.ll_ly:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				ServiceLeaveMessageListActivity.startNewActivityByServiceId(
						mActivity, mBean.getSpaceserid(),
						mUserinfo.getNickname(), mBean.uid);
				break;
			case R.id.ll_share:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				mActivity.showShareMenu(mBean);
				break;
			case R.id.ll_serviceParent:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				ServiceInfoActivity.startNewActivity(mActivity,
						mBean.getSpaceserid(), mUserinfo.getUid(), mUserinfo.getNickname(), mPosition, mActivity, mBean, 1);
				break;
			case R.id.ll_scParent:
				if (!checkIsLogin()) {
					gotoLogin();
					return;
				}
				// An empty or "0" collectid means not collected, so the tap saves; otherwise it
				// deletes by that id.
				if (TextUtils.isEmpty(mBean.collectid) || "0".equals(mBean.collectid)) {
					mHandler.setActionType(MyResponseHandler.ACTION_COLLECTION);
					ServicePublicLogic.saveCollect(mHandler, mBean.getSpaceserid(), mUserinfo.getUid());
				} else {
					mHandler.setActionType(MyResponseHandler.ACTION_DEL_COLLECTION);
					ServicePublicLogic.delCollect(mHandler, mBean.collectid);
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Receives the response to one row's praise or collect request and applies it to the bean, the
	 * cached row views and the list slot at the captured position.
	 */
	class MyResponseHandler extends BaseAsyncHttpResponseHandler {
		/**
		 * Distinct codes chosen by setActionType. mCurrentType starts at 0, which matches none of
		 * them, so a response with no action set changes nothing.
		 */
		public static final int ACTION_UP = 123;
		public static final int ACTION_COLLECTION = 344;
		public static final int ACTION_DEL_COLLECTION = 3454;
		int mCurrentType = 0;
		ServiceForUserinfoBean mBean;
		ViewHolder mHolder;
		int mPostion = -1;
		
		public MyResponseHandler(ViewHolder holder, ServiceForUserinfoBean bean, int position) {
			mBean = bean;
			mHolder = holder;
			mPostion = position;
			
		}
		//设置当前动作类型 
		public void setActionType(int actionType) {
			mCurrentType = actionType;
		}
		
		@Override
		public void onSuccess(int statusCode, String content) {
			try {
				ResultEntity re = JSONUtils.parseObject(content,
						ResultEntity.class);
				// ret 1 marks success; any other value passes the server's msg to T.show. Parse
				// errors and other exceptions are caught and only printed.
				if (re.ret == 1) {
					String dz;
					int dzInt;
					switch (mCurrentType) {
					case ACTION_UP:
						dz = mBean.getPraise();
						dzInt = 0;
						// The praise count goes up by one locally: "12" becomes "13", and an empty
						// count becomes "1".
						if (!TextUtils.isEmpty(dz)) {
							dzInt = Integer.parseInt(dz);
						}
						dzInt += 1;
						mBean.setPraise(dzInt + "");
						mBean.ispraise = "1";
						mHolder.tv_serviceDZ.setText(dzInt + "");
						mHolder.iv_dz.setImageResource(R.drawable.up_dynamic2);
						mHolder.tv_serviceDZ.postInvalidate();
						mServiceBean.set(mPostion, mBean);
						break;
					case ACTION_COLLECTION:
						mHolder.iv_isSC
								.setImageResource(R.drawable.star_small);
						mBean.setIscollect("1");
						try {
							// The new collect id is read from the response's id field. If that
							// fails, the exception is swallowed and collectid keeps its old value,
							// so the next tap sends a save again.
							String id = new JSONObject(content).getString("id");
							mBean.collectid = id;
						} catch (Exception e) {
							
						}
						
						mServiceBean.set(mPostion, mBean);
						break;
					case ACTION_DEL_COLLECTION:
						mHolder.iv_isSC.setImageResource(R.drawable.star_small_invalid);
						mBean.setIscollect("0");
						// Clearing collectid makes the next tap on the star send a save.
						mBean.collectid = "";
						mServiceBean.set(mPostion, mBean);
						break;
					default:
						break;
					}
				} else {
					T.show(mActivity, re.msg, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean onSuccess(ResultEntity re) {
			return false;
		}

	}
	
	/**
	 * Loads a thumbnail with the rounded-rectangle options from Const; the listener only calls the
	 * default behaviour.
	 */
	private void fullImageView(ImageView img, String imgPath) {
		imageLoader.displayImage(imgPath, img,
				Const.getDisplayImageOptionsOfRoundedRectangle(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});
	}
	

	/**
	 * Views of one row, cached as the row's tag.
	 */
	public static class ViewHolder {
		TextView tv_serviceTitle, tv_serviceType, tv_servicePrice,
				tv_serviceUp, tv_serviceDZ, tv_servicePJ, tv_serviceImgText;
		AudioViewOfService audioView;
		ImageView iv_serviceImg1, iv_serviceImg2, iv_serviceImg3, iv_dz,
				iv_isSC, iv_sc;
		LinearLayout ll_serviceParent, ll_scParent, ll_share, ll_imgBottomParent,
				ll_serviceImgParent, ll_dz, ll_pj;
		ColorStateList defaultImgTextColors;
	}
	
	/**
	 * Caps the value at 60: 75 gives "60''" and 42 gives "42''".
	 */
	private String getTime(long time){
		return time > 60 ? "60''" : time + "''";
	}
}
