/*
 * Shows Background items as a grid of square thumbnails, each one column's share of the stored
 * window width, and passes the tapped item to an OnImageClickListener. Both the constructor and
 * setData resize the GridView itself to hold every row, by measuring one cell and multiplying by
 * the row count. Thumbnails load through the shared ImageLoader with the display options from
 * Const. The adapter registers itself as the click listener of every thumbnail and finds the
 * tapped item from that view's tag.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.Const;

import java.util.List;

public class ChoiceIndividualBackgroundGridViewAdapter extends BaseAdapter implements OnClickListener {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private List<Background> list;

    private OnImageClickListener mOnImageClickListener;
    private LayoutInflater layoutInflater;
    private GridView gridView;

    private int screenWidth;
    private int columnsNum;
    private int columnWidth;

    /**
     * The list, column count and gridView must all be assigned before setGridViewHeight runs at
     * the end, because it calls getCount and getView and reads the GridView's layout params.
     */
    public ChoiceIndividualBackgroundGridViewAdapter(Context mContext, List<Background> mList, int columnsNumber, OnImageClickListener mOnImageClickListener, GridView gridView) {
        this.list = mList;
        this.mOnImageClickListener = mOnImageClickListener;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.gridView = gridView;

        options = Const.getDisplayImageOptions();

        screenWidth = MobileApplication.getInstance().getSpUtil().getWindow();

        this.columnsNum = columnsNumber;
        // The width left after subtracting 5 is split evenly, with integer division dropping the
        // remainder; for a stored width of 1080 and 4 columns, (1080 - 5) / 4 = 268.
        columnWidth = (screenWidth - 5) / columnsNumber;

        setGridViewHeight();
    }

    public void setData(List<Background> mList) {
        this.list = mList;
        setGridViewHeight();
    }

    /**
     * The row count is the item count divided by the column count, rounded up; 10 items in 4
     * columns give 10 / 4 = 2 with remainder 2, so 3 rows, times the first cell's measured height.
     * An empty list sets the height to 0. Every row is taken to be as tall as the first cell.
     */
    public void setGridViewHeight() {
        int itemCount = getCount();
        int columnHeight = 0;
        if (itemCount > 0) {
            // A null convertView makes getView inflate a fresh cell for measuring, and measure(0,
            // 0) passes unspecified specs, so the measured height is the cell's own wanted size.
            View view = getView(0, null, gridView);
            view.measure(0, 0);
            if (itemCount % columnsNum == 0) {
                columnHeight = (itemCount / columnsNum);
            } else {
                columnHeight = (itemCount / columnsNum) + 1;
            }
            columnHeight *= view.getMeasuredHeight();
        }
        LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = columnHeight;
        gridView.setLayoutParams(layoutParams);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Background item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridview_custom_picture_types_item, parent, false);
            holder = new ViewHolder();
            // The shared item layout has a bottom menu bar that this grid hides.
            convertView.findViewById(R.id.ll_bottom_menu_bar).setVisibility(View.GONE);
            holder.iv_picture_type_item_img = (ImageView) convertView.findViewById(R.id.iv_picture_type_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.measure(0, 0);

        // The thumbnail is forced to a square, one column width on each side.
        LayoutParams layoutParams = holder.iv_picture_type_item_img.getLayoutParams();
        layoutParams.width = columnWidth;
        layoutParams.height = columnWidth;
        holder.iv_picture_type_item_img.setLayoutParams(layoutParams);

        // The item is stored on the ImageView so that onClick can recover it from the clicked view
        // alone.
        holder.iv_picture_type_item_img.setTag(item);
        holder.iv_picture_type_item_img.setOnClickListener(this);

        imageLoader.displayImage(item.thumb, holder.iv_picture_type_item_img, options);
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_picture_type_item_img;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap is ignored.
        if (mOnImageClickListener != null) {
            Background item = (Background) v.getTag();
            mOnImageClickListener.onClick(item);
        }
    }
    public interface OnImageClickListener{
        void onClick(Background item);
    }
}
