// Replacement for image-chooser's listener: called from a worker thread once the picture is ready.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
	void onImageChosen(ChosenImage image);

	void onError(String reason);
}
