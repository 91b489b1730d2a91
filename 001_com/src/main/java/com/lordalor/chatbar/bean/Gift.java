/*
 * Serializable gift record with string fields, marked @Configurable, whose only computed accessor
 * turns the charge string into an int.
 */
package com.lordalor.chatbar.bean;

import com.lordalor.chatbar.util.annotation.Configurable;

import java.io.Serializable;

@Configurable(enabled=true)
public class Gift implements Serializable {

	private static final long serialVersionUID = 1329853541953246676L;
	private  String mid;   
	private  String name;  
	private  String description;  
	private  String charge;  
	private  String providecount;
	private  String img;
	
	
	/**
	 * The empty constructor leaves every field null, so getCharge returns 0 until setCharge is
	 * called.
	 */
	public Gift() {
	}
	
	
	public Gift(String mid, String name, String description, String charge,
			String providecount, String img) {
		this.mid = mid;
		this.name = name;
		this.description = description;
		this.charge = charge;
		this.providecount = providecount;
		this.img = img;
	}


	/**
	 * Returns 0 for a null, empty or unparsable charge; parseInt does not trim, so "12" gives 12
	 * but " 12" or "1.5" gives 0. Values beyond int range also fail and give 0.
	 */
	public int getCharge() {
		int count = 0;
		try{
			if(charge!=null&&charge.length()!=0){
			count = Integer.parseInt(charge);
			}
		}catch(NumberFormatException e){}
		return count;
	}
	

	public String getDescription() {
		return description;
	}

	/**
	 * @return the img
	 */
	public String getImg() {
		return img;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getProvidecount() {
		return providecount;
	}

	
	
	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param img the img to set
	 */
	public void setImg(String img) {
		this.img = img;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvidecount(String providecount) {
		this.providecount = providecount;
	}
	
	
	
	
	
}
