/*
 * Plain bean holding one configuration record with an id, an export command, an import command and
 * a file value. Unlike the other model classes, it implements no table interface and carries no
 * annotations.
 */
package net.peltaza.basic.model;

public class TBB_DBEIConfig {
	private String cf_guid;
	private String exp_command;
	private String imp_command;
	private String cf_file;
	public String getCf_guid() {
		return cf_guid;
	}
	public void setCf_guid(String cf_guid) {
		this.cf_guid = cf_guid;
	}
	public String getExp_command() {
		return exp_command;
	}
	public void setExp_command(String exp_command) {
		this.exp_command = exp_command;
	}
	public String getImp_command() {
		return imp_command;
	}
	public void setImp_command(String imp_command) {
		this.imp_command = imp_command;
	}
	public String getCf_file() {
		return cf_file;
	}
	public void setCf_file(String cf_file) {
		this.cf_file = cf_file;
	}
}
