/*
 * Shows a user profile built from the personal_data layout; the constructor inflates it and keeps
 * references to its containers, texts and edit fields. attach binds an Activity and a
 * PersonalDataHost, wires click and text listeners depending on whether the profile is the user's
 * own, then calls populate. populate reads the UserInfo from the host, fills every field, fills
 * the group grid and decides which sections are shown. When another user's profile is viewed,
 * fields get prompt strings based on what the logged-in user's own stored profile lacks, or on
 * whether that user has a uid at all.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.MyGridView2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonalDataView extends FrameLayout {
	private MobileApplication	app = MobileApplication.getInstance();
	Activity activity;
	public UserInfo userInfo;
	/**
	 * Source of the displayed UserInfo and of the isSelf and isFriend answers; set only by attach,
	 * and populate dereferences it without a check.
	 */
	PersonalDataHost profileSource;
	/**
	 * Initialized after app, which it reads; declaring it above app would leave app null here.
	 */
	UserPrefs userInfoManager = app.getPrefsHelper();
	private RealName realName;

	private boolean isOwnProfile;
	/**
	 * True only while the host reports both isSelf and isFriend; when true, populate shows every
	 * editable section and enables all edit fields.
	 */
	private boolean editable;
	/**
	 * The eight editable fields, filled in the constructor; populate disables and re-enables them
	 * as a group, and attach gives them their listeners.
	 */
	private List<EditText> editTexts = new ArrayList<EditText>();
	/**
	 * Cleared by attach right after its populate call, so text set while populating leaves it
	 * false whatever the text watchers did.
	 */
	public boolean isModified = false;

	private View fansAndAttentionContainer;
	private View doingnoteContainer;
	private View nicknameContainer;
	private View noteContainer;
	private View birthcityContainer;
	private View birthDateContainer;
	private View workContainer;
	private View privateDataContainer;
	private View characterContainer;
	private View interestContainer;
	private View bloodContainer;
	View horoscopeContainer;
	View animalContainer;
	private View regdateContainer;
	private View chatnumContainer;
	private View groupsContainer;

	private View divider1;
	private View divider2;

	private View attentionView;
	private View fansView;
	private View doingnoteView;
	private View privateDataIcon;
	
	private View verifiedIcon;

	private TextView attentionNumText;
	private TextView fansNumText;
	private TextView doingnoteText;
	private TextView chatnumText;
	SexAndAgeView sexAndAgeView;
	private TextView regdateText;

	TextView horoscopeText;
	TextView animalText;

	public EditText nicknameEdit;
	public EditText noteEdit;
	EditText birthcityEdit;
	EditText birthdayEdit;
	public EditText workEdit;
	EditText characterEdit;
	EditText interestEdit;
	EditText bloodEdit;
	private ImageView shareCardButton;
	
	private TextView groupsTitle;
	MyGridView2 groupsGrid;
	GroupAdapter groupAdapter;
	TextView moreGroupsText;

	public PersonalDataView(Context context) {
		this(context, null, 0);
	}

	public PersonalDataView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PersonalDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching and then added, so the layout root becomes this frame's child
		// and all lookups below run on it.
		View root = inflater.inflate(R.layout.personal_data, this, false);
		addView(root);
		fansAndAttentionContainer = root.findViewById(R.id.ll_fans_and_attention_container);
		doingnoteContainer = root.findViewById(R.id.ll_doingnote_container);
		nicknameContainer = root.findViewById(R.id.ll_nickname_container);
		noteContainer = root.findViewById(R.id.ll_note_container);
		birthcityContainer = root.findViewById(R.id.ll_birthcity_container);
		birthDateContainer = root.findViewById(R.id.ll_birth_date_container);
		workContainer = root.findViewById(R.id.ll_work_container);
		privateDataContainer = root.findViewById(R.id.ll_private_data_container);
		characterContainer = root.findViewById(R.id.ll_character_container);
		interestContainer = root.findViewById(R.id.ll_interest_container);
		bloodContainer = root.findViewById(R.id.ll_blood_container);
		horoscopeContainer = root.findViewById(R.id.ll_horoscope_container);
		animalContainer = root.findViewById(R.id.ll_animal_container);
		regdateContainer = root.findViewById(R.id.ll_regdate_container);
		chatnumContainer = root.findViewById(R.id.ll_chatnum_container);
		groupsContainer = root.findViewById(R.id.ll_groups_container);
		
		// divider
		divider1 = root.findViewById(R.id.divider_1);
		divider2 = root.findViewById(R.id.divider_2);

		// fans and attention tabs
		attentionView = root.findViewById(R.id.ll_attention);
		fansView = root.findViewById(R.id.ll_fans);
		doingnoteView = root.findViewById(R.id.ll_doingnote);
		privateDataIcon = root.findViewById(R.id.iv_private_data);
		verifiedIcon = root.findViewById(R.id.iv_verified);

		// fans and attention text
		attentionNumText = (TextView) root.findViewById(R.id.tv_attention_num);
		fansNumText = (TextView) root.findViewById(R.id.tv_fans_num);
		doingnoteText = (TextView) root.findViewById(R.id.tv_doingnote);
		chatnumText = (TextView) root.findViewById(R.id.tv_chatnum);

		// sex and age view and other info
		sexAndAgeView = (SexAndAgeView) root.findViewById(R.id.sex_and_age_view);
		regdateText = (TextView) root.findViewById(R.id.tv_regdate);

		// profile
		horoscopeText = (TextView) root.findViewById(R.id.tv_horoscope);
		animalText = (TextView) root.findViewById(R.id.tv_animal);

		nicknameEdit = (EditText) root.findViewById(R.id.et_nickname);
		noteEdit = (EditText) root.findViewById(R.id.et_note);
		birthcityEdit = (EditText) root.findViewById(R.id.et_birthcity);
		birthdayEdit = (EditText) root.findViewById(R.id.et_birthday);
		workEdit = (EditText) root.findViewById(R.id.et_work);
		characterEdit = (EditText) root.findViewById(R.id.et_character);
		interestEdit = (EditText) root.findViewById(R.id.et_interest);
		bloodEdit = (EditText) root.findViewById(R.id.et_blood);

		shareCardButton = (ImageView) root.findViewById(R.id.shareCard);

		// Filled only after the lookups above, so the list holds the views found there.
		editTexts.add(nicknameEdit);
		editTexts.add(noteEdit);
		editTexts.add(birthcityEdit);
		editTexts.add(birthdayEdit);
		editTexts.add(workEdit);
		editTexts.add(characterEdit);
		editTexts.add(interestEdit);
		editTexts.add(bloodEdit);
		
		groupsTitle = (TextView) root.findViewById(R.id.tv_groups);
		groupsGrid = (MyGridView2) root.findViewById(R.id.gv_groups);
		moreGroupsText = (TextView) root.findViewById(R.id.tv_more_groups);
	}
	
	/**
	 * Overwrites the field's text with the info_lack_msg prompt, enables it and gives it the hint
	 * color; populate calls it after disabling the fields and setting their base color, so these
	 * settings win.
	 */
	private void setCompleteButton(TextView clickText) {
		clickText.setText(R.string.info_lack_msg);
		clickText.setEnabled(true);
		clickText.setTextColor(getResources().getColor(R.color.hint_text_color));
	}
	
	/**
	 * Same as setCompleteButton but with the info_lack_msg2 prompt, used when the viewer has no
	 * uid.
	 */
	private void setToLoginButton(TextView clickText) {
		clickText.setText(R.string.info_lack_msg2);
		clickText.setEnabled(true);
		clickText.setTextColor(getResources().getColor(R.color.hint_text_color));
	}

	/**
	 * Can be called again to refresh: each call re-reads the UserInfo from the host, reuses the
	 * group adapter and resets the texts, colors and visibilities it controls.
	 */
	public final void populate() {
		userInfo = profileSource.getUserInfo();
		// On a null UserInfo it shows a toast and returns, leaving every view as it was.
		if (userInfo == null) {
			ToastUtils.showToast(activity, "用户信息有误", Toast.LENGTH_SHORT);
			return;
		}
		isOwnProfile = profileSource.isSelf();
		// editable needs both isSelf and isFriend; another user's profile is never editable.
		if (isOwnProfile) {
			editable = profileSource.isFriend();
		} else {
			editable = false;
		}

		realName=userInfo.getRealnameObject();
		// The badge shows only for a non-null RealName that reports verified.
		if(realName!=null&&realName.isVerified()){
			verifiedIcon.setVisibility(View.VISIBLE);
		}
		else{
			verifiedIcon.setVisibility(View.GONE);
		}

		String chatNum = userInfo.getChatbarnum();
		String nickname = userInfo.getNickname();
		String note = userInfo.getNote();
		String birthDateText = null;
		String horoscope = null;
		String animal = null;

		Calendar birthDate = userInfo.getBirthDate();
		if (birthDate != null) {
			// Calendar months are zero-based, hence the +1: 5 March 1990 gives month 3 and the
			// text 1990-3-5, with no zero padding. Const.getDateString gets the zero-based month
			// back (month - 1), while getZodiacName gets the one-based one.
			int year = birthDate.get(Calendar.YEAR);
			int month = birthDate.get(Calendar.MONTH) + 1;
			int day = birthDate.get(Calendar.DAY_OF_MONTH);
			birthDateText = year + "-" + month + "-" + day;
			animal = Const.getDateString(year, month - 1, day);
			horoscope = Const.getZodiacName(month, day);
		}

		String work = userInfo.getWork();
		String interest = userInfo.getInterestString();
		String blood = userInfo.getBloodValue();
		String character = userInfo.getCharacterValue();
		String birthCity;
		// Mapped to an empty string so the emptiness test below hides the section for a missing
		// city.
		if (userInfo.getCity() == null) {
			birthCity = "";
		} else {
			birthCity = userInfo.getCity().toString();
		}
		String doingnote = userInfo.getDoingnote();// 更新动向
		int fansNum = userInfo.getFans();
		int attentionNum = userInfo.getAttentionnum();
		String regdate = userInfo.getRegdate();

		// set texts
		chatnumText.setText(chatNum);
		sexAndAgeView.setAgeAndSex(userInfo.getAge(), userInfo.getSex());
		nicknameEdit.setText(nickname);
		noteEdit.setText(note);
		birthdayEdit.setText(birthDateText);
		animalText.setText(animal);
		horoscopeText.setText(horoscope);
		workEdit.setText(work);
		interestEdit.setText(interest);
		bloodEdit.setText(blood);
		characterEdit.setText(character);
		birthcityEdit.setText(birthCity);
		doingnoteText.setText(doingnote);
		fansNumText.setText(String.valueOf(fansNum));
		attentionNumText.setText(String.valueOf(attentionNum));
		regdateText.setText(regdate);
		
		// keep the text colors, disabled
		for (EditText e : editTexts) {
			// All edit fields start disabled; only the editable branch below enables them again,
			// so this loop must stay before that branch.
			e.setEnabled(false);
			e.setTextColor(getResources().getColor(R.color.base_text));
		}
		animalText.setTextColor(getResources().getColor(R.color.base_text));
		horoscopeText.setTextColor(getResources().getColor(R.color.base_text));
		
		animalText.setEnabled(false);
		horoscopeText.setEnabled(false);
		// Default group state for each call; the branch for a viewer without a uid overrides it
		// further down.
		groupsTitle.setVisibility(View.GONE);
		groupsGrid.setVisibility(View.VISIBLE);
		moreGroupsText.setVisibility(View.VISIBLE);
		
		
		// group
		if (groupAdapter == null) {
			// Created once and reused by later calls.
			groupAdapter = new GroupAdapter(this, activity);
			groupsGrid.setAdapter(groupAdapter);
		}
		// Copied from maxGroups on each call, so a change to maxGroups applies at the next
		// populate.
		groupAdapter.maxCount = maxGroups;
		List<GroupEnttiy> mtagsList = userInfo.getMtagsList();
		// A null list empties the adapter's current list in place; a non-null one replaces the
		// reference.
		if (mtagsList == null) {
			groupAdapter.groups.clear();
		} else {
			groupAdapter.groups = mtagsList;
		}
		// The height is set from item height times page count before the adapter is notified.
		groupsGrid.setHeight(groupAdapter.getItemHeight() * groupAdapter.getPageCount());
		groupAdapter.notifyDataSetChanged();
		// Example: 8 groups with maxCount 6 shows the more link, exactly 6 hides it, and a
		// negative maxCount always shows it.
		if (groupAdapter.maxCount < 0 || groupAdapter.groups.size() > groupAdapter.maxCount) {
			moreGroupsText.setVisibility(VISIBLE);
		} else {
			moreGroupsText.setVisibility(GONE);
		}
		
		// #hint
		UserInfo currentUserInfo = userInfoManager.getUserInfo(false);
		if (!isOwnProfile) {
			// A viewer with a uid gets info_lack_msg in each displayed field whose counterpart is
			// missing from their own profile; a viewer whose birth year is "0" sees the prompt in
			// the birthday, animal and horoscope fields instead of the other user's values.
			if (!TextUtils.isEmpty(currentUserInfo.getUid())) {
				if (TextUtils.isEmpty(currentUserInfo.getBirthyear())
						|| "0".equals(currentUserInfo.getBirthyear())
						|| TextUtils.isEmpty(currentUserInfo.getBirthmonth())
						|| "0".equals(currentUserInfo.getBirthmonth())
						|| TextUtils.isEmpty(currentUserInfo.getBirthday())
						|| "0".equals(currentUserInfo.getBirthday())) {
					setCompleteButton(birthdayEdit);
					setCompleteButton(animalText);
					setCompleteButton(horoscopeText);
				}
				if (TextUtils.isEmpty(currentUserInfo.getInterest())) {
					setCompleteButton(interestEdit);
				}
				if (TextUtils.isEmpty(currentUserInfo.getBloodValue())) {
					setCompleteButton(bloodEdit);
				}
				if (TextUtils.isEmpty(currentUserInfo.getCharacterValue())) {
					setCompleteButton(characterEdit);
				}
				if (currentUserInfo.getCity() == null) {
					setCompleteButton(birthcityEdit);
				}
				if (TextUtils.isEmpty(currentUserInfo.getNote())) {
					setCompleteButton(noteEdit);
				}
				if (TextUtils.isEmpty(currentUserInfo.getWork())) {
					setCompleteButton(workEdit);
				}
			} else {
				// A viewer without a uid gets info_lack_msg2 in all nine detail fields and the
				// groups title, and the grid and more link give way to that title.
				setToLoginButton(birthdayEdit);
				setToLoginButton(animalText);
				setToLoginButton(horoscopeText);
				setToLoginButton(interestEdit);
				setToLoginButton(bloodEdit);
				setToLoginButton(characterEdit);
				setToLoginButton(birthcityEdit);
				setToLoginButton(noteEdit);
				setToLoginButton(workEdit);
				
				setToLoginButton(groupsTitle);
				groupsTitle.setVisibility(VISIBLE);
				groupsGrid.setVisibility(GONE);
				moreGroupsText.setVisibility(GONE);
			}
		}
		
		// Every visibility flag starts false; only the branches below switch flags on.
		boolean shownote, showBirthCity, showDoingnote, showFans, showNickname,
			showPrivateData, showRegDate, showbirthDate, showwork, showinterest, 
			showCharacter, showgroup, showblood;
		shownote = showBirthCity = showDoingnote = showFans = showNickname = 
				showPrivateData = showRegDate = showbirthDate = showwork = showinterest =
				showCharacter = showgroup = showblood = false;
		
		// Editing shows every editable section whatever its value, hides the registration date and
		// re-enables the edit fields.
		if (editable) {
			shownote = showBirthCity = showNickname = showPrivateData = true;
			showbirthDate = showwork = showinterest = showCharacter = showblood = true;
			showRegDate = false;
			for (EditText e : editTexts) {
				e.setEnabled(true);
			}
		} else {
			// Read-only sections show only when the displayed user's value is non-empty, judged on
			// the values read above and not on prompt text, so a prompt set in a field whose value
			// is empty stays hidden with its section.
			if (!TextUtils.isEmpty(note)) shownote = true;
			if (!TextUtils.isEmpty(birthDateText)) showbirthDate = true;
			if (!TextUtils.isEmpty(work)) showwork = true;
			if (!TextUtils.isEmpty(interest)) showinterest = true;
			if (!TextUtils.isEmpty(blood)) showblood = true;
			if (!TextUtils.isEmpty(character)) showCharacter = true;
			if (!TextUtils.isEmpty(birthCity)) showBirthCity = true;

			// show doingnote if it is not empty and not blacklisted
			if (!"1".equals(userInfo.getInotherblacklist())
					&& !TextUtils.isEmpty(doingnote)) {				
				showDoingnote = true;
            }
			// Beyond the case above, where doingnote shows only when inotherblacklist is not "1",
			// this also shows non-empty doingnote when nobody is logged in, whatever that value.
			if (!LoginUtils.isLoggedIn() 
					&& !TextUtils.isEmpty(doingnote)) {
				showDoingnote = true;
			}
			
			// Uses the adapter's count, refreshed above.
			showgroup = (groupAdapter.getCount() == 0 ? false : true);
			
			// Own profile in read-only mode: nickname and private data are shown, and groups and
			// doingnote are hidden regardless of the tests above.
			if (isOwnProfile) {
				showgroup = false;
				showNickname = true;
				showDoingnote = false;
				showPrivateData = true;
			} else { // the other profile
				// Other profiles always show the counters and registration date; the private data
				// section needs an isshow value that is non-empty and not "0".
				if (!TextUtils.isEmpty(userInfo.getIsshow()) && !"0".equals(userInfo.getIsshow())) {
					// show private data
					showFans = true;
					showRegDate = true;
					showPrivateData = true;
				} else {
					showRegDate = true;
					showFans = true;
				}
			}
		}
		
		// if no data, the birth date & blood type are always hidden.
		// upon edit, it will always show regardless of its value
		if (showNickname) {
			nicknameContainer.setVisibility(VISIBLE);
		} else {
			nicknameContainer.setVisibility(GONE);
		}
        if (shownote) {
        	noteContainer.setVisibility(VISIBLE);
        } else {
        	noteContainer.setVisibility(GONE);
        }
        // One flag drives three containers: birth date, horoscope and animal.
        if (showbirthDate) {
        	birthDateContainer.setVisibility(VISIBLE);
        	horoscopeContainer.setVisibility(VISIBLE);
        	animalContainer.setVisibility(VISIBLE);
        } else {
        	birthDateContainer.setVisibility(GONE);
        	horoscopeContainer.setVisibility(GONE);
        	animalContainer.setVisibility(GONE);
        }
        if (showwork) {
        	workContainer.setVisibility(VISIBLE);
        } else {
        	workContainer.setVisibility(GONE);
        }
        if (showinterest) {
        	interestContainer.setVisibility(VISIBLE);
        } else {
        	interestContainer.setVisibility(GONE);
        }
        if (showgroup) {
        	groupsContainer.setVisibility(VISIBLE);
        } else {
        	groupsContainer.setVisibility(GONE);
        }
        if (showblood) {
        	bloodContainer.setVisibility(VISIBLE);
        } else {
        	bloodContainer.setVisibility(GONE);
        }
        if (showCharacter) {
        	characterContainer.setVisibility(VISIBLE);
        } else {
        	characterContainer.setVisibility(GONE);
        }
        if (showBirthCity) {
        	birthcityContainer.setVisibility(VISIBLE);
        } else {
        	birthcityContainer.setVisibility(GONE);
        }
        if (showDoingnote) {
        	doingnoteContainer.setVisibility(VISIBLE);
        } else {
        	doingnoteContainer.setVisibility(GONE);
        }
        if (showFans) {
        	fansAndAttentionContainer.setVisibility(VISIBLE);
        } else {
        	fansAndAttentionContainer.setVisibility(GONE);
        }
        if (showRegDate) {
        	regdateContainer.setVisibility(VISIBLE);
        } else {
        	regdateContainer.setVisibility(GONE);
        }
        if (showPrivateData) {
        	privateDataContainer.setVisibility(VISIBLE);
        } else {
        	privateDataContainer.setVisibility(GONE);
        }
        // divider1 hides only when private data, character and interest are all hidden; divider2
        // below hides only when birth date and blood are both hidden.
        if (!showPrivateData && !showCharacter && !showinterest) {
        	divider1.setVisibility(GONE);
        } else {
        	divider1.setVisibility(VISIBLE);
        }
        if (!showbirthDate && !showblood) {
        	divider2.setVisibility(GONE);
        } else {
        	divider2.setVisibility(VISIBLE);
        }
	}

	/**
	 * Must run before populate, which reads the host stored here; it ends by populating and
	 * clearing isModified.
	 */
	public final void attach(Activity activity, PersonalDataHost profileSource) {
		this.activity = activity;
		this.profileSource = profileSource;
		// populate reads this again from the host, so this assignment is replaced at once.
		this.userInfo = profileSource.getUserInfo();
		
		isOwnProfile = profileSource.isSelf();

		if (isOwnProfile) {
			// One watcher instance is shared by all eight edit fields.
			PersonalDataTextWatcher watcher = new PersonalDataTextWatcher(this);
			for (EditText e : editTexts) {
				e.addTextChangedListener(watcher);
			}
			// Nickname, note and work get no click listener here; the other five fields and the
			// private data icon route taps to editClickListener.
			birthcityEdit.setOnClickListener(editClickListener);
			birthdayEdit.setOnClickListener(editClickListener);
			characterEdit.setOnClickListener(editClickListener);
			interestEdit.setOnClickListener(editClickListener);
			bloodEdit.setOnClickListener(editClickListener);
			privateDataIcon.setOnClickListener(editClickListener);
		} else {
			// On another user's profile, the fields lose focusability and take taps through
			// actionClickListener instead of text input.
			for (EditText e : editTexts) {
				e.setOnClickListener(actionClickListener);
				e.setFocusable(false);
			}
			animalText.setOnClickListener(actionClickListener);
			horoscopeText.setOnClickListener(actionClickListener);
			
			groupsTitle.setOnClickListener(actionClickListener);
			
			// The counters, doingnote, private data icon and chat number route to
			// tabClickListener; the more-groups link uses itemClickListener like the share button.
			fansView.setOnClickListener(tabClickListener);
			attentionView.setOnClickListener(tabClickListener);
			doingnoteView.setOnClickListener(tabClickListener);
			privateDataIcon.setOnClickListener(tabClickListener);
			chatnumContainer.setOnClickListener(tabClickListener);
			moreGroupsText.setOnClickListener(itemClickListener);
			
		}

		// Wired for both own and other profiles.
		shareCardButton.setOnClickListener(itemClickListener);
		
		populate();
		isModified = false;
	}
	
	 /**
	  * Package-visible; a change takes effect at the next populate.
	  */
	 int maxGroups = 6;
	/**
	 * These listener fields are set during construction, before the constructor body runs, so they
	 * exist by the time attach uses them.
	 */
	private OnClickListener itemClickListener = new ItemClickListener(this);

	private OnClickListener editClickListener = new EditClickListener(this);
	
	private OnClickListener tabClickListener = new TabClickListener(this);
	
	private OnClickListener actionClickListener = new ActionClickListener(this);

	/**
	 * Updates the counter directly; the next populate overwrites it with the UserInfo value.
	 */
	public void setAttentionNum(int num) {
		attentionNumText.setText(String.valueOf(num));
	}

	public void setFansNum(int num) {
		fansNumText.setText(String.valueOf(num));
	}

	public void setIsModified(boolean isModified) {
		this.isModified = isModified;
	}

	/**
	 * populate replaces this with the host's UserInfo, so the value lasts only until the next
	 * populate.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
