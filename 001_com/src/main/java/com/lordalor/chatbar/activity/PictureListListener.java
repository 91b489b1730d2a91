/*
 * Keeps EditMyService's pictures list in step with the image editor. Images are matched to items
 * by id, and removed server pictures are queued in deletedPictures for a later delete request.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.MyServicePictureItem;
import com.lordalor.chatbar.weight.PicChangeListener;
import com.lordalor.chatbar.weight.RichImage;

/**
 * 图片列表变化监听器
 */
final class PictureListListener implements PicChangeListener {
    final EditMyService activity;

    PictureListListener(EditMyService activity) {
        this.activity = activity;
    }

    /**
     * 根据图片，查询在图片列表中的对象
     *
     * @param pic 图片
     * @return 在图片列表中对应的对象
     */
    private MyServicePictureItem findPicture(RichImage pic) {
        for (MyServicePictureItem picture : activity.pictures) {
            // Ids are compared as strings, so image id 42 matches picid "42". Null is returned
            // when nothing matches.
            if (picture.picid.equals("" + pic.id)) {
                return picture;
            }
        }
        return null;
    }

    @Override
    public final void onPicDeleted(RichImage pic) {
        MyServicePictureItem pictureItem = findPicture(pic);
        if (pictureItem != null) {
            // 本地列表中的图片删除，非本地图片加入拟删除列表
            activity.pictures.remove(pictureItem);
            // Local pictures are simply dropped; only ones already on the server need a delete.
            if (!pictureItem.isLocal()) {
                activity.deletedPictures.add(pictureItem);
            }
        }
    }

    @Override
    public final void onPicAdded(RichImage pic) {
        MyServicePictureItem picture = findPicture(pic);
        // An image already in the list is not added twice.
        if (picture == null) {
            picture = new MyServicePictureItem();
            picture.picid = "" + pic.id;
            picture.file = pic.uri.toString();
            activity.pictures.add(picture);
        }
    }
}
