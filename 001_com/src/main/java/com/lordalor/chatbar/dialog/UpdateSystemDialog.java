/*
 * Shows an app-update prompt built from server JSON and drives the download and install of the new
 * APK. The static checkVersion posts a version query. Its default handler compares the local
 * integer versionCode with the server's newversionCode and may open this dialog, start a
 * DownloadService download to the path MobileApplication gives for that version, or both. Inside
 * the dialog the update button's label doubles as its state: a tap starts a download, onLoading
 * relabels the button with a pause prompt and a percentage, and a tap on that label cancels.
 * Download callbacks reach a dialog only between onStart and onStop, and only for the id kept in
 * mDownloadId, while the static isDialogAreadyShow flag blocks new checks while a dialog is up.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.UpdateAppEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.service.DownloadService;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonFactory;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for its three controls and as DownloadService's callback, so one object
 * owns the views and reacts to download progress.
 */
public class UpdateSystemDialog extends Dialog implements android.view.View.OnClickListener, DownloadService.DownloadFileCallback {

    /**
     * Each map holds one "content" string. getdata appends to it and the inner adapter reads the
     * same list object, so its order is the order the notes appear on screen.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();//更新说明条目
    private ListView lv;
    private Button btn_not_update, btn_update;
    /**
     * svalue is the raw notes JSON, read for "title" and "content". A status of "0" marks a forced
     * update.
     */
    private String svalue, status;
    /**
     * Stays null until the user taps update here, so callbacks for downloads that checkVersion
     * auto-started are ignored by this dialog.
     */
    private String mDownloadId;
    private String apkPath;
    private String url;
    /**
     * Target version code, used only to resolve apkPath.
     */
    private int vs;
    private TextView tv;
    private ImageView close;
    private Context ct;
    /**
     * Last progress percentage, 0 to 100, kept so that onFailure can show where the download
     * stopped.
     */
    private double mGree;
    private String title;
    //这个用来判断 更新的dialog是否显示
    private static boolean isDialogAreadyShow = false;

    public UpdateSystemDialog(Context context, String svalue, String status, String url, int vs) {
        super(context, R.style.Dialog);
        this.svalue = svalue;
        // ct is the application context, which is why installApk must add FLAG_ACTIVITY_NEW_TASK
        // when it starts an activity.
        this.ct = context.getApplicationContext();
        this.status = status;
        this.url = url;
        this.vs = vs;
        // apkPath is resolved once, so the same file is checked, downloaded to and deleted
        // throughout the dialog's life.
        this.apkPath = MobileApplication.getInstance().getApkPath(vs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_system_update);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 70% of the value getSpUtil().getWindow() returns; for example, 1080 gives
        // 756 after the int cast.
        p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.7);
        dialogWindow.setAttributes(p);

