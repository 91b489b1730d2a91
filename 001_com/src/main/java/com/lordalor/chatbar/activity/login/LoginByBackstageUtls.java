/*
 * Re-authenticates the stored user against the chatbar_do.php endpoint using credentials saved by
 * an earlier login. isThird is the only public entry: it reads the saved third-party tag and
 * either rebuilds a SinaWeibo or QQ session and passes its id, name, icon and a sex code to
 * SubLogin, or falls back to login with the saved mobile number and password. Both request
 * builders attach the current location (or empty strings) and post asynchronously. On a ret of 1
 * they store the login time and the returned UserInfo in the shared preferences and reload groups
 * and conversations. getInstance must be called first, since its Context is used for the platforms
 * and the dialog.
 */
package com.lordalor.chatbar.activity.login;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.HeadImgWarningDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.TestUtil;
import com.lordalor.chatbar.view.NicknameEditView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginByBackstageUtls
{
	/**
	 * Created by the first getInstance call and never replaced, so the Context given then is the
	 * one used for every later call.
	 */
	private static LoginByBackstageUtls uniqueInstance = null;
	private Context ct;

	private LoginByBackstageUtls(Context ct)
	{
		this.ct = ct;

	}

	/**
	 * Lazy creation without synchronization; later calls ignore their ct argument and return the
	 * instance built with the first one.
	 */
	public static LoginByBackstageUtls getInstance(Context ct)
	{
		if (uniqueInstance == null)
		{
			uniqueInstance = new LoginByBackstageUtls(ct);
		}
		return uniqueInstance;
	}

	// 登录
	private void login()
	{
		final UserInfo loginedUser = MobileApplication.getInstance()
				.getSpUtil().getUserInfo();
		// A null or empty uid means no user was stored, so no request is sent.
		if (loginedUser.getUid() == null || loginedUser.getUid().isEmpty())
		{
			return;
		}

		BDLocation location = MobileApplication.getInstance()
				.getLocation_function();

		// baiduchannelid
		String baiduchannelid = MobileApplication.getInstance().getSpUtil()
				.getChannelId();
		String baiduuserid = MobileApplication.getInstance().getSpUtil()
				.getUserId();

		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().getmServerAddress()
				+ "chatbar_do.php");

		Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		// The action goes into the query map, while credentials and location go into the POST map;
		// MyRequestParams2 receives both maps together with the url.
		getParams.put("ac", "login");

		// 从持久化中取出用户
		String pwd = MobileApplication.getInstance().getSpUtil().getPwd();
		String mobile = MobileApplication.getInstance().getSpUtil()
				.getPhoneNum();
		postParams.put("mobile", mobile);

		postParams.put("password", pwd);
		postParams.put("baiduchannelid", baiduchannelid);
		postParams.put("baiduuserid", baiduuserid);
		// Without a location fix every location key is still sent as an empty string, so the
		// request carries the same keys either way.
		if (location == null)
		{
			postParams.put("longitude", "");
			postParams.put("latitude", "");
			postParams.put("provice", "");
			postParams.put("city", "");
			postParams.put("district", "");
			postParams.put("street", "");
		} else
		{
			postParams.put("longitude", location.getLongitude() + "");
			postParams.put("latitude", location.getLatitude() + "");
			postParams.put("provice", location.getProvince());
			postParams.put("city", location.getCity());
			postParams.put("district", location.getDistrict());
			postParams.put("street", location.getStreet());
		}

		RequestParams requestParams = new MyRequestParams2(url, getParams,
				postParams);
		// The first argument 5 marks this record as coming from the password login; SubLogin
		// records with 6.
		TestUtil.recordLocation(5, postParams.get("longitude"),
				postParams.get("latitude"), postParams.get("provice"),
				postParams.get("city"), postParams.get("district"),
				postParams.get("street"));

		HttpUtil.post(url.toString(), requestParams,
				new BaseAsyncHttpResponseHandler()
				{
					@Override
					public boolean onSuccess(ResultEntity re)
					{
						try
						{

							// Any ret other than 1 resets the stored user to an empty UserInfo and
							// nulls the saved password and phone number.
							if (re.ret == 1)
							{

								Date date = Calendar.getInstance().getTime();
								DateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								MobileApplication.getInstance().getSpUtil()
										.setLoginDate(df.format(date));

								String data = re.data;

								UserInfo uesrInfo = JsonUtil.parseObject(data,
										UserInfo.class);
								// The parsed user replaces the stored one before groups and
								// conversations are reloaded.
								MobileApplication.getInstance().getSpUtil()
										.setUserInfo(uesrInfo);

								// 刷新群聊
								EMGroupManager.getInstance().loadAllGroups();
								// 刷新聊天
								EMChatManager.getInstance()
										.loadAllConversations();

								// Thirdtag "0" matches neither platform branch in isThird, so the
								// next call goes back through login.
								MobileApplication.getInstance().getSpUtil()
										.setThirdtag("0");

								// A faceflag of "1" shows the head image warning dialog on the
								// Context captured by the singleton.
								if ("1".equals(uesrInfo.getFaceflag()))
								{
									new HeadImgWarningDialog(ct, "").show();
								}
							} else
							{
								MobileApplication.getInstance().getSpUtil()
										.setUserInfo(new UserInfo());
								MobileApplication.getInstance().getSpUtil()
										.setPwd(null);
								MobileApplication.getInstance().getSpUtil()
										.setPhoneNum(null);
							}
						} catch (Exception e)
						{
							// Any exception, including a parse failure, is only printed; onSuccess
							// still returns true.
							e.printStackTrace();
						}

						return true;
					}
				});
	}

	// 判断是否是第三方登录
	public void isThird()
	{
		String thirdtag = MobileApplication.getInstance().getSpUtil()
				.getThirdtag();
		// Only "sina" and "tencent" select a platform session; any other value, including "0",
		// uses the password login.
		if (thirdtag.equals("sina"))
		{
			Platform plat = new SinaWeibo(ct);
			// If the platform's saved authorization is not valid, nothing is sent and no fallback
			// login is tried.
			if (plat.isValid())
			{
				String userId = plat.getDb().getUserId();
				if (!TextUtils.isEmpty(userId))
				{
					// All four profile fields must be non-null or the method ends without a
					// request; the gender is compared with a fixed string, giving 1 on a match and
					// 2 for anything else.
					if (null != plat.getDb().getUserId()
							&& null != plat.getDb().getUserName()
							&& null != plat.getDb().getUserIcon()
							&& null != plat.getDb().getUserGender())
						SubLogin(plat.getDb().getUserId(), plat.getDb()
								.getUserName(), plat.getDb().getUserIcon(),
								plat.getDb().getUserGender()
										.equals("\u7537") ? 1 : 2, "sina");
				}
			}
		} else if (thirdtag.equals("tencent"))
		{
			Platform plat = new QQ(ct);
			if (plat.isValid())
			{
				String userId = plat.getDb().getUserId();
				if (!TextUtils.isEmpty(userId))
				{
					// QQ gender "m" maps to 1; any other value, for example "f", maps to 2.
					if (null != plat.getDb().getUserId()
							&& null != plat.getDb().getUserName()
							&& null != plat.getDb().getUserIcon()
							&& null != plat.getDb().getUserGender())
						SubLogin(plat.getDb().getUserId(), plat.getDb()
								.getUserName(), plat.getDb().getUserIcon(),
								plat.getDb().getUserGender().equals("m") ? 1
										: 2, "tencent");
				}
			}
		} else
		{
			login();
		}
	}

	private void SubLogin(final String Id, final String name,
			final String imgUrl, final int sex, final String thirdtag)
	{

		// The nickname is passed through NicknameEditView.filterNickname before it is posted.
		final String nickname = NicknameEditView.filterNickname(name);

		BDLocation location = MobileApplication.getInstance()
				.getLocation_function();

		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().getmServerAddress()
				+ "chatbar_do.php");

		Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		// Unlike login, no password is sent; the platform id, profile fields and the app's channel
		// id and tag identify the user.
		getParams.put("ac", "loginthird");

		postParams.put("faceurl", imgUrl);
		postParams.put("nickname", nickname);
		postParams.put("sex", sex + "");
		postParams.put("thirdtag", thirdtag);
		postParams.put("id", Id);
		postParams.put("channelid", MobileApplication.getInstance().channelId);
		postParams.put("channeltag", MobileApplication.getInstance().channel_tag);
		if (location == null)
		{
			postParams.put("longitude", "");
			postParams.put("latitude", "");
			postParams.put("provice", "");
			postParams.put("city", "");
			postParams.put("district", "");
			postParams.put("street", "");
		} else
		{
			postParams.put("longitude", location.getLongitude() + "");
			postParams.put("latitude", location.getLatitude() + "");
			postParams.put("provice", location.getProvince());
			postParams.put("city", location.getCity());
			postParams.put("district", location.getDistrict());
			postParams.put("street", location.getStreet());
		}

		RequestParams requestParams = new MyRequestParams2(url, getParams,
				postParams);
		// Tag 6 separates third-party login records from the password login's 5.
		TestUtil.recordLocation(6, postParams.get("longitude"),
				postParams.get("latitude"), postParams.get("provice"),
				postParams.get("city"), postParams.get("district"),
				postParams.get("street"));

		HttpUtil.post(url.toString(), requestParams,
				new BaseAsyncHttpResponseHandler()
				{
					@Override
					public boolean onSuccess(ResultEntity re)
					{
						try
						{

							// Only success is handled; on failure the stored user and credentials
							// are left as they were.
							if (re.ret == 1)
							{

								Date date = Calendar.getInstance().getTime();
								DateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								MobileApplication.getInstance().getSpUtil()
										.setLoginDate(df.format(date));

								String data = re.data;

								UserInfo uesrInfo = JsonUtil.parseObject(data,
										UserInfo.class);
								MobileApplication.getInstance().getSpUtil()
										.setUserInfo(uesrInfo);
								// The thirdtag is taken from the server's response rather than the
								// argument, so the next isThird follows the platform the server
								// reports.
								MobileApplication.getInstance().getSpUtil()
										.setThirdtag(uesrInfo.getThirdtag());

								// 刷新群聊
								EMGroupManager.getInstance().loadAllGroups();
								// 刷新聊天
								EMChatManager.getInstance()
										.loadAllConversations();

							}
						} catch (JSONException e)
						{
							// Only JSONException is caught here, so other exceptions thrown while
							// handling the response are not caught in this method.
							e.printStackTrace();
						}
						return true;
					}
				});
	}

}
