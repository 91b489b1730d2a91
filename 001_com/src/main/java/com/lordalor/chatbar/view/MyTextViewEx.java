/*
 * Defines a TextView that can drive periodic redraws: its run loop posts an InvalidateTask to its
 * handler every 350 ms while the view's window has focus. Attaching to a window queues a delayed
 * message with what code 1, and detaching removes it. The static running flag controls every
 * instance's loop at once.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordalor.chatbar.weight.anim.AnimatedDrawable;

import java.util.Hashtable;
import java.util.Vector;

public class MyTextViewEx extends TextView implements Runnable {
	Vector<AnimatedDrawable> items;
	private final int delayMillis=350;
	private Hashtable<Integer, AnimatedDrawable> itemCache;
	private Context context = null;
	/**
	 * Static, so every instance shares it; each constructor sets it back to true, and clearing it
	 * ends the run loop of all instances after their current sleep.
	 */
	public static boolean running = true;
	Handler handler = null;

	public MyTextViewEx(Context context) {
		super(context);
		this.context = context;
		running = true;
		items = new Vector<AnimatedDrawable>();
		itemCache = new Hashtable<Integer, AnimatedDrawable>();
		handler = new ViewRefreshHandler(this);
	}

	public MyTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		running = true;
		items = new Vector<AnimatedDrawable>();
		itemCache = new Hashtable<Integer, AnimatedDrawable>();
		handler = new ViewRefreshHandler(this);
	}

	@Override
	public void run() {
		// The sleep runs whether or not the window has focus, so focus is checked every 350 ms.
		while (running) {
			if (super.hasWindowFocus()) {
				handler.post(new InvalidateTask(this));
			}

			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (handler != null) {
			Message message = handler.obtainMessage(1, 0, 0);
			handler.sendMessageDelayed(message, delayMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}	
}
