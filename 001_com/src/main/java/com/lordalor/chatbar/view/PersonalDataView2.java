/*
 * Shows one user's profile in a FrameLayout built from an inflated layout, with values and prompts
 * filled in from a host-supplied UserInfo. The constructor looks up every sub-view and collects
 * the six edit fields into a list. bindData must be called afterwards: it stores the activity and
 * host, attaches click listeners, writes the field texts, and shows or hides each row. What is
 * displayed depends on two users: the profile being shown, and the logged-in user read from prefs,
 * whose missing fields turn into "complete your info" prompts, or into login prompts when nobody
 * is logged in. The listener helpers are each given this view, so they work on the same fields and
 * on the isModified flag.
 */
package com.lordalor.chatbar.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义的用户信息界面
 * <p>只适用UserInfo中含有的信息</p>
 */
public class PersonalDataView2 extends FrameLayout {

    /**
     * Read once when the view is created; the prefs helper taken from it supplies the logged-in
     * user that bindData checks for missing fields.
     */
    private MobileApplication application = MobileApplication.getInstance();
    UserPrefs userInfoManager = application.getPrefsHelper();
    /**
     * Filled by the constructor in a fixed order; bindData loops over it to set listeners,
     * focusability, enabled state and text color in one place, so a new edit field must be added
     * here to get the same handling.
     */
    private List<EditText> editTexts = new ArrayList<EditText>();

    /**
     * Overwritten from dataSource on every bindData call, so a value stored through setUserInfo
     * lasts only until the next bind.
     */
    UserInfo userInfo;

    Activity activity;
    PersonalDataView2Host dataSource;
    /**
     * 是否在编辑模式下
     */
    private boolean isEditMode;
    /**
     * 是否强制开启全部可编辑
     */
    private boolean forceEnabled;
    /**
     * 是否修改过数据
     */
    boolean isModified = false;

    /**
     * Built during field initialization with this view as argument, before the constructor body
     * has looked up the share views; bindData attaches it to both the share card image and the
     * share row.
     */
    private OnClickListener shareListener = new ShareClickListener(this);

    public PersonalDataView2(Context context) {
        this(context, null, 0);
    }

    public PersonalDataView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PersonalDataView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without attaching and then added explicitly, so the layout root becomes the
        // single child of this FrameLayout and every lookup below searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_data2, this, false);
        addView(view);
        birthCityContainer = view.findViewById(R.id.ll_birthcity_container);
        birthDateContainer = view.findViewById(R.id.ll_birth_date_container);
        workContainer = view.findViewById(R.id.ll_work_container);
        privateDataContainer = view.findViewById(R.id.ll_private_data_container);
        characterContainer = view.findViewById(R.id.ll_character_container);
        interestContainer = view.findViewById(R.id.ll_interest_container);
        bloodContainer = view.findViewById(R.id.ll_blood_container);
        horoscopeContainer = view.findViewById(R.id.ll_horoscope_container);
        animalContainer = view.findViewById(R.id.ll_animal_container);
        regDateContainer = view.findViewById(R.id.ll_regdate_container);
        chatNumContainer = view.findViewById(R.id.ll_chatnum_container);

        shareContainer = (LinearLayout) view.findViewById(R.id.ll_share);
        divider1 = view.findViewById(R.id.divider_1);
        divider2 = view.findViewById(R.id.divider_2);
        privateDataIcon = view.findViewById(R.id.iv_private_data);
        chatNumText = (TextView) view.findViewById(R.id.tv_chatnum);
        sexAndAgeView = (SexAndAgeView) view.findViewById(R.id.sex_and_age_view);
        regDateText = (TextView) view.findViewById(R.id.tv_regdate);
        horoscopeText = (TextView) view.findViewById(R.id.tv_horoscope);
        animalText = (TextView) view.findViewById(R.id.tv_animal);

        birthCityEdit = (EditText) view.findViewById(R.id.et_birthcity);
        birthDayEdit = (EditText) view.findViewById(R.id.et_birthday);
        workEdit = (EditText) view.findViewById(R.id.et_work);
        characterEdit = (EditText) view.findViewById(R.id.et_character);
        interestEdit = (EditText) view.findViewById(R.id.et_interest);
        bloodEdit = (EditText) view.findViewById(R.id.et_blood);

        shareCardView = (ImageView) view.findViewById(R.id.shareCard);

