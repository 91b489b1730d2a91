/*
 * Turns a list of service entries into list rows, one row per entry. The constructor sets up the
 * shared image loader and one audio dialog for all rows, then trims the list. getView reuses row
 * views through a ServiceViewHolder and fills in the text, like and collect state, audio, up to
 * three thumbnails and the note. Each bind attaches a new ServiceItemClickListener, which starts
 * server requests. That listener's ServiceActionCallback later changes the entry and the holder,
 * then writes the entry back into serviceList at its position. serviceList and the static
 * isLoggedIn are shared with those two classes.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.view.AudioViewOfService;
import com.lordalor.chatbar.weight.RichEditText;

import java.util.List;

/**
 * Renders one row per service in a user's list. The last entry whose edit flag is "0" is dropped
 * when the adapter is built and on the first notifyDataSetChanged after the list was loaded afresh.
 */
public final class FriendsServiceAdapter extends BaseAdapter {
    /**
     * The same list object the caller passed in, so the in-place trim also shrinks the caller's
     * list. ServiceActionCallback writes entries back into it by position.
     */
    public List<ServiceForUserinfoBean> serviceList;
    /**
     * The owner of the profile being shown. Its uid is sent when adding a collect and passed to
     * the detail and comment screens, and its share image is the share fallback.
     */
    public UserInfo userInfo;
    Context context;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    Activity activity;
    MediaPlayerDialog mediaPlayerDialog;
    private MobileApplication app;
    /**
     * Read from the stored login info on the first bind made while logged in, then reused for
     * every later bind of this adapter.
     */
    String currentUid = null;
    private int defaultIndex = -1;
    /** An entry the list kept at the last trim; a list without it was loaded afresh. */
    private ServiceForUserinfoBean keptEntry;
    /** The note view's own text colours, put back on rows that show a note. */
    private ColorStateList noteTextColors;

    public FriendsServiceAdapter(Activity activity, UserInfo user, List<ServiceForUserinfoBean> services) {
        userInfo = user;
        serviceList = services;
        this.activity = activity;
        context = activity;
        app = (MobileApplication) this.activity.getApplication();
        mediaPlayerDialog = new MediaPlayerDialog(activity);
        // These options become the loader's defaults. Thumbnails pass
        // Const.getDisplayImageOptions() on each call, and those options override these for that
        // image.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_background)
                .showImageForEmptyUri(R.drawable.loading_failure_background).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this.activity)
                .defaultDisplayImageOptions(displayOptions).memoryCache(new WeakMemoryCache()).build();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, and the library ignores init once it is already
        // initialised. So only the first configuration ever applied takes effect.
        imageLoader.init(configuration);

