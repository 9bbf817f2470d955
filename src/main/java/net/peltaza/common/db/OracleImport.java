/*
 * Loads the row files written by OracleExport into another Oracle database. main scans sourceDir
 * and passes every file whose name does not end in sql to importData. importData takes the table
 * name from the file name, reads serialized Maps up to the null marker and inserts each one as a
 * parameterized statement through insertRow. A file is deleted only when all of its rows were
 * inserted, so a rerun retries just the files that had failures. saveData is an alternative insert
 * that writes the values into the SQL as literals.
 */
package net.peltaza.common.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * oracle 的导入
 */
public class OracleImport {

	private static String sourceDir = "e:/1/";

	public static void main(String[] args) throws Exception {
		IBaseDAO source = null;
		JdbcTemplate jTemplate = new JdbcTemplate();
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setPassword("YOUR_PASSWORD");
		dataSource.setUsername("xjaks");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");
		dataSource.setUrl("jdbc:oracle:thin:@10.128.50.26:1521:jgnhweb");

		jTemplate.setDataSource(dataSource);
		BaseDAO dao = new BaseDAO();
		dao.setJdbcTemplate(jTemplate);
		source = dao;
		
		// 扫描指定目录，根据文件名将文件中的数据导入对应的表
		
		File files[]=new File(sourceDir).listFiles();
		for(File file:files)
		{
			if(file.getName().endsWith("sql")) continue;
			importData(file,source);
		}
		

	}

	public static void importData(File file,IBaseDAO source) throws Exception
	{
		String tableName = file.getName();
		// The table name is everything before the first hyphen, so url-1001 loads into url, and a
		// name without a hyphen makes substring throw.
		tableName=tableName.substring(0,tableName.indexOf("-"));

		ObjectInputStream inputStream=new ObjectInputStream(new FileInputStream(file));
		boolean failed=false;
		while(true)
		{
			Object readObject = inputStream.readObject();
			if(readObject==null) break;
			Map<String,Object> map=(Map<String,Object>) readObject;
			try{
				insertRow(map,tableName,source);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// A failed row is printed and skipped; the remaining rows still load, but the file
				// is kept.
				failed=true;
			}
		}
		inputStream.close();
		if(!failed) file.delete();
	}
	
	
	/**
	 * saveData uses this to render Timestamps in the layout that its to_date mask expects.
	 */
	private static SimpleDateFormat format=new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss");
	private static void insertRow(Map<String,Object> map,String tableName,IBaseDAO dao)
	{
		List<String> fieldNames=new ArrayList();
		List<Object> values=new ArrayList();
		Iterator kit = map.keySet().iterator();
		while(kit.hasNext()) {
			String fieldName = kit.next().toString();
			// RN is the ROWNUM alias that the export query adds to every row, so it is left out of
			// the insert.
			if("rn".equals(fieldName.toLowerCase())) continue;
		   //得到每个key多对用value的值
			fieldNames.add(fieldName);
			values.add(map.get(fieldName));
		}
		
		StringBuffer sql=new StringBuffer();
		sql.append("insert into "+tableName+" ( ");
		for(String fieldName:fieldNames)
		{
			sql.append(fieldName+",");
		}
		sql.deleteCharAt(sql.length()-1);
		sql.append(") values ( ");	
		// There is one placeholder per name, and the values were collected in the same pass, so
		// they line up: {ID=5, NAME=a} gives insert into url ( ID,NAME) values ( ?,?) with params
		// [5, a].
		for(int i=0;i<fieldNames.size();i++)
		{
			sql.append("?"+",");
		}
		sql.deleteCharAt(sql.length()-1);
		sql.append(")");
		
		Object[] params=new Object[values.size()];
		values.toArray(params);
		dao.executeUpdate(sql.toString(), params);
	}
	public static void saveData(Map map,String tableName,IBaseDAO dao) {

		// 直接将map中的数据保存到表中
		//构造插入语句
		StringBuffer values = new StringBuffer();
		StringBuffer names = new StringBuffer();
		String insert = "";
		String fieldName=null;
		Object fieldValue=null;
		String fieldType=null;
		Iterator kit = map.keySet().iterator();
		while(kit.hasNext()) {
			fieldName = kit.next().toString();
			if("rn".equals(fieldName.toLowerCase())) continue;
			try{
				fieldValue=map.get(fieldName);
				// Null values are skipped, so their columns are left out of the insert.
				if(fieldValue==null) continue;
				fieldType=fieldValue.getClass().getName();
				names.append(fieldName+",");
				if ("java.math.BigDecimal".equals(fieldType) || "double".equals(fieldType) || "int".equals(fieldType)) {
					values.append(fieldValue + " ,");
				}
				else if ("java.lang.String".equals(fieldType)) {
					if(fieldValue!=null)
					{
						String string=(String) fieldValue;
						// 替换单引号
						string=string.replaceAll("'","''");
						values.append("'"+string+"',");
					}
					else
						values.append("'"+(fieldValue==null?"":fieldValue)+"' ,");
				}
				else if("java.sql.Timestamp".equals(fieldType))
				{
					if(fieldValue==null)
					{
						values.append("'' ,");
					}	
					else
						values.append("to_date('"+ format.format(fieldValue)+"','yyyy-mm-dd hh24:mi:ss'),");
				}
				else{
					values.append(fieldValue +" ,");
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		
		insert = "insert into " + tableName+ "  ( " ;
		// The last character of each buffer is its trailing comma, which is cut off here.
		insert+=names.toString().substring(0,names.toString().length()-1)+")";
		insert+=" values ";
		insert+= "("+values.toString().substring(0,values.toString().length()-1)+")";
		
		try{
			dao.executeUpdate(insert, null);
		}
		catch(Exception ex)
		{
			// Insert failures are printed and not rethrown, so the caller cannot tell whether the
			// row was saved.
			ex.printStackTrace();
		}
	}

}
