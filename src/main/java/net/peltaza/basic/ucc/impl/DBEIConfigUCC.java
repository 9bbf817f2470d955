/*
 * Keeps TBB_DBEICONFIG as a one-row configuration table through the injected IBaseDAO: reads
 * return the table's row, and saves replace every existing row with the given one.
 */
package net.peltaza.basic.ucc.impl;

import net.peltaza.basic.model.TBB_DBEIConfig;
import net.peltaza.basic.ucc.IDBEIConfigUCC;
import net.peltaza.common.db.IBaseDAO;

public class DBEIConfigUCC implements IDBEIConfigUCC {
	private IBaseDAO baseDAO;
	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}
	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO=baseDAO;
	}

	@Override
	public TBB_DBEIConfig findDbeiconfig() {
		return baseDAO.queryForObject("select * from TBB_DBEICONFIG ",null,TBB_DBEIConfig.class);
	}

	@Override
	public int saveDbeiconfig(TBB_DBEIConfig dbeiconfig) {
		// Delete and insert share the instance lock so concurrent saves through this object do not
		// interleave between the two steps.
		synchronized (this) {
			baseDAO.executeUpdate("delete from TBB_DBEIConfig ",null);
			baseDAO.insertObject(dbeiconfig);
		}
		// Returns 1 whatever number of rows was deleted.
		return 1;
	}

}
