// Replacement for the cloud-storage client's progress handler: bytes sent so far of the total.
package com.b.a.b;

public interface i {
	void progress(String key, int sent, int totalSize);
}
