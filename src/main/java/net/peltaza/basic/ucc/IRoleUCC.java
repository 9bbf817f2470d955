package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.Pager;

public interface IRoleUCC {
	public List<TBB_Role> findAllRoles() ;

	public List<TBB_Role> findRoles(Pager pager);

	public List<TBB_Role> findUserRoles(String userID) ;

	public TBB_Role findRole(String roleID);
	public int saveRole(TBB_Role role,List<String> resources1,List<String> resources2);
	public ExecuteResult  addRole(String resourceID, TBB_Role resource) ;
	public ExecuteResult  deleteRoleByID(String roleID) ;
}
