/*
 * Holds one chat user's profile as mostly string fields filled from server JSON, and derives
 * display values from them. Several fields hold nested JSON text (mtags, realname, userprivate,
 * service), and their getters parse it through JsonUtil on every call. Numeric strings such as
 * allnum or updatetime are parsed with fallbacks to 0 or null. Static TreeMaps, built once when
 * the class loads, turn blood, character and hobby ids into labels, and getInterestValue and
 * setInterestValue convert between the comma-separated interest ids and a sorted map of those
 * entries. Static request helpers post to the server with the logged-in user's uid taken from the
 * application preferences and report back through the supplied loopj handler.
 */
package com.lordalor.chatbar.bean;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.activity.City2;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.annotation.Configurable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;

@Configurable(enabled = true)
public class UserInfo implements Serializable {

	/**
	 * A fixed version id keeps Java serialization from deriving a new one whenever fields are
	 * added or removed, so objects written earlier can still be read back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;// 用户id
	private String username;// 用户名
	private String pwd;
	private String title;
	private String friendnum;// 好友数
	private String longitude;// 用户经度
	private String latitude;// 用户纬度
	private String chatbarnum;
	private String wallet;// 钱包
	private String iscall;// 是否为通话好友
	private String distance;// 用户与自己距离
	private String mobile;// 手机号码
	private String nickname;// 用户昵称
	private String birthyear;// 年
	private String birthmonth;// 月
	private String birthday;// 日
	private String sex;// 性别1男2女
	private String faceflag;
	private String baiduuserid;// 百度ID
	private String baiduchannelid;// 百度频道id
	private String age;// 年龄
	private String avatar;// 头像地址
	private String bigface;// 大头像地址
	private String middleface;// 中等头像地址
	private String smallface;// 小头像地址
	/**
	 * The ids must be bare integers with no spaces, because getInterestValue runs Integer.parseInt
	 * on each piece between commas.
	 */
	private String interest;//兴趣爱好ID，用逗号分隔
	private String background;// 背景
	private String note;// 签名
	private String attention;// 是否关注
	private String regdate;// 注册日期
	private String intro;// 自我介绍
	private String work;// 职业
	private String pic;// 照片
	private String audio;// 语音
	private String video;// 视频
	private List<Pic> piclist;
	private List<Video> videolist;
	private List<Audio> audiolist;
	private String poke;// 是否被戳过
	private String pokenote;// 戳--内容
	private String pokedateline;
	private String price;// 通话价格
	private String callstatus;// 通话状态
	private int blood;// 血型
	private int constellation;// 星座
	private int borntag;
	private int character;// 性格
	private int birthcity;// 出生城市 ID
	private int attentionnum;// 被关注数
	private int fans;// 粉丝数
	private int praisenum;// 赞的数量
	private int ispraise;// 是否赞过（1：已赞过）
	private String praise;
	private String sessionid;
	private String share_user;// 分享地址
	private List<ServiceForUserinfoBean> serviceBeans;
	private String isshow;//私密设置
	private String iscontact;//通话本是否有当前用户，1有
	private String isregister;
	
	private String service;//服务
	private String serprice;//服务价格
	private String sernote;//服务备注
	private String thirdtag;//第三方分组
	private String allnum;//全部粒子数
	private String doingnote;//动态
	private String recharge;//充值粒子
	private String earnings;//收益粒子
	private String collectnum;//收藏
	private String city;//城市
	private String province;//省
	private String district;//区
	private String street;//街
	private String realname;//实名
	private String hot;//热度
	private String updatetime;//更新时间
	private String inmyblacklist;//是否在我的黑名单中
	private String inotherblacklist;//是否在别人的黑名单中
	/**
	 * Raw JSON text; getMtagsList parses it on demand instead of keeping a parsed list.
	 */
	private String mtags;//部落分组
	private String userprivate;
	private String picnum;
	private String favourable;//用户点赞字段
	private String imsi;
	/**
	 * Filled only by getUpdatetimeDate and overwritten on every call, so it always mirrors the
	 * current updatetime string.
	 */
	private Date updatetimeDate;
	private String starid;
	private String pic_wall;//首页大图
	
