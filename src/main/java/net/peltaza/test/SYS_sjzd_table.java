package net.peltaza.test;

/**
 * One row of SYS_sjzd_table: a table's name and description.
 */
public class SYS_sjzd_table {

	private String tblname;
	private String tbldesc;

	public String getTblname() {
		return tblname;
	}

	public void setTblname(String tblname) {
		this.tblname = tblname;
	}

	public String getTbldesc() {
		return tbldesc;
	}

	public void setTbldesc(String tbldesc) {
		this.tbldesc = tbldesc;
	}
}
