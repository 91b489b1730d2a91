package com.jeremyfeinstein.slidingmenu.lib;

/** Replacement for SlidingMenu's OnOpenedListener: called once the menu is fully shown. */
public interface l {
	void a();
}
