/*
 * Holds no fields or methods, so it has no behavior of its own.
 */
package net.peltaza.basic.web.db;

public class TableImportAction {
}
