/*
 * A background thread that steps a LikeMomoScrollView2's stretchHeight down to zero, sleeping 5 ms
 * per step. It posts each step via StretchHeightRunnable2 so the view is resized on the UI thread.
 * It sets stretchEnabled to false first and quits once that flag turns true.
 */
package com.lordalor.chatbar.weight;

final class ScrollAnimThread2 extends Thread {

	ScrollAnimThread2(LikeMomoScrollView2 momoScrollView) {
		scrollView = momoScrollView;
	}

	public final void run() {
		scrollView.stretchEnabled = false;
		while (scrollView.stretchHeight > 0 && !scrollView.stretchEnabled) {
			// The larger the height, the bigger the cut: 700 goes to 500, then 320, then 280, then
			// drops by 20 to 140 and by 10 to 0.
			if (scrollView.stretchHeight > 600) {
				LikeMomoScrollView2 momoscrollview1 = scrollView;
				momoscrollview1.stretchHeight = momoscrollview1.stretchHeight - 200;
			} else if (scrollView.stretchHeight > 450) {
				LikeMomoScrollView2 momoscrollview = scrollView;
				momoscrollview.stretchHeight = momoscrollview.stretchHeight - 180;
			} else if (scrollView.stretchHeight > 300) {
				LikeMomoScrollView2 momoscrollview2 = scrollView;
				momoscrollview2.stretchHeight = momoscrollview2.stretchHeight - 40;
			} else if (scrollView.stretchHeight > 150) {
				LikeMomoScrollView2 momoscrollview3 = scrollView;
				momoscrollview3.stretchHeight = momoscrollview3.stretchHeight - 20;
			} else {
				LikeMomoScrollView2 momoscrollview4 = scrollView;
				momoscrollview4.stretchHeight = momoscrollview4.stretchHeight - 10;
			}
			if (scrollView.stretchHeight < 0)
				scrollView.stretchHeight = 0;
			// The runnable reads stretchHeight only when it runs, so a later value may be applied.
			scrollView.stretchImageView.post(new StretchHeightRunnable2(this));
			try {
				sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final LikeMomoScrollView2 scrollView;
	
}
