/*
 * Row bean for the SYS_sjzd query in ForTables, with one instance per column row of the catalogue.
 */
package net.peltaza.test;

public class SYS_sjzd {
	
	/**
	 * Name of the table the column belongs to. ForTables compares it without regard to case.
	 */
	private String tblname;
	private String fldname;
	private String flddesc;
	/**
	 * Single-character type code. ForTables treats N and n differently, so case matters here,
	 * while for d/D and c/C it does not.
	 */
	private String fldtype;
	private String fldsourcetbl;
	private String fldsourcedesc;
	private int fldxh;
	private int blndisplay;
	public String getTblname() {
		return tblname;
	}
	public void setTblname(String tblname) {
		this.tblname = tblname;
	}
	public String getFldname() {
		return fldname;
	}
	public void setFldname(String fldname) {
		this.fldname = fldname;
	}
	public String getFlddesc() {
		return flddesc;
	}
	public void setFlddesc(String flddesc) {
		this.flddesc = flddesc;
	}
	public String getFldtype() {
		return fldtype;
	}
	public void setFldtype(String fldtype) {
		this.fldtype = fldtype;
	}
	public String getFldsourcetbl() {
		return fldsourcetbl;
	}
	public void setFldsourcetbl(String fldsourcetbl) {
		this.fldsourcetbl = fldsourcetbl;
	}
	public String getFldsourcedesc() {
		return fldsourcedesc;
	}
	public void setFldsourcedesc(String fldsourcedesc) {
		this.fldsourcedesc = fldsourcedesc;
	}
	public int getFldxh() {
		return fldxh;
	}
	public void setFldxh(int fldxh) {
		this.fldxh = fldxh;
	}
	public int getBlndisplay() {
		return blndisplay;
	}
	public void setBlndisplay(int blndisplay) {
		this.blndisplay = blndisplay;
	}

}