        // The list is trimmed here, so getCount already reflects the removal the first time the
        // list view asks.
        removeLastUnedited(services);
    }

    private void loadImage(ImageView imageView, String imgUrl) {
        imageLoader.displayImage(imgUrl, imageView, Const.getDisplayImageOptions(),
                new ServiceImageLoadingListener(this));
    }

    /**
     * Removes at most one item: the last one whose edit equals "0". Example: edits ["0","1","0"]
     * become ["0","1"]. Every element needs a non-null edit, because equals is called on it.
     * Repeated calls on the same list remove nothing more: ["0","0"] stays ["0"] until it is
     * loaded afresh.
     */
    private void removeLastUnedited(List<ServiceForUserinfoBean> list) {
        // contains compares with equals. The trim is skipped while the list still holds the entry
        // kept last time. A new list, or one that lost that entry, is trimmed again. With
        // keptEntry null, only a list holding a null element is skipped.
        if (list == null || list.isEmpty() || list.contains(keptEntry)) {
            return;
        }
        int count = list.size();
        int lastUnEdited = -1;
        for (int i = 0; i < count; i++) {
            if (list.get(i).edit.equals("0")) {
                lastUnEdited = i;
            }
        }
        if (lastUnEdited != -1) {
            // An int argument picks remove(int), so this removes by index and not by equality.
            list.remove(lastUnEdited);
        }
        // The new first element marks this list as already trimmed. Example: ["0"a,"1"b,"0"c]
        // becomes [a,b] and keptEntry becomes a. A later call on the same list finds a and
        // returns.
        keptEntry = list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, but getItem and getView assume a non-null list for any
        // position below the count.
        if (serviceList == null || serviceList.isEmpty()) {
            return 0;
        }
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        if (convertView == null) {
            holder = new ServiceViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_sevice_info, null);

            holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_isSC);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ll_dz);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_pj);
            holder.scIcon = (ImageView) convertView.findViewById(R.id.iv_sc);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_dz);
            holder.scParent = (LinearLayout) convertView.findViewById(R.id.ll_scParent);

            holder.serviceParent = (LinearLayout) convertView.findViewById(R.id.ll_serviceParent);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);

            holder.serviceTitle = (TextView) convertView.findViewById(R.id.tv_serviceTitle);
            holder.serviceType = (TextView) convertView.findViewById(R.id.tv_serviceType);
            holder.servicePrice = (TextView) convertView.findViewById(R.id.tv_servicePrice);
            holder.serviceUp = (TextView) convertView.findViewById(R.id.tv_serviceUp);
            holder.audioView = (AudioViewOfService) convertView.findViewById(R.id.audioView);
            // All rows share the one MediaPlayerDialog created in the constructor.
            holder.audioView.setAutoHide(true);
            holder.audioView.setMediaPlayerDialog(mediaPlayerDialog);
            holder.serviceImgParent = (LinearLayout) convertView.findViewById(R.id.ll_serviceImgParent);
            holder.serviceImgText = (TextView) convertView.findViewById(R.id.tv_serviceImgText);
            // Read only when a row is newly inflated, before any bind changes its colour. So it
            // holds the layout's colours, not the grey used for empty notes.
            noteTextColors = holder.serviceImgText.getTextColors();
            holder.serviceImg1 = (ImageView) convertView.findViewById(R.id.iv_serviceImg1);
            holder.serviceImg2 = (ImageView) convertView.findViewById(R.id.iv_serviceImg2);
            holder.serviceImg3 = (ImageView) convertView.findViewById(R.id.iv_serviceImg3);

            holder.likeText = (TextView) convertView.findViewById(R.id.tv_serviceDZ);
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_servicePJ);

            holder.imgBottomParent = (LinearLayout) convertView.findViewById(R.id.ll_imgBottomParent);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        ServiceForUserinfoBean serviceBean = serviceList.get(position);
        // A new listener is made on each bind, so clicks act on the entry and position bound now.
        // It also captures this holder, and its callback writes request results into the holder.
        ServiceItemClickListener itemClickListener = new ServiceItemClickListener(this,
                serviceBean, holder, position);
        holder.serviceParent.setOnClickListener(itemClickListener);
        holder.likeLayout.setOnClickListener(itemClickListener);
        holder.commentLayout.setOnClickListener(itemClickListener);
        holder.shareLayout.setOnClickListener(itemClickListener);

        // Only an ispraise of "1" gets the liked icon and colour. Null or any other value gets the
        // plain icon.
        if ("1".equals(serviceBean.getIspraise())) {
            holder.likeIcon.setImageResource(R.drawable.up_dynamic2);
            holder.likeText.setTextColor(activity.getResources().getColor(R.color.is_enabled));
        } else {
            holder.likeIcon.setImageResource(R.drawable.up_dynamic);
            holder.likeText.setTextColor(activity.getResources().getColor(R.color.friend_dny_item_button));
        }

        // Shows both names joined by ">".
        holder.serviceType.setText(serviceBean.getSername() + ">" + serviceBean.getSernodename());
        String price = serviceBean.getSerprice();
        // The raw price string goes through the formatter first, then the per-minute unit label is
        // appended.
        price = DistanceFormatter.formatDistanceText(price);
        holder.servicePrice.setText(price + "元/分钟");
        holder.serviceUp.setText("好评率" + serviceBean.getFavourable() + "%");
        holder.serviceTitle.setText(serviceBean.getTitle());
        // A count is shown only when praise is non-empty and not "0". For example, "12" shows as
        // 12, while "" or "0" shows the fallback label.
        if (!TextUtils.isEmpty(serviceBean.getPraise()) && !"0".equals(serviceBean.getPraise())) {
            holder.likeText.setText(serviceBean.getPraise() + "");
        } else {
            holder.likeText.setText("点赞");
        }
        // Same rule for the comment count, which is shown after two leading spaces.
        if (!TextUtils.isEmpty(serviceBean.getAppraisenum()) && !"0".equals(serviceBean.getAppraisenum())) {
            holder.commentText.setText("  " + serviceBean.getAppraisenum());
        } else {
            holder.commentText.setText("评价");
        }

        // The star is filled only when the viewer is logged in, the service belongs to someone
        // else, and the entry counts as collected. Every other case gets the hollow star.
        if (isLoggedIn()) {
            String uid = serviceBean.uid;
            if (currentUid == null) {
                currentUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false)
                        .getUid();
            }
            boolean isSelf = (currentUid != null && currentUid.equals(uid));
            if (isSelf) {
                holder.collectIcon.setImageResource(R.drawable.star_small_invalid);
            } else {
                Log.e("test", serviceBean.collectid + "----id");
                // parseInt runs only when collectid is non-empty, and it then needs iscollect to
                // hold an integer string or it throws out of getView. Example: collectid "17" with
                // iscollect "1" fills the star. A collectid of " 0 " trims to "0" and gives the
                // hollow star.
                if (!TextUtils.isEmpty(serviceBean.collectid) && Integer.parseInt(serviceBean.iscollect) != 0 && !"0".equals(serviceBean.collectid.trim())) {
                    holder.collectIcon.setImageResource(R.drawable.star_small);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.star_small_invalid);
                }

            }
        } else {
            holder.collectIcon.setImageResource(R.drawable.star_small_invalid);
        }
        holder.collectIcon.postInvalidate();
        // The same listener serves all five click areas. It tells them apart by view id.
        holder.scParent.setOnClickListener(itemClickListener);

        boolean hasVoice = false;
        boolean hasImg = false;
        // hasVoice follows the audio string, not the parsed list. If the list is null or empty,
        // setAudio is not called, and a reused row keeps whatever audio it had before.
        if (!TextUtils.isEmpty(serviceBean.getAudio())) {
            hasVoice = true;
            List<FriendsDynamicEntity.Audio> audioList = serviceBean.getAudioList();
            if (audioList != null && !audioList.isEmpty()) {
                FriendsDynamicEntity.Audio audio = audioList.get(0);
                Uri uri = Uri.parse(audio.getFile());
                holder.audioView.setAudio(uri, audio.getLength());
            }
        } else {
            // Clears any audio left from the row this view showed earlier.
            holder.audioView.setAudio(null, 0);
        }

        // At most three thumbnails are shown, and later pictures are ignored. Example: two
        // pictures show slots 1 and 2 and hide slot 3.
        if (!TextUtils.isEmpty(serviceBean.getPic())) {
            hasImg = true;
            holder.imgBottomParent.setVisibility(View.VISIBLE);
            List<FriendsDynamicEntity.Pic> pictureList = serviceBean.getPicList();
            if (pictureList != null && !pictureList.isEmpty()) {
                int count = pictureList.size();
                holder.serviceImg1.setVisibility(View.VISIBLE);
                loadImage(holder.serviceImg1, pictureList.get(0).getThumb());
                if (count > 1) {
                    holder.serviceImg2.setVisibility(View.VISIBLE);
                    loadImage(holder.serviceImg2, pictureList.get(1).getThumb());
                } else {
                    holder.serviceImg2.setVisibility(View.GONE);
                }
                if (count > 2) {
                    holder.serviceImg3.setVisibility(View.VISIBLE);
                    loadImage(holder.serviceImg3, pictureList.get(2).getThumb());
                } else {
                    holder.serviceImg3.setVisibility(View.GONE);
                }
            } else {
                // pic was non-empty but parsed to no pictures. Every image view is hidden, yet
                // hasImg stays true, so the note below follows the media rule.
                holder.imgBottomParent.setVisibility(View.GONE);
                holder.serviceImg1.setVisibility(View.GONE);
                holder.serviceImg2.setVisibility(View.GONE);
                holder.serviceImg3.setVisibility(View.GONE);
            }
        } else {
            holder.imgBottomParent.setVisibility(View.GONE);
            holder.serviceImg1.setVisibility(View.GONE);
            holder.serviceImg2.setVisibility(View.GONE);
            holder.serviceImg3.setVisibility(View.GONE);
        }

        // With no voice and no pictures, the note view always stays visible. An empty note shows
        // blank text in grey, and a non-empty one gets the layout colours back with its markup
        // stripped.
        if (!hasVoice && !hasImg) {
            holder.serviceImgText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(serviceBean.getSernote())) {
                holder.serviceImgText.setText("");
                holder.serviceImgText.setTextColor(Color.parseColor("#828282"));
            } else {
                holder.serviceImgText.setTextColor(noteTextColors);
                holder.serviceImgText.setText(RichEditText.stripMarkup(serviceBean.getSernote()));
            }
        } else {
            // With media present, the note is shown only when non-empty. Its colours are restored
            // in case this reused row was greyed before.
            holder.serviceImgText.setTextColor(noteTextColors);
            holder.serviceImgText.setVisibility(TextUtils.isEmpty(serviceBean.getSernote()) ? View.GONE
                    : View.VISIBLE);
            holder.serviceImgText.setText(RichEditText.stripMarkup(serviceBean.getSernote()));
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The trim runs before super so the list sees the reduced count. Only a list loaded afresh
        // loses an unedited entry.
        removeLastUnedited(serviceList);
        super.notifyDataSetChanged();
    }

    /**
     * Static so the click listener can use it too. A stored uid that is null, empty or "0" counts
     * as logged out. getUserInfo(false) must not return null.
     */
    static boolean isLoggedIn() {
        UserInfo userInfo = MobileApplication.getInstance()
                .getPrefsHelper().getUserInfo(false);
        return !(userInfo.getUid() == null ||
                userInfo.getUid().isEmpty() ||
                userInfo.getUid().equals("") || userInfo
                .getUid().equals("0"));
    }
}
