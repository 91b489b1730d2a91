/*
 * Fetches the user's collected services from the server and shows them in a list, or shows an
 * empty-text placeholder when there are none. Tapping a row opens the service's info page with its
 * id, uid and nickname. Tapping the avatar opens the collector's profile, and a long press deletes
 * the item after confirmation. Loading and deleting share one response handler, which uses
 * currentAction to decide how to read each reply. Any exception while handling a reply goes to
 * showErr, and delIndex lets a successful delete remove its row from listCollect without fetching
 * the list again.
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
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.logic.ServicePublicLogic;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.RichEditText;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 服务收藏列表
 * 
 * 维护一个收藏页面
 * 
 */
public class CollectWithService implements android.widget.AdapterView.OnItemClickListener {

	Context mContext;

	Activity mActivity;

	LayoutInflater mInflater;

	View mParentView;

	/**
	 * This list stays null until a list reply with a non-zero count arrives. Each successful
	 * delete removes one row from it.
	 */
	private List<CollectBean> listCollect;

	// 请求的Action操作
	private static final int ACTION_GET_ALL = 1234;
	/**
	 * These codes are only compared with currentAction inside this class, so they just need to
	 * differ from each other and from its starting value 0.
	 */
	private static final int ACTION_DEL = 345;

	// 当前的Action操作
	private int currentAction = 0;

	// 长按操作会有这个动作
	// 删除索引
	private int delIndex = -1;

	public CollectWithService(Activity ct, LayoutInflater inflater) {
		mContext = ct.getApplicationContext();
		mInflater = inflater;
		mActivity = ct;

	}

	/**
	 * Must run before any request, because the handler and showErr use tv_empty and lv_collect,
	 * which are assigned here. The layout is inflated with no parent, so the caller must attach
	 * the returned view.
	 */
	public View init() {
		mParentView = mInflater.inflate(R.layout.view_collect_list, null);
		tv_empty = (TextView) mParentView.findViewById(R.id.tv_empty);
		lv_collect = (LikeNeteasePull2RefreshListView) mParentView.findViewById(R.id.lv_collect);

		return mParentView;
	}

	/**
	 * Sets the action before sending, so the shared handler reads the reply as the full list.
	 */
	public void requestListData() {
		currentAction = ACTION_GET_ALL;
		ServicePublicLogic.getCollect(reponseHandler);
	}

	/**
	 * This does nothing; row taps are handled by the listeners set in getView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Called only from the handler's catch block. It picks the failure message from currentAction,
	 * and for a failed load it also hides the list and shows the empty text.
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

	/**
	 * The try block sends any exception thrown while reading the reply or updating the views to
	 * showErr. A ret other than 1 shows the server's msg instead.
	 */
	BaseAsyncHttpResponseHandler reponseHandler = new BaseAsyncHttpResponseHandler() {

		@Override
		public boolean onSuccess(ResultEntity re) {

			try {

				if (re.ret == 1) {
					switch (currentAction) {
					case ACTION_DEL:
						ToastUtils.showToast(mActivity, "删除收藏成功", Toast.LENGTH_SHORT);
						// For example, deleting row 1 of 3 removes index 1, leaves 2 rows and
						// resets delIndex to -1. fullView then sets a new adapter, or shows the
						// empty text once the list is empty.
						if(delIndex > -1){
							listCollect.remove(delIndex);
							delIndex = -1;
							// 删除后刷新
							fullView();	
						}
						break;
					case ACTION_GET_ALL:
						// 获取收藏列表
						ResultList rl = re.getResultListEntity();
						// A count of 0 skips this whole branch, so listCollect and the views keep
						// what they held before.
						if (rl.count != 0) {
							listCollect = (List) rl.getList(CollectBean.class);
							if(listCollect == null || listCollect.isEmpty()){
								lv_collect.setVisibility(View.GONE);
								tv_empty.setVisibility(View.VISIBLE);
							} else {
								fullView();
							}
						} 
						break;

					}
				} else {
					ToastUtils.showToast(mActivity, re.msg, Toast.LENGTH_SHORT);
				}

			} catch (Exception e) {
				showErr();

			}
			// Returns true on every path, including after an exception.
			return true;
		}
	};

	TextView tv_empty;
	LikeNeteasePull2RefreshListView lv_collect;

	/**
	 * Sets a new adapter on each refresh, so the list is drawn from the current listCollect.
	 */
	private void fullView(){
		 if(listCollect == null || listCollect.isEmpty()){
			 lv_collect.setVisibility(View.GONE);
			 tv_empty.setVisibility(View.VISIBLE);
		 } else {
			lv_collect.setVisibility(View.VISIBLE);
			lv_collect.setAdapter(new MyAdapter());
		 }

	}

	/**
	 * currentAction is switched only when the user confirms, so cancelling leaves the action of
	 * the previous request in place.
	 */
	private void showDelDialog(final String collectId) {
		new AlertDialog.Builder(mActivity)
				.setTitle("提示")
				.setMessage("确定要删除这条收藏?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 点击确定执行删除
								currentAction = ACTION_DEL;
								ServicePublicLogic.delCollect(reponseHandler,
										collectId);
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

	/**
	 * Reads listCollect directly, and row positions are indexes into it; the long-press listener
	 * relies on that when it sets delIndex.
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

			// Always inflates a fresh row and ignores convertView, so no view state carries over
			// from a recycled row.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_collect, null);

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

			final CollectBean bean = listCollect.get(position);

			rl_collect_parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击去详细信息界面
					CollectBean bean = listCollect.get(position);
					// collid is passed as the service id; the uid and nickname go along for the
					// info screen.
					String serviceId = bean.collid;
					// 昵称和uid是为了这个界面的时候传参数
					String nickName = bean.conickname;
					String uid = bean.uid;
					ServiceInfoActivity.startCollect(mActivity,
							serviceId, uid, nickName);
				}
			});

			rl_collect_parent.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The delete request uses bean.id, not collid, which is the id used to open
					// the service.
					final String collectId = bean.id;
					delIndex = position;
					// 删除指定的收藏
					showDelDialog(collectId);
					return true;
				}
			});

			iv_avator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Unlike the other collection list, there is no anonymity check here; the
					// profile always opens with the collector's uid.
					Intent intent = new Intent(mActivity,
							FriendsInfoActivity.class);
					UserInfo user = new UserInfo();
					user.setUid(bean.colluid);
					intent.putExtra("userinfo", user);
					mActivity.startActivity(intent);
				}
			});

			imageLoader.displayImage(bean.bigface, iv_avator,
					Const.getDisplayImageOptionsOfRoundedRectangle(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							((ImageView) view)
									.setImageResource(R.drawable.loading_failure_background);
						}
					});

			tv_time.setText(bean.dateline);
			tv_nickname.setText(bean.conickname);
			// The note is shown with its markup removed by RichEditText.stripMarkup.
			tv_serviceNickname.setText(RichEditText.stripMarkup(bean.note));

			List<FriendsDynamicEntity.Pic> pics = bean.getPicList();
			// The title is set in both branches; only the first picture's thumbnail is used as the
			// preview.
			if (pics != null && pics.size() > 0) {
				// 增加标题
				tv_serviceTitle.setText(bean.title);
				ll_imgParent.setVisibility(View.VISIBLE);
				FriendsDynamicEntity.Pic pic = pics.get(0);
				iv_serviceImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(pic.getThumb(), iv_serviceImg);
			} else {
				imageLoader.displayImage("fff", iv_serviceImg);
				tv_serviceTitle.setText(bean.title);
			}

			return convertView;
		}

	}

}
