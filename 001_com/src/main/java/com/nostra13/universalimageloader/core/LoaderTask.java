/*
 * Runnable that completes a load whose image already sits in a local file. It logs the source and
 * cache key, calls the engine's cancelDisplayTaskFor on the target ImageAware, then passes the
 * URI, the wrapped view and the local path to the listener. Only a UriImageLoadingListener is
 * notified; any other listener gets no callback. All state is copied in at construction and never
 * changes.
 */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.UriImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

final class LoaderTask implements Runnable {

    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_REUSED = "ImageAware is reused for another image. Task is cancelled. [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED = "ImageAware was collected by GC. Task is cancelled. [%s]";
    private static final String LOG_DISPLAY_IMAGE_IN_IMAGEAWARE = "Display image in ImageAware (loaded from %1$s) [%2$s]";

    private final ImageLoaderEngine engine;
    private final ImageLoadingListener listener;
    private final String imageUri;
    private final ImageAware imageAware;
    private final String memoryCacheKey;
    private final LoadedFrom loadedFrom;

    /**
     * Local file path given to the constructor, handed on as the last argument of the path-based
     * completion callback.
     */
    private final String localUri;

    /**
     * Copies the URI, target, cache key and listener out of the ImageLoadingInfo, so the task
     * keeps no reference to that object.
     */
    public LoaderTask(String localFilePath, ImageLoadingInfo imageLoadingInfo, ImageLoaderEngine engine, LoadedFrom loadedFrom) {
        this.localUri = localFilePath;
        this.imageUri = imageLoadingInfo.uri;
        this.imageAware = imageLoadingInfo.imageAware;
        this.memoryCacheKey = imageLoadingInfo.memoryCacheKey;
        this.listener = imageLoadingInfo.listener;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        L.d(LOG_DISPLAY_IMAGE_IN_IMAGEAWARE, loadedFrom, memoryCacheKey);

        engine.cancelDisplayTaskFor(imageAware);

        // A plain ImageLoadingListener has no path-based callback, so it hears nothing here; a
        // null listener also fails instanceof and causes no exception.
        if(listener instanceof UriImageLoadingListener) {
            ((UriImageLoadingListener)listener).onLoadingComplete(imageUri, imageAware.getWrappedView(), localUri);
        }
    }

}
