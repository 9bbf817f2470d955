/*
 * Lists log records one page at a time, optionally filtered by a keyword matched against the log
 * content and sorted newest first. The Pager carries the filter clause, its bound values and the
 * sort order into the log service, which returns the rows for the current page.
 */
package net.peltaza.basic.web.log;

import java.util.List;

import net.peltaza.basic.model.TBB_Log;
import net.peltaza.basic.ucc.ILogUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/log")
@org.apache.struts2.convention.annotation.Action(value="/showLogs",results = { @Result(location = "/resource/basic/log/showLogs.html", type = "theme", name = "success") })
/**
 * 日志分页结果
 */
// 这里是menu 菜单路径
@HLAction(name = "系统管理/日志管理")
public class ShowLogsAction extends BaseAction {

	private List<TBB_Log> logs;

	private String keyword;

	private Pager pager;

	public String execute() {
		// A request that supplies no pager, or sets bUpdate to "1", starts from a fresh Pager;
		// otherwise the posted pager keeps its paging state.
		if (pager == null || "1".equals(bUpdate)) {// 首次进入时需要重新实例化
			pager = new Pager();
		}
		// 条件只由keyword生成,不取请求中的pager.condition
		pager.condition = "";
		// Clearing the values keeps the bound parameters in step with the single placeholder
		// below, so a reused pager never carries values from an earlier request.
		pager.values.clear();
		if (keyword != null && !"".equals(keyword)) {
			pager.condition = " and tbb_log.content like ?";
			// The bound value is trimmed but the stored param is not, e.g. " abc " binds "%abc%"
			// while the page keeps " abc "; a keyword of only spaces passes the check above and
			// binds "%%", matching every row.
			pager.values.add("%" + keyword.trim() + "%");
			pager.params.put("keyword", keyword);
		}
		// 需要排序的属性，默认进行降序排序
		pager.sortCondition = " tbb_log.setDate desc";
		ILogUCC logUCC = AppContext.getService("logUCC",
				ILogUCC.class);
		logs = logUCC.findLogs(pager);
		return success;
	}

	public List<TBB_Log> getLogs() {
		return logs;
	}

	public void setLogs(List<TBB_Log> logs) {
		this.logs = logs;
	}

	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
