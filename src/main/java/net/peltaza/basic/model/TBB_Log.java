/*
 * Table mapping for log entries: an id, the acting user's id and name, a time and a content field
 * annotated with length 600.
 */
package net.peltaza.basic.model;

import java.util.Date;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

@HLTable(comment="日志记录")
public class TBB_Log implements IDBTable {
	
	@HLTablePrimyField(length=0,comment="日志ID")
	private String logID;
	@HLTableField(length=200,comment="用户ID")
	private String userID;
	/**
	 * userName has no table annotation. It is the one name returned by showForeignFields, so it is
	 * listed as a foreign field rather than declared as a column.
	 */
	private String userName;
	@HLTableField(length=2,comment="操作时间")
	private Date setDate;
	@HLTableField(length=600,comment="内容")
	private String content;
	
	@Override
	public String[] showForeignFields() {
		return new String[]{"userName"};
	}

	/**
	 * logID is the only annotated primary field and appears as the second entry of the key array.
	 */
	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","logID" };
	}

	public void setLogID(String logID) {
		this.logID = logID;
	}

	public String getLogID() {
		return logID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}

	public void setSetDate(Date setDate) {
		this.setDate = setDate;
	}

	public Date getSetDate() {
		return setDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
