package com.jeremyfeinstein.slidingmenu.lib;

/** Replacement for SlidingMenu's OnCloseListener: called when the menu starts to close. */
public interface o {
	void a();
}
