// Replacement for the cloud-storage client's file recorder: keeps one small record per key in a directory.
package com.b.a.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class a {
	private final File dir;

	public a(String directory) throws IOException {
		dir = new File(directory);
		if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + directory);
	}

	private File file(String key) { return new File(dir, "up_" + Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9._-]", "_")); }

	public void a(String key, byte[] data) {
		try {
			FileOutputStream os = new FileOutputStream(file(key));
			os.write(data);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] a(String key) {
		File f = file(key);
		if (!f.isFile()) return null;
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] b = new byte[(int) f.length()];
			int n = 0;
			for (int r; n < b.length && (r = in.read(b, n, b.length - n)) > 0;) n += r;
			in.close();
			return b;
		} catch (IOException e) {
			return null;
		}
	}

	public void b(String key) { file(key).delete(); }
}
