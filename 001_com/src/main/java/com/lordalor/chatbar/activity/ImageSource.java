/*
 * Interface that reports an image count and index and accepts an image File.
 */
package com.lordalor.chatbar.activity;

import java.io.File;

public interface ImageSource {
    int getImageCount();

    int getImageIndex();

    void setImageFile(File file);
}
