/*
 * Holds free-text private answers plus four int indexes into the static label arrays statures,
 * revenues, feelings and peoplenums. Static getters turn an index into its label and instance
 * getters apply them to the stored field. The is…Empty checks feed getIsshowCalculted.
 */
package com.lordalor.chatbar.bean;

import android.text.TextUtils;

import com.lordalor.chatbar.util.annotation.Configurable;

import java.io.Serializable;

@Configurable(enabled=true)
public class PrivateData implements Serializable {
	private String unforgettable;// 最难忘的事情
	private String liketype;// 喜欢类型
	private String loveconcept;// 爱情观
	private String isshow;// 恋爱隐私开关
	private int stature;//身高,对应statures的下标
	private String alone;// 单身宣言
	private String crazy;//最疯狂的事情
	private String embarrassing;// 作过最丢脸的事情
	private String wrongdoing;// 作过最错事  
	private String lovedeclar;// 爱情宣言
	private int revenue;// 收入,对应revenues的下标
	private int feeling;// 情感状态,对应feelings的下标
	private int peoplenum; // 爱过的人数,对应peoplenums的下标
	
	/**
	 * Index 0 of each array is the shared first label, which the is…Empty checks treat as unset,
	 * just like out-of-range values.
	 */
	public static final String[] statures = { "秘密","140-150","151-160","161-170","171-180","181-190","191-200","和小明差不多"};
	public static final String[] revenues = { "秘密","很低求包养","一般般","万元户","赛光标"};
	public static final String[] feelings = { "秘密", "单身", "恋爱","失恋","已婚","离异"};
	public static final String[] peoplenums = { "秘密", "一个人", "两个人","三个人","四个人","五个人","六个人","七个人","八个人","九个人","十个人","十一个人","十二个人","十三个人","十四个人","十五个人"};
	

	/**
	 * Returns "" for any index outside the array instead of throwing; for example 3 gives
	 * statures[3], while 8 or -1 gives "".
	 */
	public static String getStatureValue(int index) {
		String value = "";
		if (index >= 0 && index < statures.length) {
			value = statures[index];
		}
		return value;
	}
	/**
	 * Applies the static lookup to the stored stature, so an unset 0 returns the first label
	 * rather than "".
	 */
	public String getStatureValue() {
		return getStatureValue(stature);
	}

	
	/**
	 * Same bounds check as getStatureValue, against the five revenues labels.
	 */
	public static String getRevenueValue(int index) {
		String value = "";
		if (index >= 0 && index < revenues.length) {
			value = revenues[index];
		}
		return value;
	}
	public String getRevenueValue() {
		return getRevenueValue(revenue);
	}
	
	/**
	 * Six feelings labels, so valid indexes are 0 to 5.
	 */
	public static String getFeelingValue(int index) {
		String value = "";
		if (index >= 0 && index < feelings.length) {
			value = feelings[index];
		}
		return value;
	}
	public String getFeelingValue() {
		return getFeelingValue(feeling);
	}
	
	/**
	 * Sixteen peoplenums labels, so valid indexes are 0 to 15.
	 */
	public static String getPeoplenumValue(int index) {
		String value = "";
		if (index >= 0 && index < peoplenums.length) {
			value = peoplenums[index];
		}
		return value;
	}
	public  String getPeoplenumValue() {
		return getPeoplenumValue(peoplenum);
	}
	
	
	public String getAlone() {
		return alone;
	}
	public String getCrazy() {
		return crazy;
	}
	
	public String getEmbarrassing() {
		return embarrassing;
	}
	public int getFeeling() {
		return feeling;
	}
	public String getIsshow() {
		return isshow;
	}
	/**
	 * True when at least one of the twelve answers is filled in; isshow itself is not consulted,
	 * so empty text with only index 0 choices gives false.
	 */
	public boolean getIsshowCalculted() {
		return !(this.isEmbarrassingEmpty() && this.isWrongdoingEmpty() && isCrazyEmpty() && isLiketypeEmpty() && isUnforgettableEmpty() && isLoveconceptEmpty() && isAloneEmpty() && isLovedeclarEmpty() && isRevenueEmpty() && isStatureEmpty() && isFeelingEmpty() && isPeoplenumEmpty());
	}
	public String getLiketype() {
		return liketype;
	}
	public String getLoveconcept() {
		return loveconcept;
	}
	public String getLovedeclar() {
		return lovedeclar;
	}
	public int getPeoplenum() {
		return peoplenum;
	}
	public int getRevenue() {
		return revenue;
	}
	public int getStature() {
		return stature;
	}
	public String getUnforgettable() {
		return unforgettable;
	}
	public String getWrongdoing() {
		return wrongdoing;
	}
	public boolean isAloneEmpty() {
		// TextUtils.isEmpty treats null and "" as empty, but a string of spaces counts as filled.
		return TextUtils.isEmpty(alone);
	}
	public boolean isCrazyEmpty() {
		return TextUtils.isEmpty(crazy);
	}
	
	public boolean isEmbarrassingEmpty() {
		return TextUtils.isEmpty(embarrassing);
	}
	public boolean isFeelingEmpty() {
		// Index 0 and out-of-range values both count as empty; for example feeling 2 is filled,
		// while 0 and 6 are not.
		return feeling<=0 || feeling>=feelings.length;
	}
	public boolean isLiketypeEmpty() {
		return TextUtils.isEmpty(liketype);
	}
	public boolean isLoveconceptEmpty() {
		return TextUtils.isEmpty(loveconcept);
	}
	public boolean isLovedeclarEmpty() {
		return TextUtils.isEmpty(lovedeclar);
	}
	public boolean isPeoplenumEmpty() {
		// Same rule here: 1 to 15 count as filled.
		return peoplenum<=0 || peoplenum>=peoplenums.length ;
	}
	public boolean isRevenueEmpty() {
		// Only 1 to 4 count as filled.
		return revenue<=0 || revenue>=revenues.length;
	}
	public boolean isStatureEmpty() {
		// Only 1 to 7 count as filled.
		return stature<=0 || stature>=statures.length;
	}
	public boolean isUnforgettableEmpty() {
		return TextUtils.isEmpty(unforgettable);
	}
	public boolean isWrongdoingEmpty() {
		return TextUtils.isEmpty(wrongdoing);
	}
	public void setAlone(String alone) {
		this.alone = alone;
	}
	public void setCrazy(String crazy) {
		this.crazy = crazy;
	}
	public void setEmbarrassing(String embarrassing) {
		this.embarrassing = embarrassing;
	}
	public void setFeeling(int feeling) {
		this.feeling = feeling;
	}
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	public void setLiketype(String liketype) {
		this.liketype = liketype;
	}
	public void setLoveconcept(String loveconcept) {
		this.loveconcept = loveconcept;
	}
	public void setLovedeclar(String lovedeclar) {
		this.lovedeclar = lovedeclar;
	}
	public void setPeoplenum(int peoplenum) {
		this.peoplenum = peoplenum;
	}
	public void setRevenue(int revenue) {
		this.revenue = revenue;
	}
	public void setStature(int stature) {
		this.stature = stature;
	}
	public void setUnforgettable(String unforgettable) {
		this.unforgettable = unforgettable;
	}
	public void setWrongdoing(String wrongdoing) {
		this.wrongdoing = wrongdoing;
	}
	
	

}
