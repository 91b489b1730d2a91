// Replacement for the cloud-storage client's cancel signal: polled while an upload runs.
package com.b.a.b;

public interface g {
	boolean isCancelled();
}
