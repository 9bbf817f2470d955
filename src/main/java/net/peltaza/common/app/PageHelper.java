/*
 * Generates Struts list pages as JSP text by string concatenation and writes each page to a file
 * in UTF-8 through CommonTool.writeFile. One generatePage overload derives columns from a bean's
 * properties through the shared PropertyUtilsBean. The other takes parallel English and Chinese
 * name arrays and also emits add and edit forms plus the script that opens them. Each overload
 * fills several StringBuffers in one pass over the fields and joins them in a fixed order at the
 * end. main runs the array overload for six sale fields.
 */
package net.peltaza.common.app;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import net.peltaza.common.CommonTool;

import org.apache.commons.beanutils.PropertyUtilsBean;

public class PageHelper {
	/**
	 * Shared by the reflective overload to list a bean's properties and to read each property's
	 * type and value.
	 */
	private static final PropertyUtilsBean pub = new PropertyUtilsBean();

	/**
	 * 根据实体对象的属性生成列表jsp页面
	 * 
	 * @param table
	 * @param actionName
	 * @param fileName
	 */
	public static void generatePage(Object table, String actionName, String fileName) {
		Map info = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("<%@ page language=\"java\" contentType=\"text/html; charset=utf-8\" pageEncoding=\"utf-8\"%>");
		buffer.append("\n<%@ taglib prefix=\"s\" uri=\"/struts-tags\"%>");
		buffer.append("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">                       ");
		buffer.append("\n\t<tr>                                                                                 ");
		buffer.append("\n\t\t<td width=\"25px\"><img                                                              ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/title-table-left.jpg\" /></td>          ");
		buffer.append("\n\t\t<td class=\"title-table-content\" width=\"100%\">销售员资料维护</td>                   ");
		buffer.append("\n\t\t<td><img                                                                           ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/title-table-right.jpg\" /></td>         ");
		buffer.append("\n\t</tr>                                                                                ");
		buffer.append("\n</table>                                                                              ");
		buffer.append("\n<table class=\"sortable\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" ");
		buffer.append("\n\tsummary=\"排版表格\" width=\"762\">                                   ");
		buffer.append("\n\t<tr>                                                              ");
		try {
			// describe maps every readable property name to its value; a failure here is only
			// printed, not rethrown.
			info = pub.describe(table);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		// describe includes the "class" entry from getClass(), so it is removed before it can
		// become a column.
		info.remove("class");
		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;
		StringBuffer tdBuffer = new StringBuffer();
		// Body rows always iterate a value-stack collection named "staffs", whatever bean or
		// action is passed in.
		tdBuffer.append("\n\t<s:iterator value=\"staffs\">");
		tdBuffer.append("\n\t<tr>");
		// Column order is the order of the describe map's key set.
		for (Iterator kit = info.keySet().iterator(); kit.hasNext();) {
			fieldName = kit.next().toString();
			// A property named moid gets no column.
			if (fieldName == null || "moid".equals(fieldName)) {
				continue;
			}
			try {
				// If either lookup throws, or getPropertyType returns null so toString throws, the
				// catch skips the property before anything is appended, so header and body cells
				// stay in step.
				fieldType = pub.getPropertyType(table, fieldName).toString();
				fieldValue = pub.getProperty(table, fieldName);
				// page
				buffer.append("\n\t\t<th ><a                                                         ");
				// The header links to actionName!changeSort.action with the raw property name as
				// sortField. For example, actionName "staffManager" and property "name" give
				// staffManager!changeSort.action?sortField=name.
				buffer.append("\n\t\t\thref=" + actionName + "!changeSort.action?sortField=" + fieldName + ">"
						+ fieldName + "&nbsp;&nbsp;<img   ");
				// The two hidden sort images get class names built from the property, for example
				// nameasc and namedesc.
				buffer.append("\n\t\t\tstyle=\"display: none;\" class=" + fieldName + "asc\" border=\"0\"               ");
				buffer.append("\n\t\t\tsrc=\"../images/asc.gif\" /><img style=\"display: none;\"                  ");
				buffer.append("\n\t\t\tclass=" + fieldName + "desc border=\"0\" src=\"../images/desc.gif\" /></a></th>");
				// Each cell shows the property through s:property and repeats the same value in
				// its title attribute.
				tdBuffer.append("\n\t\t<td title=\"<s:property value=\"" + fieldName + "\" />\"><s:property");
				tdBuffer.append("\n\t\t\tvalue=\"" + fieldName + "\" /></td>                        ");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tdBuffer.append("\n\t</tr>");
		tdBuffer.append("\n\t</s:iterator>");
		// The last header cell is the add button, which calls beforeAdd(). This overload writes no
		// script of its own.
		buffer.append("\n\t\t<th width=\"50\" style=\"text-align: center;\"><a href=\"#\"                        ");
		buffer.append("\n\t\t\tonclick=                                                                 ");
		buffer.append("\n\t\t\tbeforeAdd();;;;;;><img                                                       ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/b_insrow.png\" /></a>&nbsp;</th>");
		buffer.append("\n\t</tr>");
		// The header row is closed before the body rows are added, so the table has one header row
		// followed by the iterator block.
		buffer.append(tdBuffer.toString());
		buffer.append("\n</table>");
		// The file is written in UTF-8 to match the page directive at the top of the generated
		// text.
		CommonTool.writeFile(new File(fileName), buffer.toString(), "utf-8");
	}

	/**
	 * 生成简单、粗暴的jsp，效果肯定没有手写的效果好
	 * 
	 * @param enNames
	 *            英文名，最好首字母小写，主要在action之间传递参数时和排序时使用
	 * @param cnNames
	 *            中文名，在显示时使用，和enNames有对应关系
	 * @param table
	 *            实体名，用来生成action名以及添加和保存时的参数前缀
	 * @param fileName
	 */
	public static void generatePage(String[] enNames, String[] cnNames, String table, String fileName) {
		// Upper-cases only the first character, so "sale" becomes "Sale". It goes into action
		// method names such as saleManager!deleteSale.action and into the showSale function. An
		// empty table throws at charAt(0).
		String tableCap = (table.charAt(0) + "").toUpperCase() + table.substring(1);
		// The page, the add form, the edit form, the script and the edit function body are built
		// in parallel buffers and joined only at the end.
		StringBuffer buffer = new StringBuffer();
		StringBuffer addBuffer = new StringBuffer();
		StringBuffer saveBuffer = new StringBuffer();
		StringBuffer scriptBuffer = new StringBuffer();
		StringBuffer functionBuffer = new StringBuffer();
		scriptBuffer.append("\n<script type=\"text/javascript\">                                          ");
		scriptBuffer.append("\n\tfunction beforeDelete(roleID) {                                         ");
		scriptBuffer.append("\n                                                                         ");
		scriptBuffer.append("\n\t\tif (window.confirm(\"您确定删除该角色?\")) {                            ");
		// The delete URL takes the id passed by the row's delete link, which is the first field's
		// value. For "sale" it becomes saleManager!deleteSale.action?currentRoleID=<id>.
		scriptBuffer.append("\n\t\t\tvar url = \"" + table + "Manager!delete" + tableCap + ".action?currentRoleID=\" + roleID;  ");
		scriptBuffer.append("\n\t\t\twindow.location.href = url;                                         ");
		scriptBuffer.append("\n\t\t}                                                                     ");
		scriptBuffer.append("\n\t}                                                                       ");
		scriptBuffer.append("\n                                                                         ");
		scriptBuffer.append("\n\tfunction beforeAdd() {                                                  ");
		// beforeAdd opens the hidden addDiv form through tipsWindown.
		scriptBuffer.append("\n\t\ttipsWindown(\"增加角色\", \"id:addDiv\", \"410\", \"300\", \"true\", \"\", \"true\",");
		scriptBuffer.append("\n\t\t\t\t\"id\");                                                            ");
		scriptBuffer.append("\n\t}                                                                       ");
		scriptBuffer.append("\n                                                                         ");
		// The show<Table> function is left open here; the loop below appends its parameter names,
		// and the text at 265 closes the list.
		scriptBuffer.append("\n\tfunction show" + tableCap + "(");
		/* 添加和保存 */
		addBuffer.append("\n<div id=\"addDiv\" style=\"display: none;\">                    ");
		// The add form posts to <table>Manager!add<Table>.action, and the edit form posts to the
		// matching save action.
		addBuffer.append("\n<form action=\"" + table + "Manager!add" + tableCap + ".action\" method=\"post\">  ");
		addBuffer.append("\n<table width=\"100%\" align=\"left\" cellspacing=\"0\" border=\"0\" ");
		addBuffer.append("\n\tcellpadding=\"0\" class=\"contentTable\">                     ");
		addBuffer.append("\n\t<tr>                                                      ");
		addBuffer.append("\n\t\t<td class=\"content\">                                    ");
		addBuffer.append("\n                                                           ");
		addBuffer.append("\n\t\t<table align=\"left\">                                    ");
		// The edit form has the same layout as the add form. Its inputs also carry a class per
		// field, which is what the edit function uses to find them.
		saveBuffer.append("\n<div id=\"saveDiv\" style=\"display: none;\">                    ");
		saveBuffer.append("\n<form action=\"" + table + "Manager!save" + tableCap + ".action\" method=\"post\">  ");
		saveBuffer.append("\n<table width=\"100%\" align=\"left\" cellspacing=\"0\" border=\"0\" ");
		saveBuffer.append("\n\tcellpadding=\"0\" class=\"contentTable\">                     ");
		saveBuffer.append("\n\t<tr>                                                      ");
		saveBuffer.append("\n\t\t<td class=\"content\">                                    ");
		saveBuffer.append("\n                                                           ");
		saveBuffer.append("\n\t\t<table align=\"left\">                                    ");
		buffer.append("<%@ page language=\"java\" contentType=\"text/html; charset=utf-8\" pageEncoding=\"utf-8\"%>");
		buffer.append("\n<%@ taglib prefix=\"s\" uri=\"/struts-tags\"%>");
		buffer.append("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">                       ");
		buffer.append("\n\t<tr>                                                                                 ");
		buffer.append("\n\t\t<td width=\"25px\"><img                                                              ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/title-table-left.jpg\" /></td>          ");
		buffer.append("\n\t\t<td class=\"title-table-content\" width=\"100%\">销售员资料维护</td>                   ");
		buffer.append("\n\t\t<td><img                                                                           ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/title-table-right.jpg\" /></td>         ");
		buffer.append("\n\t</tr>                                                                                ");
		buffer.append("\n</table>                                                                              ");
		buffer.append("\n<table class=\"sortable\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" ");
		buffer.append("\n\tsummary=\"排版表格\" width=\"800\">                                   ");
		buffer.append("\n\t<tr>                                                              ");
		String cnName = null;
		String enName = null;
		StringBuffer tdBuffer = new StringBuffer();
		// The iterated collection is the entity name plus "s", so "sale" gives "sales".
		tdBuffer.append("\n\t<s:iterator value=\"" + table + "s\">");
		tdBuffer.append("\n\t<tr>");
		StringBuffer lastBuffer = new StringBuffer();
		// lastBuffer builds each row's action cell. Its edit link calls show<Table> with every
		// field's value quoted, in enNames order.
		lastBuffer.append("\n\t\t\t<td><a href=\"#\"");
		lastBuffer.append("\n\t\t\t\tonclick=\"show" + tableCap + "(");
		// The loop runs to cnNames.length but reads enNames, so enNames must be at least as long
		// as cnNames, or an ArrayIndexOutOfBoundsException is thrown.
		for (int index = 0; index < cnNames.length; index++) {
			enName = enNames[index];
			// Every argument but the last is followed by a comma. Fields a and b give
			// showSale('<a>','<b>').
			if (index == cnNames.length - 1) {
				lastBuffer.append("'<s:property value=\"" + enName + "\"/>'");
			} else {
				lastBuffer.append("'<s:property value=\"" + enName + "\"/>',");
			}
		}
		lastBuffer.append(")\"><img src=\"<%=request.getContextPath()%>/images/edit.jpg\" /></a> <a                                                           ");
		// The first field is taken as the row key.
		lastBuffer.append("\n\t\t\t\tonClick=\"beforeDelete('<s:property value=\"" + enNames[0] + "\"/>')\" href=\"#\"><img");
		lastBuffer.append("\n\t\t\t\tsrc=\"<%=request.getContextPath()%>/images/delete.jpg\" /></a></td>                                                       ");
		// Each index adds one sorted header cell, one body cell, one row to each form, one
		// parameter of show<Table>, and one assignment line for the edit function.
		for (int index = 0; index < cnNames.length; index++) {
			cnName = cnNames[index];
			enName = enNames[index];
			// page
			buffer.append("\n\t\t<th ><a                                                         ");
			// The header has the same sort link as the reflective overload, but its visible text
			// is the Chinese name.
			buffer.append("\n\t\t\thref=" + table + "Manager!changeSort.action?sortField=" + enName + ">" + cnName + "&nbsp;&nbsp;<img   ");
			buffer.append("\n\t\t\tstyle=\"display: none;\" class=" + enName + "asc\" border=\"0\"               ");
			buffer.append("\n\t\t\tsrc=\"../images/asc.gif\" /><img style=\"display: none;\"                  ");
			buffer.append("\n\t\t\tclass=" + enName + "desc border=\"0\" src=\"../images/desc.gif\" /></a></th>");
			tdBuffer.append("\n\t\t<td title=\"<s:property value=\"" + enName + "\" />\"><s:property");
			tdBuffer.append("\n\t\t\tvalue=\"" + enName + "\" />&nbsp;</td>                        ");
			addBuffer.append("\n\t\t\t<tr>");
			addBuffer.append("\n\t\t\t\t<td class=\"tableTitle\">" + cnName + "</td>");
			// Add inputs are named with the entity prefix, for example sale.count.
			addBuffer.append("\n\t\t\t\t<td><input type=\"text\" width=\"50\" name=\"" + table + "." + enName + "\" /></td>");
			addBuffer.append("\n\t\t\t</tr>");
			saveBuffer.append("\n\t\t\t<tr>");
			saveBuffer.append("\n\t\t\t\t<td class=\"tableTitle\">" + cnName + "</td>");
			// The extra class equal to the field name lets the edit function select this input.
			saveBuffer.append("\n\t\t\t\t<td><input type=\"text\" width=\"50\" name=\"" + table + "." + enName + "\" class=\"" + enName
					+ "\" /></td>");
			saveBuffer.append("\n\t\t\t</tr>");
			// This test uses enNames.length while the loop runs to cnNames.length, so the
			// parameter list ends without a trailing comma only when both arrays have the same
			// length.
			if (index == enNames.length - 1) {
				scriptBuffer.append(enName);
			} else {
				scriptBuffer.append(enName + ",");
			}
			// Each line copies a parameter into the input of the same class, for example
			// $(".count").attr("value", count). Since parameters are the raw field names, every
			// field name must be a valid JavaScript identifier.
			functionBuffer.append("\n\t\t$(\"." + enName + "\").attr(\"value\", " + enName + ");                                       ");
		}
		// Closes the parameter list and opens the function body, which holds the assignment lines
		// collected above.
		scriptBuffer.append(" ){                          ");
		scriptBuffer.append(functionBuffer.toString());
		// Once the inputs are filled, the edit function opens saveDiv through tipsWindown.
		scriptBuffer.append("\n\t\ttipsWindown(\"修改角色信息\", \"id:saveDiv\", \"410\", \"300\", \"true\", \"\",   ");
		scriptBuffer.append("\n\t\t\t\t\"true\", \"id\");                                                    ");
		scriptBuffer.append("\n\t}                                                                       ");
		scriptBuffer.append("\n</script>                                                                ");
		// The action cell goes after all data cells, then the row and the iterator are closed.
		tdBuffer.append(lastBuffer.toString());
		tdBuffer.append("\n\t</tr>");
		tdBuffer.append("\n\t</s:iterator>");
		addBuffer.append("\n\t\t</table>");
		addBuffer.append("\n\t</td>");
		addBuffer.append("\n\t<tr>                                                    ");
		addBuffer.append("\n\t\t<td class=\"foot\" height=\"40px;\" valign=\"middle\"><input");
		addBuffer.append("\n\t\t\ttype=\"submit\" value=\"保存\" class=\"button\"/></td>    ");
		addBuffer.append("\n\t</tr>                                                   ");
		addBuffer.append("\n</table>                                                  ");
		addBuffer.append("\n</form>                                                   ");
		addBuffer.append("\n</div>                                                    ");
		saveBuffer.append("\n\t\t</table>");
		saveBuffer.append("\n\t</td>");
		saveBuffer.append("\n\t<tr>                                                    ");
		saveBuffer.append("\n\t\t<td class=\"foot\" height=\"40px;\" valign=\"middle\"><input");
		saveBuffer.append("\n\t\t\ttype=\"submit\" value=\"保存\" class=\"button\"/></td>    ");
		saveBuffer.append("\n\t</tr>                                                   ");
		saveBuffer.append("\n</table>                                                  ");
		saveBuffer.append("\n</form>                                                   ");
		saveBuffer.append("\n</div>                                                    ");
		buffer.append("\n\t\t<th width=\"50\" style=\"text-align: center;\"><a href=\"#\"                        ");
		buffer.append("\n\t\t\tonclick=                                                                 ");
		buffer.append("\n\t\t\tbeforeAdd();;;;;;><img                                                       ");
		buffer.append("\n\t\t\tsrc=\"<%=request.getContextPath()%>/images/b_insrow.png\" /></a>&nbsp;</th>");
		buffer.append("\n\t</tr>");
		// The assembly order is header row, iterated body rows, end of table, add form, edit form,
		// then script.
		buffer.append(tdBuffer.toString());
		buffer.append("\n</table>");
		buffer.append(addBuffer.toString());
		buffer.append(saveBuffer.toString());
		buffer.append(scriptBuffer.toString());
		CommonTool.writeFile(new File(fileName), buffer.toString(), "utf-8");
	}

	/**
	 * Generates a sale page for six fields. staffID comes first, so its value is the one each
	 * delete link passes.
	 */
	public static void main(String[] args) {
		String[] cnNames = { "员工", "产品", "供应商", "数量", "单价", "日期" };// 员工，产品，供应商，数量，单价，日期
		String[] enNames = { "staffID", "productID", "supplyID", "count", "unitPrice", "date" };
		PageHelper.generatePage(enNames, cnNames, "sale", "e:/workspace/pps/web/pages/purchase/outStock.jsp");
	}
}
