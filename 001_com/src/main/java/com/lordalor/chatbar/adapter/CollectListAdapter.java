/*
 * Binds the collection list: each row shows the collector's avatar, nickname and time, plus either
 * text content or a single preview image. Two row layouts are used, chosen by whether the entity
 * is an image collection. Image loading goes through the global ImageLoader, which the constructor
 * initialises with rounded-corner options. Click, long-click and avatar listeners are created on
 * every bind and read the package-visible activity, entities, shareBean and listener fields. A
 * non-null ShareCollectBean puts the list in forwarding mode, and anonymous collections hide the
 * real avatar and nickname.
 */
package com.lordalor.chatbar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.util.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表的Adapter
 */
public final class CollectListAdapter extends BaseAdapter {

	/**
	 * 收藏列表数据
	 **/
	public List<CollectWithOtherEntity> entities = new ArrayList<CollectWithOtherEntity>();

	/**
	 * Used to start the detail and user centre screens; context holds its application context,
	 * used for inflating rows.
	 */
	Activity activity;
	Context context;
	LayoutInflater inflater;
	/** 转发用 */
	ShareCollectBean shareBean;
	/**
	 * Receives forwarding taps and long presses; when null, taps outside forwarding mode still
	 * open the detail screen and long presses do nothing.
	 */
	public CollectActionListener listener;

	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1
	 * so the list recycles each layout only into rows of the same kind.
	 */
	private int viewTypeText = 0;
	private int viewTypeImage = 1;
	/** 时间显示格式 */
	SimpleDateFormat dateFormat;

	// -------------------------------------------------------
	// |-----------图片的显示采用ImageLoader配置----------------|
	// -------------------------------------------------------
	private ImageLoader imageLoader;
	/** ImageLoader配置信息类 */
	private DisplayImageOptions displayOptions;

	/**
	 * 构造函数 CollectListAdapter
	 */
	@SuppressLint("SimpleDateFormat")
	public CollectListAdapter(Activity activity, List<CollectWithOtherEntity> entities, ShareCollectBean eittinRopBeans) {
		context = activity.getApplicationContext();
		dateFormat = new SimpleDateFormat("MM-dd hh:mm");
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// A null list keeps the empty list created at the field, so getCount returns 0 instead of
		// throwing.
		if (entities != null)
			this.entities = entities;
		this.shareBean = eittinRopBeans;
		// Preview images show a placeholder while loading and for an empty URI, are cached in
		// memory and on disk, are stretched to fill the view, get 10 px rounded corners, and are
		// decoded as RGB_565 to halve memory per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sc_item_img)
				.showImageForEmptyUri(R.drawable.sc_item_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.activity).defaultDisplayImageOptions(displayOptions)
				.memoryCache(new WeakMemoryCache()).build();

		// ImageLoader is a process-wide singleton, so this configuration concerns image loading
		// for the whole app, not only this list.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		if (entities != null && !entities.isEmpty()) {
			return entities.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		CollectWithOtherEntity entity = entities.get(position);
		// Must match the layout choice in getView so a recycled convertView always carries the
		// holder fields that its branch fills in.
		return entity.getCollectIsImage() ? viewTypeImage : viewTypeText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CollectWithOtherEntity entity = entities.get(position);
		CollectViewHolder holder = null;
		// Only image rows get serviceImage and audioIcon, and only text rows get contentText; the
		// rest stay null, which relies on getItemViewType keeping recycled rows within their own
		// type.
		if (convertView == null) {
			holder = new CollectViewHolder(this);
			if (entity.getCollectIsImage()) {
				convertView = inflater.inflate(R.layout.item_collect_image, null);
				holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_collect_parent);
				holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_imgParent);
				holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
				holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.serviceImage = (ImageView) convertView.findViewById(R.id.iv_serviceImg);
				holder.audioIcon = (ImageView) convertView.findViewById(R.id.iv_audio);
			} else {
				convertView = inflater.inflate(R.layout.item_collect_text, null);
				holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_collect_parent);
				holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_imgParent);
				holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
				holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_serviceContent);
			}
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		// Listeners are rebuilt on every bind so they capture this row's entity and position;
		// reusing old ones would act on whatever row the view showed before.
		holder.parentLayout.setOnClickListener(new CollectItemClickListener(this, entity, position));
		holder.parentLayout.setOnLongClickListener(new CollectItemLongClickListener(this,  entity, position));
		holder.avatar.setOnClickListener(new CollectAvatarClickListener(this, entity));
		// Anonymous rows show a fixed bundled image without caching, a masked nickname and an
		// unclickable avatar. Other rows load the bigface URL and fall back to a failure drawable
		// through AvatarLoadingListener.
		if (entity.isCryptonym()) {
			imageLoader.displayImage("drawable://2130838064", holder.avatar, Const.getNoCacheAvatarOptions());
			holder.avatar.setClickable(false);
		} else {
			holder.avatar.setClickable(true);
			imageLoader.displayImage(entity.bigface, holder.avatar, Const.getAvatarOptions(), new AvatarLoadingListener(this));
		}
		holder.timeText.setText(entity.dateline);
		if (entity.isCryptonym()) {
			holder.nickname.setText("匿***名");
		} else {
			holder.nickname.setText(entity.conickname);
		}
		List<FriendsDynamicEntity.Pic> listPic = entity.getListPic();
		List<FriendsDynamicEntity.Audio> listAuido = entity.getListAuido();
		List<FriendsDynamicEntity.Video> listVideo = entity.getListVideo();
		// The preview is chosen in the order picture, then audio, then video, and only the first
		// item of the chosen list is shown.
		if (entity.getCollectIsImage()) {
			if (listPic != null && listPic.size() > 0) {
				FriendsDynamicEntity.Pic pic = listPic.get(0);
				imageLoader.displayImage(pic.getFile(), holder.serviceImage, displayOptions);
				holder.audioIcon.setVisibility(View.GONE);
				holder.serviceImage.setVisibility(View.VISIBLE);
			} else if (listAuido != null && listAuido.size() > 0) {
				holder.audioIcon.setVisibility(View.GONE);
				// Cancelling first stops a pending load left from the view's previous row from
				// overwriting the audio drawable set next.
				imageLoader.cancelDisplayTask(holder.serviceImage);
				holder.serviceImage.setImageResource(R.drawable.collect_audio);
			} else if (listVideo != null && listVideo.size() > 0) {
				FriendsDynamicEntity.Video video = listVideo.get(0);
				// Video rows make the overlay icon visible on top of the video thumbnail.
				holder.audioIcon.setVisibility(View.VISIBLE);
				holder.serviceImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(video.getThumb(), holder.serviceImage, displayOptions);
			}
		} else {
			holder.contentText.setText(entity.content);
		}
		return convertView;
	}
}
