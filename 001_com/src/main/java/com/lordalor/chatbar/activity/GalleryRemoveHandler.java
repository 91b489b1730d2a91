/*
 * Handler that removes the picture at index arg1 from the gallery adapter's list and refreshes the
 * grid; an index at or past the list size is ignored.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;

final class GalleryRemoveHandler extends Handler {
	
			GalleryRemoveHandler(PushImgGalleryAdapter adapter) {
				this.adapter = adapter;
			}

			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 < adapter.pictures.size()) {
					adapter.pictures.remove(msg.arg1);
					adapter.notifyDataSetChanged();
				}
			}

			final PushImgGalleryAdapter adapter;

		}
