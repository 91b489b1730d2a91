/*
 * Edits a wallet account form with a name, an ID code, two phone numbers, a status text and two ID
 * card photos. onCreate restores any pending chooser state, clears the status text, sets up the
 * shared image loader and a three-item bottom menu, then posts the account query with the waiting
 * layout. Tapping a card image marks it as the target, opens the menu and hides the soft keyboard.
 * The menu listener leads to the image chooser or to the multi-select gallery, whose results
 * arrive in onActivityResult and the chooser callbacks. The chooser's request code and path
 * survive recreation, so a pending choice can still complete.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.weight.BottomPopupMenu;
import com.lordalor.chatbar.weight.MenuItem;

public class WalletAccountAlipayActivity extends BaseActivity implements ImageChooserListener {

    @ViewInject(value = R.id.edtTextName)
    EditText nameInput;
    @ViewInject(value = R.id.edtTextIdCode)
    EditText idCodeInput;
    @ViewInject(value = R.id.edtTextPhone1)
    EditText phone1Input;
    @ViewInject(value = R.id.edtTextPhone2)
    EditText phone2Input;
    @ViewInject(value = R.id.ivTextStatus)
    TextView statusText;
    @ViewInject(value = R.id.ivIdCardPic1)
    ImageView idCardFrontView;
    @ViewInject(value = R.id.ivIdCardPic2)
    ImageView idCardBackView;

    /**
     * Target for a single gallery image. It is set only by onClick, before the menu opens.
     */
    ImageView selectedImageView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    ImageChooserManager chooserManager;
    private BottomPopupMenu pickerMenu;
    /**
     * Request code and file path of the pending chooser, saved under the keys chooserRequestCode
     * and chosenFilePath.
     */
    int chooserRequestCode;
    String chosenFilePath;

    ResultResponseHandler responseListener = new WalletAccountAlipaySubmitCallback(this);

    private void loadAccountInfo() {
        RequestLogic.postWithParams(PayEntity.WALLET_ACCOUNT_QUERY, new WalletAccountAlipayLoadCallback(WalletAccountAlipayActivity.this,
                getWaitingLayout()));
    }

    /**
     * The request code is stored before the manager is built. If construction or choose() throws,
     * chooserRequestCode already reads 294 while chosenFilePath keeps its old value.
     */
    void takePicture() {
        try {
            chooserRequestCode = 294;
            chooserManager = new ImageChooserManager(this, 294, MobileApplication.storageDir + "/dcim", true);
            chooserManager.setImageChooserListener(this);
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
     * Mirror of takePicture, using request code 291.
     */
    void chooseImage() {
        try {
            chooserRequestCode = 291;
            chooserManager = new ImageChooserManager(this, 291, MobileApplication.storageDir + "/dcim", true);
            chooserManager.setImageChooserListener(this);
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
        // getInt without a default still yields 0 when the key is absent. The keys must match
        // onSaveInstanceState exactly.
        if (savedInstanceState != null) {
            chooserRequestCode = savedInstanceState.getInt("chooserRequestCode");
            chosenFilePath = savedInstanceState.getString("chosenFilePath");
        }
        inflateContent(R.layout.activity_alipay_account);

        setTitle("账户");
        backLayout.setOnClickListener(new WalletAccountAlipayBackClickListener(this));
        // The base title bar's deleteButton serves as the confirm button here.
        deleteButton.setOnClickListener(new WalletAccountAlipaySubmitClickListener(this));
        deleteButton.setText("确定");
        statusText.setText("");

        // Both placeholders use the same add-image drawable, so an empty card slot and a loading
        // one look alike. RGB_565 stores two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_wall_add)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.image_wall_add)// 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 创建配置过的DisplayImageOptions对象
        ImageLoaderConfiguration imageConfiguration = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions).memoryCache(new WeakMemoryCache()).build();
        // The loader is a shared singleton whose init applies only once per process, which is why
        // showPhoto passes these options with every call.
        imageLoader = ImageLoader.getInstance();imageLoader.init(imageConfiguration);

        pickerMenu = new BottomPopupMenu(this);
        pickerMenu.addItem(new MenuItem(0, "拍照", (byte) 0));
        pickerMenu.addItem(new MenuItem(1, "从最近使用中选择", (byte) 0));
        pickerMenu.addItem(new MenuItem(2, "从相册中选择", (byte) 0));
        pickerMenu.setItemListener(new AlipayTabSelectListener(this));

        loadAccountInfo();
    }

    public final void showPhoto(ImageView imageView, String path) {
        imageView.setTag(path);
        imageLoader.displayImage("file://" + path, imageView, displayOptions, new AlipayImageLoadingListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Both chooser codes share one branch. The code passed to submit comes from the
            // result, not from the stored field.
            if (requestCode == 291 || requestCode == 294) {
                // A fresh instance has no manager, so one is rebuilt with the saved code and
                // reinitialized with the saved path before the result is submitted.
                if (chooserManager == null) {
                    chooserManager = new ImageChooserManager(this, chooserRequestCode, MobileApplication.storageDir + "/dcim", true);
                    chooserManager.setImageChooserListener(this);
                    chooserManager.reinitialize(chosenFilePath);
                }
                chooserManager.submit(requestCode, data);
            } else if (requestCode == 564) {
                // Exactly one path fills the tapped view. Two or more send the first two to front
                // and back, whichever view was tapped, and any further paths are ignored.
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
                // The target is recorded before the menu opens. The soft keyboard is then hidden
                // when a view holds focus.
                selectedImageView = (ImageView) view;
                pickerMenu.show(findViewById(R.id.rootView));
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && imm != null) {
                    // hideSoftInputFromWindow needs a window token, so nothing is hidden when no
                    // view has focus.
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's caches also empties them for every other user of the loader.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserRequestCode", chooserRequestCode);
        outState.putString("chosenFilePath", chosenFilePath);
    }

    /**
     * Both chooser callbacks are posted with runOnUiThread, so the runnables that receive this
     * activity touch views on the main thread.
     */
    @Override
    public void onError(String reason) {
        runOnUiThread(new LowMemoryToastRunnable(this, reason));
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new ImageChosenRunnable2(this, image));
    }

}
