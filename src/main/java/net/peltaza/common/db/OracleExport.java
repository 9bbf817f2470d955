/*
 * Dumps Oracle table definitions and the rows of one table to local files. main builds a
 * JdbcTemplate-backed BaseDAO over a DBCP pool and loads a Module for each table name it finds. It
 * writes every module's SQL to init.sql, then passes only the table named url (any case) to
 * importData. importData writes the rows as serialized Maps in the form OracleImport reads back.
 */
package net.peltaza.common.db;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.web.model.Module;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * oracle 的导出
 */
public class OracleExport {

	private static String sourceDir = "e:/采集网址/";

	public static void main(String[] args) throws Exception {
		IBaseDAO source = null;
		JdbcTemplate jTemplate = new JdbcTemplate();
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setPassword("YOUR_PASSWORD");
		dataSource.setUsername("crawl");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");
		dataSource.setUrl("jdbc:oracle:thin:@10.128.50.13:1521:orcl");

		jTemplate.setDataSource(dataSource);
		BaseDAO dao = new BaseDAO();
		dao.setJdbcTemplate(jTemplate);
		source = dao;
		
		List<Module> modules=new ArrayList();
		List<String> tables = net.peltaza.basic.web.model.OracleHandle.findTableNames(source);
		for(String table:tables)
		{
			Module module = net.peltaza.basic.web.model.OracleHandle.findTable(table,
					source,"");
			modules.add(module);
		}
		
		FileOutputStream sqlOutputStream=new FileOutputStream(sourceDir+"init.sql");
		for(Module module:modules)
		{
			// 将表创建的语句输出到文件
			String sql = module.getSql().toString();
			sqlOutputStream.write((sql+"\n").getBytes());
		}
		sqlOutputStream.flush();
		sqlOutputStream.close();
		
		for(Module module:modules)
		{
			if("url".equals(module.getTableName().toLowerCase()))
			{

				importData(module, source);
			}
		}

	}

	private static void importData(Module module, IBaseDAO dao)
			throws Exception {
		String tableName = module.getTableName();
		int pageSize=1000;
		// With pageSize 1000 the first query keeps ROWNUM < 1001 and RN >= 1, i.e. rows 1 to 1000.
		long start=1;
		while(true)
		{
			// 按 ROWNUM 分页读取整张表
			String sql="select * " +
					" from (select A.*, ROWNUM RN" +
					" FROM (select * from "+tableName+") A" +
					" WHERE ROWNUM < " + (start + pageSize) +"" +
					" ) WHERE RN >= " + start;
			List list = dao.query(sql, null);
			// start grows before the file is named, so page one goes to url-1001, and an empty
			// page ends the loop without creating a file.
			start+=pageSize;
			if(list==null || list.size()==0) break;
			ObjectOutputStream outputStream=new ObjectOutputStream(new FileOutputStream("e:/1/"+tableName+"-"+start));
			for(int i=0;i<list.size();i++)
			{
				Map map=(Map) list.get(i);			
				outputStream.writeObject(map);
				
			}
			// A null object ends each file, and OracleImport stops reading when it meets it.
			outputStream.writeObject(null);
			outputStream.flush();
			outputStream.close();
		}
	}

}
