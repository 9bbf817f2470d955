/*
 * Runs two inserts into tbb_user inside one Spring-managed transaction over a pooled Oracle data
 * source. The JdbcTemplate and the DataSourceTransactionManager are given the same data source
 * object, which lets the template's statements join the transaction that TransactionTemplate
 * opens.
 */
package net.peltaza.test;

import net.peltaza.common.db.BaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class SpringTest {
	private static JdbcTemplate jTemplate = new JdbcTemplate();
	static BasicDataSource dataSource = new BasicDataSource();
	
	static BaseDAO baseDAO = null;
	public static void main(String[] args) throws Exception {
		dataSource.setPassword("DB_PASSWORD");
		dataSource.setUsername("pm");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");
		dataSource.setUrl("jdbc:oracle:thin:@10.128.50.23:1521:orcl");
		jTemplate.setDataSource(dataSource);
		baseDAO = new BaseDAO();
		baseDAO.setJdbcTemplate(jTemplate);
		
		DataSourceTransactionManager transManager = new DataSourceTransactionManager(dataSource);
		transManager.setDataSource(dataSource);
		TransactionTemplate transTemplate = new TransactionTemplate(transManager);
		transTemplate.setTransactionManager(transManager);
		
		// If either insert throws a runtime exception, TransactionTemplate rolls back and the
		// first insert is undone too. Returning normally, here with null, commits both inserts.
		transTemplate.execute(new TransactionCallback(){

			@Override
			public Object doInTransaction(TransactionStatus status) {
				jTemplate.execute("insert into tbb_user (userid) values ('admin')");
				jTemplate.execute("insert into tbb_user(userid,password) values('1','2')");
				return null;
			}
			
		});
	}

}
