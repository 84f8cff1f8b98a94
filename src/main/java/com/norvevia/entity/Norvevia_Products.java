/*
 * Models one product record exchanged as JSON through Gson, holding IDs, category, name, picture,
 * place, price, counters, release data and status flags. The no-argument constructor fills in
 * start values for most fields. Gson calls an available no-argument constructor before reading, so
 * any key missing from the JSON keeps those values. Annotated fields take their JSON key from
 * @SerializedName, and the rest use their own field names.
 */
package com.norvevia.entity;

import com.google.gson.annotations.SerializedName;

public class Norvevia_Products {
	/**
	 * The key ProductID differs from the field name only in letter case, and Gson matches keys
	 * case-sensitively, so without this annotation the default policy would look for the key
	 * Productid instead.
	 */
	@SerializedName("ProductID")
	private long Productid;
	@SerializedName("CompanyID")
	private long Companyid;
	@SerializedName("ClassID")
	private int Classid;
	@SerializedName("RootClassID")
	private int Rootclassid;
	@SerializedName("ProductName")
	private String Productname;
	@SerializedName("CustomCategoryID")
	private long Customcategoryid;
	@SerializedName("Picture")
	private String Picture;
	@SerializedName("Place")
	private String Place;
	/**
	 * Unit and the other unannotated fields map by their own names, so a JSON key must read
	 * exactly Unit, Keywords, Lasthit and so on to reach them.
	 */
	private String Unit;
	@SerializedName("Intro")
	private String Intro;
	private String Keywords;
	@SerializedName("Hits")
	private int Hits;
	/**
	 * Price is text, so its format is whatever the JSON supplies, and nothing here converts it to
	 * a number.
	 */
	@SerializedName("Price")
	private String Price;
	@SerializedName("Ordinal")
	private int Ordinal;
	private String Lasthit;
	@SerializedName("UpdateTime")
	private String Updatetime;
	private long Releaserid;
	private String Releaserip;
	private String Releasetime;
	private int Chengdu;
	private String Recommend;
	/**
	 * The four flags use Boolean rather than boolean, so a setter can store null, and code that
	 * unboxes a getter result into a boolean then throws NullPointerException.
	 */
	private Boolean Recommended;
	private Boolean Deleted;
	@SerializedName("Audited")
	private Boolean Audited;
	private Boolean Locked;
	private String Recomed;
	private int Count;
	
	/**
	 * IDs and Hits start at -1, and Ordinal and Chengdu at 0. For example, a JSON object without a
	 * Hits key yields getHits() == -1, while "Hits": 0 yields 0, so the two cases stay apart.
	 */
	public Norvevia_Products() {
		Productid = -1;
		Companyid = -1;
		Classid = -1;
		Rootclassid = -1;
		Productname = "";
		Customcategoryid = -1;
		Picture = "";
		Place = "";
		Unit = "";
		Intro = "";
		Keywords = "";
		Hits = -1;
		Ordinal = 0;
		Lasthit = "";
		Updatetime = "";
		Releaserid = -1;
		Releaserip = "";
		Releasetime = "";
		Chengdu = 0;
		Recommend = "";
		Recommended = false;
		Deleted = false;
		Audited = false;
		Locked = false;
		// Price and Count are not set here, so a new instance returns null from getPrice and 0
		// from getCount.
		Recomed = "";
	}
	
	
	public int getCount() {
		return Count;
	}


	public void setCount(int count) {
		Count = count;
	}


	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	
	
	public long getProductid() {
		return Productid;
	}
	public void setProductid(long productid) {
		Productid = productid;
	}

	public long getCompanyid() {
		return Companyid;
	}

	public void setCompanyid(long companyid) {
		Companyid = companyid;
	}

	public int getClassid() {
		return Classid;
	}

	public void setClassid(int classid) {
		Classid = classid;
	}

	public int getRootclassid() {
		return Rootclassid;
	}

	public void setRootclassid(int rootclassid) {
		Rootclassid = rootclassid;
	}

	public String getProductname() {
		return Productname;
	}

	public void setProductname(String productname) {
		Productname = productname;
	}

	public long getCustomcategoryid() {
		return Customcategoryid;
	}

	public void setCustomcategoryid(long customcategoryid) {
		Customcategoryid = customcategoryid;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public int getHits() {
		return Hits;
	}

	public void setHits(int hits) {
		Hits = hits;
	}

	public int getOrdinal() {
		return Ordinal;
	}

	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	public String getLasthit() {
		return Lasthit;
	}

	public void setLasthit(String lasthit) {
		Lasthit = lasthit;
	}

	public String getUpdatetime() {
		return Updatetime;
	}

	public void setUpdatetime(String updatetime) {
		Updatetime = updatetime;
	}

	public long getReleaserid() {
		return Releaserid;
	}

	public void setReleaserid(long releaserid) {
		Releaserid = releaserid;
	}

	public String getReleaserip() {
		return Releaserip;
	}

	public void setReleaserip(String releaserip) {
		Releaserip = releaserip;
	}

	public String getReleasetime() {
		return Releasetime;
	}

	public void setReleasetime(String releasetime) {
		Releasetime = releasetime;
	}

	public int getChengdu() {
		return Chengdu;
	}

	public void setChengdu(int chengdu) {
		Chengdu = chengdu;
	}

	public String getRecommend() {
		return Recommend;
	}

	public void setRecommend(String recommend) {
		Recommend = recommend;
	}

	public Boolean getRecommended() {
		return Recommended;
	}

	public void setRecommended(Boolean recommended) {
		Recommended = recommended;
	}

	public Boolean getDeleted() {
		return Deleted;
	}

	public void setDeleted(Boolean deleted) {
		Deleted = deleted;
	}

	public Boolean getAudited() {
		return Audited;
	}

	public void setAudited(Boolean audited) {
		Audited = audited;
	}

	public Boolean getLocked() {
		return Locked;
	}

	public void setLocked(Boolean locked) {
		Locked = locked;
	}

	public String getRecomed() {
		return Recomed;
	}

	public void setRecomed(String recomed) {
		Recomed = recomed;
	}
	
	
	

}
