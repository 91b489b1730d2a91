/*
 * File helpers for resolving a content Uri to a File, creating and returning storage subfolders,
 * copying files, extracting only .so entries from a zip, renaming, and copying into the app cache.
 * copyFile is the shared copy routine; it is called directly and by copyToCache, which turns its
 * false result into an IOException. The video and sound folders come from getSubDir, which roots
 * them at MobileApplication.storageDir. Checked IOExceptions from zip extraction are rethrown
 * unchecked through sneakyThrow, so callers see them without a throws clause.
 */
package com.lordalor.chatbar.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件操作工具类
 * 
 */
public final class FileUtils2
{
    /**
     * External storage root with a trailing slash, computed once when the class loads.
     */
    public static final String sdcardRootPath = Environment.getExternalStorageDirectory() + "/";

    /**
     * 根据Uri来获取File对象
     * 
     * @param context
     * @param uri
     * @return
     */
    public static File getFileFromUri(Activity context, Uri uri)
    {
        File copyFile = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        // Asks the resolver for the media file-path column. A null cursor means the resolver gave
        // no answer, and the Uri's own path is tried instead.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        // 对cursor的位置进行操作，实际上cursor的起始位置是位于第一行之前的。
        if (cursor != null)
        {
                // 返回字段名称对应的值 所在的列下标
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 这一句必须要，作用是移动到第一行。
                cursor.moveToFirst();
                // 返回第N列的值。
                String img_path = cursor.getString(actual_image_column_index);
                // The file built here is returned without an existence check; only the fallback
                // branch below turns a missing file into null.
                copyFile = new File(img_path);
                cursor.close();
        } else {
            copyFile = new File(uri.getPath());
            
            if(!copyFile.exists()){
                copyFile = null;
            }
        }
        
        return copyFile;
    }

    /**
     * 获取视频存储路径
     * 
     * @return
     */
    public static String getVideoDir()
    {
        return getSubDir("video");
    }

    /**
     * For childDir "video" this yields storageDir + "/video". The path is returned whether or not
     * mkdirs succeeds.
     */
    private static String getSubDir(String childDir)
    {
        String subDir = MobileApplication.storageDir + File.separator + childDir;
        File file = new File(subDir);
        // 判断文件夹是否已经存在
        if (file.exists() && file.isDirectory())
        {
            return subDir;
        }
        file.mkdirs();
        return subDir;
    }

