/*
 * Pairs a message type ID with its name, both Strings that stay null until set; the setters use
 * this. because their parameters share the fields' names.
 */
package com.norvevia.entity;

public class Norvevia_InfoMsg_Type  {
	
   private String infoMsgID;
   private String infoMsgName;
   
public String getInfoMsgID() {
	return infoMsgID;
}
public void setInfoMsgID(String infoMsgID) {
	this.infoMsgID = infoMsgID;
}
public String getInfoMsgName() {
	return infoMsgName;
}
public void setInfoMsgName(String infoMsgName) {
	this.infoMsgName = infoMsgName;
}
   
   

}
