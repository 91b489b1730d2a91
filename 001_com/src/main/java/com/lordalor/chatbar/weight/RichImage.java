package com.lordalor.chatbar.weight;

import android.net.Uri;

public final class RichImage {
	public int id;
	public Uri uri;

	public final boolean isLocalFile() {
		return this.uri == null ? false : this.uri.toString().startsWith("file:///");
	}
}
