/*
 * Feeds one group of Background thumbnails into a GridView. Each cell is a square ImageView sized
 * from the stored window width and the column count, and is loaded through the shared ImageLoader.
 * Each cell is tagged with its Background, so one shared click handler can pass it on to the
 * BackgroundSelectListener. updateGridHeight sets the GridView's height to cover every row so the
 * grid shows at full size. It runs in the constructor and must run again whenever backgrounds is
 * replaced.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.util.Const;

import java.util.List;

/**
 * 背景缩略图的GridView Adapter
 */
public final class BackgroundGridAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Package-visible so BackgroundGroupAdapter can swap in a new group when it reuses this
     * adapter; updateGridHeight and notifyDataSetChanged must follow the swap.
     */
    List<Background> backgrounds;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private BackgroundSelectListener listener;
    private GridView gridView;
    private int columnCount;
    private int itemSize;
    private int screenWidth;

    public BackgroundGridAdapter(Context context,
            List<Background> backgrounds,
            int columnCount,
            BackgroundSelectListener listener,GridView gridView) {
        this.backgrounds = backgrounds;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.gridView=gridView;
        this.displayOptions = Const.getPlainOptions();
        this.screenWidth = MobileApplication.getInstance().getPrefsHelper().getWindowWidth();
        this.columnCount = columnCount;
        // Side length of each square cell is the window width less 5 px, split evenly; e.g. a 1080
        // px window with 2 columns gives (1080 - 5) / 2 = 537 px by integer division, and a
        // columnCount of 0 throws ArithmeticException.
        itemSize =  (screenWidth - 5) / columnCount;
        updateGridHeight();
    }

    /**
     * 按行数重新计算GridView的高度
     */
    public void updateGridHeight() {
        int totalHeight = 0;
        int count = getCount();
        // An empty list leaves the height at 0; otherwise the first cell is built and measured
        // with unspecified specs to get one row's height, which is taken as the height of every
        // row.
        if (count > 0) {
            View listItem = getView(0, null, gridView);
            listItem.measure(0, 0);
            // Row count is the ceiling of count / columnCount: 5 items in 2 columns give 2 + 1 = 3
            // rows, while 4 items give exactly 2.
            int  itemCount =count%columnCount==0?(count/columnCount):(count/columnCount + 1);
            totalHeight = itemCount * listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int position) {
        return backgrounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Background bg = backgrounds.get(position);
        GridItemViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_custom_picture_types_item, parent, false);
            holder = new GridItemViewHolder(this);
            view.findViewById(R.id.ll_bottom_menu_bar).setVisibility(View.GONE);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_picture_type_item_img);
            view.setTag(holder);
        } else {
            holder = (GridItemViewHolder) view.getTag();
        }
        view.measure(0, 0);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Forces the image into an itemSize square so every cell has the same size whatever the
        // thumbnail's shape.
        params.height = params.width = itemSize;
        holder.imageView.setLayoutParams(params);
        // The Background travels on the view tag and onClick reads it back, so this one listener
        // instance serves every cell.
        holder.imageView.setTag(bg);
        holder.imageView.setOnClickListener(this);
        imageLoader.displayImage(bg.thumb, holder.imageView, displayOptions);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener was given.
        if (listener != null) {
            Background bg = (Background) v.getTag();
            listener.onClick(bg);
        }
    }
}
