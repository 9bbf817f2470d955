/*
 * Manages TBB_role rows and their links. Reads and the upsert saveRole use IBaseDAO directly,
 * while deleteRoleByID and addRole run inside transTemplate so their statements commit or roll
 * back together. Both transactional methods turn any exception into an ExecuteResult with code 0
 * and the exception message. baseDAO and transTemplate must be injected before use.
 */
package net.peltaza.basic.ucc.mysqlImpl;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class RoleUCC implements IRoleUCC {
	private IBaseDAO baseDAO;

	/**
	 * deleteRoleByID and addRole throw NullPointerException if this is unset.
	 */
	private TransactionTemplate transTemplate;
	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}

	public List<TBB_Role> findAllRoles() {
		return baseDAO.query("select * from TBB_role order by roleName asc",
				null, TBB_Role.class, 0, 0);
	}

	/**
	 * Joins through TBB_userrole; a user with no role links gets an empty list.
	 */
	public List<TBB_Role> findUserRoles(String userID) {
		return baseDAO
				.query("select * from TBB_role"
						+ " where roleID in (select roleID from TBB_userrole where userID=?)",
						new Object[] { userID }, TBB_Role.class, 0, 0);
	}

	public ExecuteResult deleteRoleByID(final String roleID) {
		Object result = transTemplate.execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				ExecuteResult result = null;
				try {
					// The cascade removes the role, its grants, every user holding the role and
					// those users' userResource rows.
					baseDAO.executeUpdate(
						"delete from TBB_role" + " where roleID=?",
								new Object[] { roleID });
					
					// 删除相应的权限
					baseDAO.executeUpdate(
									"delete from TBB_RoleResource where rr_role=?",
										new Object[] { roleID });
					
					baseDAO.executeUpdate(
									"delete from TBB_userResource where ur_user in (select userID from tbb_userRole where roleID=?)",
										new Object[] { roleID });
					
					// A user is deleted even when holding other roles, since the subquery matches
					// any link to this role.
					baseDAO.executeUpdate(
									"delete from TBB_user where userID in (select userID from tbb_userRole where roleID=?)",
										new Object[] { roleID });
					
					// 删除相关的用户角色连接
					baseDAO.executeUpdate(
							"delete from TBB_userrole where roleID=?",
									new Object[] { roleID });
					
					result=new ExecuteResult(1,"成功删除角色");
				} catch (Exception e) {
					e.printStackTrace();
					// Rolling back undoes statements that already ran, so a failure midway leaves
					// no partly deleted role.
					status.setRollbackOnly();
					result=new ExecuteResult(0,e.getMessage());
				}
				return result;
			}
		});
		// The callback returns an ExecuteResult on both paths; the check guards the cast of
		// execute's Object result.
		if(result != null && result instanceof ExecuteResult){
			return (ExecuteResult)result;
		}
		return null;
	}

	public List<TBB_Role> findRoles(Pager pager) {
		pager.recordCount = baseDAO.queryForLongWithCondition("TBB_role",
				pager.condition, pager.values.toArray());
		// Overwrites any caller sort with roleName ascending.
		pager.sortCondition = " TBB_role.roleName asc";
		return baseDAO.query("select * from TBB_role where 1=1 ",
				TBB_Role.class, pager);
	}

	public TBB_Role findRole(String roleID) {
		List<TBB_Role> roles = baseDAO.query(
				"select * from TBB_role" + " where roleID=?",
				new Object[] { roleID }, TBB_Role.class, 0, 0);
		// null when no row or more than one row matches.
		if (roles != null && roles.size() == 1) {
			return roles.get(0);
		}
		return null;
	}

	public int saveRole(TBB_Role role, List<String> classNames,
			List<String> menuIDs) {
		synchronized (this) {
			// The count of rows with this roleID decides insert versus update, with the lock
			// keeping check and write together for callers sharing this instance.
			long count = baseDAO.queryForLong(
					"select count(1) from TBB_role" + " where roleID=?",
							new Object[] { role.getRoleID() });
			if (count == 0) {
				baseDAO.insertObject(role);
			} else {
				baseDAO.updateObject(role, " and roleID=?", role.getRoleID());
			}
		}
		return 1;
	}
	// 增加一个角色
	public ExecuteResult addRole(final String roleID,final TBB_Role role){
		Object result = transTemplate.execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus status){
				ExecuteResult result=null;
				try {
					TBB_Role source = baseDAO.queryForObject("select * from TBB_Role where roleID=?",
																						new Object[] { roleID }, TBB_Role.class);
					// An existing roleID yields code 0 and leaves the stored role untouched;
					// otherwise the roleID argument overwrites the object's own before insert.
					if (source == null) {
						role.setRoleID(roleID);
						baseDAO.insertObject(role);
						result = new ExecuteResult(1,"成功保存角色信息");
					}else{
						result = new ExecuteResult(0,"角色已存在");
					}
				} catch (Exception e) {
					e.printStackTrace();
					status.setRollbackOnly();
					result = new ExecuteResult(0,e.getMessage());
				}
				return result;
			}
		});
		if(result != null && result instanceof ExecuteResult){
			return (ExecuteResult)result;
		}
		return null;
	}

	public TransactionTemplate getTransTemplate() {
		return transTemplate;
	}

	public void setTransTemplate(TransactionTemplate transTemplate) {
		this.transTemplate = transTemplate;
	}
}
