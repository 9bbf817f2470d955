/*
 * Stores TBB_Property rows keyed by code through the injected IBaseDAO, with a full list, paging
 * sorted by code, single lookup, delete, and insert or update.
 */
package net.peltaza.basic.ucc.sqlServerImpl;

import java.util.List;

import net.peltaza.basic.model.TBB_Property;
import net.peltaza.basic.ucc.IPropertyUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

public class PropertyUCC implements IPropertyUCC {
	private IBaseDAO baseDAO;

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}

	@Override
	public List<TBB_Property> findAllProperties() {
		return baseDAO.query("select * from tbb_property", null,
				TBB_Property.class, 0, 0);
	}

	@Override
	public int deletePropertyByID(String propertyID) {
		synchronized (this) {
			baseDAO.executeUpdate("delete from TBB_Property where code=?",
					new Object[] { propertyID });
		}
		return 1;
	}

	@Override
	public List<TBB_Property> findPropertys(Pager pager) {
		pager.recordCount = baseDAO.queryForLongWithCondition("TBB_Property",
				pager.condition, pager.values.toArray());
		// This sort is set after the count and replaces any sort already on the pager, so pages
		// always come back ordered by code ascending.
		pager.sortCondition = " code asc ";
		return baseDAO.query("select * from TBB_Property where 1=1 ",
				TBB_Property.class, pager);
	}

	@Override
	public TBB_Property findProperty(String propertyID) {
		List<TBB_Property> propertys = baseDAO.query(
				"select * from TBB_Property where code=?",
				new Object[] { propertyID }, TBB_Property.class, 0, 0);
		// Returns null when no row or more than one row has the code.
		if (propertys != null && propertys.size() == 1)
			return propertys.get(0);
		else
			return null;
	}

	@Override
	public int saveProperty(TBB_Property property) {
		synchronized (this) {
			// Counting by code under the instance lock picks insert for a new code and update
			// otherwise, so saves through this object cannot insert the same code twice.
			long count = baseDAO.queryForLong(
					"select count(1) from TBB_Property where code=?",
					new Object[] { property.getCode() });
			if (count == 0) {
				baseDAO.insertObject(property);
			} else {
				baseDAO.updateObject(property, " and code=?",
						property.getCode());
			}
		}
		return 1;
	}
}
