// Replacement for the storage client's FileUploader: the same upload as com.b.a.b.j under its long name.
package com.uploader.client.storage;

import com.b.a.b.h;
import com.b.a.b.j;
import com.b.a.b.m;

import java.io.File;

public class FileUploader extends j {
	public void upload(File file, String key, String token, h handler, m options) { a(file, key, token, handler, options); }
}
