/*
 * Callbacks for RichImage additions and deletions; setContent calls onPicAdded.
 */
package com.lordalor.chatbar.weight;

public abstract interface PicChangeListener
{
  public abstract void onPicDeleted(RichImage richImage);
  
  public abstract void onPicAdded(RichImage richImage);
}
