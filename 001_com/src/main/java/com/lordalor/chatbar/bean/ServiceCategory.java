/*
 * A serializable service category whose identity is its id alone. Equals, hashCode and compareTo
 * all use id, so sorted lists and hash sets treat entries with equal ids as the same category.
 */
package com.lordalor.chatbar.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiceCategory implements Serializable, Comparable<ServiceCategory> {
	public Integer id;
	public String servicenode;
	public Integer status;
	public String service;
	public String imgsrc;
	public int imgsrc2;
	public Integer topid;

	public ServiceCategory() {

	}

	public ServiceCategory(Integer id, Integer topid, String service, String servicenode, int imgsrc2, Integer status) {
		this.id = id;
		this.topid = topid;
		this.service = service;
		this.servicenode = servicenode;
		this.imgsrc2 = imgsrc2;
		this.status = status;
	}

	@Override
	public String toString() {
		// This placeholder is used only when servicenode and service are both null or empty;
		// servicenode wins when both are set.
		String text = "没有名称";
		if (!TextUtils.isEmpty(servicenode)) {
			text = servicenode;
		} else if (!TextUtils.isEmpty(service)) {
			text = service;
		}
		return text;
	}

	@Override
	public int compareTo(ServiceCategory another) {
		return this.id.compareTo(another.id);
	}

	public boolean isParent() {
		// Example: id 5 with topid 5 is a parent, id 5 with topid 1 is not, and id and topid both
		// null also counts as a parent.
		return this.id == null ? this.topid == null : this.id.equals(this.topid);
	}

	public boolean isGuangchang() {
		return this.id == -1;
	}

	public void setIsGuangchang(boolean is) {
		if (is) {
			// -1代表广场
			this.id = -1;
		}
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof ServiceCategory){
			ServiceCategory another = (ServiceCategory)o;
			return this.id == null ? another.id == null : this.id.equals(another.id);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.id == null ? 0 : this.id.hashCode();
	}
	
}
