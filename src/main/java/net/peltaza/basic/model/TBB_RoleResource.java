/*
 * Mapping for role-to-resource links holding a role, a resource, the resource title, an access
 * value and a tskpre value. None of its fields carry table annotations.
 */
package net.peltaza.basic.model;

import net.peltaza.common.db.IDBTable;

public class TBB_RoleResource implements IDBTable {
	private String rr_role;
	private String rr_resource;
	private String rr_resource_title;
	private String rr_acl;
	private String tskpre;

	/**
	 * rr_resource_title is reported as the foreign field; the name matches the field declaration
	 * exactly.
	 */
	public String[] showForeignFields() {
		return new String[] { "rr_resource_title" };
	}

	/**
	 * No primary key is declared; null is returned rather than an array.
	 */
	public String[] showPrimaryKeys() {
		return null;	
	}

	public String getRr_role() {
		return rr_role;
	}

	public void setRr_role(String rr_role) {
		this.rr_role = rr_role;
	}

	public String getRr_resource() {
		return rr_resource;
	}

	public void setRr_resource(String rr_resource) {
		this.rr_resource = rr_resource;
	}

	public String getRr_acl() {
		return rr_acl;
	}

	public void setRr_acl(String rr_acl) {
		this.rr_acl = rr_acl;
	}

	public String getRr_resource_title() {
		return rr_resource_title;
	}

	public void setRr_resource_title(String rrResourceTitle) {
		rr_resource_title = rrResourceTitle;
	}

	public String getTskpre() {
		return tskpre;
	}

	public void setTskpre(String tskpre) {
		this.tskpre = tskpre;
	}

}
