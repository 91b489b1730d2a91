/*
 * Feeds the collect list of a CollectListPage into a list view, building a row for each position
 * and binding the avatar, nickname, time, note, title and first picture of each CollectBean. Row
 * clicks, long presses and avatar taps go to small listener classes, which reach back through this
 * adapter's parent field to the page and its activity. The constructor initialises the shared
 * ImageLoader singleton with this adapter's display options, so it must run before any row is
 * bound. The row count comes from parent.collectList, which is read on every call rather than
 * copied.
 */
package com.lordalor.chatbar.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.weight.RichEditText;

import java.text.SimpleDateFormat;
import java.util.List;

final class CollectAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    SimpleDateFormat dateFormat;
    /**
     * Defaults for images in this list: a placeholder while loading or for an empty URI, memory
     * and disk caching, EXIF-aware orientation, stretching to the exact view size, corners rounded
     * by 10 pixels, and RGB_565 bitmaps at 2 bytes per pixel to save memory.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            // resource or drawable

            .showImageOnLoading(R.drawable.sc_item_img)
            // resource or drawable
            .showImageForEmptyUri(R.drawable.sc_item_img)
            .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
            // image scale type
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .displayer(new RoundedBitmapDisplayer(10))
            .bitmapConfig(Bitmap.Config.RGB_565).build();


    final CollectListPage parent;

    public CollectAdapter(CollectListPage parent) {
        this.parent = parent;
        // Memory caching uses weak references, so cached bitmaps can be reclaimed under memory
        // pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.parent.activity)
                .defaultDisplayImageOptions(displayOptions)
                .memoryCache(new WeakMemoryCache())
                .build();

        // ImageLoader is a process-wide singleton, so init applies this configuration to the
        // instance every user of getInstance shares.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        dateFormat = new SimpleDateFormat("MM-dd hh:mm");
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so the page may leave collectList null until data
        // arrives; a list of 3 beans gives 3 rows.
        return parent.collectList == null || parent.collectList.isEmpty() ? 0
                : parent.collectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read parent.collectList by position directly, so this adapter exposes no item
        // objects or ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each row's
        // listeners and images are set up from scratch.
        convertView = LayoutInflater.from(this.parent.activity).inflate(
                R.layout.item_collect, null);
        // item
        RelativeLayout rl_collect_parent = (RelativeLayout) convertView
                .findViewById(R.id.rl_collect_parent);
        LinearLayout ll_imgParent = (LinearLayout) convertView
                .findViewById(R.id.ll_imgParent);
        ImageView iv_avator = (ImageView) convertView
                .findViewById(R.id.iv_avator);// 头像
        TextView tv_nickname = (TextView) convertView
                .findViewById(R.id.tv_nickname);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        ImageView iv_serviceImg = (ImageView) convertView
                .findViewById(R.id.iv_serviceImg);
        TextView tv_serviceTitle = (TextView) convertView
                .findViewById(R.id.tv_serviceTitle);
        TextView tv_serviceNickname = (TextView) convertView
                .findViewById(R.id.tv_serviceNickname);
        convertView.findViewById(R.id.btn_del);

        // Position indexes parent.collectList directly and must be below getCount().
        final CollectBean bean = this.parent.collectList.get(position);
        // The click listener keeps only the position and re-reads the bean when tapped, while the
        // long-click and avatar listeners capture this bean now.
        OnClickListener onClickListener = new CollectItemClickListener2(this, position);
        rl_collect_parent.setOnClickListener(onClickListener);

        //设置长按删除事件
        OnLongClickListener onLongClickListener = new CollectItemLongClickListener(this, bean, position);
        rl_collect_parent.setOnLongClickListener(onLongClickListener);

        //设置头像点击事件
        iv_avator.setOnClickListener(new CollectAvatarClickListener(this, bean));

        // 头像
        imageLoader.displayImage(bean.bigface, iv_avator, Const.getAvatarOptions(),
                new CollectImageLoadingListener(this));

        // 收藏信息
        tv_time.setText(bean.dateline);
        tv_nickname.setText(bean.conickname);
        // The note is shown with its markup removed by RichEditText.stripMarkup.
        tv_serviceNickname.setText(RichEditText.stripMarkup(bean.note));
        List<Pic> piclist = bean.getPicList();
        // With at least one picture, the image block is made visible and only the first picture's
        // thumbnail is loaded; the title is set in both branches.
        if (piclist != null && piclist.size() > 0) {
            tv_serviceTitle.setText(bean.title);
            ll_imgParent.setVisibility(View.VISIBLE);
            Pic pic = piclist.get(0);
            iv_serviceImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(pic.getThumb(), iv_serviceImg);
        } else {
            // This branch leaves the image block's visibility as the layout inflated it.
            imageLoader.displayImage("fff", iv_serviceImg);
            tv_serviceTitle.setText(bean.title);
        }

        return convertView;
    }
}
