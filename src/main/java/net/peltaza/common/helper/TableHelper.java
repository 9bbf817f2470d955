/*
 * Prints a create table statement for an IDBTable bean to standard error. Bean properties, sorted
 * case-insensitively, become columns typed from their Java types. Foreign fields, the moid
 * property and types other than long, double, int, String and Date are left out. Nothing is
 * returned.
 */
package net.peltaza.common.helper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.peltaza.common.db.IDBTable;

import org.apache.commons.beanutils.PropertyUtilsBean;

public class TableHelper {
	

    private static final PropertyUtilsBean pub = new PropertyUtilsBean();
	

	public static void main(String[] args) throws Exception {
	}

	public static void generateTable(IDBTable dbTable) {
		StringBuffer sb = new StringBuffer();
		String className = dbTable.getClass().getName();
		className = className.substring( className.lastIndexOf('.') + 1  ) ;
		
		List<String> foreignFields = new ArrayList<String>();
		String names[] = dbTable.showForeignFields();
		if(names != null)
		{
			for(int i = 0; i < names.length; i++)
			{
				foreignFields.add(names[i]);
			}
		}
		
		Map<?, ?> map = null;
        try
        {
            // describe yields a name-to-value map of readable properties, with a class entry
            // removed just below.
            map = pub.describe(dbTable);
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
        System.err.println(map.keySet());
        
        List<String> propertyNames = new ArrayList<String>();
        String keys[] = new String[map.keySet().size()];
        map.keySet().toArray(keys);
        for (int i = 0; i < keys.length; i++) {
        	propertyNames.add(keys[i]);
		}
        
       Collections.sort(propertyNames,new Comparator<String>(){

		public int compare(String o1, String o2) {
			// Sorts by lowercased name, so names differing only in case compare equal and keep
			// their relative order from the key set.
			return o1.toLowerCase().compareTo(o2.toLowerCase());
		}
    	   
       });
        
        

		sb.append("create table " + className + " ( ");
		String key = null;
		Object value = null;
		String type = null;
		for (int i = 0; i < propertyNames.size(); i++) {
			key = propertyNames.get(i);
			if(key != null && !"moid".equals(key)){//先跳过moid字段
				if( foreignFields.indexOf(key) != -1 ){
					continue;
				}					
				
						try {
							type = pub.getPropertyType(dbTable, key).toString();
							value = pub.getProperty(dbTable, key);
				
						if ("long".equals(type) || "double".equals(type)
								|| "int".equals(type)) {
						
							sb.append(key + " number ,");
						} else if ("class java.lang.String".equals(type)) {
					

							sb.append(key + " varchar2(200) ,");
						} else if ("class java.util.Date".equals(type)) {
							sb.append(key + " date ,");
						}
					} catch (Exception e) {
							e.printStackTrace();

					}
				
			}
		}

		

		// Drops the trailing comma: for a class Foo with long id and String title the result is
		// create table Foo ( id number ,title varchar2(200) );
		sb = new StringBuffer(sb.toString().substring(0, sb.toString().length() - 1));
		sb.append(");");
		
		System.err.println(sb);

	}

}
