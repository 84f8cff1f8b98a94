/*
 * Carries one message record as six text fields and is Serializable, so instances can be written
 * with Java object serialization. Every field is a String that starts null, so a new instance
 * serializes with all values null.
 */
package com.norvevia.entity;

import java.io.Serializable;

public class Norvevia_InfoMsg implements Serializable{

	private String MsmId ;
	private String MsmTitle;
	private String MsmType;
	private String MsmTime;
	/**
	 * The passed state is text, so callers compare it as a string rather than as a boolean.
	 */
	private String MsmPassed;
	private String Count;
	
	public String getMsmId() {
		return MsmId;
	}
	public void setMsmId(String msmId) {
		MsmId = msmId;
	}
	
	public String getMsmTitle() {
		return MsmTitle;
	}
	public void setMsmTitle(String msmTitle) {
		MsmTitle = msmTitle;
	}
	public String getMsmType() {
		return MsmType;
	}
	public void setMsmType(String msmType) {
		MsmType = msmType;
	}
	public String getMsmTime() {
		return MsmTime;
	}
	public void setMsmTime(String msmTime) {
		MsmTime = msmTime;
	}
	public String getMsmPassed() {
		return MsmPassed;
	}
	public void setMsmPassed(String msmPassed) {
		MsmPassed = msmPassed;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	
	
	
}
