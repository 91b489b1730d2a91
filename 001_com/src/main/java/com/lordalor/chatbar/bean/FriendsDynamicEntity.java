/*
 * Models one social feed post and the server endpoints that act on such posts. The static block
 * registers each endpoint string with its parameter-name array in the inherited REQUEST_PARAMS_KEY
 * table. Instance fields hold a post as the server sends it, or as getEntityFromUploadEntity
 * rebuilds it from a pending upload. Attachment, like and forward data arrive as JSON strings and
 * are parsed lazily into the nested Pic, Audio, Video, Clist, Clickuser and Fromdo types, and the
 * results are cached. getDataType and getShareType both classify a post by its attachments and
 * write one shared data_type cache, which the share-text methods switch on. For a forwarded post,
 * getFormdoContent and getMessageHandled turn the original post and the forward chain into spans
 * whose clicks open an author's profile.
 */
package com.lordalor.chatbar.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.DoingReprintEntity$FromdoChild;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.JsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 动态信息实体
 */
public class FriendsDynamicEntity extends BaseRequestParams implements Parcelable{

	private static final long serialVersionUID = 1L;

	/**
	 * Non-final, so setFRIEND_DEL can replace it. The static block below keys REQUEST_PARAMS_KEY
	 * by the value this field holds when the class is initialized.
	 */
	public static String FRIEND_DEL = "chatbar_cp.php?ac=doing&op=delcallrecord&op=deldynamic";

	public final static String[] FRIEND_DEL_PARAMS_KEY = { "doid" };

	public static String FRIEND_LIST = "chatbar_space.php?do=doing&t=102&view=friend";

	public final static String[] FRIEND_LIST_PARAMS_KEY = { "page", "lasttime" };
	
	public static String FRIEND_HOT_LIST = "chatbar_space.php?do=doing&view=hotdoing&ttt=132344444";

	public final static String[] FRIEND_HOT_LIST_PARAMS_KEY = { "page", "lasttime" };
	
	
	public static String FRIEND_INFO = "chatbar_space.php?do=doing&lbuid=102&doid=48&page=1&kkk=888";

	public final static String[] FRIEND_INFO_KEY = {};
	
	
	public static String ME_LIST = "chatbar_space.php?do=doing&t=102&view=me";

	public final static String[] ME_LIST_PARAMS_KEY = { "page", "lasttime" };
	
	
	
	public static String USER_LIST = "chatbar_space.php?do=doing&t=102&view=user";

	public final static String[] USER_LIST_PARAMS_KEY = { "userid", "page", "lasttime" };
	
	
	public static String DOID = "chatbar_space.php?do=doing&t=102&doid=48";

	public final static String[] DOID_PARAMS_KEY = { "userid", "page" };

	public static String DOING = "chatbar_cp.php?ac=doing&lbuid=2&op=cdn_add_doing&t=2";

	/**
	 * Code in this class reads entries by index: 1 message, 2 doingtype, 3 audiodata, 4 videodata,
	 * 5 videopic, 6 length. Reordering this array changes what getEntityFromUploadEntity and
	 * getErrorEntitysFromUploadEntity read.
	 */
	public final static String[] DOING_PARAMS_KEY = { "addsubmit", "message", "doingtype", "audiodata", "videodata", "videopic",
			"length", "cryptonym", "tagid", "latitude", "longitude", "address" };
	
	
	/**
	 * The static block does not register SHARE_DYNAMIC, so REQUEST_PARAMS_KEY has no entry for it.
	 */
	public static String SHARE_DYNAMIC = "chatbar_cp.php";
	
	public final static String[] SHARE_DYNAMIC_KEY = { "lbuid", "message", "doingtype", "audiodata", "videodata","videopic", "length",
	        "cryptonym", "servid", "activity", "suid", "cgid", "tagid" };

	public static String DOING_IMG = "chatbar_cp.php?ac=doing&ffffffff=fff";

	public final static String[] DOING_IMG_PARAMS_KEY = { "addsubmit", "message", "doingtype" };

	public static String DOING_2 = "chatbar_cp.php?ac=doing&t=97";

	public final static String[] DOING_2_PARAMS_KEY = { "message", "commentsubmit", "cryptonym" };

	public static String CLICK = "chatbar_cp.php?ac=click&op=add&idtype=doid&clickid=6";

	public final static String[] CLICK_PARAMS_KEY = { "id", "lbuid" };

	public static String FORWARD_DYNAMIC = "chatbar_cp.php?ac=doing&op=reprint&aaa=aaa";

	public final static String[] FORWARD_DYNAMIC_PARAMS = { "doid", "message" };

	public static String GET_UP_DATA = "chatbar_space.php?do=click&kkk=kkkaaa";

	public final static String[] GET_UP_DATA_PARAMS = { "page", "doid"};

	public static String GET_REPLAY_DATA = "chatbar_space.php?do=reply&view=doingreply";

	public final static String[] GET_REPLAY_DATA_PARAMS = { "page", "doid"};

	public static String GET_FORWARD_DATA = "chatbar_space.php?do=reprint&view=doingreprint";

	public final static String[] GET_FORWARD_DATA_PARAMS = { "page", "doid"};
	
