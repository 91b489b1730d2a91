/*
 * Edits a wallet account form with a name, bank code and bank name, an ID code, two phone numbers
 * and two ID card photos. On creation it restores any pending chooser state, sets up the shared
 * image loader and a three-item bottom menu, then posts the account query with the waiting layout.
 * Tapping either card image makes it the target and opens the menu. The menu listener leads to the
 * image chooser or to the multi-select gallery, and their results come back through
 * onActivityResult and the chooser listener callbacks. The chooser's request code and returned
 * file path are saved with the instance state, so a recreated activity can still finish a pending
 * choice.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.weight.BottomPopupMenu;
import com.lordalor.chatbar.weight.MenuItem;

public class WalletAccountActivity extends BaseActivity implements ImageChooserListener {
    @ViewInject(value = R.id.edtTextName)
    EditText nameInput;
    @ViewInject(value = R.id.edtTextBankCode)
    EditText bankCodeInput;
    @ViewInject(value = R.id.edtTextBankName)
    EditText bankNameInput;
    @ViewInject(value = R.id.edtTextIdCode)
    EditText idCodeInput;
    @ViewInject(value = R.id.edtTextPhone1)
    EditText phone1Input;
    @ViewInject(value = R.id.edtTextPhone2)
    EditText phone2Input;
    @ViewInject(value = R.id.ivIdCardPic1)
    ImageView idCardFrontView;
    @ViewInject(value = R.id.ivIdCardPic2)
    ImageView idCardBackView;

    /**
     * The card image tapped last. A single image returned from the gallery is shown here.
     */
    ImageView selectedImageView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    ImageChooserManager chooserManager;
    private BottomPopupMenu pickerMenu;
    /**
     * Paired with chosenFilePath and saved in onSaveInstanceState, so onActivityResult can rebuild
     * the chooser on a fresh instance.
     */
    int chooserRequestCode;
    String chosenFilePath;

    com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new WalletAccountSubmitCallback(this);

    private void loadAccountInfo() {
        RequestLogic.postWithParams(PayEntity.WALLET_ACCOUNT_QUERY,
                new WalletAccountLoadCallback(WalletAccountActivity.this, getWaitingLayout()));
    }

    /**
     * Builds a new chooser with request code 294 and stores that code as well. The path returned
     * by choose() is kept for reinitialize. An exception is only printed, so chosenFilePath keeps
     * its previous value.
     */
    void takePicture() {
        chooserRequestCode = 294;
        chooserManager = new ImageChooserManager(this, 294, MobileApplication.storageDir + "/dcim", true);
        chooserManager.setImageChooserListener(this);
        try {
            chosenFilePath = chooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开可多选的相册，结果在 onActivityResult 中以 564 返回
    void pickFromGallery() {
        Intent intent = new Intent(this, CustomGalleryActivity.class);
        intent.setAction("luminous.ACTION_MULTIPLE_PICK");
        startActivityForResult(intent, 564);
    }

    /**
     * Identical to takePicture except that it uses request code 291.
     */
    void chooseImage() {
        chooserRequestCode = 291;
        chooserManager = new ImageChooserManager(this, 291, MobileApplication.storageDir + "/dcim", true);
        chooserManager.setImageChooserListener(this);
        try {
            chosenFilePath = chooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPrepare() {
        loadAccountInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is inflated. These keys must match the ones written in
        // onSaveInstanceState, and a missing code reads as 0.
        if (savedInstanceState != null) {
            chooserRequestCode = savedInstanceState.getInt("chooser_request_code", 0);
            chosenFilePath = savedInstanceState.getString("chosen_file_path");
        }
        inflateContent(R.layout.activity_account);

        setTitle("账户");
        backLayout.setOnClickListener(new WalletAccountBackClickListener(this));
        // The base title bar's deleteButton is reused as the confirm button, with the submit
        // listener and a new label.
        deleteButton.setOnClickListener(new WalletAccountSubmitClickListener(this));
        deleteButton.setText("确定");

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_background)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.loading_failure_background)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 创建配置过的DisplayImageOptions对象

        ImageLoaderConfiguration imageConfiguration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions).memoryCache(new WeakMemoryCache()).build();
        // ImageLoader is a process-wide singleton and init only applies on its first call, so
        // showPhoto passes displayOptions explicitly on each display.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageConfiguration);

        pickerMenu = new BottomPopupMenu(this);
        pickerMenu.addItem(new MenuItem(0, "拍照", (byte) 0));
        pickerMenu.addItem(new MenuItem(1, "从最近使用中选择", (byte) 0));
        pickerMenu.addItem(new MenuItem(2, "从相册中选择", (byte) 0));
        pickerMenu.setItemListener(new WalletAccountTabListener(this));

        loadAccountInfo();
    }

    public final void showPhoto(ImageView imageView, String path) {
        imageView.setTag(path);
        imageLoader.displayImage("file://" + path, imageView, displayOptions, new WalletAccountImageLoadingListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {
                // A null manager means this instance never created one, as after recreation. It is
                // rebuilt from the restored code and path before submit, which then reports
                // through onImageChosen or onError.
                if (chooserManager == null) {
                    chooserManager = new ImageChooserManager(this, chooserRequestCode, MobileApplication.storageDir + "/dcim", true);
                    chooserManager.setImageChooserListener(this);
                    chooserManager.reinitialize(chosenFilePath);
                }
                chooserManager.submit(requestCode, data);
            } else if (requestCode == 564) {
                // One path fills the tapped view. Two or more fill front then back, so with three
                // paths the third is dropped. An empty or missing array changes nothing.
                String[] images = data.getStringArrayExtra("all_path");
                if (images != null) {
                    if (images.length == 1) {
                        showPhoto(selectedImageView, images[0]);
                    } else if (images.length > 1) {
                        showPhoto(idCardFrontView, images[0]);
                        showPhoto(idCardBackView, images[1]);
                    }
                }
            }
        }
    }

    @OnClick(value = { R.id.ivIdCardPic1, R.id.ivIdCardPic2 })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardPic1:
            case R.id.ivIdCardPic2:
                selectedImageView = (ImageView) view;
                pickerMenu.show(findViewById(R.id.rootView));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the singleton's memory and disc caches, which also empties them for any other
        // screen using the loader.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooser_request_code", chooserRequestCode);
        outState.putString("chosen_file_path", chosenFilePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooser callbacks are forwarded through runOnUiThread so the runnables update views on the
     * main thread.
     */
    @Override
    public void onError(String reason) {
        runOnUiThread(new WalletAccountLowMemoryRunnable(this, reason));
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new WalletAccountChosenImageRunnable(this, image));
    }
}
