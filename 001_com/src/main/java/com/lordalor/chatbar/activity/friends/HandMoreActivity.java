/*
 * Menu of extra actions on another user, who arrives as the userInfo extra: share a card,
 * blacklist, report, add to or remove from contacts, and add or delete a friend. onCreate finishes
 * at once when userInfo is missing. When the user is logged in, onCreate requests chat settings
 * and sets loading, and while loading is true the friend button only shows a wait toast. Each
 * click first passes the login check, then sends a server request or opens a dialog whose callback
 * reports back. hasResult makes Back return RESULT_OK.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.PopupDismissListener;
import com.lordalor.chatbar.activity.PopupCancelClickListener;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ChatSetBean;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.BlacklistReportDialog2;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HandMoreActivity extends BaseActivity implements View.OnClickListener {

    UserInfo userInfo;
    ChatSetBean chatSet;

    ProgressDialog progressDialog;//加载动画
    /**
     * Within this class, hasResult is read only by onBackPressed.
     */
    public boolean hasResult = false;
    /**
     * Set when the chat settings request is sent; while it is true, the friend button shows a wait
     * toast instead of acting.
     */
    boolean loading = false;

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK only after hasResult was set; otherwise the default back handling
        // runs.
        if (hasResult) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @ViewInject(R.id.shareCard)
    private TextView shareCardView;
    @ViewInject(R.id.addToBlack)
    private TextView addToBlackView;
    @ViewInject(R.id.reportAndBlack)
    private TextView reportBlackView;
    @ViewInject(R.id.addToHome)
    private TextView addToHomeView;
    @ViewInject(R.id.removeToHome)
    private TextView removeFromHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.inflateContent(R.layout.activity_hand_more);
        super.setTitle("更多");
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // Without the extra the screen cannot work, so it finishes, and the return skips every
        // later step that reads userInfo.
        if (userInfo == null) {
            ToastUtils.showToast(this, "数据传递有误！", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        addFriendView = (TextView) findViewById(R.id.addFriend);
        // Only a logged-in user fetches chat settings; without a login, onClick stops at
        // checkLogin anyway.
        if (LoginUtils.isLoggedIn()) {
            loading = true;
            String uid = userInfo.getUid();
            StringBuffer postUrl = new StringBuffer();
            postUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
            HashMap<String, String> header = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            // The request sends do=friend, op=gettalk, the current uid as lbuid and the viewed
            // user's uid as suid. All of them go in the params map, and the header map stays
            // empty.
            params.put("do", "friend");
            params.put("lbuid", currentUser.getUid());
            params.put("suid", uid);
            params.put("op", "gettalk");
            MyRequestParams2 rp = new MyRequestParams2(postUrl, header, params);
            HttpUtils2.sendPostRequest(postUrl.toString(), rp, new ChatSetCallback(this));
        }

        updateContactButtons();
        shareCardView.setOnClickListener(this);
        addToBlackView.setOnClickListener(this);
        reportBlackView.setOnClickListener(this);
        addToHomeView.setOnClickListener(this);
        removeFromHomeView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
    }

    /**
     * Shows exactly one of the add-to-home and remove-from-home entries, chosen by isContact, so
     * this must run again whenever the contact flag changes.
     */
    final void updateContactButtons() {
        if (userInfo.isContact()) {
            removeFromHomeView.setVisibility(View.VISIBLE);
            addToHomeView.setVisibility(View.GONE);
        } else {
            removeFromHomeView.setVisibility(View.GONE);
            addToHomeView.setVisibility(View.VISIBLE);
        }
    }

    Handler chatSetHandler = new ChatSetHandler(this);
    /**
     * Chooses what the friend button does: true sends a friend request, false offers to delete the
     * friend.
     */
    boolean isStranger = false;

    @Override
    public void onClick(View v) {
        // Every action, including sharing, is blocked until the user is logged in.
        if (!LoginUtils.checkLogin(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.shareCard:
                shareCard(v);
                break;
            case R.id.addToBlack:
                // To blacklist, ac, op and lbuid go in the header map, and the target uid and
                // blacklistsubmit=1 go in the params map; AddBlacklistCallback handles the reply.
                AddBlacklistCallback blackHandler = new AddBlacklistCallback(this);
                StringBuffer addToBlackUrl = new StringBuffer();
                addToBlackUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
                Map<String, String> header = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                header.put("ac", "friend");
                header.put("op", "blacklist");
                header.put("lbuid", currentUser.getUid());
                params.put("uid", userInfo.getUid());
                params.put("blacklistsubmit", "1");
                MyRequestParams2 rpAddToBlack = new MyRequestParams2(addToBlackUrl, header, params);
                HttpUtils2.sendPostRequest(addToBlackUrl.toString(), rpAddToBlack, blackHandler);
                break;
            case R.id.reportAndBlack:
                // The outcome of the report dialog comes back through BlacklistActionCallback.
                BlacklistReportDialog2 dialog = new BlacklistReportDialog2(this, userInfo);
                dialog.listener = new BlacklistActionCallback(this);
                dialog.show();
                break;
            case R.id.addToHome:
                updateContact(true);
                break;
            case R.id.removeToHome:
                updateContact(false);
                break;
            case R.id.addFriend:
                // The friend button has three outcomes: a wait toast while chat settings load, a
                // friend request for a stranger, and a delete confirmation otherwise.
                if (loading) {
                    ToastUtils.showToast(this, "数据加载中，请稍后！", Toast.LENGTH_SHORT);
                } else if (isStranger) {
                    String toAddUsername = userInfo.getUid();
                    MobileApplication.getInstance();
                    // A request to one's own account is refused before any dialog or thread is
                    // started.
                    if (toAddUsername.equals(MobileApplication.getCurrentUsername())) {
                        String text = getResources().getString(R.string.not_add_myself);
                        ToastUtils.showToast(getApplicationContext(), text, Toast.LENGTH_SHORT);

                        return;
                    }

                    // The dialog is kept in progressDialog so other code can dismiss it, and
                    // outside touches cannot cancel it.
                    progressDialog = new ProgressDialog(this);
                    String requestText = getResources().getString(R.string.Is_sending_a_request);
                    progressDialog.setMessage(requestText);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // The add-contact work runs on a new thread, so anything it shows has to reach
                    // the UI thread, for example through showMessage.
                    new Thread(new AddContactThread(this, toAddUsername)).start();
                } else {
                    String username = userInfo.getUid();
                    // In the delete confirmation, the ok view deletes the friend by uid and the
                    // clear view only dismisses the dialog; both ids come from the dialog layout.
                    Dialog deleteDialog = DialogUtils.createDialog(this, "确定要删除此好友", "");
                    deleteDialog.findViewById(R.id.tv_chat_isok).setOnClickListener(
                            new DeleteFriendClickListener(this, deleteDialog, username));
                    deleteDialog.findViewById(R.id.tv_chat_clear).setOnClickListener(
                            new DismissClickListener(this, deleteDialog));
                    deleteDialog.show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adds or removes the viewed user as a contact. Every value goes in the params map, with a
     * null header map. Adding sends the user as uid and deleting sends it as uids.
     * ContactStatusCallback is told which of the two was requested.
     */
    private void updateContact(boolean add) {
        StringBuffer addToBlackUrl = new StringBuffer();
        addToBlackUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
        Map<String, Object> params = new HashMap<>();
        params.put("ac", "contact");
        params.put("lbuid", currentUser.getUid());
        if (add) {
            params.put("op", "add");
            params.put("uid", userInfo.getUid());
        } else {
            params.put("op", "delete");
            params.put("uids", userInfo.getUid());
        }
        MyRequestParams2 rpAddToBlack = new MyRequestParams2(addToBlackUrl, null, params);
        HttpUtils2.sendPostRequest(addToBlackUrl.toString(), rpAddToBlack, new ContactStatusCallback(this, add));
    }

    @ViewInject(R.id.addFriend)
    TextView addFriendView;

    /**
     * Can be called from a background thread, because the toast is posted to the UI thread through
     * runOnUiThread.
     */
    public final void showMessage(String msg) {
        runOnUiThread(new ToastRunnable(this, msg));
    }

    /**
     * Builds share data from userInfo, sharing the app logo when middleface is null or empty and
     * that image URL otherwise. It dims the activity window to half alpha and dim, then shows a
     * full-width popup at the bottom of the given view. What happens on dismiss is left to
     * PopupDismissListener.
     */
    public void shareCard(View view) {
        ShareDate shareDate = new ShareDate();

        shareDate.shareAddress = userInfo.getShareAddress();
        shareDate.shareTitle = userInfo.getShareThirdTitle();
        shareDate.shareMessage = userInfo.getShareThirdMessage();
        if (userInfo.getMiddleface() == null || userInfo.getMiddleface().equals("")) {
            shareDate.isShareLogo = true;
        } else {
            shareDate.isShareLogo = false;
            shareDate.shareImgUrl = userInfo.getMiddleface();
        }
        shareDate.userInfo = userInfo;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popwindow_share_button, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popuStyle);
        // Giving the popup a background drawable, even a transparent one, is what lets it close on
        // outside touches.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        super.setupShareGrid((GridView) popupView.findViewById(R.id.gl_saveshare), shareDate);

        ((Button) popupView.findViewById(R.id.btn_share_button_clear))
                .setOnClickListener(new PopupCancelClickListener(this));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
