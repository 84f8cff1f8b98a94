/*
 * Describes one contact entry with category IDs, name, phone, address, main products, a shop link
 * and an add time, mapped to JSON by Gson. Only ID, Name, Phone, Sst, ShopUrl and Count carry
 * @SerializedName. Gson gives that annotation priority over any field naming policy, so those six
 * keep their exact keys, while the other fields follow whatever policy the Gson instance uses.
 */
package com.norvevia.entity;

import com.google.gson.annotations.SerializedName;

public class Norvevia_PlasticContacts {
	@SerializedName("ID")
	private int ID;
	/**
	 * The class relies on its implicit constructor and sets no start values, so numeric fields
	 * read 0 and text fields null when a JSON object omits them.
	 */
	private int ClassID;
	private int RootClassID;
	private String ClassName;
	@SerializedName("Name")
	private String Name;
	@SerializedName("Phone")
	private String Phone;
	private String Address;
	private String MainProducts;
	@SerializedName("Sst")
	private int Sst;
	@SerializedName("ShopUrl")
	private String ShopUrl;
	private String AddTime;
	@SerializedName("Count")
	private int Count;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public int getRootClassID() {
		return RootClassID;
	}
	public void setRootClassID(int rootClassID) {
		RootClassID = rootClassID;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getMainProducts() {
		return MainProducts;
	}
	public void setMainProducts(String mainProducts) {
		MainProducts = mainProducts;
	}
	public int getSst() {
		return Sst;
	}
	public void setSst(int sst) {
		Sst = sst;
	}
	public String getShopUrl() {
		return ShopUrl;
	}
	public void setShopUrl(String shopUrl) {
		ShopUrl = shopUrl;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
	
}
