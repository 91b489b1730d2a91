package com.lordalor.chatbar.util.softList;

/** One contact row of an A-Z sorted list: name, first letter of its pinyin, id, picture, sex and check state. */
public class SortModel {
	public int id;
	public String name;
	public String sortLetters;
	public String avatarUrl;
	public String phoneNumber;
	public boolean checked;
	public int sex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setImgUrl(String imgUrl) {
		this.avatarUrl = imgUrl;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setCheck(boolean checked) {
		this.checked = checked;
	}
}
