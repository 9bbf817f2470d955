/*
 * Row of the user table, keyed by userID, with name, password, organization ID and post as
 * columns. orgName has no column annotation and is the one name returned by showForeignFields, so
 * it is handled as a foreign field rather than a declared column.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * Users; orgName is filled by the join with tbb_org.
 */
@HLTable(comment="用户表")
public class TBB_User implements IDBTable {
	@HLTablePrimyField(length=200,comment="用户ID")
	private String userID;
	@HLTableField(length=200,comment="用户名称")
	private String userName;
	/**
	 * Holds whatever string the caller sets; this class does no hashing of its own.
	 */
	@HLTableField(length=200,comment="密码")
	private String password;
	@HLTableField(length=200,comment="组织机构ID")
	private String orgID;
	@HLTableField(length=200,comment="职务")
	private String post;
	/**
	 * Without an annotation, this field is not one of the table's declared columns.
	 */
	private String orgName;

	@Override
	public String[] showForeignFields() {
		return new String[]{"orgName"};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","userID" };
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