	public String getFavourable() {
		return favourable;
	}
	public void setFavourable(String favourable) {
		this.favourable = favourable;
	}
	/**
	 * When parsing throws, the caller gets an empty list. When JsonUtil returns null without
	 * throwing, null is passed through unchanged.
	 */
	public List<GroupEnttiy> getMtagsList() {
		List<GroupEnttiy> tagsList = null;
		try {
			tagsList = JsonUtil.fromJsonCollection(mtags, List.class,GroupEnttiy.class);
		} catch (Exception e) {
			e.printStackTrace();
			if(tagsList == null) tagsList = new ArrayList<GroupEnttiy>();
		}
		return tagsList;
	}
	public void setMtags(String mtags) {
		this.mtags = mtags;
	}
	public String getMtags() {
		return mtags;
	}
	/**
	 * Missing, empty or non-numeric text gives 0, so "12.5" yields 12.5 and "abc" yields 0.
	 * getRecharge and getEarnings follow the same pattern.
	 */
	public double getAllnum() {
		double result = 0;
		if(allnum != null && allnum.length() != 0){
			try {
				result = Double.parseDouble(allnum);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	public void setAllnum(String allnum) {
		this.allnum = allnum;
	}
	public String getPicnum() {
		return picnum == null ? "" : picnum;
	}
	public void setPicnum(String picnum) {
		this.picnum = picnum;
	}
	public String getFriendnum() {
		return friendnum;
	}
	public void setFriendnum(String friendnum) {
		this.friendnum = friendnum;
	}
	public double getRecharge() {
		double result = 0;
		if(recharge != null && recharge.length() != 0){
			try {
				result = Double.parseDouble(recharge);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}
	public double getEarnings() {
		double result = 0;
		if(earnings != null && earnings.length() != 0){
			try {
				result = Double.parseDouble(earnings);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}
	public void setEarnings(String earnings) {
		this.earnings = earnings;
	}
	public String getCollectnum() {
		return collectnum;
	}
	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}
	/**
	 * Returns the plain city string; getCity further down instead resolves birthcity to a City2
	 * object.
	 */
	public String getCitys() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	/**
	 * Parses the realname JSON into a RealName on each call, and returns null when parsing fails.
	 */
	public RealName getRealnameObject() {
		RealName realNameBean = null;
		try {
			realNameBean = JsonUtil.fromJson(realname, RealName.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return realNameBean;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	/**
	 * The inverse of getRealnameObject: it serialises the object back into the realname string,
	 * and on failure it leaves the previous value in place.
	 */
	public void setRealNameObject(RealName realObject) {
		try {
			setRealname(JsonUtil.toJson(RealName.class, realObject));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * updatetime is in seconds; it is converted to milliseconds.
	 */
	public Date getUpdatetimeDate() {
		try{
			// Values shorter than six characters count as absent. A null string also lands here,
			// so it never reaches the parse below.
			if(updatetime == null || updatetime.length() < 6){
				updatetimeDate = null;
			}else{
				// Appending three zeros multiplies the seconds by 1000 without arithmetic, so
				// "123456" becomes 123456000 ms. Any non-digit text throws and falls into the
				// catch, which gives null.
				long msc = Long.parseLong(updatetime + "000");
				if(updatetimeDate == null){
					updatetimeDate = new Date(msc);
				}else{
					updatetimeDate = new Date(msc);
				}
			}
		}catch(Exception e){
			updatetimeDate = null;
		}
		return updatetimeDate;
	}
	public String getInmyblacklist() {
		return inmyblacklist;
	}
	public void setInmyblacklist(String inmyblacklist) {
		this.inmyblacklist = inmyblacklist;
	}
	public String getInotherblacklist() {
		return inotherblacklist;
	}
	public void setInotherblacklist(String inotherblacklist) {
		this.inotherblacklist = inotherblacklist;
	}
	public UserInfo() {
		super();
	}
	/**
	 * Fields not named in the parameter list, such as id, pwd, title, birthcity and the location
	 * strings, keep their defaults of null or 0.
	 */
	public UserInfo(String uid, String username, String friendnum, String longitude, String latitude, String chatbarnum,
			String wallet, String iscall, String distance, String mobile, String nickname, String birthyear,
			String birthmonth, String birthday, String sex, String baiduuserid, String baiduchannelid,
			String age, String avatar, String bigface, String middleface, String smallface, String interest, String note,
			String attention, String regdate, String intro, String work, String pic, String audio, String video,
			List<Pic> piclist, List<Video> videolist, List<Audio> audiolist, String poke, String pokenote, String pokedateline,
			String price, String callstatus, int blood, int constellation, int borntag, int character,
			int attentionnum, int fans, String sessionid, String share_user) {
		super();
		this.uid = uid;
		this.username = username;
		this.friendnum = friendnum;
		this.longitude = longitude;
		this.latitude = latitude;
		this.chatbarnum = chatbarnum;
		this.wallet = wallet;
		this.iscall = iscall;
		this.distance = distance;
		this.mobile = mobile;
		this.nickname = nickname;
		this.birthyear = birthyear;
		this.birthmonth = birthmonth;
		this.birthday = birthday;
		this.sex = sex;
		this.baiduuserid = baiduuserid;
		this.baiduchannelid = baiduchannelid;
		this.age = age;
		this.avatar = avatar;
		this.bigface = bigface;
		this.middleface = middleface;
		this.smallface = smallface;
		this.interest = interest;
		this.note = note;
		this.attention = attention;
		this.regdate = regdate;
		this.intro = intro;
		this.work = work;
		this.pic = pic;
		this.audio = audio;
		this.video = video;
		this.piclist = piclist;
		this.videolist = videolist;
		this.audiolist = audiolist;
		this.poke = poke;
		this.pokenote = pokenote;
		this.pokedateline = pokedateline;
		this.price = price;
		this.callstatus = callstatus;
		this.blood = blood;
		this.constellation = constellation;
		this.borntag = borntag;
		this.character = character;
		this.attentionnum = attentionnum;
		this.fans = fans;
		this.sessionid = sessionid;
		this.share_user = share_user;
	}
	
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	/** The uid as a number, 0 when there is none. */
	public int getUidInt() {
		try {
			// Non-numeric text such as "abc" or a value beyond the int range also gives 0, since
			// every exception is caught.
			return Integer.parseInt(uid);
		} catch (Exception e) {
			return 0;
		}
	}
	public String getUserNote() {
		// A null or empty signature is replaced with a fixed promotional line; getChatNote applies
		// the same fallback.
		return note == null || "".equals(note) ? "快来看看我在时时宝里的精彩动态吧" : note;
	}
	public String getIsshow() {
		return isshow;
	}
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	public String getIscontact() {
		return iscontact;
	}
	public void setIscontact(String iscontact) {
		this.iscontact = iscontact;
	}
	public boolean isContact(){
		// Only the exact string "1" counts as present; "0", null or any other text gives false.
		return iscontact != null && iscontact.equals("1");
	}
	public String getIsregister() {
		return isregister;
	}
	public void setIsregister(String isregister) {
		this.isregister = isregister;
	}
	public String getStarid() {
		return starid;
	}
	public void setStarid(String starid) {
		this.starid = starid;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public List<ServiceForUserinfoBean> getServiceBeans() {
		// Rebuilds the list from the service JSON string on each call through getList, so an empty
		// service gives null rather than an empty list.
		return getList(getService(), ServiceForUserinfoBean.class);
	}
	public void setServiceBeans(List<ServiceForUserinfoBean> serviceBeans) {
		this.serviceBeans = serviceBeans;
	}
	public String getSerprice() {
		return serprice;
	}
	public void setSerprice(String serprice) {
		this.serprice = serprice;
	}
	public String getSernote() {
		return sernote;
	}
	public void setSernote(String sernote) {
		this.sernote = sernote;
	}
	public void setPiclist(List<Pic> piclist) {
		this.piclist = piclist;
	}
	public void setVideolist(List<Video> videolist) {
		this.videolist = videolist;
	}
	public void setAudiolist(List<Audio> audiolist) {
		this.audiolist = audiolist;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getThirdtag() {
		return thirdtag;
	}
	public void setThirdtag(String thirdtag) {
		this.thirdtag = thirdtag;
	}
	public String getPwd() {
		return pwd;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserprivate() {
		return userprivate;
	}
	public void setUserprivate(String userprivate) {
		this.userprivate = userprivate;
	}
	/**
	 * Returns null both when userprivate is null and when its JSON cannot be parsed into
	 * PrivateData.
	 */
	public PrivateData getUserprivateObject() {
		if(userprivate != null){
			try {
				return JsonUtil.fromJson(userprivate, PrivateData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getChatbarnum() {
		return chatbarnum;
	}
	public void setChatbarnum(String chatbarnum) {
		this.chatbarnum = chatbarnum;
	}
	public String getWallet() {
		return wallet;
	}
	public void setWallet(String wallet) {
		this.wallet = wallet;
	}
	public String getIscall() {
		return iscall;
	}
	public void setIscall(String iscall) {
		this.iscall = iscall;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * A null or empty distance is returned as it is. A numeric one is formatted by
	 * DistanceFormatter, and unparseable text falls back to the raw string.
	 */
	public String getDistanceCalculated() {
		String result = null;
		if(distance == null || distance.length() == 0) result = distance;
		else{
			try {
				result = DistanceFormatter.formatDistance(Double.valueOf(Double.parseDouble(distance)));
			} catch(Exception e) {
				e.printStackTrace();
				result = distance;
			}
		}
		return result;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickname() {
		// A placeholder of three dots stands in for a null or empty nickname, so display code
		// never receives null from here.
		return nickname == null || "".equals(nickname) ? "..." : nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getBirthyear() {
		return birthyear;
	}
	public void setBirthyear(String birthyear) {
		this.birthyear = birthyear;
	}
	public String getBirthmonth() {
		return birthmonth;
	}
	public void setBirthmonth(String birthmonth) {
		this.birthmonth = birthmonth;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getFaceflag() {
		return faceflag;
	}
	public void setFaceflag(String faceflag) {
		this.faceflag = faceflag;
	}
	public String getBaiduuserid() {
		return baiduuserid;
	}
	public void setBaiduuserid(String baiduuserid) {
		this.baiduuserid = baiduuserid;
	}
	public String getBaiduchannelid() {
		return baiduchannelid;
	}
	public void setBaiduchannelid(String baiduchannelid) {
		this.baiduchannelid = baiduchannelid;
	}
	/**
	 * A stored age always wins, even a stale one. Otherwise the age is the current calendar year
	 * minus birthyear, so a birthyear 30 years back gives "30". A birthyear that is not a number
	 * throws NumberFormatException out of this method.
	 */
	public String getAge() {
		if(this.age != null) return this.age;
		if(birthyear == null || "0".equals(birthyear)) return "";
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date());
		return (calendar.get(Calendar.YEAR) - Integer.parseInt(birthyear))+"";
	}
	/**
	 * Always recomputes from birthyear and caches the result in age, so later getAge calls return
	 * it. When birthyear is missing or "0" it returns "" and leaves age untouched.
	 */
	public String getAgeRecalculated() {
		if(birthyear == null || "0".equals(birthyear)) return "";
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date());
		this.age = (calendar.get(Calendar.YEAR) - Integer.parseInt(birthyear))+"";
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getBigface() {
		return bigface;
	}
	/**
	 * Prefers the smallest non-empty image, checking small, then middle, then big. The result can
	 * still be null when bigface is null.
	 */
	public String getFace() {
		if(smallface != null && !smallface.equals("")) return smallface;
		if(middleface != null && !middleface.equals("")) return middleface;
		return bigface;
	}
	public void setBigface(String bigface) {
		this.bigface = bigface;
	}
	public String getMiddleface() {
		return middleface;
	}
	public void setMiddleface(String middleface) {
		this.middleface = middleface;
	}
	public String getSmallface() {
		return smallface;
	}
	public void setSmallface(String smallface) {
		this.smallface = smallface;
	}
	public String getInterest() {
		return interest;
	}
	
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getNote() {
		return note;
	}
	public String getDoingnote() {
		return doingnote;
	}
	public void setDoingnote(String doingnote) {
		this.doingnote = doingnote;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getAttention() {
		return attention;
	}
	public void setAttention(String attention) {
		this.attention = attention;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic_wall() {
		return pic_wall;
	}
	public void setPic_wall(String pic_wall) {
		this.pic_wall = pic_wall;
	}
	public String getAudio() {
		return audio;
	}
	public void setAudio(String audio) {
		this.audio = audio;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public List<Pic> getPiclist() {
		return piclist;
	}
	public List<Video> getVideolist() {
		return videolist;
	}
	public List<Audio> getAudiolist() {
		return audiolist;
	}
	public String getPoke() {
		return poke;
	}
	public void setPoke(String poke) {
		this.poke = poke;
	}
	public String getPokenote() {
		return pokenote;
	}
	public void setPokenote(String pokenote) {
		this.pokenote = pokenote;
	}
	public String getPokedateline() {
		return pokedateline;
	}
	public void setPokedateline(String pokedateline) {
		this.pokedateline = pokedateline;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCallstatus() {
		return callstatus;
	}
	public void setCallstatus(String callstatus) {
		this.callstatus = callstatus;
	}
	public int getBlood() {
		return blood;
	}
	public void setBlood(int blood) {
		this.blood = blood;
	}
	public String getBloodValue(){
		// The int is turned into a string key for the lookup, so blood 3 finds "AB". A value of 0,
		// or one outside 1 to 5, gives "".
		String bloodString = blood_types.get(getBlood()+"");
		return bloodString == null ? "" : bloodString;
	}
	
	public int getConstellation() {
		return constellation;
	}
	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}
	public int getBorntag() {
		return borntag;
	}
	public void setBorntag(int borntag) {
		this.borntag = borntag;
	}
	public int getCharacter() {
		return character;
	}
	public void setCharacter(int character) {
		this.character = character;
	}
	/**
	 * Fills the map from "key:value" pairs separated by commas.
	 */
	private static void put(Map<String, String> hobbies,String hobbyStrings){
		// Every entry must contain a colon, otherwise datas[1] is out of bounds. Because this runs
		// from the static block, such an error would stop the class from loading.
		for (String hobbyString : hobbyStrings.split(",")) {
			String [] datas = hobbyString.split(":");
			hobbies.put(datas[0], datas[1]);
		}
	}
	private static void put2(Map<Integer, CheckItem> hobbies,String hobbyStrings){
		for (String hobbyString : hobbyStrings.split(",")) {
			String [] datas = hobbyString.split(":");
			CheckItem checkItem = new CheckItem();
			// Keys are parsed to Integer so the TreeMap sorts hobbies numerically, putting 10
			// after 9. String keys would sort "10" before "2".
			checkItem.id = Integer.parseInt(datas[0]);
			checkItem.label = datas[1];
			hobbies.put(checkItem.id, checkItem);
		}
	}
	/**
	 * These maps are declared above the static block, and static initialisers run in textual
	 * order, so each map exists before it is filled. Moving the block above them would hand null
	 * maps to put.
	 */
	public static final Map<String, String> blood_types = new TreeMap<String, String>();
	public static final Map<Integer, CheckItem> hobbies = new TreeMap<Integer, CheckItem>();
	public static final Map<String, String> characters = new TreeMap<String, String>();
	static{
		UserInfo.put(UserInfo.blood_types, "1:A,2:B,3:AB,4:O,5:其他");
		UserInfo.put(UserInfo.characters, "1:阳光,2:霸道,3:热辣,4:温柔,5:高冷,6:抑郁,7:服从,8:激情,9:安稳");
		UserInfo.put2(UserInfo.hobbies, "1:足球,2:篮球,3:羽毛球,4:乒乓球,5:唱歌,6:街舞,7:小说,8:电影,9:写作," +
				"10:看书,11:旅游,12:自行车,13:美食,14:电脑,15:黑客,16:广场舞,17:游泳,18:主妇,19:育儿," +
				"20:冥思,21:健身,22:动漫,23:游戏,24:摄影,25:搭配,26:驾车,27:音乐,28:创业,29:交友,30:表演");
	}
	/**
	 * Uses the same int-to-string lookup as getBloodValue; a character of 0 or above 9 gives "".
	 */
	public String getCharacterValue() {
		String value = characters.get(getCharacter()+"");
		return value == null ? "" : value;
	}
	public String getBirthCityValue() {
		// Looks up the birthcity id through WelcomeActivity and returns the text form of the City2
		// it returns.
		return WelcomeActivity.getCity(birthcity).toString();
	}
	public Calendar getBirthDate(){
		try {
			// TextUtils.isEmpty covers both null and "", and "0" is treated as no birth date.
			if(!TextUtils.isEmpty(birthyear) && !"0".equals(birthyear)){
				// The instance starts at the current time, so only year, month and day change and
				// the time of day stays as it was.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, Integer.parseInt(birthyear));
				// Calendar months are zero-based, so a stored "3" becomes 2, which is March. A
				// null or non-numeric month or day throws inside the try, and the method returns
				// null.
				calendar.set(Calendar.MONTH, Integer.parseInt(birthmonth)-1);
				calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthday));
				return calendar;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	public int getAttentionnum() {
		return attentionnum;
	}
	public void setAttentionnum(int attentionnum) {
		this.attentionnum = attentionnum;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public City2 getCity() {
		return WelcomeActivity.getCity(birthcity);
	}
	
	public void setBirthcity(int birthcity) {
		this.birthcity = birthcity;
	}
	
	public int getBirthcity(){
		return birthcity;
	}
	
	public <T> List<T> getList(String jsonString,Class<T> cls){
		ArrayList<T> ts = null;
		try {
			// An empty or null string returns null rather than an empty list, so callers must
			// check for null.
			if(TextUtils.isEmpty(jsonString)) return ts;
			// When parsing throws JSONException the assignment never happens, so ts stays null.
			ts = JsonUtil.fromJsonCollection(jsonString, ArrayList.class, cls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ts;
	}
	public boolean isPraise() {
		// Only the value 1 counts as praised; any other number, including 2, gives false.
		return ispraise == 1;
	}
	public int isIspraise() {
		return ispraise;
	}
	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}
	public String getPraise() {
		return praise;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public int getPraisenum() {
		return praisenum;
	}
	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}
	public boolean isMale(){
		// Only "1" counts as male and only "2" as female, so an empty or unknown sex makes both
		// isMale and isFemale false.
		return TextUtils.isEmpty(sex) ? false : "1".equals(sex);
	}
	public boolean isFemale(){
		return TextUtils.isEmpty(sex) ? false : "2".equals(sex);
	}
	public static void requestUserInfo(String userId, AsyncHttpResponseHandler handler){
		MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		StringBuffer urlBuffer = new StringBuffer();
		// Fetches the profile of userId as seen by the logged-in user, whose uid is sent as lbuid.
		urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> extras = new HashMap<String, Object>();
		params.put("uid", userId);
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		BDLocation location = MobileApplication.getInstance().getLocation();
		String longitudeString = "", latitudeString = "";
		// Doubles are appended to an empty string to turn them into text. With no location fix
		// both values stay "" and are still sent.
		if(location != null){
			longitudeString += location.getLongitude();
			latitudeString += location.getLatitude();
		}
		extras.put("longitude", longitudeString);
		extras.put("latitude", latitudeString);
		RequestParams requestParams = new MyRequestParams2(urlBuffer, params, extras);
		// The call returns at once, and the outcome arrives later through the handler's callbacks.
		HttpUtils2.sendPostRequest(urlBuffer.toString(), requestParams, handler);
	}
	public static void requestFriendsList(AsyncHttpResponseHandler handler){
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> extras = new HashMap<String, Object>();
		// Only the first page of friends is requested; other pages need a separate call with a
		// different page value.
		params.put("do", "friend");
		params.put("page", "1");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		RequestParams requestParams = new MyRequestParams2(urlBuffer, params, extras);
		HttpUtils2.sendPostRequest(urlBuffer.toString(), requestParams, handler);
	}
	/**
	 * An instance method, so the avatar is uploaded for this object's uid, not necessarily the
	 * logged-in user.
	 */
	public void requestModifyFace(File imgFile, AsyncHttpResponseHandler handler) throws FileNotFoundException{
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> extras = new HashMap<String, Object>();
		params.put("ac", "avatar");
		params.put("lbuid", getUid());
		RequestParams requestParams = new MyRequestParams2(urlBuffer, params, extras);
		// The file is added after the parameters object is built. loopj's RequestParams.put with a
		// File throws FileNotFoundException when the file is missing, which is why this method
		// declares it.
		requestParams.put("userface", imgFile);
		HttpUtils2.sendPostRequest(urlBuffer.toString(), requestParams, handler);
	}
	public String getShare_user() {
		return share_user;
	}
	public String getShareAddress(){
		// A null or empty share_user falls back to a fixed default address.
		return share_user == null || share_user.equals("") ? "http://www.shareapp.example" : share_user;
	}
	public void setShare_user(String share_user) {
		this.share_user = share_user;
	}
	public String getShareMessage(){
		// Uses the raw nickname field, not getNickname, joined to the note by a comma, for example
		// "Tom,hello".
		return (note == null || "".equals(note) ? "快来看看我在时时宝里的精彩动态吧" : nickname+","+note);
	}
	public String getChatNote(){
		return note == null || "".equals(note) ? "快来看看我在时时宝里的精彩动态吧" : note;
	}
	public String getShareImg(){
		// Picks the largest non-empty image first, big, then middle, then small, which is the
		// reverse of getFace.
		if(bigface == null || bigface.equals("")){
			if(middleface == null || middleface.equals("")){
				return smallface;
			}
			return middleface;
		}
		return bigface;
	}
	public String getShareTitle(){
		return "时时宝名片";
	}
	public String getShareThirdTitle(){
		return "来自时时宝用户";
	}
	public String getShareCard(){
		return "时时宝名片";
	}
	public String getShareThirdMessage(){
		// Uses getNickname, so an empty nickname shows as the three-dot placeholder. A note gives
		// "Tom:hello", and no note gives the nickname followed by a fixed card suffix.
		return note == null || "".equals(note) ? getNickname() + "的个人名片" : getNickname() + ":" + note;
	}
    public static List<CheckItem> getHobbies(){
    	// Returns a new list in ascending id order from the TreeMap. The CheckItem objects are the
    	// same instances held in the static map, so changing one changes the shared catalogue.
    	List<CheckItem> hobbies = new ArrayList<CheckItem>();
    	Set<Integer> keys = UserInfo.hobbies.keySet();
    	Iterator<Integer> it = keys.iterator();
    	while(it.hasNext()){
    		hobbies.add(UserInfo.hobbies.get(it.next()));
    	}
    	return hobbies;
    }
    public String getInterestString(){
    	// Joins the labels of this user's interests with commas. For interest "5,2" the map sorts
    	// ids to 2 then 5, and the result lists their labels in that order.
    	Map<Integer, CheckItem> interestMap = getInterestValue();
    	StringBuffer interestString = new StringBuffer();
    	Set<Integer> keys = interestMap.keySet();
    	Iterator<Integer> it = keys.iterator();
    	int count = 0;
    	while(it.hasNext()){
    		interestString.append(interestMap.get(it.next()).label);
    		// The counter compares with size minus one so that the comma is placed between labels,
    		// with none after the last.
    		if((interestMap.size() - 1) != count) interestString.append(",");
    		count++;
    	}
    	return interestString.toString();
    }
    /**
     * Does the same join over a map the caller supplies. Every value in it must be non-null,
     * because .label is read without a check.
     */
    public String getInterestString(Map<Integer, CheckItem> interestMap){
    	StringBuffer interestString = new StringBuffer();
    	Set<Integer> keys = interestMap.keySet();
    	Iterator<Integer> it = keys.iterator();
    	int count = 0;
    	while(it.hasNext()){
    		interestString.append(interestMap.get(it.next()).label);
    		if((interestMap.size() - 1) != count) interestString.append(",");
    		count++;
    	}
    	return interestString.toString();
    }
    public Map<Integer, CheckItem> getInterestValue(){
		Map<Integer, CheckItem> interestMap = new TreeMap<Integer, CheckItem>();
    	String interests = getInterest();
    	// For "3,1,3,99" the result holds ids 1 and 3: the TreeMap sorts them, the duplicate 3
    	// collapses, and the unknown 99 is skipped.
    	if(interests != null && !interests.isEmpty()){
	    	String[] interestArray = interests.split(",");
	    	// One non-numeric piece, or a piece with a space such as " 3", stops the loop. The map
	    	// then holds only the ids parsed before it, so "1,x,3" gives just {1}.
	    	try{
		    	for(String interestId : interestArray){
		    		Integer temp = Integer.parseInt(interestId);
		    		CheckItem item = hobbies.get(temp);
		    		if(item != null){
		    			interestMap.put(item.id, item);
		    		}
		    	}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    		return interestMap;
	    	}
    	}
    	return interestMap;
    }
	/**
	 * The inverse of getInterestValue: it writes ids comma-joined in the map's iteration order, so
	 * a TreeMap gives them sorted. An empty map stores "" and null clears interest to null.
	 */
	public void setInterestValue(Map<Integer, CheckItem> interestMap){
		if(interestMap != null){
	    	StringBuffer interestString = new StringBuffer();
	    	Set<Integer> keys = interestMap.keySet();
	    	Iterator<Integer> it = keys.iterator();
	    	int count = 0;
	    	while(it.hasNext()){
	    		// Ids are read from the CheckItem values, not from the keys, so each value's id
	    		// must match its key for a round trip through getInterestValue.
	    		interestString.append(interestMap.get(it.next()).id);
	    		if(count != (interestMap.size() - 1)) interestString.append(",");
	    		count++;
	    	}
	    	interest = interestString.toString();
		}else{
			interest = null;
		}
	}
}
