package com.lordalor.chatbar.entity;

/** A picture album of the device: id, name, cover image and picture count. Albums with the same name are equal. */
public class BucketEntry {
	public int bucketId;
	public String bucketName;
	public String bucketUrl;
	public int number;

	public BucketEntry(int bucketId, String bucketName, String bucketUrl, int number) {
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.bucketUrl = bucketUrl;
		this.number = number;
	}

	/** The cover as an image loader URI: local paths become file URIs. */
	public String getBucketUrl() {
		if (bucketUrl == null || bucketUrl.contains("://")) return bucketUrl;
		return "file://" + bucketUrl;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BucketEntry && String.valueOf(bucketName).equals(String.valueOf(((BucketEntry) o).bucketName));
	}

	@Override
	public int hashCode() {
		return String.valueOf(bucketName).hashCode();
	}
}
