/*
 * Pages and deletes log rows through the injected IBaseDAO, left-joining each log to tbb_user so
 * the user's name comes back with the entry.
 */
package net.peltaza.basic.ucc.impl;

import java.util.List;

import net.peltaza.basic.model.TBB_Log;
import net.peltaza.basic.ucc.ILogUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

public class LogUCC implements ILogUCC {
	/**
	 * The query ends in where 1=1 so conditions that begin with and can follow it.
	 */
	private static String select="select tbb_log.*,tbb_user.userName  from tbb_log left join tbb_user on tbb_user.userID=tbb_log.userID where 1=1 ";
	private IBaseDAO baseDAO;
	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}
	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO=baseDAO;
	}

	@Override
	public int deleteLogByID(String logID) {
		synchronized (this) {
			baseDAO.executeUpdate("delete from TBB_Log where 1=1  and logID=?", new Object[]{logID});
		}
		return 1;
	}

	@Override
	public List<TBB_Log> findLogs(Pager pager) {
		// The total is counted on TBB_Log alone, using the pager's condition and values, and
		// stored on the pager before the page query runs.
		pager.recordCount=baseDAO.queryForLongWithCondition("TBB_Log",pager.condition, pager.values.toArray());
		return baseDAO.query(select, TBB_Log.class, pager);
	}

	@Override
	public int deleteAllLogs() {
		baseDAO.executeUpdate("delete from  tbb_log",null);
		// Returns 0, not the number of rows removed.
		return 0;
	}
}
