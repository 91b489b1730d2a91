// Replacement for SlidingMenu's OnOpenedListener: called once the menu is fully shown.
package com.jeremyfeinstein.slidingmenu.lib;

public interface l {
	void a();
}
