/*
 * Role management over the role, role-resource, user, user-resource and user-role tables, all
 * reached through the injected DAO. Reads are single queries. Deletion and creation run inside
 * callbacks of the injected transaction template, which turn exceptions into a rollback and a
 * result with code 0. Saving checks whether the role exists and then inserts or updates it, under
 * a lock on this instance. Both the DAO and the template must be set through their setters before
 * any of these methods is called.
 */
package net.peltaza.basic.ucc.impl;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class RoleUCC implements IRoleUCC
{
	private IBaseDAO baseDAO;
	private TransactionTemplate transTemplate;

	public IBaseDAO getBaseDAO()
	{
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO)
	{
		this.baseDAO = baseDAO;
	}

	@Override
	public List<TBB_Role> findAllRoles()
	{
		// Passing 0, 0 as the last two arguments is the same form every unpaged query in this
		// document uses.
		return baseDAO.query("select * from TBB_role order by roleName asc", null, TBB_Role.class,0,0);
	}

	@Override
	public List<TBB_Role> findUserRoles(String userID)
	{
		// The subquery finds the user's role IDs through the user-role link table, so a user with
		// no links gets no roles.
		return baseDAO.query("select * from TBB_role where roleID in (select roleID from TBB_userrole where userID=?)",
						new Object[]{userID}, TBB_Role.class,0,0);
	}

	@Override
	public ExecuteResult deleteRoleByID(final String roleID)
	{
		Object result= transTemplate.execute(new TransactionCallback()
		{
			public Object doInTransaction(TransactionStatus transactionStatus)
			{
				ExecuteResult result=null;

				try
				{
					baseDAO.executeUpdate("delete from TBB_role where roleID=?", new Object[]{roleID});
					baseDAO.executeUpdate("delete from TBB_RoleResource where rr_role=?", new Object[]{roleID});

					// These two deletes find their users through TBB_userrole, so the link rows
					// must still exist. That is why the link rows are deleted last; deleting them
					// first would make both subqueries match nothing.
					baseDAO.executeUpdate("delete from TBB_userResource where ur_user in (select userID from tbb_userRole where roleID=?)",
									new Object[]{roleID});

					// Every user linked to the role is deleted along with the role, not just
					// unlinked from it.
					baseDAO.executeUpdate("delete from TBB_user where userID in (select userID from tbb_userRole where roleID=?)",
									new Object[]{roleID});
					baseDAO.executeUpdate("delete from TBB_userrole where roleID=?", new Object[]{roleID});

					result=new ExecuteResult(1,"成功删除角色");
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// Marking the transaction rollback-only undoes any deletes that already ran,
					// and the error message goes back in a code-0 result instead of the exception.
					transactionStatus.setRollbackOnly();
					result=new ExecuteResult(0,e.getMessage());
				}
				return result;
			}
		});

		if(result!=null && result instanceof ExecuteResult)
		{
			return (ExecuteResult)result;
		}

		return null;
	}

	@Override
	public List<TBB_Role> findRoles( Pager pager)
	{
		// The total count uses the pager's own condition and values before the page is fetched, so
		// the pager carries both the count and the page rows.
		pager.recordCount =  baseDAO.queryForLongWithCondition("TBB_role", pager.condition, pager.values.toArray());
		pager.sortCondition=" TBB_role.roleName asc";
		// The fixed 1=1 gives the query a WHERE clause, so conditions that begin with and can be
		// attached after it.
		return baseDAO.query("select * from TBB_role where 1=1 ", TBB_Role.class,pager);
	}

	@Override
	public TBB_Role findRole(String roleID)
	{
		List<TBB_Role> roles=baseDAO.query("select * from TBB_role where roleID=?",new Object[]{roleID}, TBB_Role.class,0,0);

		// Zero rows or more than one row both give null.
		if(roles!=null && roles.size()==1)
		{
			return roles.get(0);
		}
		else
		{
			return null;
		}
	}

	@Override
	public int saveRole(TBB_Role role,List<String> classNames,List<String> menuIDs)
	{
		// The lock keeps two saveRole calls on this instance from both seeing a count of 0 and
		// both inserting the same ID.
		synchronized(this)
		{
			long count= baseDAO.queryForLong( "select count(1) from TBB_role where roleID=?",
							new Object[]{role.getRoleID()});

			if(count==0)
			{
				baseDAO.insertObject(role);
			}
			else
			{
				// The ID is inlined into the SQL suffix as a quoted literal.
				baseDAO.updateObject(role," and roleID="+quoteLiteral(role.getRoleID()));
			}
		}

		// Every path that finishes returns 1.
		return 1;
	}

	private static String quoteLiteral(String value)
	{
		// Single quotes are doubled, so the value a'b becomes 'a''b'. String.valueOf turns a null
		// ID into the text null, which gives 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@Override
	public ExecuteResult addRole(final String roleID, final TBB_Role role)
	{
		Object result= transTemplate.execute(new TransactionCallback()
		{
			public Object doInTransaction(TransactionStatus status)
			{
				ExecuteResult result = null;
				try
				{
					// The lookup uses the roleID argument, not the ID already set on the role
					// object.
					TBB_Role source=baseDAO.queryForObject("select * from TBB_Role where roleID=?",
									new Object[]{roleID}, TBB_Role.class);

					if(source==null)
					{
						// The roleID argument overwrites whatever ID the role object carried
						// before it is inserted.
						role.setRoleID(roleID);
						baseDAO.insertObject(role);
						result = new ExecuteResult(1, "成功保存角色信息");
					}
					else
					{
						// An existing role is reported with code 0 and nothing is written.
						result = new ExecuteResult(0, "角色已存在");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					status.setRollbackOnly();
					result = new ExecuteResult(0, e.getMessage());
				}
				return result;
			}
		});

		if(result!=null && result instanceof ExecuteResult)
		{
			return (ExecuteResult)result;
		}
		else
		{
			return null;
		}
	}

	public TransactionTemplate getTransTemplate()
	{
		return transTemplate;
	}

	public void setTransTemplate(TransactionTemplate transTemplate)
	{
		this.transTemplate = transTemplate;
	}
}
