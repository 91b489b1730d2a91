/*
 * Pairs a bitmap with a rotation in degrees and reports the bitmap's size as it looks after that
 * rotation.
 */
package com.lordalor.chatbar.weight.crop;

import android.graphics.Bitmap;

final class RotatableBitmap {
    Bitmap bitmap;
    int rotation;

    public RotatableBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Keeps only the remainder, so 450 becomes 90.
        this.rotation = rotation % 360;
    }

    /**
     * 图片旋转90度，360偶数倍，270奇数倍
     */
    private boolean isQuarterTurn() {
        // Counts whole quarter turns: 270 gives 3, which is odd, so true; 180 gives 2, so false.
        return ((rotation / 90) % 2) != 0;
    }

    /**
     * 如果图片旋转90度，返回图片高度，否则返回图片宽度
     */
    public final int getRotatedWidth() {
        return bitmap == null ? 0 : isQuarterTurn() ? bitmap.getHeight()
                : bitmap.getWidth();
    }

    /**
     * 如果图片旋转90度，返回图片宽度，否则返回图片高度
     */
    public final int getRotatedHeight() {
        return bitmap == null ? 0 : isQuarterTurn() ? bitmap.getWidth()
                : bitmap.getHeight();
    }

    public final void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            // Setting the field to null after recycle makes both sizes read 0 and makes a second
            // call do nothing.
            bitmap = null;
        }
    }
}
