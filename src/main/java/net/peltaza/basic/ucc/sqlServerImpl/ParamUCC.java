/*
 * Manages TBB_Param rows keyed by code and type, where a type groups parameters that share a
 * remark. Saving replaces a row by code and type and copies the type's remark from rows already
 * present. The return values 1, 2 and 3 tell whether the type had no other rows, one other row, or
 * several. Reads go through the injected IBaseDAO and are ordered by orderNo where an order is
 * given.
 */
package net.peltaza.basic.ucc.sqlServerImpl;

import java.util.List;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.ucc.IParamUCC;
import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

public class ParamUCC implements IParamUCC {
	private IBaseDAO baseDAO;

	@Override
	public List<TBB_Param> findAllParams() {
		return baseDAO.query("select * from TBB_param order by tbb_param.orderNo asc",
				null, TBB_Param.class, 0, 0);
	}

	@Override
	public List<TBB_Param> findChildParams(String type) {
		return baseDAO.query("select * from TBB_param where type=? order by tbb_param.orderNO asc",
				new Object[] { type }, TBB_Param.class, 0, 0);
	}

	@Override
	public List<TBB_Param> findParamTypes() {
		// Only type and remark are selected, and distinct yields one row per distinct pair, mapped
		// onto TBB_Param.
		String sql = "select distinct type,remark from TBB_param ";
		return baseDAO.query(sql,
				null, TBB_Param.class, 0, 0);
	}

	@Override
	public int deleteParamByID(String code, String type) {
		synchronized (this) {
			baseDAO.executeUpdate("delete  from TBB_Param where code=? and type=?",
					new Object[] { code, type });
		}
		return 1;
	}

	@Override
	public List<TBB_Param> findParams(Pager pager) {
		pager.recordCount = baseDAO.queryForLongWithCondition("TBB_Param",
				pager.condition, pager.values.toArray());
		return baseDAO.query("select * from TBB_Param where 1=1 ",
				TBB_Param.class, pager);
	}

	@Override
	public TBB_Param findParam(String code, String type) {
		List<TBB_Param> params = baseDAO.query(
				"select * from TBB_Param where code=? and type=?",
				new Object[] { code, type }, TBB_Param.class, 0, 0);
		if (params != null && params.size() == 1)
			return params.get(0);
		else
			return null;
	}

	@Override
	public int saveParam(TBB_Param param) {
		synchronized (this) {
			// The existing row with the same code and type is deleted first, so the later lookup
			// sees only the other parameters of that type.
			baseDAO.executeUpdate("delete from TBB_param where code=? and type=?",
					new Object[] { param.getCode(), param.getType() });
			String sql = "select * from TBB_param where type=?";
			List<TBB_Param> params = baseDAO.query(sql,
					new Object[] { param.getType() }, TBB_Param.class, 0, 0);
			if (params == null || params.size() == 0) {
				baseDAO.insertObject(param);
				return 1; // 新增加一个类型
			} else if (params.size() == 1) {
				TBB_Param old = params.get(0);
				param.setRemark(old.getRemark());
				param.setType(old.getType());
				// When the lone remaining row's code is a single space, every row of that type is
				// deleted before the new parameter is inserted, so the new parameter ends up alone
				// in the type.
				if (" ".equals(old.getCode())) {
					baseDAO.executeUpdate("delete  from TBB_param where type=?",
							new Object[] { old.getType() });
				}
				baseDAO.insertObject(param);
				return 2; // 一个参数
			} else {
				TBB_Param old = params.get(0);
				param.setRemark(old.getRemark());
				param.setType(old.getType());
				baseDAO.insertObject(param);
				return 3; // 同一类型下有多个参数
			}
		}
	}

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}
}
