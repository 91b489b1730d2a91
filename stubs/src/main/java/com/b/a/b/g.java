package com.b.a.b;

/** Replacement for the cloud-storage client's cancel signal: polled while an upload runs. */
public interface g {
	boolean isCancelled();
}
