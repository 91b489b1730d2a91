/*
 * Draws its drawable cropped to a centred circle, with up to two concentric ring borders whose
 * width and colours come from styled attributes. onDraw chooses the image radius from the smaller
 * side and from which colours are set, then draws the rings with drawBorder. It then turns the
 * drawable into a bitmap and passes a mutable copy to createCircleBitmap, which centre-crops,
 * scales and masks it. The result is held in circleBitmap and freed by recycleBitmap before the
 * next draw. The superclass drawing is never invoked, so only the circle and its rings appear.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordalor.chatbar.StyleableIds;

public class RoundImageView extends ImageView {

  private Context context;
  private int borderWidth = 0;
  private Bitmap circleBitmap;
  /**
   * Marks an attribute that was not given. It is the default passed to getColor, so a border
   * colour equal to it counts as absent.
   */
  private int noColor = -1;
  private int innerBorderColor = 0;
  private int outerBorderColor = 0;
  
  private int viewWidth = 0;
  private int viewHeight = 0;
  
  public RoundImageView(Context context) {
      super(context);
      this.context = context;
  }
  
  public RoundImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      setCustomAttributes(attrs);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs);
      this.context = context;
      setCustomAttributes(attrs);
  }
  
  private void setCustomAttributes(AttributeSet attrs) {
      
      // In the styleable array, index 0 is read as the border width, 1 as the outer colour and 2
      // as the inner colour.
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.roundedimageview);

      borderWidth = a.getDimensionPixelSize(0, 0);
      innerBorderColor = a.getColor(2, noColor);
      outerBorderColor = a.getColor(1, noColor);
  }

  @Override
  protected void onDraw(Canvas canvas) {
      Drawable drawable = getDrawable();

      if (drawable == null) {
          return;
      }

      if (getWidth() == 0 || getHeight() == 0) {
          return;
      }
      
      this.measure(0, 0);
      
      // Nine-patch drawables are not drawn at all.
      if (drawable.getClass() == NinePatchDrawable.class) {
          return;
      }
      
      // The sizes are captured on the first draw that has a non-zero size and are kept after that,
      // since they are set only while still zero.
      if (viewWidth == 0) viewWidth = this.getWidth();
      if (viewHeight == 0) viewHeight = this.getHeight();
      
      int radius = 0;
      
      // Example with both colours, a 100 by 80 view and borderWidth 4: size is 80 and radius is 40
      // - 8 = 32. Strokes of width 4 are centred on 34 and 38, covering 32 to 36 and 36 to 40, so
      // the rings fill the space between the image and half the smaller side.
      if ((outerBorderColor != noColor) && (innerBorderColor != noColor)) {
         
          int size = (viewWidth < viewHeight ? viewWidth : viewHeight);
          radius = (size / 2) - borderWidth * 2;
          drawBorder(canvas, radius + borderWidth / 2, outerBorderColor);
          drawBorder(canvas, radius + borderWidth + borderWidth / 2, innerBorderColor);
      } else if ((outerBorderColor != noColor) && (innerBorderColor == noColor)) {
                  
          // Single ring: with size 80 and border 4, the radius is 36 and the ring is centred on
          // 38, spanning 36 to 40.
          int size = (viewWidth < viewHeight ? viewWidth : viewHeight);
          radius = (size / 2) - borderWidth;
          drawBorder(canvas, radius + borderWidth / 2, outerBorderColor);
      } else if ((outerBorderColor == noColor) && (innerBorderColor != noColor)) {
          
          int size = (viewWidth < viewHeight ? viewWidth : viewHeight);
          radius = (size / 2) - borderWidth;
          drawBorder(canvas, radius + borderWidth / 2, innerBorderColor);
      } else {
          
          int size = (viewWidth < viewHeight ? viewWidth : viewHeight);
          // With no border, the image uses the full half of the smaller side.
          radius = (size / 2);
      }
      
      // Frees the circle bitmap made by the previous draw before a new one is created.
      recycleBitmap();
      
      // A BitmapDrawable supplies its bitmap directly; any other type is rendered into one.
      Bitmap bitmap = (drawable instanceof BitmapDrawable)
              ? ((BitmapDrawable) drawable).getBitmap() : drawableToBitmap(drawable);
      
      try {
        // The copy is a mutable ARGB_8888 bitmap, so the drawable's own bitmap is left unchanged.
        circleBitmap = createCircleBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), radius);
        
        // A null result means createCircleBitmap could not allocate its output. The offsets centre
        // the 2*radius square in the view.
        if (circleBitmap != null)
            canvas.drawBitmap(circleBitmap, viewWidth / 2 - radius, viewHeight / 2 - radius, null);
      } catch (OutOfMemoryError e) {

    	  e.printStackTrace();
        
        recycleBitmap();
      }
      
      }
  
  /**
   * Crops the centre square out of the longer side, scales it to 2*radius, then paints a filled
   * circle and draws the bitmap with SRC_IN, so only pixels inside the circle remain. Example: a
   * 200 by 300 source is cropped at y = 50 to 200 by 200, then scaled to 64 by 64 for a radius of
   * 32.
   */
  private static Bitmap createCircleBitmap(Bitmap bitmap, int radius) {
      
      int imageSize = radius * 2;
      Bitmap output = null;
      Bitmap scaledSrcBmp = null;
      
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      
      if (height > width) {
          try {
            scaledSrcBmp = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
          } catch (OutOfMemoryError err) {
            err.printStackTrace();
            scaledSrcBmp = null;
          }
      } else if (height < width) {
          try {
        	 scaledSrcBmp = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
          } catch (OutOfMemoryError err) {
            err.printStackTrace();
            scaledSrcBmp = null;
          }
      } else {
          scaledSrcBmp = bitmap;
      }
      
      try {
          if (scaledSrcBmp.getWidth() != imageSize || scaledSrcBmp.getHeight() != imageSize) {
        	scaledSrcBmp = Bitmap.createScaledBitmap(scaledSrcBmp, imageSize, imageSize, true);
          }
      } catch (OutOfMemoryError err) {
    	  
    	  err.printStackTrace();
    	  scaledSrcBmp = null;
      }
      
      try {
        output = Bitmap.createBitmap(scaledSrcBmp.getWidth(), scaledSrcBmp.getHeight(), Bitmap.Config.ARGB_8888);
      } catch (OutOfMemoryError e) {
          
    	  e.printStackTrace();
    	  try {
    		  // Falls back to the smaller RGB_565 format when an ARGB_8888 bitmap cannot be
    		  // allocated.
    		  output = Bitmap.createBitmap(scaledSrcBmp.getWidth(), scaledSrcBmp.getHeight(), Bitmap.Config.RGB_565);
    	  } catch (OutOfMemoryError e1) {
    		  e1.printStackTrace();
    		  if (scaledSrcBmp != null && !scaledSrcBmp.isRecycled()) {
    			  scaledSrcBmp.recycle();
    		  }
    		  // Both allocations failed, so output is null here and the caller skips drawing.
    		  return output;
    	  }
      }
      
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, scaledSrcBmp.getWidth(), scaledSrcBmp.getHeight());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
      canvas.drawARGB(0, 0, 0, 0);
      canvas.drawCircle(scaledSrcBmp.getWidth() / 2, scaledSrcBmp.getHeight() / 2, scaledSrcBmp.getWidth() / 2, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(scaledSrcBmp, rect, rect, paint); 
      
      return output;
  }

  /**
   * Uses the drawable's intrinsic size, or the cached view size when it has none. The original
   * bounds are restored afterwards, so the drawable's own placement is unchanged.
   */
  private Bitmap drawableToBitmap(Drawable drawable) {
      int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
      int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Rect bounds = drawable.copyBounds();
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(bitmap));
      drawable.setBounds(bounds);
      return bitmap;
  }

  /**
   * Strokes a circle of width borderWidth around the view centre, with the stroke centred on the
   * given radius.
   */
  private void drawBorder(Canvas canvas, int radius, int color) {
      
      Paint noFillPaint = new Paint();
      noFillPaint.setAntiAlias(true);
      noFillPaint.setFilterBitmap(true);
      noFillPaint.setDither(true);
      noFillPaint.setColor(color);
      noFillPaint.setStyle(Paint.Style.STROKE);
      noFillPaint.setStrokeWidth(borderWidth);
      
      canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, noFillPaint);
  }
  
  /**
   * Recycles and drops the held circle bitmap, if there is one, and then requests a garbage
   * collection.
   */
  public final void recycleBitmap() {
      
      if (circleBitmap != null) {

          if (!circleBitmap.isRecycled())
              circleBitmap.recycle();

          circleBitmap = null;
      }
      
      System.gc();
  }
}
