/*
 * Maintains organization rows in TBB_Org through the injected IBaseDAO. New organizations get
 * hierarchical IDs: the parent's ID followed by a four-digit child number taken from the parent's
 * childNums counter, with O as the root. Listings use a self-join so each row carries its parent's
 * name as parentOrgName.
 */
package net.peltaza.basic.ucc.impl;

import java.util.List;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.ucc.IOrgUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

public class OrgUCC implements IOrgUCC {
	private static String select="select tbb_org.*,org1.orgName as parentOrgName from tbb_org left join tbb_org org1 on org1.orgID=tbb_org.parentOrgID where 1=1 ";
	private IBaseDAO baseDAO;
	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}
	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO=baseDAO;
	}

	@Override
	public int deleteOrgByID(String orgID) {
		synchronized (this) {
			baseDAO.executeUpdate("delete  from TBB_Org where 1=1  and orgID=?", new Object[]{orgID});
		}
		return 1;
	}

	@Override
	public List<TBB_Org> findAllOrgs() {
		// The root row O is left out of the full list, which is ordered by orderNo.
		return baseDAO.query("select * from tbb_org where orgID!='O' order by orderNo asc",null,TBB_Org.class,0,0);
	}

	@Override
	public List<TBB_Org> findOrgs(Pager pager) {
		pager.recordCount=baseDAO.queryForLongWithCondition("TBB_Org",pager.condition, pager.values.toArray());
		// Paged listing always sorts by orgID and replaces any sort the caller set.
		pager.sortCondition=" TBB_Org.orgID asc ";
		return baseDAO.query(select, TBB_Org.class,pager);
	}

	@Override
	public TBB_Org findOrg(String orgID) {
		List<TBB_Org> orgs=baseDAO.query("select * from TBB_Org where 1=1  and orgID=?", new Object[]{orgID},TBB_Org.class,0,0);
		if (orgs!=null && orgs.size()==1){
			return orgs.get(0);
		}
		return null;
	}

	@Override
	public int saveOrg(TBB_Org org) {
		synchronized (this) {
			// An existing orgID means update; otherwise the org is inserted under a generated ID
			// and its own orgID is overwritten.
			long count=baseDAO.queryForLong("select count(1) from TBB_org where 1=1  and orgID=?",new Object[]{org.getOrgID()});
			if (count==0) {
				// 增加机构
				if (org.getParentOrgID()==null||"".equals(org.getParentOrgID().trim())) org.setParentOrgID("O");
				TBB_Org parentOrg=findOrg(org.getParentOrgID());
				// When the parent is not found, a new row with ID O and zero children is inserted
				// and used as the parent for ID generation.
				if (parentOrg==null){
					// 上级机构不存在，插入根机构记录
					parentOrg=new TBB_Org();
					parentOrg.setOrgID("O");
					parentOrg.setChildNums(0);
					baseDAO.insertObject(parentOrg);
				}
				parentOrg.setChildNums(parentOrg.getChildNums()+1);
				// Example: parent O with childNums 2 is raised to 3, giving O0003; a later first
				// child of O0003 gets O00030001.
				org.setOrgID(parentOrg.getOrgID() + String.format("%04d", parentOrg.getChildNums()));
				baseDAO.insertObject(org);
				// The raised counter is written back after the child insert, all under the lock so
				// this instance does not hand out the same number twice.
				baseDAO.updateObject(parentOrg, " and orgID=?", parentOrg.getOrgID());
			} else {
				// 修改机构
				baseDAO.updateObject(org, " and orgID=?", org.getOrgID());
			}
		}
		return 1;
	}

	@Override
	public List<TBB_Org> findChildOrgs(String parentID) {
		return baseDAO.query(select + " and tbb_org.parentOrgID= ?",new Object[]{parentID},TBB_Org.class,0,0);
	}

}
