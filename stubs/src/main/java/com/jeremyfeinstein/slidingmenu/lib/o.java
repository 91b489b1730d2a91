// Replacement for SlidingMenu's OnCloseListener: called when the menu starts to close.
package com.jeremyfeinstein.slidingmenu.lib;

public interface o {
	void a();
}
