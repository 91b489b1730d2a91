/*
 * Login screen offering phone-and-password login plus QQ, Sina Weibo and Flyme sign-in. The
 * password and third-party paths each build a POST to chatbar_do.php with an ac action and the
 * device location, sent as empty strings when there is none. Each path saves the subscriber id to
 * prefs and hands the reply to AccountLoginCallback or ThirdPartyLoginCallback. ShareSDK results
 * arrive through PlatformActionListener and are forwarded as numbered messages to
 * LoginResultHandler. Package-level static helpers let other classes in the package reach the
 * private login steps, chat-server login and default contact setup.
 */
package com.lordalor.chatbar.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.ForgetActivity;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.InputDialogUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.NicknameEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sdk.meizu.auth.MzAuthenticator;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, PlatformActionListener {
    private EditText mobileEdit;
    private EditText passwordEdit;
    private Button forgetPasswordButton;
    private Button registerButton;
    private UserPrefs session;
    /**
     * mobile and password hold the trimmed inputs from the last login tap; activityName comes from
     * the ActivityName intent extra.
     */
    String mobile, password, activityName;
    /**
     * Created in onCreate. The third-party path skips it when it is null, but the password path
     * calls it directly.
     */
    LoadingDialog loadingDialog;
    private View loginButton;
    private ImageView sinaLoginView;
    private ImageView qqLoginView;
    private ImageView flymeLoginView;
    private MzAuthenticator mzAuthenticator;
    private String mobileNumber = "";
    UserInfo userInfo;

    /**
     * Turns a ShareSDK profile into a login. If the id, name, icon or gender is missing, it clears
     * the cached QQ and Sina authorizations and asks the user to log in again. With no result map,
     * it maps gender and platform to sex and thirdtag and submits the third-party login directly.
     * With a map, it posts message 2 to resultHandler, carrying the platform and its name.
     */
    private void handlePlatformLogin(final Platform platform, HashMap<String, Object> res) {
        final Message message;
        if (platform.getDb().getUserId() == null || platform.getDb().getUserName() == null || platform.getDb().getUserIcon() == null || platform.getDb().getUserGender() == null) {
            // Incomplete third-party profile: drop the cached authorizations so the user logs in again
            final Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
            final Platform sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
            // isValid guards each removal, so a platform that was never authorized is left alone;
            // Sina uses the removeAccount(true) overload.
            if (qqPlatform.isValid()) {
                qqPlatform.removeAccount();
            }
            if (sinaPlatform.isValid()) {
                sinaPlatform.removeAccount(true);
            }
            ToastUtils.showToast(this.getApplicationContext(), "三方获取数据错误，请重新登陆！", Toast.LENGTH_SHORT);
            return;
        }
        int sex = 0;
        String thirdTag = "";
        // Example: a SinaWeibo profile whose gender equals the fixed string gives sex 1 and
        // thirdtag sina, and any other gender gives 2. A platform named neither SinaWeibo nor QQ
        // keeps sex 0 and an empty thirdtag.
        if (res == null) {
            if ("SinaWeibo".equals(platform.getName())) {
                int platformSex;
                if (platform.getDb().getUserGender().equals("\u7537")) {
                    platformSex = 1;
                } else {
                    platformSex = 2;
                }
                sex = platformSex;
                thirdTag = "sina";
            } else if ("QQ".equals(platform.getName())) {
                // For QQ, "m" maps to 1 and anything else to 2; an exception in this block falls
                // back to sex 1.
                try {
                    int platformSex;
                    if (platform.getDb().getUserGender().equals("m")) {
                        platformSex = 1;
                    } else {
                        platformSex = 2;
                    }
                    sex = platformSex;
                } catch (Exception e) {
                    sex = 1;
                }
                thirdTag = "tencent";
            }
            String id = platform.getDb().getUserId();
            String nickname = platform.getDb().getUserName();
            String facePath = platform.getDb().getUserIcon();
            submitThirdPartyLogin(id, nickname, facePath, sex, thirdTag);
            return;
        }
        // The bundle carries the platform name under plat, and obj holds the platform itself for
        // the handler.
        message = new Message();
        message.what = 2;
        message.obj = platform;
        Bundle bundle = new Bundle();
        bundle.putString("plat", platform.getName());
        message.setData(bundle);
        resultHandler.sendMessage(message);
    }

    /**
     * Lets classes in the package route a ShareSDK result into the private handlePlatformLogin.
     */
    static void dispatchPlatformLogin(LoginActivity activity, Platform platform, HashMap<String, Object> res) {
        activity.handlePlatformLogin(platform, res);
    }

    /**
     * Starts the EaseMob chat login and passes the outcome to EaseMobLoginCallback together with
     * the same username and password.
     */
    static void loginChatServer(LoginActivity activity, String username, String password) {
        EMChatManager.getInstance().login(username, password, new EaseMobLoginCallback(activity, username, password));
    }

    /**
     * Entry point to the private submitThirdPartyLogin for callers that already hold the profile
     * fields.
     */
    static void startThirdPartyLogin(LoginActivity activity, String id, String nickname,
                                     String facePath, int sex, String thirdTag) {
        activity.submitThirdPartyLogin(id, nickname, facePath, sex, thirdTag);
    }

    /**
     * Sends the loginthird request. The nickname is filtered first, and both baidu ids are sent
     * empty. The subscriber id is saved to prefs but, unlike the password path, is not added to
     * the parameters.
     */
    private void submitThirdPartyLogin(final String id, String nickname,
                                       final String facePath, int sex, String thirdTag) {
        nickname = NicknameEditView.filterNickname(nickname);
        if (loadingDialog != null) {
            loadingDialog.onStart();
            loadingDialog.onComplete("正在登录...");
        }
        BDLocation bdLocation = MobileApplication.getInstance().getLocation();
        StringBuffer url = new StringBuffer();
        // The endpoint is the server address plus chatbar_do.php. The ac action goes into its own
        // map, separate from the body fields, when both are given to MyRequestParams2.
        url.append(MobileApplication.getInstance().serverAddress).append(
                "chatbar_do.php");
        Map<String, String> action = new HashMap<String, String>();
        action.put("ac", "loginthird");
        Map<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("faceurl", facePath);
        parmas.put("nickname", nickname);
        // Sex is sent as a string; when it comes from handlePlatformLogin it is 0, 1 or 2.
        parmas.put("sex", sex + "");
        parmas.put("baiduchannelid", "");
        parmas.put("baiduuserid", "");
        parmas.put("thirdtag", thirdTag);
        parmas.put("id", id);
        parmas.put("channelid", MobileApplication.getInstance().channelId);
        parmas.put("channeltag", MobileApplication.getInstance().umengChannel);
        String longitude, latitude, provice, city, district, street;
        // With no location, all six location fields are still sent, as empty strings.
        if (bdLocation == null) {
            longitude = "";
            latitude = "";
            provice = "";
            city = "";
            district = "";
            street = "";
            parmas.put("longitude", longitude);
            parmas.put("latitude", latitude);
            parmas.put("provice", provice);
            parmas.put("city", city);
            parmas.put("district", district);
            parmas.put("street", street);
        } else {
            // Example: a longitude of 116.4 becomes the string "116.4" by concatenation. Province,
            // city, district and street are passed as BDLocation returns them.
            longitude = bdLocation.getLongitude() + "";
            latitude = bdLocation.getLatitude() + "";
            provice = bdLocation.getProvince();
            city = bdLocation.getCity();
            district = bdLocation.getDistrict();
            street = bdLocation.getStreet();
            parmas.put("longitude", longitude);
            parmas.put("latitude", latitude);
            parmas.put("provice", provice);
            parmas.put("city", city);
            parmas.put("district", district);
            parmas.put("street", street);
        }
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId needs the phone-state permission; the value is stored through the prefs
        // helper.
        String mImsi = tm.getSubscriberId();
        MobileApplication.getInstance().getPrefsHelper().saveImsi(mImsi);
        MyRequestParams2 params = new MyRequestParams2(url, action, parmas);
        parmas.get("longitude");
        parmas.get("latitude");
        parmas.get("provice");
        parmas.get("city");
        parmas.get("district");
        parmas.get("street");
        MobileApplication.getInstance();
        // The reply goes to ThirdPartyLoginCallback, which holds this activity.
        HttpUtils2.sendPostRequest(url.toString(), params,
                new ThirdPartyLoginCallback(this));
    }

    /**
     * Runs CreateAccountTask on a new plain thread with the given credentials, keeping the work
     * off the caller's thread.
     */
    static void startChatLoginThread(LoginActivity activity, String username, String password) {
        new Thread(new CreateAccountTask(activity, username, password)).start();
    }

    // Seeds the local contact list with the fixed "new friends" and "group chat" entries
    static void initDefaultContacts(LoginActivity activity) {
        // The fixed usernames item_new_friends and item_groups double as the map keys; the group
        // entry also gets an empty header.
        Map<String, User> contacts = new HashMap<String, User>();
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(activity.getResources().getString(R.string.Application_and_notify));
        contacts.put("item_new_friends", newFriends);
        User groups = new User();
        String groupChatName = activity.getResources().getString(R.string.group_chat);
        groups.setUsername("item_groups");
        groups.setNick(groupChatName);
        groups.header = "";
        contacts.put("item_groups", groups);
        MobileApplication.getInstance();
        // The same two entries go to the application's contact list and, as a list of the map's
        // values, to ContactDao.
        MobileApplication.setContactList(contacts);
        new ContactDao(activity).saveUsers(new ArrayList<User>(contacts.values()));
    }

    /**
     * Every ShareSDK outcome reaches the screen through this handler as a numbered message.
     */
    Handler resultHandler = new LoginResultHandler(this);

    /**
     * Routes taps by view id. Back finishes; login validates the input and posts the password
     * login; register and forget open their screens; the three platform icons start their sign-in
     * flows.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.btn_login:

                mobile = mobileEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                String baiduChannelId = MobileApplication.getInstance()
                        .getPrefsHelper().getChannelId();
                String baiduUserId = MobileApplication.getInstance()
                        .getPrefsHelper().getUserId();
                // The checks run in order and stop at the first failure: network, phone format or
                // empty phone, empty password, then matchesRegexAlt against \w{6,20}. Example:
                // "abc12" has five characters, so it gets the error toast and no request is sent.
                if (!AppUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络不可用，请先连接网络！",
                            Toast.LENGTH_LONG).show();
                } else if (!InputDialogUtil.isValidPhone(mobile)
                        || mobile.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请正确填写手机号码！",
                            Toast.LENGTH_SHORT);
                } else if (password.equals(""))
                    ToastUtils.showToast(getApplicationContext(),
                            "密码不能为空", Toast.LENGTH_SHORT);
                else if (!AppUtils.matchesRegexAlt(password, "\\w{6,20}"))
                    ToastUtils.showToast(getApplicationContext(),
                            "密码错误", Toast.LENGTH_SHORT);
                else {
                    // Unlike the third-party path, this request sends the stored baidu channel and
                    // user ids, plus the subscriber id as imsi.
                    BDLocation bdLocation = MobileApplication.getInstance()
                            .getLocation();
                    loadingDialog.onStart();
                    loadingDialog.onComplete("正在登录...");
                    StringBuffer url = new StringBuffer();
                    url.append(MobileApplication.getInstance().serverAddress)
                            .append("chatbar_do.php");
                    Map<String, String> action = new HashMap<String, String>();
                    action.put("ac", "login");
                    Map<String, Object> parmas = new HashMap<String, Object>();
                    parmas.put("mobile", mobile);
                    parmas.put("password", password);
                    parmas.put("baiduchannelid", baiduChannelId);
                    parmas.put("baiduuserid", baiduUserId);
                    if (bdLocation == null) {
                        parmas.put("longitude", "");
                        parmas.put("latitude", "");
                        parmas.put("provice", "");
                        parmas.put("city", "");
                        parmas.put("district", "");
                        parmas.put("street", "");
                    } else {
                        parmas.put("longitude",
                                bdLocation.getLongitude() + "");
                        parmas.put("latitude",
                                bdLocation.getLatitude() + "");
                        parmas.put("provice", bdLocation.getProvince());
                        parmas.put("city", bdLocation.getCity());
                        parmas.put("district", bdLocation.getDistrict());
                        parmas.put("street", bdLocation.getStreet());
                    }
                    TelephonyManager tm = (TelephonyManager) this
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    String subscriberId = tm.getSubscriberId();
                    // A null subscriber id is sent as an empty string, while the raw value is what
                    // goes to prefs.
                    parmas.put("imsi", subscriberId == null ? "" : subscriberId);
                    MobileApplication.getInstance().getPrefsHelper()
                            .saveImsi(subscriberId);
                    MyRequestParams2 params = new MyRequestParams2(url, action, parmas);
                    parmas.get("longitude");
                    parmas.get("latitude");
                    parmas.get("provice");
                    parmas.get("city");
                    parmas.get("district");
                    parmas.get("street");
                    MobileApplication.getInstance();
                    // AccountLoginCallback receives the reply; the loading text was set just
                    // before the request.
                    HttpUtils2.sendPostRequest(url.toString(), params,
                            new AccountLoginCallback(this));
                }
                break;
            case R.id.et_register:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.et_forget_password:
                intent = new Intent(LoginActivity.this,ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_qq_login:
                final Platform qq = ShareSDK.getPlatform(LoginActivity.this,
                        QQ.NAME);
                // QQ reports back to this activity as its PlatformActionListener, while Sina goes
                // through a separate ShareAuthListener.
                qq.setPlatformActionListener(this);
                qq.showUser(null);
                break;
            case R.id.tv_sina_login:
                final Platform sina = ShareSDK.getPlatform(LoginActivity.this,
                        SinaWeibo.NAME);
                sina.setPlatformActionListener(new ShareAuthListener(this));

                sina.showUser(null);
                break;
            case R.id.tv_flyme_login:
                // Flyme sign-in goes through MzAuthenticator with the uc_basic_info string, and
                // FlymeAuthCallback handles the outcome.
                mzAuthenticator.requestImplictAuth(LoginActivity.this, "uc_basic_info",
                        new FlymeAuthCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only action 8 is forwarded, as empty message 3; cancellations of other actions are
        // dropped.
        if (action == 8) {
            resultHandler.sendEmptyMessage(3);
            return;
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // For action 8 it sends message 5 and then runs handlePlatformLogin with the same map.
        // Separately, any non-null map is sent as message 6. So an action 8 completion with a map
        // and a complete profile yields messages 5, 2 and 6 in that order.
        if (action == 8) {
            resultHandler.sendEmptyMessage(5);

            String userId = platform.getDb().getUserId();
            handlePlatformLogin(platform, res);
        }
        if (res != null) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = res;
            resultHandler.sendMessage(msg);
            return;
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Action 8 errors become empty message 4; the stack trace is printed for every action.
        if (action == 8) {
            resultHandler.sendEmptyMessage(4);
        }
        throwable.printStackTrace();
    }

    /**
     * Builds the screen: transparent title bar, login background, white title, and a phone field
     * prefilled from the MobileNumber extra. Then come underlined register and forget links, click
     * handling for every button and icon, the loading dialog and the Flyme authenticator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        inflateContent(R.layout.activity_login);
        deleteButton.setVisibility(View.GONE);
        activityName = getIntent().getStringExtra("ActivityName");
        mobileNumber = getIntent().getStringExtra("MobileNumber");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) findViewById(R.id.content_s))
                .setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.z_login_bg));
        // setBackground exists only from Jelly Bean onward, so older versions take
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((LinearLayout) findViewById(R.id.content_s))
                    .setBackground(getResources().getDrawable(
                            R.drawable.z_login_bg));
        } else {
            ((LinearLayout) findViewById(R.id.content_s))
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.z_login_bg));
        }
        baseImage.setImageResource(R.drawable.icn_back_login);
        titleText.setBackgroundColor(Color.TRANSPARENT);
        titleText.setTextColor(Color.WHITE);
        mobileEdit = (EditText) findViewById(R.id.et_login_mobnumber);
        // The phone field is prefilled only when the extra differs from the empty string.
        if (!"".equals(mobileNumber)) {
            mobileEdit.setText(mobileNumber);
        }
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        forgetPasswordButton = (Button) findViewById(R.id.et_forget_password);
        registerButton = (Button) findViewById(R.id.et_register);
        // setFlags replaces every paint flag with the underline flag, so setAntiAlias has to
        // follow to turn anti-aliasing back on; the forget link repeats the same pair.
        registerButton.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        registerButton.getPaint().setAntiAlias(true);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        forgetPasswordButton.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordButton.getPaint().setAntiAlias(true);
        session = MobileApplication.getInstance().getPrefsHelper();
        sinaLoginView = (ImageView) findViewById(R.id.tv_sina_login);
        qqLoginView = (ImageView) findViewById(R.id.tv_qq_login);
        sinaLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        flymeLoginView = (ImageView) findViewById(R.id.tv_flyme_login);
        flymeLoginView.setOnClickListener(this);
        // Created before the login button gets its listener, because the password path uses the
        // dialog without a null check.
        loadingDialog = new LoadingDialog(this);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        mzAuthenticator = new MzAuthenticator("YOUR_MEIZU_CLIENT_ID", "http://xxx.meizu.com");
    }
}
