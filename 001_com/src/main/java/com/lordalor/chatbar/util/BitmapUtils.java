/*
 * Decodes bitmaps from app resources or from a file on disk. The file route opens a stream and
 * hands its descriptor to a private decoder that uses low-memory options. Each public method
 * returns null when decoding fails instead of throwing.
 */
package com.lordalor.chatbar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapUtils
{
    /**
     * 读取本地资源的图片
     * 
     * @param context
     */
    public static Bitmap readResourceBitmap(Context context, int resId)
    {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 从指定的fd中的获取bitmap
     * @param fd
     * @return
     */
    private static Bitmap decodeFromDescriptor(FileDescriptor fd) {    
        Bitmap bitmap = null;  
        BitmapFactory.Options opts = new BitmapFactory.Options();  
        // A sample size of 1 decodes at full resolution. Memory is saved through the RGB_565 pixel
        // format set below, which uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
        opts.inSampleSize = 1;  
          
        try {    
            // 设置内存不够用时,图像会被回收   
            opts.inPurgeable = true;   
            opts.inInputShareable = true;    
            opts.inPreferredConfig = Bitmap.Config.RGB_565;    
              
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);   
              
        } catch (Exception e) {  
            e.printStackTrace();  
        }    
        return bitmap;    
    }  
    
    /**
     * 以最省内存的方式读取本地的图片
     * @param pathName 文件的绝对路径
     * @return Bitmap 图片
     */
    public static Bitmap loadBitmapFromPath(String pathName) {  
        Bitmap bitmap = null;  
        File file = new File(pathName);  
        // A missing file returns null without logging; open or read failures are logged and also
        // return null.
        if (file.exists()) {  
            try {  
                FileInputStream fis = new FileInputStream(file);  
                bitmap = decodeFromDescriptor(fis.getFD());  
                fis.close();  
            } catch (FileNotFoundException e) {  
                Log.e("FileNotFound", pathName + "not found");  
            } catch (IOException e) {  
                Log.e("IOException", pathName + "read error");  
            }  
        }  
        return bitmap;  
    } 
}
