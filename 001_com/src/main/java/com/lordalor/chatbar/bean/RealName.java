/*
 * Serializable record of real-name verification material: two card fields, a face photo, name,
 * work, experience, a status code and dateline. The three is… methods read status alone.
 * getRealfaceThumbMiddle turns realface into a thumbnail URL through ImageUtils.
 */
package com.lordalor.chatbar.bean;

import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.annotation.Configurable;

import java.io.Serializable;

@Configurable(enabled=true)
public class RealName implements Serializable {

	private String cardabove;//正面身份证
	private String cardbelow;//反面身份证
	private String realface;//真实照片
	private String realname;//真实姓名
	private String work;//单位
	private String experience;//经历
	
	private int status;//审核状态 0--未审核；1--审核中；2--审核完成
	private String dateline;
	
	/**
	 * Leaves status 0, so a new instance reports isUnverified as true.
	 */
	public RealName() {
	}
	
	
	
	/**
	 * The argument order puts dateline before status, unlike the field order.
	 */
	public RealName(String cardabove, String cardbelow, String realface,
			String realname, String work, String experience, String dateline,
			int status) {
		this.cardabove = cardabove;
		this.cardbelow = cardbelow;
		this.realface = realface;
		this.realname = realname;
		this.work = work;
		this.experience = experience;
		this.dateline = dateline;
		this.status = status;
	}



	public String getCardabove() {
		return cardabove;
	}

	public String getCardbelow() {
		return cardbelow;
	}

	public String getDateline() {
		return dateline;
	}

	public String getExperience() {
		return experience;
	}

	public String getRealface() {
		return realface;
	}

	public String getRealfaceThumbMiddle() {
		// Asks ImageUtils for a 120 by 120 thumbnail of realface.
		return ImageUtils.getThumbnailUrl(realface, 120, 120);
	}
	
	public String getRealname() {
		return realname;
	}

	public int getStatus() {
		return status;
	}

	public String getWork() {
		return work;
	}

	 /**此账号是否既未在实名认证中也未完成实名认证
	    */
	   public boolean isUnverified() {
	      // True for 0 and for any other value except 1 and 2, such as -1 or 3, so unknown codes
	      // read as unverified.
	      return   (   1!=status && 2!=status) ;
	   }
	   
	   /**此账号是否实名认证完成
	    */
	   public boolean isVerified() {
	      // Exactly one of isUnverified, isVerifying and isVerified holds for any status value.
	      return      2==status ;
	   }

	   /**此账号是否正在实名认证
	    */
	   public boolean isVerifying() {
	      // True only for 1, the in-review code.
	      return      1==status ;
	   }
	
	public void setCardabove(String cardabove) {
		this.cardabove = cardabove;
	}

	public void setCardbelow(String cardbelow) {
		this.cardbelow = cardbelow;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setRealface(String realface) {
		this.realface = realface;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWork(String work) {
		this.work = work;
	}
	
	 
}
