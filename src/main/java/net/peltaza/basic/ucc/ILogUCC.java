/*
 * Contract for paging through log entries and deleting one entry or all of them.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Log;
import net.peltaza.common.app.Pager;

public interface ILogUCC {
	public List<TBB_Log> findLogs(Pager pager);
	public int deleteLogByID(String logID) ;
	public int deleteAllLogs() ;
}
