/*
 * Fetches the user's collected items from the server and shows them in a list, or shows an
 * empty-text placeholder when there are none. Tapping a row opens its detail page, and tapping the
 * avatar opens the collector's profile unless the item is anonymous. A long press asks for
 * confirmation and then deletes the item. init must run before any request, because the shared
 * response handler and fullView use the views it looks up. Loading and deleting share one handler:
 * currentAction is set just before each request so the reply is read the right way, and delIndex
 * carries the long-pressed row from the adapter, through the dialog, to the delete reply.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CollectDetailActivity;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.logic.ServicePublicLogic;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 收藏列表
 * 
 * 维护一个收藏页面
 * 
 */
public class CollectWithOther implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * mActivity is kept alongside the application context because dialogs, toasts and starting
	 * activities here all go through an activity.
	 */
	Context mContext;
	Activity mActivity;
	LayoutInflater mInflater;
	View mParentView;

	/**
	 * These are the rows the adapter shows. Each list reply replaces the whole list, and each
	 * successful delete removes one row from it. It stays null until the first successful list
	 * reply.
	 */
	private List<CollectWithOtherEntity> listCollect;

	// 请求的action操作
	private static final int ACTION_GET_ALL = 1234;
	/**
	 * These codes are only compared with currentAction inside this class, so they just need to
	 * differ from each other and from its starting value 0.
	 */
	private static final int ACTION_DEL = 345;

	// 长按的Item索引
	private int delIndex = -1;
	
	// 当前的Action操作
	private int currentAction = 0;

	public CollectWithOther(Activity ct, LayoutInflater inflater) {
		mContext = ct.getApplicationContext();
		mInflater = inflater;
		mActivity = ct;
	}

	/**
	 * The layout is inflated with a null parent, so the caller must attach the returned view.
	 * Until this runs, tv_empty and lv_collect are null, and the handler's calls to fullView would
	 * fail.
	 */
	public View init() {
		mParentView = mInflater.inflate(R.layout.view_collect_list, null);
		tv_empty = (TextView) mParentView.findViewById(R.id.tv_empty);
		lv_collect = (LikeNeteasePull2RefreshListView) mParentView
				.findViewById(R.id.lv_collect);

		return mParentView;
	}

	/**
	 * Sets the action before sending, so the shared handler reads the reply as the full list.
	 */
	public void requestListData() {
		currentAction = ACTION_GET_ALL;
		ServicePublicLogic.requestCollectList(responseHandler);
	}

	/**
	 * Called from the dialog's confirm button. delIndex must already hold the row set by the long
	 * press; otherwise the success reply shows its toast but removes nothing.
	 */
	public void delCollect(String id) {
		currentAction = ACTION_DEL;
		ServicePublicLogic.requestCollectDel(responseHandler, id);
	}

	/**
	 * A ret of 1 counts as success; any other value shows the server's msg instead. currentAction
	 * is read when the reply arrives, so it reflects whichever request was started last.
	 */
	BaseAsyncHttpResponseHandler responseHandler = new BaseAsyncHttpResponseHandler() {
		@Override
		public boolean onSuccess(ResultEntity re) {

			if (re.ret == 1) {
				switch (currentAction) {
				case ACTION_DEL:
					ToastUtils.showToast(mActivity, "删除收藏成功", Toast.LENGTH_SHORT);
					// The row is removed locally instead of fetching the list again. For example,
					// a long press on row 2 of 5 sets delIndex to 2; the success reply removes
					// index 2, which leaves 4 rows, and resets delIndex to -1 so a later reply
					// cannot remove another row.
					if(delIndex > -1){
						listCollect.remove(delIndex);
						delIndex = -1;
						fullView();						
					}
					break;
				case ACTION_GET_ALL:
					ResultList rl = re.getResultListEntity();
					// fullView treats both a null and an empty list as empty and shows tv_empty.
					listCollect = (List) rl.getList(CollectWithOtherEntity.class);
					fullView();
					break;
				}
			} else {
				ToastUtils.showToast(mActivity, re.msg, Toast.LENGTH_SHORT);
			}
			return false;
		}
	};

	/**
	 * This does nothing; row taps are handled by the click listener set on rl_collect_parent in
	 * getView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Switches between the list and the empty text. In the non-empty case it sets a new adapter,
	 * whose constructor runs the image-loader setup again.
	 */
	private void fullView() {
		if (listCollect == null || listCollect.isEmpty()) {
			lv_collect.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
		} else {
			lv_collect.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(View.GONE);
			lv_collect.setAdapter(new MyAdapter());
		}

	}

	/**
	 * Shows the failure toast that matches currentAction. A failed list load also hides the list
	 * and shows the empty text.
	 */
	private void showErr() {
		switch (currentAction) {
		case ACTION_DEL:
			ToastUtils.showToast(mActivity, "删除收藏失败", Toast.LENGTH_SHORT);
			break;
		case ACTION_GET_ALL:
			ToastUtils.showToast(mActivity, "获取收藏失败", Toast.LENGTH_SHORT);
			lv_collect.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
			break;
		}
	}

	TextView tv_empty;
	LikeNeteasePull2RefreshListView lv_collect;

	
	/**
	 * Reads listCollect directly, and row positions are indexes into it. The click and long-press
	 * listeners depend on that to find the item and to set delIndex.
	 */
	class MyAdapter extends BaseAdapter {

		private ImageLoader imageLoader;
		private DisplayImageOptions defaultOptions;
		SimpleDateFormat foramt;

		/**
		 * Every new adapter passes a new configuration to the shared ImageLoader singleton.
		 */
		public MyAdapter() {
			initImageLoader();
			foramt = new SimpleDateFormat("MM-dd hh:mm");
		}

		@Override
		public int getCount() {
			if (listCollect == null || listCollect.isEmpty()) {
				return 0;
			}
			return listCollect.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Default options show a placeholder while loading or for an empty URI, cache in memory
		 * and on disk, respect EXIF orientation, stretch to the view, round corners with radius
		 * 10, and decode as RGB_565, which takes half the memory of ARGB_8888.
		 */
		private void initImageLoader() {
			defaultOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sc_item_img)
					.showImageForEmptyUri(R.drawable.sc_item_img)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.displayer(new RoundedBitmapDisplayer(10))
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					mActivity)
					.defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new WeakMemoryCache());
			ImageLoaderConfiguration config = builder.build();

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so any view state set below carries over to the next item shown
			// in that row unless this method sets it again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.item_collect, null);
			}

			// 父类
			RelativeLayout rl_collect_parent = (RelativeLayout) convertView
					.findViewById(R.id.rl_collect_parent);

			// 有多张图片的父类
			LinearLayout ll_imgParent = (LinearLayout) convertView
					.findViewById(R.id.ll_imgParent);
			// 收藏人的头像
			ImageView iv_avator = (ImageView) convertView
					.findViewById(R.id.iv_avator);
			// 收藏人的昵称
			TextView tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			// 收藏的时间
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);

			// 某个活动服务的具体内容和部分图片
			ImageView iv_serviceImg = (ImageView) convertView
					.findViewById(R.id.iv_serviceImg);
			// 服务的标题
			TextView tv_serviceTitle = (TextView) convertView
					.findViewById(R.id.tv_serviceTitle);
			TextView tv_serviceNickname = (TextView) convertView
					.findViewById(R.id.tv_serviceNickname);

			Button button = (Button) convertView.findViewById(R.id.btn_del);

			// Hidden by default so a recycled row does not keep it; only the text-only branch
			// below shows it.
			tv_serviceNickname.setVisibility(View.GONE);

			final CollectWithOtherEntity bean = listCollect.get(position);

			rl_collect_parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击去详细信息界面
					CollectWithOtherEntity bean = listCollect.get(position);
					CollectDetailActivity.start(mActivity, bean.id);
				}
			});

			rl_collect_parent.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// 长按对话框出来
					final String collectId = bean.id;
					// Remembers the row so the delete success reply can remove it from
					// listCollect.
					delIndex = position;
					showDelDialog(collectId);
					// Returning true consumes the long press, so the ordinary click listener does
					// not also fire.
					return true;
				}
			});

			iv_avator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 如果这条信息是匿名的，则不做任何操作
					// 否则，直接去资料页面
					if (!"匿名".equals(bean.conickname)) {
						Intent intent = new Intent(mActivity,
								FriendsInfoActivity.class);
						UserInfo user = new UserInfo();
						user.setUid(bean.colluid);
						intent.putExtra("userinfo", user);
						mActivity.startActivity(intent);
					}
				}
			});

			// A cryptonym of "1" marks the item as anonymous. setClickable(false) must come after
			// setOnClickListener, which makes the view clickable again; the else branch restores
			// clickability for recycled rows.
			if ("1".equals(bean.getCryptonym())) {
				// 匿名，显示默认头像
				iv_avator.setImageResource(R.drawable.icon_anonymous_head);
				iv_avator.setClickable(false);
			} else {
				iv_avator.setClickable(true);
				// The avatar uses the rounded-rectangle options from Const instead of
				// defaultOptions, and a failed load falls back to a fixed drawable.
				imageLoader.displayImage(bean.bigface, iv_avator,
						Const.getDisplayImageOptionsOfRoundedRectangle(),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								super.onLoadingStarted(imageUri, view);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view,
										failReason);
								((ImageView) view)
										.setImageResource(R.drawable.loading_failure_background);
							}
						});
			}

			tv_time.setText(bean.dateline);
			tv_nickname.setText(bean.conickname);
			// 分别取多媒体文件
			List<FriendsDynamicEntity.Pic> pics = bean.getListPic();
			List<FriendsDynamicEntity.Audio> audios = bean.getListAuido();
			List<FriendsDynamicEntity.Video> videos = bean.getListVideo();
			// 只选择取出的第一个（图片，音频，视频），然后分别显示
			tv_serviceTitle.setVisibility(View.GONE);
			if (pics != null && pics.size() > 0) {
				// 有图片
				ll_imgParent.setVisibility(View.VISIBLE);
				FriendsDynamicEntity.Pic pic = pics.get(0);
				iv_serviceImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(pic.getThumb(), iv_serviceImg);
			} else if (audios != null && audios.size() > 0) {
				// 有音频
				iv_serviceImg.setVisibility(View.VISIBLE);
				iv_serviceImg.setImageResource(R.drawable.collect_audio);
			} else if (videos != null && videos.size() > 0) {
				// 有视频
				final FriendsDynamicEntity.Video video = videos.get(0);
				iv_serviceImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(video.getThumb(), iv_serviceImg);
			} else {
				// 只有文字
				// 屏蔽图片
				iv_serviceImg.setVisibility(View.GONE);
				// 显示文字区域
				tv_serviceNickname.setVisibility(View.VISIBLE);
				tv_serviceNickname.setText(bean.content);
			}

			return convertView;
		}

	}

	private void showDelDialog(final String collectId) {
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("确定要删除这条收藏?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								delCollect(collectId);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

}
