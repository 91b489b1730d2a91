/*
 * Splits a user list into ViewPager pages of pageSize users, each page a GridView with columns (4)
 * cells backed by an ImageGridAdapter. The constructor works out one page's height from the screen
 * width and sizes the given pager view to it. instantiateItem and notifyDataSetChanged share the
 * pages list. Each one creates the holder when a page index equals pages.size(), and otherwise
 * puts a fresh user slice into the existing grid's adapter. Grids created by notifyDataSetChanged
 * also get touchListener; grids created by instantiateItem do not.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class UserPagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Side of one square cell in pixels; it is also the height of one grid row.
     */
    private int cellWidth;
    private int columns = 4;
    private int itemsPerPage;
    /**
     * One click listener shared by every page grid; it reads the user from the tapped grid's own
     * adapter.
     */
    private AdapterView.OnItemClickListener pageClickListener = new UserItemClickListener(this);
    private int pageHeight;
    private int pageSize;
    /**
     * Page holders by page index; entries are added only at index pages.size() and never removed.
     */
    private List<UserPageHolder> pages = new ArrayList<>();
    private int padding;
    private int screenWidth;
    private int spacing = 4;
    private View.OnTouchListener touchListener = new UserTouchListener(this);
    private List<UserInfo> users;

    public UserPagerAdapter(Activity activity, List<UserInfo> list, int itemsPerPage, View view) {
        this.activity = activity;
        this.users = list;
        this.pageSize = itemsPerPage;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // Integer division: a 1080 pixel screen gives (1080 - 4) / 4 = 269.
        this.cellWidth = (this.screenWidth - this.spacing) / this.columns;
        // Height of one page: the rows needed for a full page, plus the spacing.
        if (itemsPerPage % this.columns == 0) {
            this.pageHeight = (itemsPerPage / this.columns) * this.cellWidth;
        } else {
            // A partial last row counts as a full row: 10 per page on 4 columns gives 2 * 269 +
            // 269 = 807, and the spacing below makes it 811.
            this.pageHeight = ((itemsPerPage / this.columns) * this.cellWidth) + this.cellWidth;
        }
        this.pageHeight += this.spacing;
        // spacing / 2 is integer division first, giving 2, then it is scaled by density and
        // rounded: at density 3.0 the padding is (int) 6.5 = 6 pixels.
        this.padding = (int) (((float) (this.spacing / 2)) * activity.getResources().getDisplayMetrics().density + 0.5f);
        // itemsPerPage, used for counting, and pageSize, used for slicing, both hold the same
        // constructor argument.
        this.itemsPerPage = itemsPerPage;
        // The given view must already have layout params; its height becomes pageHeight and its
        // width the window width from the app's prefs helper.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = this.pageHeight;
        layoutParams.width = MobileApplication.getInstance().getPrefsHelper().getWindowWidth();
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final int getCount() {
        int size = this.users.size();
        // There is always at least one page, even for an empty list; otherwise the count rounds
        // up, so 17 users at 8 per page gives 2 + 1 = 3. A zero itemsPerPage makes the modulo
        // throw ArithmeticException.
        return size < this.itemsPerPage ? 1 : size % this.itemsPerPage == 0 ? size / this.itemsPerPage : (size / this.itemsPerPage) + 1;
    }

    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ArrayList<UserInfo> arrayList = new ArrayList<>();
        // Page position takes users from position * pageSize up to the next page start or the list end, e.g.
        // page 1 at 8 per page takes 8 to 15.
        for (int userIndex = this.pageSize * position; userIndex < (this.pageSize * position) + this.pageSize && userIndex < this.users.size(); userIndex++) {
            arrayList.add(this.users.get(userIndex));
        }
        ImageGridAdapter imageGridAdapter;
        // Holders are only appended, so pages must be instantiated in order. An index past
        // pages.size() fails at pages.get(position).
        if (position == this.pages.size()) {
            UserPageHolder userPageHolder = new UserPageHolder(this);
            userPageHolder.gridView = createGridView();
            imageGridAdapter = new ImageGridAdapter(arrayList, this.activity, this.columns, this.spacing);
            userPageHolder.gridView.setAdapter(imageGridAdapter);
            userPageHolder.gridView.setOnItemClickListener(this.pageClickListener);
            this.pages.add(userPageHolder);
        } else {
            // For an existing page only the user slice is swapped; the grid, its listeners and its
            // slot in pages stay.
            imageGridAdapter = (ImageGridAdapter) this.pages.get(position).gridView.getAdapter();
            imageGridAdapter.users = arrayList;
        }
        imageGridAdapter.notifyDataSetChanged();
        // The same GridView is added to the container and returned as the key that
        // isViewFromObject compares by identity.
        viewGroup.addView(this.pages.get(position).gridView);
        return this.pages.get(position).gridView;
    }

    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // A position with no holder has nothing to remove.
        if (position < this.pages.size()) {
            viewGroup.removeView(this.pages.get(position).gridView);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The loop refreshes page slices only up to the current count. Holders past a smaller
        // count keep their old slices and are reused if the count grows again.
        int i = 0;
        super.notifyDataSetChanged();
        while (i < getCount()) {
            ArrayList<UserInfo> arrayList = new ArrayList<>();
            for (int userIndex = this.pageSize * i; userIndex < (this.pageSize * i) + this.pageSize && userIndex < this.users.size(); userIndex++) {
                arrayList.add(this.users.get(userIndex));
            }
            ImageGridAdapter imageGridAdapter;
            if (i == this.pages.size()) {
                UserPageHolder userPageHolder = new UserPageHolder(this);
                userPageHolder.gridView = createGridView();
                imageGridAdapter = new ImageGridAdapter(arrayList, this.activity, this.columns, this.spacing);
                userPageHolder.gridView.setAdapter(imageGridAdapter);
                userPageHolder.gridView.setOnItemClickListener(this.pageClickListener);
                // Only grids created in this method get the touch listener.
                userPageHolder.gridView.setOnTouchListener(this.touchListener);
                this.pages.add(userPageHolder);
            } else {
                imageGridAdapter = (ImageGridAdapter) this.pages.get(i).gridView.getAdapter();
                imageGridAdapter.users = arrayList;
            }
            imageGridAdapter.notifyDataSetChanged();
            i++;
        }
    }

    /**
     * Builds a page grid as wide as the screen, with the adapter's column count, a transparent
     * selector and the density-based padding on all sides. setScrollBarStyle is called twice, and
     * only the second value stays.
     */
    private GridView createGridView() {
        GridView gridView = new GridView(this.activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, -2));
        gridView.setNumColumns(this.columns);
        gridView.setSelector(android.R.color.transparent);
        gridView.setScrollBarStyle(2);
        gridView.setPadding(this.padding, this.padding, this.padding, this.padding);
        gridView.setGravity(Gravity.CENTER);
        gridView.setOverScrollMode(2);
        gridView.setScrollBarStyle(33554432);
        return gridView;
    }
}
