/*
 * Manages TBB_Module rows through IBaseDAO: lookups, paged listing, an insert-or-update keyed by
 * moduleid, a reset of install data, and pruning to a given set of IDs staged in TBB_Module_temp.
 */
package net.peltaza.basic.ucc.mysqlImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

public class ModuleUCC implements IModuleUCC {
	private IBaseDAO baseDAO;

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}

	/**
	 * The row is kept; only installdate, updatedate and version are blanked, and 1 is returned
	 * even if nothing matched.
	 */
	public int deleteModuleByID(String moduleid) {
		synchronized (this) {
			baseDAO
					.executeUpdate(
							"update TBB_Module set installdate=null , updatedate=null ,version='' where 1=1 "
									+ " and moduleid=?", new Object[] { moduleid });
		}
		return 1;
	}

	public List<TBB_Module> findAllModules() {
		return baseDAO.query("select * from TBB_Module where 1=1 ", null,
				TBB_Module.class, 0, 0);
	}

	public List<TBB_Module> findModules(Pager pager) {
		pager.recordCount = baseDAO.queryForLongWithCondition("TBB_Module",
				pager.condition, pager.values.toArray());
		return baseDAO.query("select * from TBB_Module where 1=1 ",
				TBB_Module.class, pager);
	}

	/**
	 * Returns null both when no row matches and when several do.
	 */
	public TBB_Module findModule(String moduleid) {
		List<TBB_Module> modules = baseDAO.query("select * from TBB_Module"
				+ " where 1=1 " + " and moduleid=?", new Object[] { moduleid },
				TBB_Module.class, 0, 0);
		if (modules != null && modules.size() == 1) {
			return modules.get(0);
		}
		return null;
	}

	/**
	 * On insert the moduleid argument overwrites the object's own; on update it selects the row to
	 * change.
	 */
	public int saveModule(String moduleid, TBB_Module module) {
		synchronized (this) {
			long count = baseDAO.queryForLong(
					"select count(1) from TBB_Module" + " where 1=1 "
							+ " and moduleid=?", new Object[] { moduleid });
			if (count == 0) {
				module.setModuleid(moduleid);
				baseDAO.insertObject(module);
			} else {
				baseDAO
						.updateObject(module, " and moduleid=?", moduleid);
			}
		}
		return 1;
	}

	public int clearModules(Set<Object> keys) {
		// Clearing first stops keys from an earlier call surviving; with null or empty keys the
		// temp table stays empty, and NOT IN over an empty subquery is true for every row, so all
		// modules are deleted.
		baseDAO.executeUpdate("delete from TBB_Module_temp",null);
		if(keys != null){
			for (Iterator<Object> iterator = keys.iterator(); iterator.hasNext();) {
				Object key = iterator.next();
				baseDAO.executeUpdate("insert into TBB_Module_temp values(?)",new Object[] { key });
			}
		}
		baseDAO.executeUpdate("delete from TBB_Module where moduleid not in (select moduleid from TBB_Module_temp)",null);
		return 0;
	}
}
