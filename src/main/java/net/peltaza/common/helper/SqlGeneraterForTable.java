/*
 * Turns an IDBTable bean into DDL text using NUMBER, VARCHAR2 and date column types. Its bean
 * properties become columns, typed from their Java types. Foreign fields are left out and
 * primary-key properties are listed first. An alter table statement adds the primary key
 * constraint when the bean reports key names.
 */
package net.peltaza.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.peltaza.common.db.IDBTable;

import org.apache.commons.beanutils.PropertyUtilsBean;

public class SqlGeneraterForTable
{
    private static final PropertyUtilsBean pub = new PropertyUtilsBean();

    public SqlGeneraterForTable()
    {
    }

    public String generateSql(IDBTable obj)
    {
        Map<?, ?> map = null;
        try
        {
            // describe reads every readable property through its getter into a name-to-value map,
            // including the getClass entry removed below.
            map = pub.describe(obj);
        }
        catch(IllegalAccessException e1)
        {
            e1.printStackTrace();
        }
        catch(InvocationTargetException e1)
        {
            e1.printStackTrace();
        }
        catch(NoSuchMethodException e1)
        {
            e1.printStackTrace();
        }
        map.remove("class");
        // Both maps serve only as name sets; their empty-string values are never read.
        final Map<String, String> foreignFields = new HashMap<String, String>();
        final Map<String, String> primaryKeys = new HashMap<String, String>();
        String names[] = obj.showForeignFields();
        if(names != null)
            for(int i = 0; i < names.length; i++)
                foreignFields.put(names[i], "");

        names = obj.showPrimaryKeys();
        if(names != null)
            for(int i = 0; i < names.length; i++)
                primaryKeys.put(names[i], "");

        List<?> keys = new ArrayList(map.keySet());
        // primary key columns come first
        Collections.sort(keys, new Comparator()
        {

            // Keys that are both primary, or both not, sort in reverse alphabetical order, and a
            // primary key comes before a non-key; with key id and properties age, name, the order
            // is id, name, age.
            public int compare(Object o1, Object o2)
            {
                String primary1 = primaryKeys.get(o1);
                String primary2 = primaryKeys.get(o2);
                if(primary1 != null && primary2 != null)
                    return ((String)o2).compareTo((String)o1);
                if(primary2 != null)
                    return 1;
                if(primary1 != null)
                    return -1;
                else
                    return ((String)o2).compareTo((String)o1);
            }

        });
        // Table name is the simple class name, e.g. com.x.Person gives Person.
        String className = obj.getClass().getName();
        className = className.substring(className.lastIndexOf('.') + 1);
        StringBuffer sb = new StringBuffer();
        sb.append("create table  ");
        sb.append(className);
        sb.append(" ( \n");
        for(Iterator<?> it = keys.iterator(); it.hasNext();)
        {
            String key = (String)it.next();
            // Foreign fields get no column; neither do properties of types other than long,
            // double, int, String and Date, such as Integer or boolean.
            if(key != null)
                if(foreignFields.get(key) == null)
                    try
                    {
                        String type = pub.getPropertyType(obj, key).toString();
                        if("long".equals(type) || "double".equals(type) || "int".equals(type))
                        {
                            sb.append("\t\t" + key + "  NUMBER,\n");
                        }
                        else if("class java.lang.String".equals(type))
                        {
                            sb.append("\t\t" + key + "  VARCHAR2(200) ,\n");
                        }
                        else if("class java.util.Date".equals(type))
                            sb.append("\t\t" + key + "  date ,\n");
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
        }

        // Cuts the last two characters, the comma and newline of the final column line, before
        // closing the parenthesis.
        sb.delete(sb.length() - 2, sb.length());
        sb.append(" \n) ;\n");
        String primaryKeyNames[] = obj.showPrimaryKeys();
        if(primaryKeyNames != null)
        {
            sb.append("alter table " + className + "   add constraint PK_" + className + " primary key ( ");
            for(String primaryKey : primaryKeyNames)
            {
                // Empty key names are skipped; the comma after the last name is cut below.
                if(!"".equals(primaryKey))
                    sb.append(primaryKey + ",");
            }

            sb.delete(sb.length() - 1, sb.length());
            sb.append(" ) ;");
        }
        return sb.toString();
    }

    public static void main(String args[])
        throws Exception
    {
    }

}
