/*
 * Pairs an insert statement with its positional parameter values.
 */
package net.peltaza.basic.web.db.dbImport;

public class ImportEntry {
	public String insert;
	public Object[] objects;
}
