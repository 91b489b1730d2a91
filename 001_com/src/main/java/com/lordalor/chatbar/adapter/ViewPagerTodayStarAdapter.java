/*
 * Pages a list of users through a ViewPager, giving each page a four-column GridView of at most
 * number users backed by a FriendsGridViewAdapter. The constructor sizes the pager container to
 * fit one full page of rows, and grid pages are created once, cached by position in list, and
 * later refilled instead of rebuilt. instantiateItem and notifyDataSetChanged both slice the data
 * into pages the same way; tapping a cell opens FriendsInfoActivity for that user.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的适配器，实现ViewPager + GridView
 */
public class ViewPagerTodayStarAdapter extends PagerAdapter {

    private int pageSize;// 每页显示的最大的数量
    private List<ViewHolder> list = new ArrayList<>();
    private Activity context;
    private List<UserInfo> data;// 数据源
    private int number;// 每页显示的最大个数
    private int columnsNum = 4;// 每行显示的个数
    private int padding;// 与屏幕的左右边距(px)
    private int itemSpacing = 4;// 每个条目的间距

    private int screenWidth;// 屏幕宽度
    private int itemHeight;// 每个条目高度
    private int height;// 整个ViewPager的高度
    /**
     * Reads the tapped user from the grid's own adapter, so the position is relative to the page,
     * and passes it in the "userinfo" extra.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(context, FriendsInfoActivity.class);
            intent.putExtra("userinfo", userInfo);
            context.startActivity(intent);
        }
    };
    /**
     * Returning false leaves each touch to the grid's normal handling; only pages created during a
     * refresh get this listener.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public ViewPagerTodayStarAdapter(Activity context, List<UserInfo> list, int number, View container) {
        this.context = context;
        this.data = list;
        this.number = number;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Cell height is a quarter of the screen width less the spacing: for a 1080 px screen,
        // (1080 - 4) / 4 = 269.
        itemHeight = (screenWidth - itemSpacing) / columnsNum;
        // Rows per page is number / 4 rounded up, so with number 8 the height is 269 * 2 + 4 = 542
        // px.
        height = itemHeight * (number % columnsNum == 0 ? number / columnsNum : number / columnsNum + 1) + itemSpacing;
        // itemSpacing / 2 is integer division, so the padding is 2 dip, about 6 px at density 3.
        this.padding = dip2px(context, itemSpacing / 2);
        this.pageSize = number;
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = height;
        lp.width = MobileApplication.getInstance().getSpUtil().getWindow();
        container.setLayoutParams(lp);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only cached pages are removed from the container; the grid stays in the cache for reuse.
        if (position < list.size()) {
            container.removeView(list.get(position).gv);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ArrayList<UserInfo> gvData = new ArrayList<UserInfo>();
        FriendsGridViewAdapter adapter;
        // The page covers data indices from number * position up to but not including number *
        // position + number, cut off at the data size: with number 8 and 13 users, page 1 holds
        // indices 8 to 12.
        int start = number * position;
        int end = number * position + number;
        for (int i = start; i < end && i < data.size(); i++) {
            gvData.add(data.get(i));
        }
        // A position equal to the cache size is a new page, created and appended; a lower position
        // reuses its cached grid and only swaps in the new slice.
        if (position == list.size()) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.gv = createPage(position);
            adapter = new FriendsGridViewAdapter(gvData, context, columnsNum, itemSpacing);
            viewHolder.gv.setAdapter(adapter);
            viewHolder.gv.setOnItemClickListener(onItemClickListener);
            list.add(viewHolder);
        } else {
            ViewHolder viewHolder = list.get(position);
            adapter = (FriendsGridViewAdapter) viewHolder.gv.getAdapter();
            adapter.setData(gvData);
        }
        adapter.notifyDataSetChanged();
        container.addView(list.get(position).gv);
        // The GridView itself is the page key, which isViewFromObject compares by identity.
        return list.get(position).gv;
    }

    @Override
    public int getCount() {
        // Fewer users than a page, including none, still gives one page; otherwise it is the count
        // divided by page size rounded up, e.g. 13 users with page size 8 make 2 pages.
        int size = data.size();
        return size < pageSize ? 1 : size % pageSize == 0 ? size / pageSize : (size / pageSize + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        onNofityDataSetChange();
    }

    /**
     * 复用与刷新数据
     */
    private void onNofityDataSetChange() {
        FriendsGridViewAdapter adapter;
        for (int position = 0; position < getCount(); position++) {
            ArrayList<UserInfo> gvData = new ArrayList<UserInfo>();
            int start = number * position;
            int end = number * position + number;
            for (int i = start; i < end && i < data.size(); i++) {
                gvData.add(data.get(i));
            }
            if (position == list.size()) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.gv = createPage(position);
                adapter = new FriendsGridViewAdapter(gvData, context, columnsNum, itemSpacing);
                viewHolder.gv.setAdapter(adapter);
                viewHolder.gv.setOnItemClickListener(onItemClickListener);
                viewHolder.gv.setOnTouchListener(onTouchListener);
                list.add(viewHolder);
            } else {
                ViewHolder viewHolder = list.get(position);
                adapter = (FriendsGridViewAdapter) viewHolder.gv.getAdapter();
                adapter.setData(gvData);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建Pager
     */
    private GridView createPage(int position) {
        // Each page is a screen-wide GridView with wrap-content height, a transparent selector,
        // even padding and no over-scroll; the later setScrollBarStyle call is the one in effect.
        GridView gv = new GridView(context);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutParams mParams = new LayoutParams(dm.widthPixels, LayoutParams.WRAP_CONTENT);
        gv.setLayoutParams(mParams);
        gv.setNumColumns(columnsNum);// 每行条目数
        gv.setSelector(android.R.color.transparent);
        gv.setScrollBarStyle(View.OVER_SCROLL_NEVER);
        gv.setPadding(padding, padding, padding, padding);
        gv.setGravity(Gravity.CENTER);// 居中
        gv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        return gv;
    }

    /**
     * Convert DIP to PX.
     *
     * @param context  Context
     * @param dipValue value
     * @return px
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 2 dip at density 2.75 gives 5.5 + 0.5 = 6
        // px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Only replaces the source list; pages show the new data after notifyDataSetChanged is called.
     */
    public void setData(List<UserInfo> list) {
        this.data = list;
    }

    class ViewHolder {
        public GridView gv;
    }
}
