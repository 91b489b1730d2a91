/*
 * Represents one comment or order message, and puts five request addresses, each with its
 * parameter keys, into the inherited REQUEST_PARAMS_KEY map when the class loads. Its data fields
 * travel between components as a Parcelable, while the image loader fields stay local and are
 * built on demand. For display, getNickNameString and showImg both branch on cryptonym: a value of
 * 1 hides the nickname and shows a fixed anonymous avatar instead of loading the picture. showImg
 * prepares the loader itself, so callers need no setup call first.
 */
package com.lordalor.chatbar.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;

public class ServiceCommentEntity extends BaseRequestParams implements Parcelable{

    /**
     * 新增服务评论
     */
    public static String COMMENT_ADD = "chatbar_cp.php?ac=leavewords&op=addwords";
    public static final String[] COMMENT_ADD_PARAMS_KEY = new String[]{"message","id","sid","cryptonym"};

    /**
     * 获取留言列表
     */
    public static String COMMENT_LIST = "chatbar_space.php?do=mywords&op=getmyleavewords";
    public static final String[] COMMENT_LIST_PARAMS_KEY = new String[]{"sid","page","lasttime"};

    /**
     * 新增订单留言
     */
    public static String CALL_COMMENT_ADD = "chatbar_cp.php?ac=call&op=comment";
    public static final String[] CALL_COMMENT_ADD_PARAMS_KEY = new String[]{"message","id","callid","cryptonym"};

    /**
     * 订单留言获取
     */
    public static String CALL_COMMENT_LIST = "chatbar_space.php?do=call&op=callinfo&a=1";
    public static final String[] CALL_COMMENT_LIST_PARAMS_KEY = new String[]{"callid"};

    /**
     * 服务评论
     */
    public static String SERVICE_COMMENT_LIST = "chatbar_space.php?do=call&op=servcomment";
    public static final String[] SERVICE_COMMENT_LIST_PARAMS_KEY = new String[]{"spaceserid"};
    static{
        REQUEST_PARAMS_KEY.put(COMMENT_ADD, COMMENT_ADD_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(COMMENT_LIST, COMMENT_LIST_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(CALL_COMMENT_ADD, CALL_COMMENT_ADD_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(CALL_COMMENT_LIST, CALL_COMMENT_LIST_PARAMS_KEY);
        REQUEST_PARAMS_KEY.put(SERVICE_COMMENT_LIST, SERVICE_COMMENT_LIST_PARAMS_KEY);
    }

    public int sid;
    public int upid;
    public int uid;
    public String nickname;
    public String dateline;
    public String message;
    public String ip;
    public String grade;
    public int id;
    public String pic;
    public String bigface;
    /**
     * 1 marks an anonymous entry; any other value shows the real nickname and avatar.
     */
    public int cryptonym;
    public int callid;
    /**
     * These two are not written to the Parcel, so an object rebuilt from one starts with both null
     * and builds them on its first showImg call.
     */
    private DisplayImageOptions defaultOptions;
    private ImageLoader imageLoader;


    public ServiceCommentEntity(){}

    /**
     * Reads the thirteen data fields in writeToParcel's order and leaves the image loader fields
     * null.
     */
    public ServiceCommentEntity(Parcel source){
        sid = source.readInt();
        upid = source.readInt();
        uid = source.readInt();
        nickname = source.readString();
        dateline = source.readString();
        message = source.readString();
        ip = source.readString();
        grade = source.readString();
        id = source.readInt();
        pic = source.readString();
        bigface = source.readString();
        cryptonym = source.readInt();
        callid = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sid);
        dest.writeInt(upid);
        dest.writeInt(uid);
        dest.writeString(nickname);
        dest.writeString(dateline);
        dest.writeString(message);
        dest.writeString(ip);
        dest.writeString(grade);
        dest.writeInt(id);
        dest.writeString(pic);
        dest.writeString(bigface);
        dest.writeInt(cryptonym);
        dest.writeInt(callid);
    }
    /**
     * 匿名时返回隐藏的昵称，否则返回昵称
     */
    public String getNickNameString() {
        // Only exactly 1 counts as anonymous. For example, cryptonym 0 or 2 returns nickname,
        // which may itself be null.
        if (cryptonym ==1) {
            return "匿***名";
        } else {
            return nickname;
        }
    }
    /**
     * 初始化加载器
     */
    private void initImageLoader(Context context) {
        // The null check is per object: each instance builds its own options the first time
        // showImg runs, then initializes the shared ImageLoader singleton with them.
        if (defaultOptions == null) {
            /**
             * 更多构制显示的参数Options
             */
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_background) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.loading_failure_background)//设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片的缩放方式
                    .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                    .build();//构建完成
            // The weak memory cache lets cached bitmaps be reclaimed under memory pressure instead
            // of holding them strongly.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration
                    .Builder(context)
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }
    }

    /**
     * 显示用户头像，匿名时显示匿名头像
     * @param imgUrl   图片地址
     */
    public void showImg(Context context, final ImageView imageView, String imgUrl) {
        // Called before the branch so that imageLoader and defaultOptions are set when the else
        // branch uses them.
        initImageLoader(context);
        // The anonymous path sets a local drawable directly and never starts a load, so imgUrl is
        // ignored.
        if (cryptonym == 1) {
            imageView.setImageResource(R.drawable.icon_anonymous_head);
        }else{
            // The listener only forwards to its superclass, so loading behaves as with the default
            // callbacks.
            imageLoader.displayImage(imgUrl, imageView, defaultOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }
            });
        }
    }

    //parcel对象
    public static final Creator<ServiceCommentEntity> CREATOR = new ServiceCommentEntityCreator();
}
