/*
 * An interface that extends ViewPager.OnPageChangeListener without adding methods.
 */
package com.lordalor.chatbar.view;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {
}
