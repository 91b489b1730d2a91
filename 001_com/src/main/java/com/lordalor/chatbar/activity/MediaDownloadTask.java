package com.lordalor.chatbar.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads downloadUrl into savePath on a worker thread, appending to any bytes already there.
 * downloadedBytes counts the bytes on disk and totalBytes the expected total.
 */
final class MediaDownloadTask
  implements Runnable
{
  final CollectDetailActivity activity;
  private final boolean notifyProgress;
  private final String downloadUrl;
  private final String savePath;

  MediaDownloadTask(CollectDetailActivity activity, boolean notifyProgress, String downloadUrl, String savePath){
    this.activity = activity;
    this.notifyProgress = notifyProgress;
    this.downloadUrl = downloadUrl;
    this.savePath = savePath;
  }

  @Override
  public final void run()
  {
    InputStream is = null;
    FileOutputStream fileOutputStream = null;
    boolean failed = false;
    // When loading is cleared from another thread, the loop stops before writing the next chunk.
    activity.loading = true;
    try {
      HttpURLConnection httpurlconnection = (HttpURLConnection)new URL(downloadUrl).openConnection();
      File file = new File(savePath);
      if(!file.exists()){
        file.getParentFile().mkdirs();
        file.createNewFile();
      }

      // resume from the bytes already on disk
      activity.downloadedBytes = file.length();
      fileOutputStream = new FileOutputStream(file,true);

      httpurlconnection.setRequestProperty("User-Agent", "NetFox");
      // The range starts at the current file length, e.g. 1000 bytes on disk sends "bytes=1000-".
      httpurlconnection.setRequestProperty("RANGE", "bytes=" + activity.downloadedBytes + "-");
      is = httpurlconnection.getInputStream();
      if(activity.downloadedBytes > 0 && httpurlconnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL){
        // The server sent the whole body, so the file starts again from zero.
        fileOutputStream.close();
        fileOutputStream = new FileOutputStream(file,false);
        activity.downloadedBytes = 0;
      }
      activity.totalBytes = httpurlconnection.getContentLength();

      // nothing is written when the content length is unknown
      if(activity.totalBytes != -1L){
        // The total is the remaining content length plus the bytes already on disk, e.g. 4000 +
        // 1000 = 5000.
        activity.totalBytes = activity.totalBytes + activity.downloadedBytes;
        byte[] temp = new byte[4096];
        int i;
        while (((i = is.read(temp)) != -1) && (activity.loading)) {

          try {
            fileOutputStream.write(temp, 0, i);
            activity.downloadedBytes = activity.downloadedBytes + i;
          } catch (Exception exception) {
            exception.printStackTrace();
            throw exception;
          }

          if(notifyProgress)
            activity.mediaHandler.sendEmptyMessage(1);
        }
      }

    } catch (Exception exception) {

      exception.printStackTrace();
      failed = true;
      // Any failure sends 2. The finally block sends 3 when notifyProgress is set, but not
      // after an error.
      activity.mediaHandler.sendEmptyMessage(2);

    } finally{

      activity.loading = false;

      if(notifyProgress && !failed)
        activity.mediaHandler.sendEmptyMessage(3);

      if(fileOutputStream != null)
        try {
          fileOutputStream.close();
        }
        catch(IOException ioException) { }

      if(is != null)
        try {
          is.close();
        }
        catch(IOException ioException) { }

    }
  }
}