        lv = (ListView) findViewById(R.id.lv_update_message);
        btn_not_update = (Button) findViewById(R.id.btn_not_update);
        btn_update = (Button) findViewById(R.id.btn_update);
        tv = (TextView) findViewById(R.id.app_system_update_textView1);
        close = (ImageView) findViewById(R.id.close);//叉叉
        // A forced update hides both dismiss controls. Together with setCancelable(false) in
        // checkVersion, the update button is then the only way forward.
        if ("0".equals(status)) {
            btn_not_update.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
        btn_update.setOnClickListener(this);
        btn_not_update.setOnClickListener(this);
        close.setOnClickListener(this);
        // Must run before setText(title) and setAdapter, which read title and list.
        getdata();
        tv.setText(title);
        lv.setAdapter(new dialog(list));
        // Picks the opening label: a complete package with matching signers can be installed at
        // once.
        if (checkApkAvailable(ct, apkPath)) {
            btn_update.setText("点击安装");
        } else {
            File file = new File(apkPath);
            // A non-empty file that fails the package check is treated as a partial download, so
            // the label offers to resume. An absent or empty file keeps the layout's own label.
            if (file != null && file.exists() && file.length() > 0) {
                btn_update.setText("继续下载");
            }
        }
        // These two listeners keep the static flag in step with what is on screen.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isDialogAreadyShow = false;//重置为未显示
            }
        });
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                isDialogAreadyShow = true;//更改之为显示
            }
        });
    }

    /**
     * Splits the "content" field on commas. With several pieces, the first piece loses 2 leading and
     * 1 trailing character, and the last piece loses 1 leading and 2 trailing. A lone piece loses 2
     * of each, and [] gives no notes. For example, ["fix A","fix B"]
     * gives fix A and fix B. An empty svalue leaves the list empty and title null.
     */
    private List<Map<String, Object>> getdata() {
        // svalue must be non-null here, since equals is called on it.
        if (!svalue.equals("")) {
            String body = svalue;
            JsonFactory ju = new JsonFactory();
            title = ju.parseJson(body, "title");
            String ss = ju.parseJson(body, "content");
            String[] sss = ss.split(",");
            for (int i = 0; i < sss.length; i++) {
                String sv = null;
                // A lone piece under 4 characters is skipped because substring(2, length-2) would
                // have its end before its start; for example, "[]" has length 2.
                if (i == 0 && sss.length == 1) {
                    if (sss[i].length() < 4) {
                        continue;
                    }
                    sv = sss[i].substring(2, sss[i].length() - 2);
                } else if (i == 0) {
                    sv = sss[i].substring(2, sss[i].length() - 1);
                } else if (i == sss.length - 1) {
                    sv = sss[i].substring(1, sss[i].length() - 2);
                } else {
                    sv = sss[i];
                }
                Map<String, Object> sll = new HashMap<String, Object>();
                sll.put("content", sv);
                list.add(sll);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://叉叉
            // Both the close icon and the decline button only dismiss, which clears
            // isDialogAreadyShow.
            case R.id.btn_not_update://不更新
                dismiss();
                break;
            case R.id.btn_update://更新

                // Pause is detected by the label prefix that onLoading writes, so changing that
                // label text breaks pausing. After cancelling, the new label no longer matches,
                // and the next tap takes the download path again.
                if (btn_update.getText().toString().trim().startsWith("点击暂停") && mDownloadId != null) {
                    DownloadService.toCancel(mDownloadId);
                    btn_update.setText("点击继续下载");
                    return;
                }
                // With no SD card, nothing is downloaded or installed; only a toast is shown.
                if (MobileApplication.getInstance().isExistenceSdCard()) {
                    // Const.isUpdateApp stays true until installApk clears it.
                    Const.isUpdateApp = true;
                    File apkFile = new File(apkPath);
                    // A complete package with matching signers is installed directly instead of
                    // being downloaded again.
                    if (checkApkAvailable(ct, apkFile)) {
                        installApk(apkFile);
                    } else {
                        try {
                            // The id is stored before starting so that DownloadService callbacks
                            // carrying it pass the filters below. An exception from startUpload is
                            // only printed, and the label is left unchanged.
                            mDownloadId = MobileApplication.getInstance().getAppDownloadId();
                            DownloadService.startUpload(getContext(), MobileApplication.getInstance().getAppDownloadId(), url, apkPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(ct.getApplicationContext(), "SD存储卡不可用,请检查存储正常后再来更新吧");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Convenience overload that wraps the path in a File.
     */
    public static boolean checkApkAvailable(Context context,
                                            String apkpath) {
        return checkApkAvailable(context, new File(apkpath));
    }

    /**
     * Returns true only when the file is non-empty, parses as an archive, declares the running
     * app's package name and has the same signer set as the installed app. Any exception yields
     * false. It decides between install and download, and it vets each finished download.
     */
    public static boolean checkApkAvailable(Context context, File file) {
        if (context == null || file == null) {
            return false;
        }

        try {
            if (file.exists() && file.length() > 0) {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(
                        file.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                if (info != null && context.getPackageName().equals(info.packageName)) {
                    PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    return sameSigners(info.signatures, installed.signatures);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both arrays must be non-null, the same non-zero length and contain each other. For example,
     * {A,B} against {B,A} gives true, while {A,A} against {A,B} fails because B is absent from the
     * archive.
     */
    private static boolean sameSigners(Signature[] archive, Signature[] installed) {
        if (archive == null || installed == null || archive.length == 0 || archive.length != installed.length) {
            return false;
        }
        return Arrays.asList(archive).containsAll(Arrays.asList(installed))
                && Arrays.asList(installed).containsAll(Arrays.asList(archive));
    }

    // 安装apk
    public void installApk(File file) {
        Const.isUpdateApp = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
        ct.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is registered only while the dialog is started, so progress made while it
        // is stopped never reaches the button.
        DownloadService.addRequestCallBack(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DownloadService.removeRequestCallBack(this);
    }

    /**
     * Nothing to do when a download starts; the label first changes on onLoading.
     */
    @Override
    public void onStart(String downloadId) {
    }

    @Override
    public void onCancelled(String downloadId) {
        // 只处理本对话框发起的下载
        if (downloadId == null || !downloadId.equals(mDownloadId)) {
            return;
        }
        // The resume label sends the next tap down the download path, not the pause branch.
        btn_update.setText("点击继续下载");
        btn_update.setEnabled(true);
    }

    @Override
    public void onLoading(String downloadId, long total, long current, boolean isUploading) {
        if (downloadId == null || !downloadId.equals(mDownloadId)) {
            return;
        }
        // When total is 2000 and current is 500, the result is 25.0. When total is 0 or 1 the
        // result is 100, which avoids dividing by zero. Values above 100 are clamped.
        mGree = Double.valueOf(total > 1 ? (((double) current) / total) * 100 : 100);
        mGree = mGree > 100 ? 100 : mGree;
        // The format "%2.0f%%" rounds to a whole number with a width of two, so 25.0 shows as
        // "点击暂停(25%)" and 5.0 as "点击暂停( 5%)".
        btn_update.setText("点击暂停(" + String.format("%2.0f%%", mGree) + ")");
    }

    @Override
    public void onSuccess(String downloadId, ResponseInfo<File> response) {
        if (downloadId == null || !downloadId.equals(mDownloadId)) {
            return;
        }
        if (response.result != null && response.result.exists()) {
            // The finished file is checked again. A package that fails is deleted so that the next
            // tap downloads afresh instead of offering a bad install.
            if (checkApkAvailable(ct, response.result)) {
                btn_update.setText("点击安装");
                btn_update.setEnabled(true);
                installApk(response.result);
            } else {
                response.result.delete();
                btn_update.setText("安装包不完整,点击重新下载");
                btn_update.setEnabled(true);
            }

        } else {
            btn_update.setText("下载失败,点击重新下载");
            btn_update.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String downloadId, HttpException e, String msg) {
        // Every failure is logged, including failures for ids this dialog did not start; only its
        // own id changes the UI.
        LogUtils.e("app update download error", e);//输出错误
        if (downloadId != null && downloadId.equals(mDownloadId)) {
            if (msg != null) {
                // A FileNotFoundException text in the message is treated as a storage problem, and
                // the partial package is deleted so the next download starts clean. Any other
                // message gets the network toast.
                if (msg.contains("java.io.FileNotFoundException")) {
                    File apkFile = new File(apkPath);
                    if (apkFile != null && apkFile.exists()) {
                        apkFile.delete();
                    }
                    ToastUtils.showShort(ct, "文件操作失败,请检查SD存储卡或者确保允许文件操作权限");
                } else {
                    ToastUtils.showShort(ct, "网络不好或者服务器有点小问题,请检查网络后再点击继续下载");
                }
            } else {
                ToastUtils.showShort(ct, "请检查网络后再点击继续下载");
            }
            // Shows the last known percentage if any progress arrived, for example "点击继续(40%)".
            if (mGree > 0) {
                btn_update.setText("点击继续(" + String.format("%2.0f%%", mGree) + ")");
            } else {
                btn_update.setText("点击继续");
            }
            btn_update.setEnabled(true);
        }
    }

    /**
     * Shows one TextView per update note, reading the "content" entry of each map.
     */
    class dialog extends BaseAdapter {

        private List<Map<String, Object>> listmap;

        private dialog(List<Map<String, Object>> listmap) {
            this.listmap = listmap;
        }

        @Override
        public int getCount() {
            return listmap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The TextView is cached in the row's tag so that recycled rows skip findViewById.
            TextView tv = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ct).inflate(R.layout.update_app_message, null);
                tv = (TextView) convertView.findViewById(R.id.tv_update_message);
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(listmap.get(position).get("content").toString());
            return convertView;
        }

    }

    // 检测更新版本，或者下载最新apk包
    public static void checkVersion(Context context, final BaseAsyncHttpResponseHandler callback,
                                    final boolean isShowDialog, final boolean isShowToast, final boolean isAutoDownload) {

        // While an update dialog is showing, no request is sent and neither the callback nor the
        // default handler runs.
        if (!isDialogAreadyShow) {
            StringBuffer sb = new StringBuffer();
            // 通讯地址
            sb.append(MobileApplication.getInstance().getmServerAddress() + "chatbar_space.php");
            // 请求参数
            Map<String, String> getMap = new HashMap<String, String>();
            Map<String, Object> postMap = new HashMap<String, Object>();
            getMap.put("do", "update");
            getMap.put("versionCode", MobileApplication.getInstance().versionCode);
            // 请求参数
            postMap.put("channelid", MobileApplication.getInstance().channelId);
            postMap.put("channeltag", MobileApplication.getInstance().channel_tag);

            // GET values carry the action and the local versionCode. POST values carry the channel
            // id and tag.
            RequestParams params = new MyRequestParams2(sb, getMap, postMap);
            BaseAsyncHttpResponseHandler handler = null;
            if (callback != null) {
                // A caller's handler replaces the default handler entirely, so isShowDialog,
                // isShowToast and isAutoDownload have no effect in that case.
                handler = callback;
            } else {
                handler = new BaseAsyncHttpResponseHandler() {
                    @Override
                    public boolean onSuccess(ResultEntity entity) {
                        // Only ret == 1 with a non-empty list is acted on, and only the first
                        // entry is used.
                        if (entity.ret == 1) {
                            // 处理资料结果
                            List<UpdateAppEntity> list = entity.getResultListEntity().getList(UpdateAppEntity.class);
                            if (list != null && list.size() > 0) {
                                UpdateAppEntity ua = list.get(0);
                                if (ua != null) {
                                    int current = ua.newversionCode;
                                    // versionCode must be an integer string, because it is compared
                                    // numerically with the server's newversionCode.
                                    int ver = Integer.parseInt(MobileApplication.getInstance().versionCode);
                                    String url = ua.url;
                                    String apkPath = MobileApplication.getInstance().getApkPath(current);

                                    // For example, a local 12 and a server 13 count as an update;
                                    // 13 against 13 falls to the else branch.
                                    if (ver < current) {
                                        // The flag is checked again because the response arrives
                                        // later and a dialog may have appeared since the request
                                        // was sent. It is set before show() so that a second
                                        // response in flight does not open another dialog.
                                        if (isShowDialog && !isDialogAreadyShow) {
                                            isDialogAreadyShow = true;
                                            UpdateSystemDialog usd = new UpdateSystemDialog(context,
                                                    ua.inform, ua.status, url, current);
                                            usd.show();
                                            // Status "0" makes the dialog ignore back presses and
                                            // outside taps, so the user cannot skip the update.
                                            if ("0".equals(ua.status)) {
                                                usd.setCanceledOnTouchOutside(false);
                                                usd.setCancelable(false);
                                            } else {
                                                usd.setCanceledOnTouchOutside(true);
                                            }
                                        }
                                        // 新版本自动下载
                                        if (isAutoDownload && url != null) {
                                            try {
                                                DownloadService.startUpload(context, MobileApplication.getInstance()
                                                        .getAppDownloadId(), url, apkPath);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // With no newer version, any package saved at the path for
                                        // the server's version is deleted.
                                        File file = new File(apkPath);
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        if (isShowToast) {
                                            ToastUtils.showShort(context, "已经是最新版本了");
                                        }
                                    }
                                }
                            }
                        }
                        // Returns true whether or not the response was usable.
                        return true;
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failure toasts appear only when the caller asked for visible feedback.
                        if (isShowDialog || isShowToast) {
                            ToastUtils.showShort(context, "网络异常,请检查网络");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                };
            }

            HttpUtil.post(sb.toString(), params, handler);
        }
    }

    /**
     * 检测版本信息
     *
     * @param isShowDialog   有更新版本的情况下是否显示更新对话框
     * @param isAutoDownload 有更新版本的情况下是否需要下载
     */
    public static void checkVersion(Context context, final BaseAsyncHttpResponseHandler callback,
                                    final boolean isShowDialog, final boolean isAutoDownload) {
        // Same as the five-argument form, with isShowToast fixed to false, so an up-to-date result
        // stays silent.
        checkVersion(context, callback, isShowDialog, false, isAutoDownload);
    }

}
