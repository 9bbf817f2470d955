/*
 * Contract for producing table DDL from a package's classes and for importing data.
 */
package net.peltaza.common.db;

import java.io.BufferedReader;

public interface IDBImport {
	
	public StringBuffer generateImportTables(String packageName);
	
	public void importData(BufferedReader datafilepath);
	


}
