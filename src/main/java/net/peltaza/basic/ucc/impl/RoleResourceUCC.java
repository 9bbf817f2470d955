package net.peltaza.basic.ucc.impl;

import java.util.List;

import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.common.db.IBaseDAO;

public class RoleResourceUCC implements IRoleResourceUCC {
	private IBaseDAO baseDAO;
	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}
	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO=baseDAO;
	}

	@Override
	public List<TBB_RoleResource> findRoleResources(String roleID,  List<String> resourceIDs) {
		StringBuffer sql=new StringBuffer(new StringBuilder("select * from TBB_RoleResource where rr_role='").append(roleID).append("' and rr_resource in ('1'").toString());
		if (resourceIDs!=null) {
			for (String resourceID:resourceIDs) {
				sql.append(new StringBuilder(",'").append(resourceID).append("'").toString());
			}
		}
		sql.append(")");
		return baseDAO.query(sql.toString(), null, TBB_RoleResource.class,0,0);
	}

	@Override
	public List<TBB_RoleResource> findRoleResources(String roleID) {
		String sql=new StringBuilder("select * from TBB_RoleResource where rr_role='").append(roleID).append("'").toString();
		return baseDAO.query(sql, null, TBB_RoleResource.class,0,0);
	}

	@Override
	public String findRoleResources(String roleID, String resourceID) {
		TBB_RoleResource res=baseDAO.queryForObject(new StringBuilder("select * from TBB_RoleResource where rr_role='").append(roleID).append("' and rr_resource='").append(resourceID).append("'").toString(), null, TBB_RoleResource.class);
		if (res!=null) {
			return res.getRr_acl();
		}
		return null;
	}

	@Override
	public int saveRoleResource(String roleID, String resourceID, String acl) {
		baseDAO.executeUpdate(new StringBuilder("delete from TBB_RoleResource where rr_role='").append(roleID).append("' and rr_resource='").append(resourceID).append("'").toString(), null);
		if (acl!=null && !"".equals(acl.trim())) {
			TBB_RoleResource res=new TBB_RoleResource();
			res.setRr_acl(acl);
			res.setRr_resource(resourceID);
			res.setRr_role(roleID);
			baseDAO.insertObject(res);
		}
		return 0;
	}

	@Override
	public int delRoleResource(String roleID,String resourceID) {
		synchronized (this) {
			baseDAO.executeUpdate(new StringBuilder("delete from TBB_RoleResource where rr_role='").append(roleID).append("' and rr_resource='").append(resourceID).append("'").toString(), null);
		}
		return 1;
	}


}