	static {
		// Runs once, when the class loads. Each endpoint string becomes a key, so two endpoints
		// with equal strings would end up sharing one entry.
		REQUEST_PARAMS_KEY.put(GET_UP_DATA, GET_UP_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(GET_FORWARD_DATA, GET_FORWARD_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(GET_REPLAY_DATA, GET_REPLAY_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(FORWARD_DYNAMIC, FORWARD_DYNAMIC_PARAMS);
		REQUEST_PARAMS_KEY.put(FRIEND_DEL, FRIEND_DEL_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(FRIEND_LIST, FRIEND_LIST_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(ME_LIST, ME_LIST_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(USER_LIST, USER_LIST_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(DOID, DOID_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(DOING, DOING_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(DOING_2, DOING_2_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(CLICK, CLICK_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(DOING_IMG, DOING_IMG_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(FRIEND_HOT_LIST, FRIEND_HOT_LIST_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(FRIEND_INFO, FRIEND_INFO_KEY);
	}
	/**
	 * The value 1 marks an anonymous post; isCryptonym, getShareTitle and getShareImg then hide
	 * the author.
	 */
	public int cryptonym;

	/**
	 * Server id of the post. A value of 0 makes isUncompleted true, which is the case for
	 * placeholders built from pending uploads, since they never set it.
	 */
	public int doid;

	public int uid;

	public String username;

	public String nickname;

	public String from;

	public String dateline;

	/**
	 * Plain text for an ordinary post. For a forward, getMessageHandled wraps it in brackets and
	 * parses it as a list of JSON objects.
	 */
	public String message;

	public String ip;

	public int replynum;

	public int awardnum;

	public int reprintnum;

	public int good;

	public int mood;

	public int doingtype;

	public String bigface;

	public String middleface;

	public String smallface;

	/**
	 * audio, pic, clist and video hold raw JSON arrays that the matching get...List methods parse
	 * on first use.
	 */
	public String audio;

	public String pic;

	public String clist;

	public String video;

	public int hotnum;

	public int isclick;

	/**
	 * uploadId and uploadStatus are copied from the pending UploadRequestEntity by
	 * getEntityFromUploadEntity.
	 */
	public String uploadId;
	
	public int uploadStatus;

	public int progress;

	/**
	 * JSON of the original post when this post is a forward. A non-empty value is the only thing
	 * that makes isFormdo true.
	 */
	public String formdo;
	
	public String share_doing;

	public String address;
	
	public String latitude;
	public String longitude;
	
	public FriendsDynamicEntity(){}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them. A new field must take the same
	 * position in both methods, or every later value lands in the wrong field.
	 */
	public FriendsDynamicEntity(Parcel data) {
		cryptonym = data.readInt();
		doid = data.readInt();
		uid = data.readInt();
		username = data.readString();
		nickname = data.readString();
		from = data.readString();
		dateline = data.readString();
		message = data.readString();
		ip = data.readString();
		replynum = data.readInt();
		awardnum = data.readInt();
		reprintnum = data.readInt();
		good = data.readInt();
		mood = data.readInt();
		doingtype = data.readInt();
		bigface = data.readString();
		middleface = data.readString();
		smallface = data.readString();
		audio = data.readString();
		pic = data.readString();
		clist = data.readString();
		video = data.readString();
		hotnum = data.readInt();
		isclick = data.readInt();
		uploadId = data.readString();
		uploadStatus = data.readInt();
		formdo = data.readString();
		share_doing = data.readString();
		address = data.readString();
		latitude = data.readString();
		longitude = data.readString();
	}

	/**
	 * pic_list and audio_list are the caches behind getPicList and getAudioList. Those getters
	 * never read the public picList and audioList, so filling only the public lists does not
	 * change what getDataType sees.
	 */
	private ArrayList<FriendsDynamicEntity.Pic> pic_list;

	private List<FriendsDynamicEntity.Audio> audio_list;

	/**
	 * Unlike the picture and audio lists, videoList is itself the cache of getVideoList. Assigning
	 * it directly skips parsing of the video string.
	 */
	public ArrayList<FriendsDynamicEntity.Video> videoList;

	public ArrayList<FriendsDynamicEntity.Pic> picList;

	public ArrayList<FriendsDynamicEntity.Audio> audioList;

	public ArrayList<FriendsDynamicEntity.Clist> clistList;

	/**
	 * clistList and clickuserList also serve as the caches of their own getters.
	 */
	public ArrayList<FriendsDynamicEntity.Clickuser> clickuserList;

	public String note;

	public String background;

	public Event activity;
	
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public boolean isFold = false;

	public Fromdo fromdoObj;

	public ShareGroup mtag;

	public ShareCard user;
	
	public ShareChatRoom chatgroup;

	public ShareService serv;

	public String clickuser;

	/**
	 * Caches the forward chain built by whichever getMessageHandled overload runs first; the other
	 * overload then reuses it as is.
	 */
	private SpannableStringBuilder ssb;

	public View commentView;

	public int fromid;

	public int fromtype;

	public boolean link;

	 /**
	  * Built once by getFormdoContent and returned unchanged on every later call.
	  */
	 private SpannableString msp;
	
	 /**
	  * Plain text that getMessageHandled last chose for this post; setMsg renders it.
	  */
	 public String msg;
	
	/**
	 * 判断动态的类型
	 */
	private int data_type = -1;

	/**
	 * 播放按钮的状态(默认为true)
	 */
	public boolean isPlay = true;

	/**
	 * Returns null when the string is null or has length 0 or 1, so "" and "[" never reach the
	 * parser while "[]" does. Any parse exception is printed and also yields null. Callers that
	 * cache the result therefore parse again on every call while the result stays null.
	 */
	public static <T> ArrayList<T> getList(String jsonList, Class<T> cls) {
		try {
			if (jsonList == null || jsonList.length() <= 1)
				return null;
			return (ArrayList<T>) JsonUtil.fromJsonCollection(jsonList, ArrayList.class, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces only the static string. The REQUEST_PARAMS_KEY entry made at class load stays under
	 * the earlier value.
	 */
	public static void setFRIEND_DEL(String fRIEND_DEL) {
		FRIEND_DEL = fRIEND_DEL;
	}

	/**
	 * getDataType and getShareType return these values. TYPE_MULTI_IMAGES, TYPE_AUDIO and
	 * TYPE_VIDEO are also matched against the doingtype of a pending upload.
	 */
	public static final int TYPE_WORDS = 0;

	public static final int TYPE_ONE_IMAGE = 1;

	public static final int TYPE_MULTI_IMAGES = 2;

	public static final int TYPE_AUDIO = 3;

	public static final int TYPE_VIDEO = 4;
	
	public static final int TYPE_SHARE = 5;

	/**
	 * Builds a local placeholder post for an upload the server has not yet accepted, carrying its
	 * upload id and status. Returns null when the stored user id is the empty string.
	 */
	public static FriendsDynamicEntity getEntityFromUploadEntity(UploadRequestEntity mEntity) {
		FriendsDynamicEntity entity = new FriendsDynamicEntity();
		entity.uploadId = mEntity.uploadId;
		entity.uploadStatus = mEntity.status;
		entity.message = mEntity.get(DOING_PARAMS_KEY[1]);
		// Integer.parseInt throws NumberFormatException when doingtype is missing or not numeric.
		// The list builders below skip entries that lack this key before calling here.
		entity.doingtype = Integer.parseInt(mEntity.get(DOING_PARAMS_KEY[2]));//doingtype
		switch (entity.doingtype) {
		case TYPE_MULTI_IMAGES:
			// Each local path is used as both thumb and file. Writing the list back to pic as JSON
			// is what lets getPicList and getDataType see the images. For example, two files give
			// TYPE_MULTI_IMAGES. A doingtype of TYPE_ONE_IMAGE falls to the default branch and
			// gets no pictures.
			List<String> listFiles = mEntity.getListFiles();
			if (listFiles != null) {
				ArrayList<FriendsDynamicEntity.Pic> picList = new ArrayList<FriendsDynamicEntity.Pic>();
				for (String file : listFiles) {
					FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic();
					pic.thumb = file;
					pic.file = file;
					picList.add(pic);
				}
				entity.picList = picList;
				entity.pic = JsonUtil.toJson(picList);
			}
			break;
		case TYPE_AUDIO:
			ArrayList<FriendsDynamicEntity.Audio> audioList = new ArrayList<FriendsDynamicEntity.Audio>();
			FriendsDynamicEntity.Audio audio = new FriendsDynamicEntity.Audio();
			// Integer.valueOf throws NumberFormatException if the length parameter is absent; the
			// video branch below substitutes "0" instead.
			audio.length = Integer.valueOf(mEntity.get(DOING_PARAMS_KEY[6]));
			// The audiodata value serves as both thumb and file.
			audio.thumb = mEntity.get(DOING_PARAMS_KEY[3]);
			audio.file = mEntity.get(DOING_PARAMS_KEY[3]);
			audioList.add(audio);
			entity.audioList = audioList;
			entity.audio = JsonUtil.toJson(audioList);
			break;
		case TYPE_VIDEO:
			ArrayList<FriendsDynamicEntity.Video> videoList = new ArrayList<FriendsDynamicEntity.Video>();
			FriendsDynamicEntity.Video video = new FriendsDynamicEntity.Video();
			video.length = Integer.valueOf(mEntity.get(DOING_PARAMS_KEY[6]) == null ? "0"
					: mEntity.get(DOING_PARAMS_KEY[6]));
			// The thumbnail comes from videopic and the playable file from videodata.
			video.thumb = mEntity.get(DOING_PARAMS_KEY[5]);
			video.file = mEntity.get(DOING_PARAMS_KEY[4]);
			videoList.add(video);
			entity.videoList = videoList;
			entity.video = JsonUtil.toJson(videoList);
			break;
		default:
			break;
		}
		// Author fields come from the logged-in user's stored profile, not from the upload.
		UserInfo userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		if ("".equals(userInfo.getUid())) {
			entity = null;
		} else {
			String bigface = userInfo.getBigface();
			entity.username = userInfo.getUsername();
			entity.nickname = userInfo.getNickname();
			entity.bigface = bigface;
			// parseInt throws if the stored uid is not numeric.
			entity.uid = Integer.parseInt(userInfo.getUid());
		}
		return entity;
	}

	/**
	 * Returns null when findAllByType returns null. Uploads with no params or no doingtype are
	 * skipped. A null from getEntityFromUploadEntity, which happens when no user id is stored, is
	 * still added as an element.
	 */
	public static List<FriendsDynamicEntity> getErrorEntitysFromUploadEntity(Context context) {
		List<FriendsDynamicEntity> list = null;
		List<UploadRequestEntity> entiyList = UploadRequestEntity.findAllByType(context, 0);
		if (entiyList != null) {
			list = new ArrayList<FriendsDynamicEntity>();
			for (UploadRequestEntity mEntity : entiyList) {
				Map<String, String> params = mEntity.getMapParams();
				if (params == null || !params.containsKey(DOING_PARAMS_KEY[2]))
					continue;
				list.add(getEntityFromUploadEntity(mEntity));
			}
			return list;
		}
		return list;
	}

	/**
	 * Same as the overload above, except the upload type passed to findAllByType comes from index
	 * instead of being fixed at 0.
	 */
	public static List<FriendsDynamicEntity> getErrorEntitysFromUploadEntity(Context context, int index) {
		List<FriendsDynamicEntity> list = null;
		List<UploadRequestEntity> entiyList = UploadRequestEntity.findAllByType(context, index);
		if (entiyList != null) {
			list = new ArrayList<FriendsDynamicEntity>();
			for (UploadRequestEntity mEntity : entiyList) {
				Map<String, String> params = mEntity.getMapParams();
				if (params == null || !params.containsKey(DOING_PARAMS_KEY[2]))
					continue;
				list.add(getEntityFromUploadEntity(mEntity));
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 判断动态的类型(转发的分享内容不缓存)
	 */
	public int getDataType() {
		// A value of -1 means not yet computed. getShareType also stores into this field, so its
		// result can be what this method returns.
		if (data_type == -1) {
			List<Pic> picList = null;
			List<Audio> audioList = null;
			List<Video> videoList= null;
			// For a forward, attachments come from the original post. A share object on the
			// original returns TYPE_SHARE without storing it, so that result is recomputed on
			// every call.
			if(isFormdo() && getFromdoObj() != null){
				Fromdo fromdoObj = getFromdoObj();
				picList = fromdoObj.getListPic();
				audioList = fromdoObj.getListAudio();
				videoList= fromdoObj.getListVideo();
				if(fromdoObj.user != null || fromdoObj.mtag != null || fromdoObj.serv != null || fromdoObj.activity != null|| fromdoObj.chatgroup != null){
					 return TYPE_SHARE;
				}
			}else{
				picList = getPicList();
				audioList = getAudioList();
				videoList = getVideoList();
			}
			// Share objects on this post win over attachments. Otherwise pictures win over audio,
			// and audio over video. For example, no pictures plus one audio and one video give
			// TYPE_AUDIO, and three pictures give TYPE_MULTI_IMAGES.
			if (serv != null || user != null || chatgroup != null || chatgroup != null || mtag != null || activity != null) {
				data_type = TYPE_SHARE;
			} else if (picList == null || picList.size() == 0) {
				if (audioList == null || audioList.size() == 0) {
					if (videoList == null || videoList.size() == 0) {
						return data_type = TYPE_WORDS;
					}
					return data_type = TYPE_VIDEO;
				}
				return data_type = TYPE_AUDIO;

			} else {
				data_type = (picList.size() == 1) ? TYPE_ONE_IMAGE : TYPE_MULTI_IMAGES;
			}
		}
		return data_type;
	}
	
	 /**
     * 获取带@分享动态的实体<br>
     * @param activity 获取资源文件调用所在类的实例
     * @return 由@发布人组成的SpanableString对象
     */
    public SpannableString getFormdoContent(Activity activity) {
        return getFormdoContent(activity, false);
    }

    public SpannableString getFormdoContent(Activity activity, boolean isAdapterShow) {
        // The first call decides the text and span. Later calls return the same object, even with
        // another activity or another isAdapterShow.
        if (msp == null) {
            // A null original here makes the field accesses below throw NullPointerException, so
            // call this only when getFromdoObj has a value.
            Fromdo mFromdo = getFromdoObj();
            String mBaseText = "";
            if (mFromdo.cryptonym == 1) {
                mBaseText = "@" + activity.getResources().getString(R.string.ananymous_nickname);
            } else {
                mBaseText = "@" + mFromdo.nickname;
            }
            if (!TextUtils.isEmpty(mFromdo.message)) {
                String onlyDoing = mFromdo.message;
                String showNote = onlyDoing;
                // List display cuts the original text to 60 characters plus "...". For example,
                // nickname "Li" with an 80-character message gives "@Li:" followed by 60
                // characters and "...".
                if (isAdapterShow && onlyDoing.length() > 60)
                    showNote = onlyDoing.subSequence(0, 60) + "...";
                msp = new SpannableString(mBaseText + ":" + showNote);
            } else {
                msp = new SpannableString(mBaseText + ":");
            }
            ForwardClickableSpan clickableSpan = new ForwardClickableSpan(activity, mFromdo);
            // The span covers only "@name", not the colon or the text; in the example above it
            // spans indexes 0 to 3.
            msp.setSpan(clickableSpan, 0, mBaseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

	/**
	 * 解析转发动态的原动态信息
	 */
	public Fromdo getFromdoObj() {
		// Parses formdo once. On JSONException fromdoObj stays null, so the next call tries to
		// parse again.
		if (fromdoObj == null) {
			try {
				fromdoObj = JsonUtil.fromJson(formdo, Fromdo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fromdoObj;
	}

	public boolean isFormdo() {
		// TextUtils.isEmpty is true for both null and "".
		return !TextUtils.isEmpty(formdo);
	}

	public String getFormdo() {
		return formdo;
	}

	public void setFormdo(String formdo) {
		this.formdo = formdo;
	}

	public int getAwardnum() {
		return awardnum;
	}

	public String getBg() {
		return background;
	}

	public String getBigface() {
		return bigface;
	}

	public String getMiddleface() {
		return middleface;
	}

	public String getAudio() {
		return audio;
	}

	public List<FriendsDynamicEntity.Audio> getAudioList() {
		if (audio_list == null)
			audio_list = (List<Audio>) getList(audio, FriendsDynamicEntity.Audio.class);
		return audio_list;
	}

	public ArrayList<FriendsDynamicEntity.Clickuser> getClickuserList() {
		if (clickuserList == null)
			clickuserList = getList(clickuser, FriendsDynamicEntity.Clickuser.class);
		return clickuserList;
	}

	public String getClist() {
		return clist;
	}

	public ArrayList<FriendsDynamicEntity.Clist> getClistList() {
		if (clistList == null)
			clistList = getList(clist, FriendsDynamicEntity.Clist.class);
		return clistList;
	}

	public int getCryptonym() {
		return cryptonym;
	}

	public int getDoid() {
		return doid;
	}

	public int getGood() {
		return good;
	}

	public int getMood() {
		return mood;
	}

	public int getDoingtype() {
		return doingtype;
	}

	public int getIsclick() {
		return isclick;
	}

	public String getIp() {
		return ip;
	}

	public String getMessage() {
		return message;
	}

	public String getNickname() {
		return nickname;
	}

	public String getNote() {
		return note;
	}

	public String getPic() {
		return pic;
	}

	public ArrayList<FriendsDynamicEntity.Pic> getPicList() {
		if (pic_list == null)
			pic_list = getList(pic, FriendsDynamicEntity.Pic.class);
		return pic_list;
	}

	public int getReplynum() {
		return replynum;
	}

	public int getReprintnum() {
		return reprintnum;
	}

	public String getSmallface() {
		return smallface;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getVideo() {
		return video;
	}

	public List<FriendsDynamicEntity.Video> getVideoList() {
		if (videoList == null)
			videoList = getList(video, FriendsDynamicEntity.Video.class);
		return videoList;
	}

	public void setAwardnum(int awardnum) {
		this.awardnum = awardnum;
	}

	public void setBg(String background) {
		this.background = background;
	}

	public void setBigface(String bigface) {
		this.bigface = bigface;
	}

	public void setMiddleface(String middleface) {
		this.middleface = middleface;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setClist(String clist) {
		this.clist = clist;
	}

	public void setClistList(ArrayList<FriendsDynamicEntity.Clist> clistList) {
		this.clistList = clistList;
	}

	public void setCryptonym(int cryptonym) {
		this.cryptonym = cryptonym;
	}

	public void setDoid(int doid) {
		this.doid = doid;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public void setDoingtype(int doingtype) {
		this.doingtype = doingtype;
	}

	public void setIsclick(int isclick) {
		this.isclick = isclick;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setReplynum(int replynum) {
		this.replynum = replynum;
	}

	public void setReprintnum(int reprintnum) {
		this.reprintnum = reprintnum;
	}

	public void setSmallface(String smallface) {
		this.smallface = smallface;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 *	获取广播分享需要文字
	 */
	public String getWord(){
		// Fallback text used when message is null or empty. When the message has a blank line,
		// only the text after the first "\n\n" is used: "Title\n\nBody" gives "Body", and a
		// trailing "\n\n" gives "".
		String word = "来自时时宝的精彩动态";
		if (message != null && message.length() > 0) {
			int index = message.indexOf("\n\n");
			if (index != -1) {
				word = message.substring(index + 2, message.length());
			} else {
				word = message;
			}
		}
		return word; 
	}
	
	/**
	 * 根据附件判断分享的类型
	 */
	public int getShareType() {
		// Uses the same attachment order as getDataType, but ignores share objects, recomputes on
		// every call and overwrites data_type. A later getDataType then returns this value, which
		// is never TYPE_SHARE.
		List<Pic> picList = null;
		List<Audio> audioList = null;
		List<Video> videoList = null;
		if (isFormdo() && getFromdoObj() != null) {
			FriendsDynamicEntity.Fromdo fromdoObj = getFromdoObj();
			picList = fromdoObj.getListPic();
			audioList = fromdoObj.getListAudio();
			videoList = fromdoObj.getListVideo();
		} else {
			picList = getPicList();
			audioList = getAudioList();
			videoList = getVideoList();
		}
		if (picList == null || picList.size() == 0) {
			if (audioList == null || audioList.size() == 0) {
				if (videoList == null || videoList.size() == 0) {
					return data_type = TYPE_WORDS;
				}
				return data_type = TYPE_VIDEO;
			}
			return data_type = TYPE_AUDIO;

		} else {
			data_type = (picList.size() == 1) ? TYPE_ONE_IMAGE : TYPE_MULTI_IMAGES;
		}

		return data_type;
	}

	public String getShareAddress() {
		// Falls back to a fixed address when share_doing is null or empty.
		return share_doing != null && !share_doing.equals("") ? share_doing : "http://www.share.example";
	}
	
    /**
     * 获取分享内容地址(第三方)
     */
    public String getShareThirdImg() {
    	return "file://";
    }
	
	/**
	 * 获取第三方分享需要的文字
	 */
	public String getShareThirdMessage(){
		// A text post uses getWord's blank-line rule, but with no fallback text, so an empty
		// message returns null.
		String message = null;
		switch (getShareType()) {
		case TYPE_WORDS:
			if (this.message != null && this.message.length() > 0) {
				int index = this.message.indexOf("\n\n");
				if (index != -1) {
					message = this.message.substring(index + 2, this.message.length());
				} else {
					message = this.message;
				}
			}
			break;
		case TYPE_ONE_IMAGE:
		case TYPE_MULTI_IMAGES:
			message = "精彩图片";
			break;
		case TYPE_AUDIO:
			message = "精彩内容";
			break;
		case TYPE_VIDEO:
			message = "精彩视频";
			break;
		}
		return message;
	}
	
	public String getShareThirdTitle() {
		return "来自时时宝";
	}
	
	/**
	 *	获取第三方分享需要的文字(转发动态只返回"转发")
	 */
	public String getShareThirdMessage2() {
		String message = null;
		// A forward always gets the fixed text, whatever its own message.
		if(isFormdo()){
			message = "转发";
		}else if(this.message != null && this.message.length() > 0){
    		int index = this.message.indexOf("\n\n");
			if (index != -1) {
				message = this.message.substring(index + 2, this.message.length());
			} else {
				message = this.message;
			}
		}else{
			// With no message, the text names the author, shown as *** for an anonymous post. A
			// null nickname appears as the word "null", because string concatenation renders null
			// that way.
			message = (isCryptonym() ? "***的精彩分享" : nickname + "的精彩分享"); 
		}
		return message;
	}
	
	/**
	 * 	获取分享需要的消息(1：转发动态需要添加文字2:普通的动态需要文字)
	 */
	public String getShareSpaceMessage() {
		String message = null;
		// Forwards go through getMessageHandled, which sets msg and fills the shared ssb cache,
		// and cuts anything past 60 characters. A forwarded text post whose message is null or
		// empty returns null.
		switch (getDataType()) {
		case TYPE_WORDS:
			if (isFormdo()) {
				if (this.message != null && !this.message.equals("")) {
					message = getMessageHandled().toString();
					if (message == null || message.equals("")) {
						message = "来自时时宝的精彩动态";
					}
				}
			} else {
				message = getWord();
			}
			break;
		case TYPE_ONE_IMAGE:

		case TYPE_MULTI_IMAGES:
			message = "图片";
			break;
		case TYPE_AUDIO:
			message = "音频";
			break;
		case TYPE_VIDEO:
			message = "视频";
			break;
		case TYPE_SHARE:
			if (isFormdo()) {
				message = getMessageHandled().toString();
				if (message == null || message.equals("")) {
					message = "来自时时宝的精彩动态";
				}
			} else {
				message = getWord();
			}
			break;
		default:
			message = "数据有误";
		}
		return message;
	}
	
	
	/**
	 * 获取分享标题
	 */
	public String getShareTitle(){
		String title = null;
    	StringBuffer nickBuffer = new StringBuffer();
    	// Only a cryptonym of exactly 1 hides the nickname.
    	if(cryptonym != 1){
    		nickBuffer.append(getNickname() + "的动态");
    	} else {
    		nickBuffer.append("***的动态");
    	}
		title = nickBuffer.toString();
		return title;
	}
	
	
	/**
	 * 	获取广播分享需要文字
	 */
	public String getShareMessage(){
		String message = null;
		// Same branches as getShareSpaceMessage, except that every media type returns the one
		// fixed text.
		switch (getDataType()) {
		case TYPE_WORDS:
			if(isFormdo()){
				message = getMessageHandled().toString();
				if(message == null || message.equals("")){
					message = "来自时时宝的精彩动态";
				}
			}else{
				message = getWord();
			}
			break;
		case TYPE_ONE_IMAGE:
			
		case TYPE_MULTI_IMAGES:
			message = "来自时时宝的精彩动态";
			break;
		case TYPE_AUDIO:
			message = "来自时时宝的精彩动态";
			break;
		case TYPE_VIDEO:
			message = "来自时时宝的精彩动态";
			break;
		case TYPE_SHARE:
			if(isFormdo()){
				message = getMessageHandled().toString();
				if(message == null || message.equals("")){
					message = "来自时时宝的精彩动态";
				}
			}else{
				message = getWord();
			}
			break;
		default:
			message = "数据有误";
		}
		return message;
	}
	
	
	
	
     /*********************内部类实现**********************/
     class ForwardClickableSpan extends ClickableSpan {
        /**
         * Clickable span that opens a forward author's profile. It is built either from a parsed
         * Fromdo (getFormdoContent) or from a chain element (getMessageHandled). mContext must be
         * an Activity, because onClick casts it.
         */
        private Context mContext;

        private Fromdo originFromdo;

        private DoingReprintEntity$FromdoChild originFromdoChild;

        private int uid;

        public ForwardClickableSpan(Context context, Fromdo originFromdo) {
            this.mContext = context;
            this.originFromdo = originFromdo;
            // parseInt throws NumberFormatException for a non-numeric uid, so creating the span
            // fails for such an author.
            this.uid = Integer.parseInt(originFromdo.uid);

        }

        public ForwardClickableSpan(Context context, DoingReprintEntity$FromdoChild originFromdoChild) {
            this.mContext = context;
            this.originFromdoChild = originFromdoChild;
            this.uid = Integer.parseInt(originFromdoChild.u);
        }

        /**
         * If the author differs from the logged-in user, opens UserCenterActivity with the author
         * id string from whichever source the span was built with. For the user's own id, it
         * starts MainFragment instead. Both paths then apply the alpha transition.
         */
        @Override
        public void onClick(View widget) {
            // 跳转到好友空间(个人)
            if (uid != MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUidInt()) {
                if (originFromdo != null) {
                    UserCenterActivity.launch((Activity) mContext, originFromdo.uid);
                } else {
                    UserCenterActivity.launch((Activity) mContext, originFromdoChild.u);
                }
            } else {
                ((Activity) mContext).startActivity(new Intent(mContext, MainFragment.class));
            }
            ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the theme link color but drops the underline that ClickableSpan normally
            // draws.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false); // 去除超链接的下划线
        }
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Writes in the constructor's read order. Parsed lists, fromdoObj, share objects, spans,
    	// progress, note, background, isFold, isPlay and data_type are not written. A copy rebuilt
    	// from a Parcel therefore starts with defaults and parses its JSON strings again lazily.
    	dest.writeInt(cryptonym);
    	dest.writeInt(doid);
    	dest.writeInt(uid);
    	dest.writeString(username);
    	dest.writeString(nickname);
    	dest.writeString(from);
    	dest.writeString(dateline);
    	dest.writeString(message);
    	dest.writeString(ip);
    	dest.writeInt(replynum);
    	dest.writeInt(awardnum);
    	dest.writeInt(reprintnum);
    	dest.writeInt(good);
    	dest.writeInt(mood);
    	dest.writeInt(doingtype);
    	dest.writeString(bigface);
    	dest.writeString(middleface);
    	dest.writeString(smallface);
    	dest.writeString(audio);
    	dest.writeString(pic);
    	dest.writeString(clist);
    	dest.writeString(video);
    	dest.writeInt(hotnum);
    	dest.writeInt(isclick);
    	dest.writeString(uploadId);
    	dest.writeInt(uploadStatus);
    	dest.writeString(formdo);
    	dest.writeString(share_doing);
    	dest.writeString(address);
    	dest.writeString(latitude);
    	dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
	/**
	 * Android uses this to rebuild instances through the Parcel constructor, including arrays of
	 * them.
	 */
	public static final Parcelable.Creator<FriendsDynamicEntity> CREATOR = new Creator<FriendsDynamicEntity>() {

		@Override
		public FriendsDynamicEntity[] newArray(int size) {
			return new FriendsDynamicEntity[size];
		}

		@Override
		public FriendsDynamicEntity createFromParcel(Parcel source) {
			return new FriendsDynamicEntity(source);
		}
	};

	// 动态信息中的点赞用户
	public static class Clickuser {
		/**
		 * One user who liked the post, parsed from the clickuser JSON by getClickuserList.
		 */
		public int id;
		public int lbuid;
		public String clickusername;
		public String uid;
		public String groupid;
		public String username;
		public String cryptonym;
		public String dateline;
		public String nickname;
		public String bigface;
		public String middleface;
		public String smallface;
		public String imagepath;
	}

	// 动态信息中的最新点赞列表
	public static class Clist {
		/**
		 * Like summary parsed from the clist JSON by getClistList.
		 */
		public String clickid;
		public String cnt;
		public String hot;
		public String total;
		public String foldcount;
	}

	// 动态信息中的视频
	public static class Video {
		/**
		 * A video attachment. Placeholders from uploads set id, thumb, file and length (0 when no
		 * length was stored); pwidth and pheight are never set in this class.
		 */
		public String id;
		public String thumb;
		public String file;
		public int length;
		public int pwidth;
		public int pheight;

		public String getFile() { return file; }

		public String getThumb() { return thumb; }

		public int getLength() { return length; }
	}

	// 动态信息中的音频
	public static class Audio {
		/**
		 * An audio attachment. Placeholders from uploads use the same path for thumb and file.
		 */
		public String id;
		public String thumb;
		public String file;
		public int length;
		public int pwidth;
		public int pheight;

		public String getFile() { return file; }

		public String getThumb() { return thumb; }

		public int getLength() { return length; }
	}

	// 动态信息中的图片
	public static class Pic implements java.io.Serializable {
		/**
		 * A picture attachment, and the only attachment type here that is Serializable.
		 */
		public String id;
		public String thumb;
		public String file;

		public Pic() {}

		/** A picture given by its (local) file path. */
		public Pic(String file) { this.file = file; }

		public String getFile() { return file; }

		public void setFile(String file) { this.file = file; }

		public String getThumb() { return thumb; }

		public void setThumb(String thumb) { this.thumb = thumb; }
	}

	// 如果是转发动态，原动态的信息
	public static class Fromdo {
		/**
		 * The original of a forwarded post, parsed from formdo by getFromdoObj. Any of its share
		 * objects makes getDataType return TYPE_SHARE.
		 */
		public int fromtype;
		public int del;
		public int lbuid;
		public int doid;
		public String id;
		public String channel;
		public String uid;
		public String username;
		public int cryptonym;
		public String nickname;
		public String message;
		public String dateline;
		public int toneid;
		public int upid;
		public String topic;
		public ArrayList<FriendsDynamicEntity.Pic> picList;
		public ArrayList<FriendsDynamicEntity.Audio> audioList;
		public ArrayList<FriendsDynamicEntity.Video> videoList;
		private List<Pic> pic_list;
		private List<Audio> audio_list;
		private List<Video> video_list;
		public Clist clist;
		public Clickuser clickuser;
		public ShareGroup mtag;
		public ShareCard user;
		public ShareChatRoom chatgroup;
		public ShareService serv;
		public Event activity;

		public List<Pic> getListPic() {
			if (pic_list == null) {
				// Copies picList by converting it to JSON and parsing it again into a fresh list,
				// cached in pic_list. A null picList passes "", so getList returns null and the
				// work repeats on each call.
				pic_list = getList(picList == null ? "" : JsonUtil.toJson(picList), Pic.class);
			}
			return pic_list;
		}

		public List<Audio> getListAudio() {
			if (audio_list == null) {
				audio_list = getList(audioList == null ? "" : JsonUtil.toJson(audioList), Audio.class);
			}
			return audio_list;
		}

		public List<Video> getListVideo() {
			if (video_list == null) {
				video_list = getList(videoList == null ? "" : JsonUtil.toJson(videoList), Video.class);
			}
			return video_list;
		}
	}
	
	public String getShareImg(){
	     // Anonymous posts give "". Otherwise the result is the first non-null of smallface,
	     // middleface and bigface, and can itself be null.
	     return isCryptonym() ? "" : (smallface != null ? smallface : (middleface != null ? middleface : bigface));
	}

	public boolean isUncompleted(){
		// True for placeholders from getEntityFromUploadEntity, which never set doid.
		return doid == 0;
	}
	
	/**
	 * Returns the text to display, and records the plain part in msg for setMsg. For a forward,
	 * the chain is built into ssb with clickable author names. For an ordinary post, message is
	 * returned as is, or cut to 60 characters when isAdapterShow is set.
	 */
	public CharSequence getMessageHandled(Activity context, boolean isAdapterShow) {
		if (isFormdo()) {
			if (ssb == null) {
				ssb = new SpannableStringBuilder();
				List<DoingReprintEntity$FromdoChild> childList;
				try {
					// message holds comma-separated JSON objects rather than an array, hence the
					// added brackets. Element 0 is this post's own text. Each later element is
					// appended as "//@name:text", cut to 60 characters plus "..." in list display.
					childList = (List<DoingReprintEntity$FromdoChild>) JsonUtil.fromJsonCollection("[" + message + "]", List.class,
							DoingReprintEntity$FromdoChild.class);
					DoingReprintEntity$FromdoChild base = childList.get(0);
					msg = (base.m == null ? "" : base.m);
					ssb.append(base.m == null ? "" : base.m);
					String preText, contentText;
					int len = childList.size();
					for (int i = 1; i < len; i++) {
						base = childList.get(i);
						preText = "//@" + base.n;
						contentText = base.m == null ? "" : base.m;
						if (isAdapterShow && contentText.length() > 60)
							contentText = contentText.subSequence(0, 60) + "...";
						contentText = preText + ":" + contentText;
						SpannableString spSubChildFromdo = new SpannableString(contentText);
						// No span is added when the name is the literal 匿名, so such names cannot
						// open a profile.
						if (!"匿名".equals(base.n)) {
							spSubChildFromdo.setSpan(new ForwardClickableSpan(context, base), 0, preText.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						ssb.append(spSubChildFromdo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On failure, returns "" and sets msg to "". ssb stays non-null with whatever
					// was appended before the error, so later calls return that without parsing
					// again.
					return msg = "";
				}
			}
			// subSequence plus "..." produces a plain String, so truncated text loses its
			// clickable spans. For example, a 75-character chain becomes its first 60 characters
			// plus "...".
			return isAdapterShow && ssb.length() > 60 ? ssb.subSequence(0, 60) + "..." : ssb;
		} else {
			msg = message;
			return isAdapterShow && message != null && message.length() > 60 ? message.substring(0, 60) + "..."
					: message;
		}
	}
	
    
	
	/**
	 * Same parse as the overload above, but with no spans and no per-element cut, and it always
	 * truncates at 60. It shares ssb with that overload, so whichever runs first decides whether
	 * the cached chain has spans.
	 */
	public CharSequence getMessageHandled() {
		if (isFormdo()) {
			if (ssb == null) {
				ssb = new SpannableStringBuilder();
				List<DoingReprintEntity$FromdoChild> childList;
				try {
					childList = (List<DoingReprintEntity$FromdoChild>) JsonUtil.fromJsonCollection("[" + message + "]", List.class,
							DoingReprintEntity$FromdoChild.class);
					DoingReprintEntity$FromdoChild base = childList.get(0);
					msg = (base.m == null ? "" : base.m);
					ssb.append(base.m == null ? "" : base.m);
					String preText, contentText;
					int len = childList.size();
					for (int i = 1; i < len; i++) {
						base = childList.get(i);
						preText = "//@" + base.n;
						contentText = base.m == null ? "" : base.m;
						contentText = preText + ":" + contentText;
						SpannableString spSubChildFromdo = new SpannableString(contentText);
						ssb.append(spSubChildFromdo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return msg = "";
				}
			}
			return (ssb.length() > 60 ? ssb.subSequence(0, 60) + "..." : ssb);
		} else {
			msg = message;
			return (message != null && message.length() > 60 ? message.substring(0, 60) + "..." : message);
		}
	}
	
	public boolean isCryptonym() {
		// Any value other than 1 counts as not anonymous.
		return cryptonym == 1 ;
	}

	/**
	 * TextView.append adds to the existing text, so a reused view keeps its earlier content unless
	 * it is cleared first.
	 */
	public void setMsg(Context mContext,TextView mCommentContent) {
		// msg is set only by getMessageHandled. The text is appended with each emoticon key
		// ([ee_N]) shown as its image; a null msg appends nothing.
		mCommentContent.append(ExpressionUtil.getSpannable(mContext, msg, mContext.getResources().getDisplayMetrics()));
	}
}
