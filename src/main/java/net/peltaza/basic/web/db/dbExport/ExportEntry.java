package net.peltaza.basic.web.db.dbExport;

import java.io.Serializable;

/**
 * 用于导出表数据的类包。包括表名和对应的查询记录的SQL语句。
 * 
 */
@SuppressWarnings({ "serial" })
public class ExportEntry implements Serializable {

	/**
	 * 表名
	 */
	public String tableName;

	/**
	 * 用于导出数据的select语句
	 */
	public String select;

}
