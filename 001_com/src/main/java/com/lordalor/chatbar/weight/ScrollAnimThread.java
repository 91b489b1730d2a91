/*
 * A background thread that shrinks a LikeMomoScrollView's stretchHeight to zero in steps. It posts
 * each step to stretchImageView so setStretchViewHeight runs on the UI thread, sleeping 5 ms
 * between steps. It clears stretchEnabled first and stops early if something sets it true again.
 */
package com.lordalor.chatbar.weight;

final class ScrollAnimThread extends Thread {

	ScrollAnimThread(LikeMomoScrollView momoScrollView) {
		scrollView = momoScrollView;
	}

	public final void run() {
		scrollView.stretchEnabled = false;
		while (scrollView.stretchHeight > 0 && !scrollView.stretchEnabled) {
			// Steps get smaller as the height drops: 700 goes to 500, then 320, then 280, then
			// falls by 20 to 140, then by 10 to 0.
			if (scrollView.stretchHeight > 600) {
				LikeMomoScrollView momoscrollview1 = scrollView;
				momoscrollview1.stretchHeight = momoscrollview1.stretchHeight - 200;
			} else if (scrollView.stretchHeight > 450) {
				LikeMomoScrollView momoscrollview = scrollView;
				momoscrollview.stretchHeight = momoscrollview.stretchHeight - 180;
			} else if (scrollView.stretchHeight > 300) {
				LikeMomoScrollView momoscrollview2 = scrollView;
				momoscrollview2.stretchHeight = momoscrollview2.stretchHeight - 40;
			} else if (scrollView.stretchHeight > 150) {
				LikeMomoScrollView momoscrollview3 = scrollView;
				momoscrollview3.stretchHeight = momoscrollview3.stretchHeight - 20;
			} else {
				LikeMomoScrollView momoscrollview4 = scrollView;
				momoscrollview4.stretchHeight = momoscrollview4.stretchHeight - 10;
			}
			if (scrollView.stretchHeight < 0)
				scrollView.stretchHeight = 0;
			// The runnable reads stretchHeight when it runs, so it may apply a later value than
			// this step's.
			scrollView.stretchImageView.post(new StretchHeightRunnable(this));
			try {
				sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final LikeMomoScrollView scrollView;
	
}
