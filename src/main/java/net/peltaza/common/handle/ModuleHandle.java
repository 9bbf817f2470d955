/*
 * Runs a SQL script from a stream as one Spring transaction and reports the outcome as an
 * ExecuteResult. The stream is read as UTF-8 and split into statements at lines ending in a
 * semicolon. The statements then run in order through baseDAO inside transTemplate, and a failure
 * marks the transaction rollback-only so none of them stay applied. Codes are -1 for a read error,
 * -2 for a failed statement and 1 for success.
 */
package net.peltaza.common.handle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.db.IBaseDAO;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ModuleHandle {
	
	public static ExecuteResult initDB(final InputStream inputStream) throws Exception
	{
		ExecuteResult re = null;
		final TransactionTemplate transTemplate = AppContext.getService("transTemplate", TransactionTemplate.class);
		final IBaseDAO baseDAO = AppContext.getService("baseDAO", IBaseDAO.class);
		List<String> sqls = new ArrayList<String>();
		try
		{
			if(inputStream != null)
			{
				// Statements split only where a line ends with ';', and a semicolon mid-line does
				// not split; text after the last terminated line is not added. E.g. lines 'create
				// table t (' and 'id int);' join into the statement 'create table t (\nid int)'.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				StringBuffer sb = new StringBuffer();
				for(;;)
				{
					String line = reader.readLine();
					if(line == null)
						break;
					if(sb.length() > 0)
						sb.append("\n");
					sb.append(line);
					if(line.endsWith(";"))
					{
						sb.deleteCharAt(sb.length()-1);
						sqls.add(sb.toString());
						sb = new StringBuffer();
					}
				}
				reader.close();
			}
		}
		catch(Exception e)
		{
			// A read error skips execution entirely and returns code -1.
			re = new ExecuteResult(-1, "读取文件错误:" + e.getMessage());
		}
		
		final List<String> finalSqls = sqls;
		// sqls is assigned once and never null; a null stream leaves it empty, so the transaction
		// runs no statements and still reports success.
		if(re == null && sqls != null)
		{
			re = (ExecuteResult)transTemplate.execute(new TransactionCallback(){
				ExecuteResult result = null;
				public Object doInTransaction(TransactionStatus status) {
					try
					{
						for(String s : finalSqls)
						{
							baseDAO.executeUpdate(s, null);
						}
						result = new ExecuteResult(1, "成功完成模块安装");
					}
					catch(Exception e)
					{
						e.printStackTrace();
						result = new ExecuteResult(-2, "执行语句:" + e.getLocalizedMessage());
						// Rollback-only undoes the statements already run while the -2 result is
						// still returned instead of an exception.
						status.setRollbackOnly();
					}
					return result;
				}
			});
		}
		return re;
	}
	
}
