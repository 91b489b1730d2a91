/*
 * Lists gifts, each with an image loaded through the shared ImageLoader, a name and a price. Every
 * picture is forced to a square whose side is a third of the saved window width less 5 pixels,
 * computed once in the constructor.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DistanceFormatter;

import java.util.List;

public final class GiftAdapter extends BaseAdapter {
	private List<Gift> gifts;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int itemWidth;
	private DisplayImageOptions displayOptions = Const.getPlainOptions();

	public GiftAdapter(List<Gift> gifts, Context context) {
		this.context = context;
		this.gifts = gifts;
		this.inflater = LayoutInflater.from(context);

		// 获取屏幕的宽度
		int width = MobileApplication.getInstance().getPrefsHelper()
				.getWindowWidth();
		// Integer division: a width of 1080 gives (1080 - 5) / 3 = 358, with the remainder
		// dropped.
		itemWidth = (width - 5) / 3;
	}
	
	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Gift gift = gifts.get(position);
		GiftViewHolder holder;

		if (convertView == null) {
			holder = new GiftViewHolder(this);

			// Inflated with no parent, so the layout's own root params are not applied.
			convertView = inflater.inflate(R.layout.adapter_gift, null);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.iv_gift_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.money = (TextView) convertView.findViewById(R.id.tv_gift_money);
						
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(gift.getImg(),
				holder.picture, displayOptions, new SimpleImageLoadingListener());
		
		// Both sides are reset on every bind, so recycled rows always get itemWidth whatever size
		// the layout sets.
		ViewGroup.LayoutParams params = holder.picture.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		holder.picture.setLayoutParams(params);

		holder.name.setText(gift.getName());
		// The charge is passed through DistanceFormatter.formatTenth and suffixed with 元.
		holder.money.setText(DistanceFormatter.formatTenth(gift.getCharge()) + "元");
		
		return convertView;
	}
}
