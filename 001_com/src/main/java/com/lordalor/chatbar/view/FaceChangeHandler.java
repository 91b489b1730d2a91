/*
 * Handles the server reply to a profile picture change made from a PictureWallView. Both outcomes
 * first dismiss the wall's loading dialog. On success the new picture URLs are read from the reply
 * and the image loader's caches are purged. The wall's user is then updated and saved.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

final class FaceChangeHandler extends ResultResponseHandler{
	
	final PictureWallView pictureWall;
	
	FaceChangeHandler(PictureWallView pictureWall){
		this.pictureWall = pictureWall;
	}
	
	@Override
	public void onFailure(int e, Throwable t, String errorResponse) {
		pictureWall.loadingDialog.onCancel();
		ToastUtils.showToastRes(pictureWall.getContext(), R.string.unknown_host);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		
		pictureWall.loadingDialog.onCancel();
		
		try {
			// result.data must be a JSON object with bigface, middleface and smallface strings. If
			// a key is missing, getString throws and the catch only logs it, so the user keeps its
			// old URLs and no success toast appears.
			JSONObject jobj = new JSONObject(result.data);
			
			String bigmap = jobj.getString("bigface");
			String middlemap = jobj.getString("middleface");
			String smallmap = jobj.getString("smallface");
			
			// The new URLs are also evicted from the disk and memory caches, so if one equals an
			// old URL the loader fetches it again rather than serving cached bytes.
			DiskCacheUtils.removeFromCache(bigmap, pictureWall.imageLoader.getDiscCache());
			DiskCacheUtils.removeFromCache(middlemap, pictureWall.imageLoader.getDiscCache());
			DiskCacheUtils.removeFromCache(smallmap, pictureWall.imageLoader.getDiscCache());
			
			MemoryCacheUtils.removeFromCache(bigmap, pictureWall.imageLoader.getMemoryCache());
			MemoryCacheUtils.removeFromCache(middlemap, pictureWall.imageLoader.getMemoryCache());
			MemoryCacheUtils.removeFromCache(smallmap, pictureWall.imageLoader.getMemoryCache());
			
			// The old URLs must be evicted here, before the setters below overwrite them on the
			// user.
			DiskCacheUtils.removeFromCache(pictureWall.user.getBigface(), pictureWall.imageLoader.getDiscCache());
			DiskCacheUtils.removeFromCache(pictureWall.user.getMiddleface(), pictureWall.imageLoader.getDiscCache());
			DiskCacheUtils.removeFromCache(pictureWall.user.getSmallface(), pictureWall.imageLoader.getDiscCache());
			
			MemoryCacheUtils.removeFromCache(pictureWall.user.getBigface(), pictureWall.imageLoader.getMemoryCache());
			MemoryCacheUtils.removeFromCache(pictureWall.user.getMiddleface(), pictureWall.imageLoader.getMemoryCache());
			MemoryCacheUtils.removeFromCache(pictureWall.user.getSmallface(), pictureWall.imageLoader.getMemoryCache());
			
			pictureWall.user.setBigface(bigmap);
            pictureWall.user.setMiddleface(middlemap);
            pictureWall.user.setSmallface(smallmap);
            
            MobileApplication.getInstance().getPrefsHelper().saveUserInfo(pictureWall.user);
			
			ToastUtils.showToast(pictureWall.getContext(), "更改成功", Toast.LENGTH_SHORT);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whether or not parsing succeeded.
		return true;
	}
}
