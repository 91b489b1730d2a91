// Replacement for image-chooser's ChosenImage: paths of the chosen picture and of its thumbnails.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
	private final String original, thumbnail, thumbnailSmall;

	public ChosenImage(String original, String thumbnail, String thumbnailSmall) {
		this.original = original;
		this.thumbnail = thumbnail;
		this.thumbnailSmall = thumbnailSmall;
	}

	public String getFilePathOriginal() { return original; }

	public String getFileThumbnail() { return thumbnail; }

	public String getFileThumbnailSmall() { return thumbnailSmall; }
}
