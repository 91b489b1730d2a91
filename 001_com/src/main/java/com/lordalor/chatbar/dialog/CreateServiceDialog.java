/*
 * Collects a new service from the user: two wheels pick a category and a subcategory, and two text
 * fields take price and title. onCreate wires the views, attaches the wheel listeners that record
 * categoryIndex and subCategoryIndex, caps the title length through TextLengthWatcher and starts
 * loading the categories. CategoriesCallback later fills categories, subCategories and the wheel
 * adapters, and SubmitClickListener reads this shared package-private state to build the result
 * for serviceListener.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

public final class CreateServiceDialog extends Dialog {

    Activity activity;

    WheelView typeWheel;

    WheelView subTypeWheel;

    EditText priceEdit;

    EditText titleEdit;

    View submitButton;

    /**
     * Null until CategoriesCallback runs; index i of both arrays refers to the same top-level
     * category.
     */
    ServiceCategory[] categories;

    ServiceCategory[][] subCategories;

    /**
     * Both indexes start at 0, the first row of each wheel, and are updated only by the wheel
     * listeners.
     */
    int categoryIndex;

    int subCategoryIndex;

    ServiceSelectedListener serviceListener;

    private OnWheelChangedListener categoryListener = new CategoryWheelListener(this);

    private OnWheelChangedListener subCategoryListener = new SubCategoryWheelListener(this);

    public CreateServiceDialog(Activity activity, ServiceSelectedListener serviceListener) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.serviceListener = serviceListener;
        // Touching outside does not close it; cancelable is left at the Dialog default.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_create_my_service);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9); // 宽度
        dialogWindow.setAttributes(lp);
        typeWheel = (WheelView) findViewById(R.id.type1);
        subTypeWheel = (WheelView) findViewById(R.id.type2);
        priceEdit = (EditText) findViewById(R.id.et_price);
        titleEdit = (EditText) findViewById(R.id.et_title);
        submitButton = findViewById(R.id.btn_positive);
        typeWheel.addChangingListener(categoryListener);
        subTypeWheel.addChangingListener(subCategoryListener);
        View.OnClickListener clickListener = new SubmitClickListener(this);
        submitButton.setOnClickListener(clickListener);
        TextLengthWatcher.attach(titleEdit);
        // Runs last, after the wheels are found, because the callback sets adapters on them.
        WelcomeActivity.loadServiceCategories(activity, new CategoriesCallback(this));
    }

}
