package net.peltaza.basic.web.db.dbExport;

import java.io.Serializable;
import java.util.Map;

/**
 * 需要写到导出数据文件中的文件
 */
@SuppressWarnings({"serial"})
public class ExportBean implements Serializable {

	/**
	 * 表名
	 */
	public String tableName;

	/**
	 * 实际导出的数据
	 */
	public Map map;
}
