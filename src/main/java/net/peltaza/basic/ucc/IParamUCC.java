/*
 * Contract for parameter records keyed by code and type, with full, per-type and paged listing, a
 * list of types, lookup, saving and deletion.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.common.app.Pager;

public interface IParamUCC {
	public List<TBB_Param> findAllParams() ;

	public List<TBB_Param> findChildParams(String type) ;

	/**
	 * Returns one entry per distinct type and remark pair.
	 */
	public List<TBB_Param> findParamTypes() ;

	public List<TBB_Param> findParams(Pager pager);

	public TBB_Param findParam(String code, String type);
	public int saveParam(TBB_Param param);
	public int deleteParamByID(String code,String type);
}