        // This is also the order in which the loops in bindData visit the fields.
        editTexts.add(birthCityEdit);
        editTexts.add(birthDayEdit);
        editTexts.add(workEdit);
        editTexts.add(characterEdit);
        editTexts.add(interestEdit);
        editTexts.add(bloodEdit);
    }

    /**
     * Turns a field into a prompt: its value is replaced by the info-lack message, it is
     * re-enabled so taps reach its click listener, and it is greyed with the hint color.
     */
    private void setCompleteButton(TextView view) {
        view.setText(R.string.info_lack_msg);
        view.setEnabled(true);
        view.setTextColor(getResources().getColor(R.color.hint_text_color));
    }

    /**
     * Same as setCompleteButton but with the second message; bindData uses it when the stored
     * login has no uid.
     */
    private void setToLoginButton(TextView view) {
        view.setText(R.string.info_lack_msg2);
        view.setEnabled(true);
        view.setTextColor(getResources().getColor(R.color.hint_text_color));
    }

    /*
     * 绑定数据
     * <p>绑定数据源并刷新显示的数据</p>
     */
    public final void bindData(Activity activity, PersonalDataView2Host dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
        // The user is read here and read again after the listeners are set, so both steps see
        // whatever the host returns at that moment.
        userInfo = dataSource.getUserInfo();


        // Because the flag is cleared just before the test, the else branch runs: each edit field
        // gets the fill-in listener and loses focusability, so a tap acts as a click instead of
        // opening the keyboard, and the animal and horoscope texts share that listener, while the
        // private data icon and chat number row get privateDataListener.
        isEditMode = false;//非编辑模式
        invalidate();
        /**要使用List保存textView，然后给每个EditText绑定好侦听事件*/
        if (isEditMode) {
            PersonalDataView2TextWatcher textWatcher = new PersonalDataView2TextWatcher(this);
            /**为所有文本框绑定侦听*/
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(textWatcher);
            }
            /**为各按钮绑定侦听*/
            birthCityEdit.setOnClickListener(editListener);
            birthDayEdit.setOnClickListener(editListener);
            characterEdit.setOnClickListener(editListener);
            interestEdit.setOnClickListener(editListener);
            bloodEdit.setOnClickListener(editListener);
            privateDataIcon.setOnClickListener(editListener);
        } else {
            for (EditText editText : editTexts) {
                editText.setOnClickListener(fillInListener);
                editText.setFocusable(false);
            }
            animalText.setOnClickListener(fillInListener);
            horoscopeText.setOnClickListener(fillInListener);
            privateDataIcon.setOnClickListener(privateDataListener);
            chatNumContainer.setOnClickListener(privateDataListener);
        }

        // Attached in both modes and before the null check, so sharing works even when no user is
        // shown.
        shareCardView.setOnClickListener(shareListener);
        shareContainer.setOnClickListener(shareListener);

        userInfo = dataSource.getUserInfo();
        isEditMode = false;
        forceEnabled = false;
        // With a null user nothing is written, and every row keeps the visibility it had before;
        // only isModified is reset at the end.
        if (userInfo != null) {
            //要显示的数据
            String chatbarnum = null;
            chatbarnum = userInfo.getChatbarnum();
            userInfo.getNickname();
            String note = userInfo.getNote();
            String birthday = null;
            String animal = null;
            String horoscope = null;
            Calendar birthDate = userInfo.getBirthDate();
            // Calendar months are zero-based, hence the +1. For year 1990, MONTH 2 and day 5,
            // birthday becomes "1990-3-5" with no zero padding, Const.getDateString receives
            // (1990, 2, 5) in zero-based form again, and getZodiacName receives (3, 5). Without a
            // birth date all three strings stay null, which later hides the birth date, animal and
            // horoscope rows.
            if (birthDate != null) {
                int year = birthDate.get(Calendar.YEAR);
                int month = birthDate.get(Calendar.MONTH) + 1;
                int dayOfMonth = birthDate.get(Calendar.DAY_OF_MONTH);

                birthday = year + "-" + month + "-" + dayOfMonth;
                animal = Const.getDateString(year, month - 1, dayOfMonth);
                horoscope = Const.getZodiacName(month, dayOfMonth);
            }
            String work = userInfo.getWork();
            String interest = userInfo.getInterestString();
            String blood = userInfo.getBloodValue();
            String character = userInfo.getCharacterValue();
            String city = null;
            // A null city becomes "", so hasCity ends up false and the row is hidden instead of
            // showing text.
            city = userInfo.getCity() == null ? "" : userInfo.getCity().toString();
            String doingNote = userInfo.getDoingnote();
            userInfo.getFans();
            userInfo.getAttentionnum();
            String regdate = userInfo.getRegdate();
            //把查询的信息展示在文本框
            chatNumText.setText(chatbarnum);
            sexAndAgeView.setAgeAndSex(userInfo.getAge(), userInfo.getSex());
            birthDayEdit.setText(birthday);
            animalText.setText(animal);
            horoscopeText.setText(horoscope);
            workEdit.setText(work);
            interestEdit.setText(interest);
            bloodEdit.setText(blood);
            characterEdit.setText(character);
            birthCityEdit.setText(city);
            regDateText.setText(regdate);
            //禁用文本框
            for (EditText editText : editTexts) {
                editText.setEnabled(false);
                editText.setTextColor(getResources()
                        .getColor(R.color.base_text));
            }
            animalText.setTextColor(getResources().getColor(R.color.base_text));
            horoscopeText.setTextColor(getResources().getColor(R.color.base_text));
            animalText.setEnabled(false);
            horoscopeText.setEnabled(false);
            //to login button
            UserInfo loginedUserInfo = userInfoManager.getUserInfo(false);
            if (!isEditMode) {// 非编辑模式
                if (!TextUtils.isEmpty(loginedUserInfo.getUid())) {// 已经登录了
                    // The birth date counts as missing when any of year, month or day is empty or
                    // "0"; in that case the birthday, animal and horoscope texts all become
                    // prompts together.
                    if (TextUtils.isEmpty((loginedUserInfo.getBirthyear()))
                            || "0".equals(loginedUserInfo.getBirthyear())
                            || TextUtils.isEmpty((loginedUserInfo.getBirthmonth()))
                            || "0".equals(loginedUserInfo.getBirthmonth())
                            || TextUtils.isEmpty((loginedUserInfo.getBirthday()))
                            || "0".equals(loginedUserInfo.getBirthday())) {
                        setCompleteButton(birthDayEdit);
                        setCompleteButton(animalText);
                        setCompleteButton(horoscopeText);
                    }
                    if (TextUtils.isEmpty(loginedUserInfo.getInterest())) {
                        setCompleteButton(interestEdit);
                    }
                    if (TextUtils.isEmpty(loginedUserInfo.getBloodValue())) {
                        setCompleteButton(bloodEdit);
                    }
                    if (TextUtils.isEmpty(loginedUserInfo.getCharacterValue())) {
                        setCompleteButton(characterEdit);
                    }
                    // City is tested only for null here, while the other fields are tested with
                    // TextUtils.isEmpty.
                    if (loginedUserInfo.getCity() == null) {
                        setCompleteButton(birthCityEdit);
                    }
                    if (TextUtils.isEmpty(loginedUserInfo.getWork())) {
                        setCompleteButton(workEdit);
                    }

                } else {// 还未登录
                    // With no uid, every promptable field shows the login message in place of its
                    // value.
                    setToLoginButton(birthDayEdit);
                    setToLoginButton(animalText);
                    setToLoginButton(horoscopeText);

                    setToLoginButton(interestEdit);
                    setToLoginButton(bloodEdit);
                    setToLoginButton(characterEdit);
                    setToLoginButton(birthCityEdit);
                    setToLoginButton(workEdit);
                }
            }
            // 控制各区域的显示
            boolean canEdit;
            boolean hasNickName;
            boolean hasBirthDate;
            boolean hasWork;
            boolean hasInterest;
            boolean hasBlood;
            boolean hasCharacter;
            boolean hasCity;
            boolean hasShow;

            // Forced mode shows every data row and the private data row, hides the registration
            // date row, and re-enables all edit fields, overriding the disabled state set above.
            if (forceEnabled) { // 全部开启
                canEdit = true;
                hasNickName = true;
                hasBirthDate = true;
                hasWork = true;
                hasInterest = true;
                hasBlood = true;
                hasCharacter = true;
                hasCity = true;
                hasShow = false;
                // 开启edittext的可修改功能
                for (EditText editText : editTexts) {
                    editText.setEnabled(true);
                }
            } else { // 部分有数据情况下开启或全部关闭
                // 填写数据的判定规则
                hasNickName = !TextUtils.isEmpty(note);
                hasBirthDate = !TextUtils.isEmpty(birthday);
                hasWork = !TextUtils.isEmpty(work);
                hasInterest = !TextUtils.isEmpty(interest);
                hasBlood = !TextUtils.isEmpty(blood);
                hasCharacter = !TextUtils.isEmpty(character);
                hasCity = !TextUtils.isEmpty(city);


                // The empty-doingNote alternative contradicts the last clause, so this branch is
                // taken only when inotherblacklist is "1", LoginUtils reports no login and
                // doingNote is non-empty. In it, edit mode shows the private data row and hides
                // the registration date, an isshow that is empty or "0" hides the private data row
                // but keeps the registration date, and any other isshow shows both. Every case
                // outside this branch shows both.
                if (("1".equals(userInfo.getInotherblacklist())
                        || TextUtils.isEmpty(doingNote))
                        && !LoginUtils.isLoggedIn()
                        && !TextUtils.isEmpty(doingNote)) {
                    if (isEditMode) {
                        canEdit = true;
                        hasShow = false;
                    } else if (TextUtils.isEmpty(userInfo.getIsshow()) || "0".equals(userInfo.getIsshow())) {
                        canEdit = false;
                        hasShow = true;
                    } else {
                        canEdit = true;
                        hasShow = true;
                    }
                } else {
                    canEdit = true;
                    hasShow = true;
                }
            }

            // The animal and horoscope rows are derived from the birth date, so they appear and
            // disappear with it.
            if (hasBirthDate) {
                birthDateContainer.setVisibility(View.VISIBLE);
                animalContainer.setVisibility(View.VISIBLE);
                horoscopeContainer.setVisibility(View.VISIBLE);
            } else {
                birthDateContainer.setVisibility(View.GONE);
                animalContainer.setVisibility(View.GONE);
                horoscopeContainer.setVisibility(View.GONE);
            }
            if (hasWork) {
                workContainer.setVisibility(View.VISIBLE);
            } else {
                workContainer.setVisibility(View.GONE);
            }
            if (hasInterest) {
                interestContainer.setVisibility(View.VISIBLE);
            } else {
                interestContainer.setVisibility(View.GONE);
            }
            if (hasBlood) {
                bloodContainer.setVisibility(View.VISIBLE);
            } else {
                bloodContainer.setVisibility(View.GONE);
            }
            if (hasCharacter) {
                characterContainer.setVisibility(View.VISIBLE);
            } else {
                characterContainer.setVisibility(View.GONE);
            }
            if (hasCity) {
                birthCityContainer.setVisibility(View.VISIBLE);
            } else {
                birthCityContainer.setVisibility(View.GONE);
            }

            if (hasShow) {
                regDateContainer.setVisibility(View.VISIBLE);
            } else {
                regDateContainer.setVisibility(View.GONE);
            }
            if (canEdit){
                privateDataContainer.setVisibility(View.VISIBLE);
            } else {
                privateDataContainer.setVisibility(View.GONE);
            }

            // divider1 is hidden only when the private data, character and interest rows are all
            // hidden; divider2 only when both the birth date and blood rows are hidden.
            if (!canEdit && !hasCharacter && !hasInterest) {
                divider1.setVisibility(View.GONE);
            } else {
                divider1.setVisibility(View.VISIBLE);
            }
            if (!hasBirthDate && !hasBlood) {
                divider2.setVisibility(View.GONE);
            } else {
                divider2.setVisibility(View.VISIBLE);
            }
        }
        // Cleared after every bind, including one with a null user, so a change flagged later
        // through setIsModified counts only from this point.
        isModified = false;
    }

    //修改标志
    public void setIsModified(boolean isModified) {
        this.isModified = isModified;
    }

    /**
     * Only stores the object; nothing on screen is redrawn, and the next bindData replaces it with
     * the host's user.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    private View birthCityContainer;
    private View birthDateContainer;
    private View workContainer;
    private View privateDataContainer;
    private View characterContainer;
    private View interestContainer;
    private View bloodContainer;
    /**
     * Fields without private can be read by classes in the same package, including the listener
     * helpers that are constructed with this view.
     */
    View horoscopeContainer;
    View animalContainer;
    private View regDateContainer;
    private View chatNumContainer;

    private LinearLayout shareContainer;
    private View divider1;//线条1
    private View divider2;//线条2
    private View privateDataIcon;//私密按钮
    private TextView chatNumText;
    SexAndAgeView  sexAndAgeView;// 使用sexandage组合控件
    private TextView regDateText;
    TextView horoscopeText;
    TextView animalText;
    EditText birthDayEdit;
    EditText birthCityEdit;
    private EditText workEdit;
    EditText characterEdit;
    EditText interestEdit;
    EditText bloodEdit;

    private ImageView shareCardView;


    private int maxCount = 6;

    /**
     * The listener helpers are created during field initialization, before the constructor body
     * assigns any views; editListener is attached only in the edit-mode branch of bindData, and
     * the other two in its else branch.
     */
    @SuppressLint("NewApi")
    private OnClickListener editListener = new PersonalDataClickListener2(this);

    private OnClickListener privateDataListener = new PersonalItemClickListener(this);

    private OnClickListener fillInListener = new EditDataClickListener(this);


}
