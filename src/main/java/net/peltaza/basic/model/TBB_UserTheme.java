/*
 * Row holding a user's interface style and language, keyed by userID, with the theme name declared
 * up to 200 characters and the language code up to 50.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * Theme and language of a user; userID '00' is the default row.
 */
@HLTable(comment="用户界面样式")
public class TBB_UserTheme implements IDBTable {
	@HLTablePrimyField(length=200,comment="用户ID")
	private String userID;
	@HLTableField(length=200,comment="样式名称")
	private String themeName;
	/**
	 * At 50 characters this column is narrower than the others, so longer language values will not
	 * fit its declared width.
	 */
	@HLTableField(length=50,comment="语种")
	private String language;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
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

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