    /**
     * 复制文件到指定路径
     * 
     * @param source 源文件
     * @param destination 目标文件
     */
    public static boolean copyFile(File source, File destination)
    {
        boolean result = false;

        // A null or missing source returns false before any stream is opened or any folder
        // created.
        if (source == null || !source.exists())
        {
            return result;
        }

        FileInputStream fi = null;
        BufferedInputStream in = null;
        FileOutputStream fo = null;
        BufferedOutputStream out = null;
        try
        {
            // 生成目标文件存放目录
            File dir = destination.getParentFile();
            // Parent folders are created first so the output stream can be opened; a bare file
            // name has a null parent and is skipped.
            if (dir != null && !dir.exists())
            {
                dir.mkdirs();
            }
            fi = new FileInputStream(source);
            in = new BufferedInputStream(fi);

            if (destination != null && destination.exists())
            {
                destination.deleteOnExit();
            }

            // Opening this stream truncates any existing destination, so its old content is
            // replaced rather than appended to.
            fo = new FileOutputStream(destination);
            out = new BufferedOutputStream(fo);
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes reads of
            // 1024, 1024 and 452.
            byte[] b = new byte[1024];
            while ((len = in.read(b)) != -1)
            {
                out.write(b, 0, len);
            }

            out.flush();
            // The result becomes true only after every byte is written and flushed; any
            // IOException leaves it false.
            result = true;

        }
        catch (IOException e)
        {

            e.printStackTrace();
        }
        finally
        {
            // Each stream is closed in its own try so one failed close does not skip the rest; the
            // buffered wrappers go first, with out pushing any remaining bytes into fo.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (fo != null)
            {
                try
                {
                    fo.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (fi != null)
            {
                try
                {
                    fi.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 解压so文件到指定的目录
     * 
     * @param zipFileName
     * @param extPath
     * @return boolean
     */
    public static boolean extractSoFiles(String zipFileName, File extPath)
    {
        // Starts true, so an archive with no .so entries, or no entries at all, reports success.
        boolean result = true;
        try
        {
            ZipFile zipFile = new ZipFile(zipFileName);
            Enumeration<?> e = zipFile.entries();
            ZipEntry zipEntry = null;

            while (e.hasMoreElements())
            {
                zipEntry = (ZipEntry) e.nextElement();

                String entryName = zipEntry.getName();
                String path = extPath + "/" + entryName;

                // Directory entries are recreated under extPath, even though the .so files below
                // are written flat into extPath itself.
                if (zipEntry.isDirectory())
                {
                    LogUtils.d("正在创建解压目录 - " + entryName);
                    File decompressDirFile = new File(path);
                    if (!decompressDirFile.exists())
                    {
                        decompressDirFile.mkdirs();
                    }
                }
                else
                {
                    // Only the last path segment is kept, so lib/armeabi/libfoo.so lands at
                    // extPath/libfoo.so. Entries with the same file name in different folders
                    // overwrite one another, and the later one wins.
                    String fileName = entryName.substring((entryName.lastIndexOf("/") + 1));
                    // only *.so
                    if (fileName.endsWith(".so"))
                    {
                        LogUtils.d("正在创建解压文件 - " + fileName + " >>> " + extPath + "/" + fileName);
                        File decompressFile = new File(extPath, fileName);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(decompressFile));
                        BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));

                        try
                        {
                            int readedBytes;
                            byte[] buf = new byte[1024];
                            while ((readedBytes = bis.read(buf)) != -1)
                            {
                                bos.write(buf, 0, readedBytes);
                            }
                        }
                        catch (Exception ex)
                        {
                            // A copy error marks failure; the streams are still closed in finally
                            // before the early return below.
                            result = false;
                        }
                        finally
                        {
                            bos.close();
                            bis.close();
                        }
                        // 解压出错时立即结束
                        if (!result)
                        {
                            zipFile.close();
                            return result;
                        }
                    }
                    else
                    {
                        LogUtils.d("不是so 略过 - " + fileName);
                    }
                }
            }
            zipFile.close();
        }
        catch (IOException ex)
        {
            // A failure to open or read the zip leaves this method as an unchecked throw rather
            // than a false return.
            throw FileUtils2.<RuntimeException>sneakyThrow(ex);
        }
        return result;
    }

    /**
     * 重命名文件
     * 
     * @param oldFilePath
     * @param newFileName
     * @return boolean
     */
    public static boolean renameFile(String oldFilePath, String newFileName) throws IOException
    {
        // Null or empty arguments throw IOException instead of returning false.
        if (null == oldFilePath || oldFilePath.isEmpty())
        {
            throw new IOException("oldFilePath is empty");
        }

        if (null == newFileName || newFileName.isEmpty())
        {
            throw new IOException("newFileName is empty");
        }

        File oldFile = new File(oldFilePath);
        // The new name is placed in the old file's folder, so /a/b/old.txt with new.txt gives
        // /a/b/new.txt.
        File newFile = new File(oldFile.getParent() + "/" + newFileName);
        // The result is the boolean from File.renameTo; false covers a missing source as well as a
        // rename the filesystem refuses.
        return oldFile.renameTo(newFile);
    }
    
    /** Copies a local file into the app cache under the given name ("/x.aac" or "x.aac"). */
    public static void copyToCache(String sourcePath, String fileName) throws IOException
    {
        File target = new File(MobileApplication.CACHE_PATH, fileName);
        // Turns copyFile's false into an IOException that names both paths.
        if (!copyFile(new File(sourcePath), target))
        {
            throw new IOException("cannot copy " + sourcePath + " to " + target);
        }
    }

    public static String getSoundDir()
    {
        return getSubDir("sound");
    }

    /**
     * 不声明受检异常，原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the type parameter T is erased, so a checked exception leaves here without a
        // throws clause. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
