/*
 * Standalone check that wires a pooled SQL Server data source into a JdbcTemplate, hands the
 * template to SqlServerBaseDAO and prints to stderr the TBCMS_Site rows whose isdefault column
 * equals 1.
 */
package net.peltaza.test;

import java.util.List;

import net.peltaza.common.db.SqlServerBaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

public class CMSTest {
	
	private static JdbcTemplate jTemplate = new JdbcTemplate();
	static BasicDataSource dataSource = new BasicDataSource();
	public static void main(String[] args) throws Exception{
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setPassword("DB_PASSWORD");
		dataSource.setUsername("hlcms");
		dataSource.setDriverClassName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		dataSource.setUrl("jdbc:sqlserver://10.128.100.128:1433;DatabaseName=hlcms");
		jTemplate.setDataSource(dataSource);
		SqlServerBaseDAO baseDAO = new SqlServerBaseDAO();
		baseDAO.setJdbcTemplate(jTemplate);
		
		// Null is passed as the argument list because the SQL has no placeholders.
		List list = baseDAO.query("select * from TBCMS_Site t where t.isdefault = 1", null);
		System.err.println(list);
		
	}
	
	

}
