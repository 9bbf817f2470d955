/*
 * Stores and reads single values keyed by a code, as text in tbb_data or as bytes with a save date
 * in TBB_BData, through the baseDAO bean from AppContext. A save deletes existing rows for the
 * code and then inserts the new one, inside a lock on the shared instance so two saves in this JVM
 * do not interleave. A read returns a value only when exactly one row matches; no match or several
 * give null.
 */
package net.peltaza.common.app;

import java.util.Date;
import java.util.List;

import net.peltaza.basic.model.TBB_BData;
import net.peltaza.basic.model.TBB_Data;
import net.peltaza.common.db.IBaseDAO;

public class DataHandle
{
	public static DataHandle getInstance()
	{
		return instance;
	}

	private static DataHandle instance = new DataHandle();

	private DataHandle()
	{

	}

	// 转义SQL字符串中的单引号
	private static String escape(String code)
	{
		// Doubles each single quote so the code fits inside a quoted SQL literal, e.g. it's
		// becomes it''s; null stays null.
		return code == null ? null : code.replace("'", "''");
	}

	public void saveData(String code, String value)
	{
		synchronized (this)
		{
			IBaseDAO baseDAO = AppContext
					.getService("baseDAO", IBaseDAO.class);
			TBB_Data data = new TBB_Data();
			data.setCode(code);
			data.setValue(value);
			baseDAO.executeUpdate("delete from tbb_data where code='" + escape(code) + "'", null);
			baseDAO.insertObject(data);
		}
	}

	public void saveData(String code, byte[] value)
	{
		synchronized (this)
		{
			IBaseDAO baseDAO = AppContext
					.getService("baseDAO", IBaseDAO.class);
			TBB_BData data = new TBB_BData();
			data.setCode(code);
			data.setSetDate(new Date());
			data.setValue(value);
			baseDAO
					.executeUpdate(
							"delete from TBB_BData where code='" + escape(code) + "'", null);
			baseDAO.insertObject(data);
		}
	}

	public String findData(String code)
	{
		IBaseDAO baseDAO = AppContext.getService("baseDAO", IBaseDAO.class);
		List<TBB_Data> datas = baseDAO.query(
				"select * from tbb_data where code='" + escape(code) + "'", null,
				TBB_Data.class, 0, 0);
		if (datas != null && datas.size() == 1)
		{
			return datas.get(0).getValue();
		}
		return null;
	}

	public byte[] findBData(String code)
	{
		IBaseDAO baseDAO = AppContext.getService("baseDAO", IBaseDAO.class);
		List<TBB_BData> datas = baseDAO.query(
				"select * from TBB_BData where code='" + escape(code) + "'", null,
				TBB_BData.class, 0, 0);
		if (datas != null && datas.size() == 1)
		{
			return datas.get(0).getValue();
		}
		return null;
	}
}
