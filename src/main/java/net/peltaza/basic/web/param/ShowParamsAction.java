/*
 * Lists parameters one page at a time for the parameter-management page, optionally filtered by a
 * keyword. execute prepares the Pager, which carries the sort, condition, bound values and paging
 * state to paramUCC.findParams. The returned page is stored in params for showParams.html.
 */
package net.peltaza.basic.web.param;

import java.util.List;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.ucc.IParamUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/param")
@Action(value = "/showParams",
	results = {
	@org.apache.struts2.convention.annotation.Result(name = "success", type = "theme", location = "/resource/param/showParams.html"),
})
@HLAction(name = "系统管理/参数管理")
@HLFunction(type = "系统管理", title = "参数管理")
public class ShowParamsAction extends BaseAction
{
    private List<TBB_Param> params;
    private Pager			pager;
    private String keyword;

    @Override
    public String execute()
    {
        // A posted pager keeps its paging and sort between requests. A fresh one sorted by code is
        // made on the first visit, or when the inherited bUpdate flag is "1".
        if (pager == null || "1".equals(bUpdate))
        {
            pager = new Pager();
            pager.sortCondition = "code asc";
        }
        // the condition is built from the keyword alone, never taken from the request
        pager.condition = "";
        // The same pager can arrive with values from the previous search, so they are cleared;
        // leftover entries would no longer line up with the placeholders.
        pager.values.clear();
        if ( keyword != null && !"".equals(keyword.trim()))
        {
        	keyword = keyword.trim();
        	// the keyword goes to the SQL as parameters
        	pager.condition = " and ( code like ?  or name like ? or type like ? or remark like ?)";
        	// The condition has four placeholders, so four values are added in the same order. For
        	// example, keyword " ab " becomes "%ab%" for code, name, type and remark.
        	for (int i = 0; i < 4; i++) {
        		pager.values.add("%" + keyword + "%");
        	}
        	pager.params.put("keyword", keyword);
        }
        IParamUCC paramUCC = AppContext.getService("paramUCC",
                IParamUCC.class);
        // findParams receives the prepared pager and returns the rows of the current page.
        params = paramUCC.findParams(pager);
        return success;
    }

    /*--------------- Getter&Setter ---------------*/

    public List<TBB_Param> getParams()
    {
        return params;
    }

    public void setParams(List<TBB_Param> params)
    {
        this.params = params;
    }

    public Pager getPager()
    {
        return pager;
    }

    public void setPager(Pager pager)
    {
        this.pager = pager;
    }

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
    
    

}
