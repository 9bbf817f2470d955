/*
 * Loads the bundled resource files into the tbb_property table. Every key of the "resource" bundle
 * is inserted with its text in the cn column. Then every key of the "resource_wei" bundle fills
 * the wei column of the row with the same code. Finally the shared properties cache is reloaded.
 */
package net.peltaza.basic.web.property;

import java.util.ResourceBundle;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.PropertiesHandle;
import net.peltaza.common.app.UCCHelper;
import net.peltaza.common.db.IBaseDAO;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 资源文件导入<br/>
 */
@ParentPackage("basic")
@Namespace("/property")
@Action("importProperty")
public class PropertyImportAction extends BaseAction {

    @Override
    public String execute() {
        IBaseDAO dao = UCCHelper.getService("baseDAO", IBaseDAO.class);

        ResourceBundle cn = ResourceBundle.getBundle("resource");
        for (String key : cn.keySet()) {
            String value = cn.getString(key);
            // insert ignore skips rows that would clash on a unique key, so existing rows are not
            // overwritten. Doubling each single quote keeps a text such as it's inside the SQL
            // literal as it''s.
            dao.executeUpdate("insert ignore into tbb_property (code,cn) values('" + key.replace("'", "''") + "','" + value.replace("'", "''") + "')", null);
        }


        ResourceBundle wei = ResourceBundle.getBundle("resource_wei");
        for (String key : wei.keySet()) {
            String value = wei.getString(key);
            // Must run after the insert loop, because the update only touches existing rows; a key
            // found only in resource_wei changes nothing.
            dao.executeUpdate("update tbb_property set wei='" +value.replace("'", "''") + "' where code='"+key.replace("'", "''")+"'", null);
        }
        PropertiesHandle.getInstance().update();

        return success;
    }  

}
