package net.peltaza.basic.ucc.impl;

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
		this.baseDAO=baseDAO;
	}

	@Override
	public List<TBB_Property> findAllProperties() {
		return baseDAO.query("select * from tbb_property",null,TBB_Property.class,0,0);
	}

	@Override
	public int deletePropertyByID(String propertyID) {
		synchronized (this) {
			baseDAO.executeUpdate(new StringBuilder("delete from TBB_Property where code='").append(  propertyID).append("'").toString(), null);
		}
		return 1;
	}

	@Override
	public List<TBB_Property> findPropertys(Pager pager) {
		pager.recordCount=baseDAO.queryForLongWithCondition("TBB_Property",pager.condition);
		return baseDAO.query("select * from TBB_Property where 1=1 ", TBB_Property.class,pager);
	}

	@Override
	public TBB_Property findProperty(String propertyID) {
		List<TBB_Property> propertys=baseDAO.query(new StringBuilder("select * from TBB_Property where code='").append(  propertyID).append("'").toString(), null,TBB_Property.class,0,0);
		if (propertys!=null && propertys.size()==1){
			return propertys.get(0);
		}
		return null;
	}

	@Override
	public int saveProperty(TBB_Property property) {
		synchronized (this) {
			long count=baseDAO.queryForLong(new StringBuilder("select count(1) from TBB_Property where code='").append(  property.getCode()).append("'").toString(),null);
			if (count==0) {
				baseDAO.insertObject(property);
			} else {
				baseDAO.updateObject(property, new StringBuilder(" and code='").append(  property.getCode()).append("'").toString());
			}
		}
		return 1;
	}



}
