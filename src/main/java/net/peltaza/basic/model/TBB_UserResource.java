/*
 * Mapping for user-to-resource links that mirrors TBB_RoleResource field for field with ur_ names:
 * user, resource, resource title, access value and tskpre, all unannotated.
 */
package net.peltaza.basic.model;

import net.peltaza.common.db.IDBTable;

public class TBB_UserResource implements IDBTable {
	private String ur_user;
	private String ur_resource;
	private String ur_resourcetitle;
	private String ur_acl;
	private String tskpre;

	/**
	 * The reported name matches the field ur_resourcetitle, not the spelling ur_resource_title
	 * used by the setter parameter.
	 */
	public String[] showForeignFields() {
		return new String[] { "ur_resourcetitle" };
	}

	/**
	 * No primary key is declared; null is returned rather than an array.
	 */
	public String[] showPrimaryKeys() {
		return null;	
	}

	public String getUr_user() {
		return ur_user;
	}

	public void setUr_user(String ur_user) {
		this.ur_user = ur_user;
	}

	public String getUr_resource() {
		return ur_resource;
	}

	public void setUr_resource(String ur_resource) {
		this.ur_resource = ur_resource;
	}

	public String getUr_acl() {
		return ur_acl;
	}

	public void setUr_acl(String ur_acl) {
		this.ur_acl = ur_acl;
	}

	public String getUr_resourcetitle() {
		return ur_resourcetitle;
	}

	public void setUr_resourcetitle(String ur_resource_title) {
		this.ur_resourcetitle = ur_resource_title;
	}

	public String getTskpre() {
		return tskpre;
	}

	public void setTskpre(String tskpre) {
		this.tskpre = tskpre;
	}

}
