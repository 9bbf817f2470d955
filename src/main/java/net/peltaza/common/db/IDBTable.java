/*
 * Serializable contract whose implementations return two string arrays of field names.
 */
package net.peltaza.common.db;

import java.io.Serializable;

public interface IDBTable extends Serializable {

	public String[] showPrimaryKeys();

	public String[] showForeignFields();

}
