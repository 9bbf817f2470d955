/*
 * Builds SQL text and runs JdbcTemplate inserts and updates by reflecting over bean properties
 * through one shared PropertyUtilsBean. Each builder describes the object into a name-to-value
 * map, drops the "class" entry, skips names returned by showForeignFields (and in most builders
 * "moid"), then picks how to write each value from its property type string: "long", "double",
 * "int", "class java.lang.String" or "class java.util.Date". The string builders inline values as
 * literals, while insert and update collect values in column order and bind them as "?"
 * parameters. fillData goes the other way and turns row maps into new bean instances, and the
 * paging builders wrap a query in nested rownum bounds.
 */
package net.peltaza.common.db.mysql;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IDBTable;
import net.peltaza.common.util.DateUtil;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

public class MySqlDBHelper {
	private static Logger logger = Logger.getLogger(MySqlDBHelper.class);
	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own instance; the pattern
	 * lines up with the 'yyyy-mm-dd hh24:mi:ss' mask passed to to_date in the generated SQL.
	 */
	private static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss"));
	/**
	 * Shared by every method; describe yields property name to value, and getPropertyType gives
	 * the Class whose toString() is compared against literals such as "class java.lang.String".
	 */
	private static final PropertyUtilsBean pub = new PropertyUtilsBean();

	/**
	 * Returns the bean's readable properties as a map, minus the "class" entry that describe adds
	 * from getClass(); reflection errors are only printed.
	 */
	private static Map getInfo(Object table) {
		Map info = null;
		try {
			info = pub.describe(table);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		info.remove("class");
		return info;
	}

	/**
	 * True when every property except "moid" holds its blank value: zero for long, double and int,
	 * null or "" for String, null for Date; properties of any other type are ignored. Example: a
	 * bean with name="" and count=0 is empty, while count=3 returns false at once. An exception on
	 * one property is printed and the loop moves on to the next.
	 */
	public static boolean isEmpty(IDBTable table) {
		Map info = getInfo(table);

		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;

		Iterator keyIterator = info.keySet().iterator();

		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if (fieldName == null || "moid".equals(fieldName)) {
				continue;
			}

			try {
				fieldType = pub.getPropertyType(table, fieldName).toString();
				fieldValue = pub.getProperty(table, fieldName);
				if (("long".equals(fieldType)) || ("double".equals(fieldType))
						|| ("int".equals(fieldType))) {
					// Parsing the toString() form as a double lets one comparison cover all three
					// primitive types, e.g. long 5 becomes "5" and then 5.0.
					if (0.0D != Double.parseDouble(fieldValue.toString())) {
						return false;
					}
				} else if ("class java.lang.String".equals(fieldType)) {
					if ((fieldValue != null) && (!"".equals(fieldValue))) {
						return false;
					}
				} else {
					// Other types are passed over; only a non-null Date makes the bean non-empty.
					if (!("class java.util.Date".equals(fieldType))
							|| (fieldValue == null))
						continue;
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * Copies the array in order; a null or zero-length array yields a new empty list, never null.
	 */
	public static List stringsToList(String[] strs) {
		List list = new ArrayList();

		if ((strs == null) || (strs.length == 0)) {
			return list;
		}

		for (int i = 0; i < strs.length; ++i) {
			list.add(strs[i]);
		}
		return list;
	}

	/**
	 * Produces "update T set a= 1 , b= 'x' " from the bean's simple class name and its set
	 * properties, without a where clause, so the caller appends the row condition. Only non-zero
	 * numbers, non-null strings and non-null dates become clauses, and "moid" plus foreign fields
	 * are never written.
	 */
	public static String getUpdateSql(IDBTable obj) {
		String tableName = obj.getClass().getName();
		// lastIndexOf returns -1 for a name with no dot, so the +1 keeps the whole name;
		// "a.b.UserInfo" becomes "UserInfo".
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		List foreignFields = new ArrayList();
		String[] strs = obj.showForeignFields();
		if (strs != null) {
			for (int index = 0; index < strs.length; ++index)
				foreignFields.add(strs[index]);
		}
		Map info = null;
		try {
			info = pub.describe(obj);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		info.remove("class");
		StringBuffer sql = new StringBuffer();
		String updateSql = "";
		sql.append(new StringBuilder().append("update ").append(tableName)
				.append(" set ").toString());
		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;

		Iterator keyIterator = info.keySet().iterator();
		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if ((fieldName != null) && (!"moid".equals(fieldName))
					&& (foreignFields.indexOf(fieldName) == -1)) {
				try {
					fieldType = pub.getPropertyType(obj, fieldName).toString();
					fieldValue = pub.getProperty(obj, fieldName);
					if (("long".equals(fieldType)) || ("double".equals(fieldType))
							|| ("int".equals(fieldType))) {
						// Zero values are left out, so a numeric column cannot be set to 0 through
						// this method.
						if (0.0D != Double.parseDouble(fieldValue.toString()))
							sql.append(new StringBuilder().append(" ")
									.append(fieldName).append("= ")
									.append(fieldValue).append(" ,").toString());
					} else if ("class java.lang.String".equals(fieldType)) {
						// Doubling single quotes keeps a value such as O'Neil a single literal,
						// written as 'O''Neil'.
						if (fieldValue != null)
							sql.append(new StringBuilder().append(" ")
									.append(fieldName).append("= '")
									.append(fieldValue.toString().replace("'", "''"))
									.append("' ,").toString());
					} else if (("class java.util.Date".equals(fieldType))
							&& (fieldValue != null)) {
						// The date clause ends in "," rather than " ,"; the final trim removes
						// either form of trailing comma.
						sql.append(new StringBuilder()
								.append("  ")
								.append(fieldName)
								.append(" = to_date('")
								.append(DateUtil.dateFormatAll.format(fieldValue))
								.append("','yyyy-mm-dd hh24:mi:ss'),").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Recomputed on every pass, it drops the last character built so far, normally the
			// trailing comma. For example "update T set  a= 1 ," becomes "update T set  a= 1 ".
			// With an empty property map the loop never runs and "" is returned.
			updateSql = sql.toString().substring(0, sql.toString().length() - 1);
		}

		return updateSql;
	}

	/**
	 * Renders the bean as "name= value ," pairs with no SQL keywords. It skips "fileID" and the
	 * foreign fields but, unlike the other builders, not "moid". String values are written without
	 * quote doubling.
	 */
	public static String objectToString(IDBTable obj) {
		String tableName = obj.getClass().getName();
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		List foreignFields = new ArrayList();
		String[] strs = obj.showForeignFields();
		if (strs != null) {
			for (int index = 0; index < strs.length; ++index)
				foreignFields.add(strs[index]);
		}
		Map info = null;
		try {
			info = pub.describe(obj);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		info.remove("class");
		StringBuffer buffer = new StringBuffer();

		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;

		Iterator keyIterator = info.keySet().iterator();
		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if ((fieldName == null) || ("fileID".equals(fieldName))
					|| (foreignFields.indexOf(fieldName) != -1))
				continue;
			try {
				fieldType = pub.getPropertyType(obj, fieldName).toString();
				fieldValue = pub.getProperty(obj, fieldName);

				if (("long".equals(fieldType)) || ("double".equals(fieldType))
						|| ("int".equals(fieldType))) {
					if (0.0D != Double.parseDouble(fieldValue.toString()))
						buffer.append(new StringBuilder().append(" ")
								.append(fieldName).append("= ")
								.append(fieldValue).append(" ,").toString());
				} else if ("class java.lang.String".equals(fieldType)) {
					if (fieldValue != null)
						buffer.append(new StringBuilder().append(" ")
								.append(fieldName).append("= '")
								.append(fieldValue == null ? "" : fieldValue)
								.append("' ,").toString());
				} else {
					if (!("class java.util.Date".equals(fieldType))
							|| (fieldValue == null))
						continue;
					buffer.append(new StringBuilder().append(" ")
							.append(fieldName).append("= ")
							.append(format.get().format(fieldValue)).append("'")
							.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns null for a null or empty list; otherwise builds "delete T where ( 1=0 or ( 1=1 and
	 * a= 1 and b= 'x' ) or ( ... ) )". Each non-null row becomes one AND group of all its
	 * non-foreign, non-"moid" values, and the groups are joined by OR. The leading 1=0 lets every
	 * group start with "or" and makes the statement match nothing when all rows are null.
	 */
	public static String getDeleteSql(List<IDBTable> data) {
		if ((data == null) || (data.size() == 0)) {
			return null;
		}
		// Table name, foreign fields and the property list all come from the first element, so
		// every row is read with that class's property set.
		IDBTable obj = data.get(0);

		String tableName = obj.getClass().getName();
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		List foreignFields = new ArrayList();
		String[] strs = obj.showForeignFields();
		if (strs != null) {
			for (int index = 0; index < strs.length; ++index)
				foreignFields.add(strs[index]);
		}
		Map info = null;
		try {
			info = pub.describe(obj);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();
		}
		info.remove("class");
		StringBuffer sql = new StringBuffer();
		sql.append(new StringBuilder().append("delete ").append(tableName)
				.append(" where ( 1=0 ").toString());

		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;
		for (int index = 0; index < data.size(); ++index) {
			IDBTable row = data.get(index);
			if (row == null) {
				continue;
			}
			sql.append(" or ( 1=1 ");
			Iterator keyIterator = info.keySet().iterator();
			while (keyIterator.hasNext()) {
				fieldName = keyIterator.next().toString();
				if ((fieldName == null) || ("moid".equals(fieldName))
						|| (foreignFields.indexOf(fieldName) != -1))
					continue;
				try {
					// The type comes from the first element while the value comes from the current
					// row.
					fieldType = pub.getPropertyType(obj, fieldName).toString();
					fieldValue = pub.getProperty(row, fieldName);
					// Unlike the update builders, numbers are matched even when zero, so every
					// numeric column takes part in the row match.
					if (("long".equals(fieldType))
							|| ("double".equals(fieldType))
							|| ("int".equals(fieldType)))
						sql.append(new StringBuilder().append(" and ")
								.append(fieldName).append("= ")
								.append(fieldValue).append(" ").toString());
					else if ("class java.lang.String".equals(fieldType))
						sql.append(new StringBuilder().append(" and ")
								.append(fieldName).append("= '")
								.append(fieldValue == null ? "" : fieldValue.toString().replace("'", "''"))
								.append("' ").toString());
					else {
						if (!("class java.util.Date".equals(fieldType)))
							continue;
						// A null date is matched against an empty literal, which keeps the AND
						// group complete for that column.
						if (fieldValue == null) {
							sql.append(new StringBuilder().append(" and ")
									.append(fieldName).append("= ''")
									.toString());

							continue;
						}
						sql.append(new StringBuilder().append(" and ")
								.append(fieldName).append("= ")
								.append("to_date('").append(format.get().format(fieldValue))
								.append("','yyyy-mm-dd hh24:mi:ss') ").toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sql.append(") ");
		}
		sql.append(")");
		return sql.toString();
	}

	/**
	 * Builds "insert into T  ( a,b) values (1 ,'x')" with literals inline. A null-valued property
	 * is skipped before anything is appended. Properties that are not number, String or Date also
	 * hit continue before the name append, so the name list and the value list always gain entries
	 * together and stay aligned.
	 */
	public static String getInsertSql(IDBTable obj) {
		String tableName = obj.getClass().getName();
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		List foreignFields = new ArrayList();
		String[] strs = obj.showForeignFields();
		if (strs != null) {
			for (int index = 0; index < strs.length; ++index)
				foreignFields.add(strs[index]);
		}
		Map info = getInfo(obj);
		StringBuffer values = new StringBuffer();
		StringBuffer names = new StringBuffer();
		String insert = "";
		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;
		Iterator keyIterator = info.keySet().iterator();
		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if ((fieldName == null) || ("moid".equals(fieldName))
					|| (foreignFields.indexOf(fieldName) != -1))
				continue;
			try {
				fieldType = pub.getPropertyType(obj, fieldName).toString();
				fieldValue = pub.getProperty(obj, fieldName);

				if (fieldValue == null) {
					continue;
				}

				if (("long".equals(fieldType)) || ("double".equals(fieldType))
						|| ("int".equals(fieldType)))
					values.append(new StringBuilder().append(fieldValue)
							.append(" ,").toString());
				else if ("class java.lang.String".equals(fieldType)) {
					if (fieldValue != null) {
						String string = (String) fieldValue;
						// replaceAll takes a regex, but "'" has no special meaning there, so each
						// quote is simply doubled as in the other builders.
						string = string.replaceAll("'", "''");

						values.append(new StringBuilder().append("'")
								.append(string).append("',").toString());
					} else {
						values.append(new StringBuilder().append("'")
								.append(fieldValue == null ? "" : fieldValue)
								.append("' ,").toString());
					}
				} else {
					if (!("class java.util.Date".equals(fieldType)))
						continue;
					if (fieldValue == null) {
						values.append(new StringBuilder().append("'' ,")
								.toString());

						continue;
					}
					values.append(new StringBuilder()
							.append("to_date('")
							.append(format.get().format(fieldValue))
							.append("','yyyy-mm-dd hh24:mi:ss'),")
							.toString());
				}
				// The column name is added only after its value was written, which keeps both
				// lists in the same order.
				names.append(new StringBuilder().append(fieldName).append(",")
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both lists end in a comma that the substrings drop: names "a,b," become "a,b" and values
		// "1 ,'x'," become "1 ,'x'".
		insert = new StringBuilder().append("insert into ").append(tableName)
				.append("  ( ").toString();
		insert = new StringBuilder().append(insert)
				.append(names.toString().substring(0, names.toString().length() - 1))
				.append(") values ").toString();
		insert = new StringBuilder().append(insert).append("(")
				.append(values.toString().substring(0, values.toString().length() - 1))
				.append(")").toString();

		return insert;
	}

	/**
	 * Turns each element of the list, cast to a Map keyed by property name, into a new tableClass
	 * instance; tableClass needs an accessible no-argument constructor. Numeric values are
	 * converted by parsing their toString() form, so a map value of 12 sets a long field to 12L. A
	 * value whose text does not parse, such as "12.5" for a long, is logged and that field keeps
	 * its default. A null list returns null, and an empty list returns an empty list.
	 */
	public static <T> List<T> fillData(List list, Class<T> tableClass) {
		if (list == null) {
			return null;
		}
		Map info = null;
		try {
			// A throwaway instance is described once only to get the set of property names used
			// for every row.
			info = getInfo(tableClass.newInstance());
		} catch (InstantiationException ex) {
			logger.error(ex.getMessage());
		} catch (IllegalAccessException ex) {
			logger.error(ex.getMessage());
		}
		info.remove("class");
		String fieldName = null;
		String fieldType = null;
		Object fieldValue = null;

		Set<Object> fields = info.keySet();
		List result = new ArrayList();

		for (int index = 0; index < list.size(); ++index) {
			Object object = null;
			try {
				object = tableClass.newInstance();
			} catch (InstantiationException ex) {
				logger.error(ex.getMessage());
			} catch (IllegalAccessException ex) {
				logger.error(ex.getMessage());
			}
			Map map = (Map) list.get(index);
			for (Object field : fields) {
				try {
					fieldName = field.toString();
					fieldValue = map.get(fieldName);
					// The type is looked up before the null check, so a key missing from the map
					// still needs a matching bean property.
					fieldType = pub.getPropertyType(object, fieldName)
							.toString();

					// Missing or null map entries leave the field at its constructor default.
					if (fieldValue == null) {
						continue;
					}

					if ("long".equals(fieldType)) {
						pub.setProperty(object, fieldName,
								Long.parseLong(fieldValue.toString()));
					} else if ("double".equals(fieldType)) {
						pub.setProperty(object, fieldName,
								Double.parseDouble(fieldValue.toString()));
					} else if ("int".equals(fieldType)) {
						pub.setProperty(object, fieldName,
								Integer.parseInt(fieldValue.toString()));
					} else if ("class java.lang.String".equals(fieldType)) {
						try {
							pub.setProperty(object, fieldName, fieldValue);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ("class java.util.Date".equals(fieldType)) {
						pub.setProperty(object, fieldName, fieldValue);
					} else
						pub.setProperty(object, fieldName, fieldValue);
				} catch (Exception e) {
					logger.error(e.getMessage());
				}
			}

			// The instance is added even if some of its properties failed to convert.
			result.add(object);
		}
		return result;
	}

	public static String generateID(long id) {
		return null;
	}

	/**
	 * Wraps the filtered table in two rownum layers so that only rows start+1 through end are
	 * returned. With 1-based currentPage 2 and pageSize 10, start is 10 and end is 20: the inner
	 * query keeps rownum<=20 and the outer one keeps rn>10, i.e. rows 11 to 20. condition follows
	 * "where 1=1 " directly, so it should begin with " and ".
	 */
	public static String generateSql(String tableName, String condition,
			int currentPage, int pageSize) {
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		int start = (currentPage - 1) * pageSize;
		int end = start + pageSize;
		String sql = new StringBuilder()
				.append("select * from (select a.*,rownum rn from (select * from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.append(") a  where rownum<=").append(end).append(" ) where rn>")
				.append(start).toString();
		return sql;
	}

	/**
	 * Same paging as above but the table name is used as given, so a dotted name such as s.t is
	 * kept whole rather than cut to t.
	 */
	public static String generateTablePageSql(String tableName, String condition,
			int currentPage, int pageSize) {
		int start = (currentPage - 1) * pageSize;
		int end = start + pageSize;
		String sql = new StringBuilder()
				.append("select * from (select a.*,rownum rn from (select * from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.append(") a  where rownum<=").append(end).append(" ) where rn>")
				.append(start).toString();
		return sql;
	}

	/**
	 * sort is appended straight after condition, so it carries its own leading space and "order
	 * by"; ordering in the innermost query happens before rownum numbering, so the pages follow
	 * the sort.
	 */
	public static String generateSql(String tableName, String condition,
			int currentPage, int pageSize, String sort) {
		int start = (currentPage - 1) * pageSize;
		int end = start + pageSize;
		String sql = new StringBuilder()
				.append("select * from (select a.*,rownum rn from (select * from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.append(sort).append(") a  where rownum<=").append(end)
				.append(" ) where rn>").append(start).toString();
		return sql;
	}

	/**
	 * group goes after the condition in the innermost query, separated by two spaces, so its rows
	 * are numbered after grouping.
	 */
	public static String generateGroupedPageSql(String tableName, String condition,
			int currentPage, int pageSize, String group) {
		int start = (currentPage - 1) * pageSize;
		int end = start + pageSize;
		String sql = new StringBuilder()
				.append("select * from (select a.*,rownum rn from (select * from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.append("  ").append(group).append(") a  where rownum<=")
				.append(end).append(" ) where rn>").append(start).toString();
		return sql;
	}

	/**
	 * Count query over the same table and condition as the paged generateSql, with the package
	 * prefix stripped the same way, for working out the page count.
	 */
	public static String generateSql(String tableName, String condition) {
		tableName = tableName.substring(tableName.lastIndexOf('.') + 1);

		String sql = new StringBuilder().append("select count(*) from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.toString();

		return sql;
	}

	/**
	 * Count query like the one above, keeping the table name exactly as passed.
	 */
	public static String generateTableCountSql(String tableName, String condition) {
		String sql = new StringBuilder().append("select count(*) from ")
				.append(tableName).append(" where 1=1 ").append(condition)
				.toString();

		return sql;
	}

	/**
	 * Runs a parameterized insert built from the bean's properties and returns 0 for null data,
	 * otherwise 1 whatever jt.update reports. Numbers are always written, zero included, while
	 * String, Date and other types are written only when non-null. Each column name and its value
	 * are added in the same branch, so the "?" order matches the column order. Unlike
	 * getInsertSql, "moid" is not skipped; a null tableName falls back to the simple class name.
	 */
	public static int insert(JdbcTemplate jt, String tableName, Object data) {
		if (data == null) {
			return 0;
		}
		if (tableName == null) {
			tableName = data.getClass().getName();
			tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		}
		// Foreign names map to "", so a non-null get marks a property to leave out.
		Map foreignFields = new HashMap();
		if (data instanceof IDBTable) {
			String[] strs = ((IDBTable) data).showForeignFields();
			if (strs != null) {
				for (String str : strs)
					foreignFields.put(str, "");
			}
		}
		Map info = null;
		try {
			info = pub.describe(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		info.remove("class");
		StringBuffer buffer = new StringBuffer("insert into ");
		buffer.append(tableName);
		buffer.append(" ( ");
		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;
		List datas = new ArrayList();
		Iterator keyIterator = info.keySet().iterator();
		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if (foreignFields.get(fieldName) != null) {
				continue;
			}
			try {
				fieldType = pub.getPropertyType(data, fieldName).toString();
				fieldValue = pub.getProperty(data, fieldName);

				if (("long".equals(fieldType)) || ("double".equals(fieldType))
						|| ("int".equals(fieldType))) {
					buffer.append(new StringBuilder().append(fieldName)
							.append(" ,").toString());
					datas.add(fieldValue);
				} else if ("class java.lang.String".equals(fieldType)) {
					if (fieldValue != null) {
						buffer.append(new StringBuilder().append(fieldName)
								.append(" ,").toString());
						datas.add(fieldValue.toString());
					}
				} else if ("class java.util.Date".equals(fieldType)) {
					if (fieldValue != null) {
						buffer.append(new StringBuilder().append(fieldName)
								.append(" ,").toString());
						datas.add(fieldValue);
					}
				} else if (fieldValue != null) {
					buffer.append(new StringBuilder().append(fieldName)
							.append(" ,").toString());
					datas.add(fieldValue);
				}
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		// Drops the comma of the last "name ," entry: "insert into T ( a ,b ," becomes "insert
		// into T ( a ,b " before ") values (" is added.
		buffer.delete(buffer.length() - 1, buffer.length());
		buffer.append(") values (");

		int size = datas.size();
		for (int index = 0; index < size; ++index) {
			buffer.append("?,");
		}

		// Removes the comma after the last placeholder, so two values give "(?,?)".
		buffer.delete(buffer.length() - 1, buffer.length());
		buffer.append(")");

		Object[] params = new Object[datas.size()];
		datas.toArray(params);
		jt.update(buffer.toString(), params);

		return 1;
	}

	/**
	 * Runs a parameterized update and returns 0 when data is null, or when data is not an IDBTable
	 * and no condition is given; otherwise it returns 1. Null values and zero int, long and double
	 * values are left out of the set list, and every other property, including "moid", is set.
	 * Without a condition, the foreign fields are excluded from the set list and become the
	 * where-clause key.
	 */
	public static int update(JdbcTemplate jt, String tableName, Object data,
			String condition, Object... conditionParams) {
		if (data == null) {
			return 0;
		}
		if ((!(data instanceof IDBTable)) && (condition == null)) {
			return 0;
		}
		if (tableName == null) {
			tableName = data.getClass().getName();
			tableName = tableName.substring(tableName.lastIndexOf('.') + 1);
		}
		Map foreignFields = new HashMap();
		if (data instanceof IDBTable) {
			String[] strs = ((IDBTable) data).showForeignFields();
			if (strs != null) {
				for (String str : strs)
					foreignFields.put(str, "");
			}
		}
		Map info = null;
		try {
			info = pub.describe(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		info.remove("class");
		StringBuffer buffer = new StringBuffer("update ");
		buffer.append(tableName);
		buffer.append(" set ");
		String fieldName = null;
		Object fieldValue = null;
		String fieldType = null;
		List datas = new ArrayList();

		Iterator keyIterator = info.keySet().iterator();
		while (keyIterator.hasNext()) {
			fieldName = keyIterator.next().toString();
			if (foreignFields.get(fieldName) != null) {
				continue;
			}
			try {
				fieldType = pub.getPropertyType(data, fieldName).toString();
				fieldValue = pub.getProperty(data, fieldName);
				if (fieldValue == null) {
					continue;
				}

				if (("int".equals(fieldType)) || ("long".equals(fieldType))) {
					// int and long share Long.parseLong; double has its own branch because text
					// like "1.5" would not parse as a long.
					if (Long.parseLong(fieldValue.toString()) != 0) {
						buffer.append(new StringBuilder().append(fieldName)
								.append("=? ,").toString());
						datas.add(fieldValue);
					}
				} else if ("double".equals(fieldType)) {
					if (Double.parseDouble(fieldValue.toString()) != 0.0D) {
						buffer.append(new StringBuilder().append(fieldName)
								.append("=? ,").toString());
						datas.add(fieldValue);
					}
				} else if ("class java.lang.String".equals(fieldType)) {
					buffer.append(new StringBuilder().append(fieldName)
							.append("=? ,").toString());
					datas.add(fieldValue);
				} else if ("class java.util.Date".equals(fieldType)) {
					buffer.append(new StringBuilder().append(fieldName)
							.append("=? ,").toString());
					datas.add(fieldValue);
				} else {
					buffer.append(new StringBuilder().append(fieldName)
							.append("=? ,").toString());
					datas.add(fieldValue);
				}
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		// Strips the comma after the last "name=? ," before the where clause is added.
		buffer.delete(buffer.length() - 1, buffer.length());
		buffer.append(" where 1=1 ");

		// A null condition can only reach here when data is an IDBTable, given the check at the
		// top; each foreign field adds " and f = ?", and its value goes after the set values so
		// the placeholders line up.
		if (condition == null) {
			String[] strs = ((IDBTable) data).showForeignFields();
			if (strs != null) {
				for (String str : strs)
					try {
						Object temp = pub.getProperty(data, str);
						buffer.append(new StringBuilder().append(" and ")
								.append(str).append(" = ?").toString());
						datas.add(temp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
		// condition is appended as is after "where 1=1 ", so it should begin with " and ".
		// Example: condition " and id = ?" with conditionParams 7 yields "... where 1=1  and id =
		// ?", with 7 bound last.
		if (condition != null) {
			buffer.append(condition);
			datas.addAll(Arrays.asList(conditionParams));
		}

		Object[] params = new Object[datas.size()];
		datas.toArray(params);
		jt.update(buffer.toString(), params);

		return 1;
	}

	/**
	 * Wraps sql in rownum bounds using a 0-based pageNo. With pageNo 2 and pageSize 10, start is
	 * 21 and end is 31, so ROWNUM < 31 and RN >= 21 keep rows 21 to 30.
	 */
	public static String generatePageSql(String sql, Pager pager) {
		String template = "select * from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";

		// quoteReplacement stops any "$" or "\" inside sql from being read as a group reference by
		// replaceFirst.
		template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(sql));
		template = template.replaceFirst("\\$start", new StringBuilder()
				.append(pager.pageNo * pager.pageSize + 1).toString());
		template = template.replaceFirst("\\$end", new StringBuilder()
				.append(pager.pageNo * pager.pageSize + pager.pageSize + 1)
				.toString());

		return template;
	}

	/**
	 * Builds a quoted, comma-separated list for an IN clause that always starts with '1', so it is
	 * never empty: a null list gives "'1'", and [a, b'c] gives "'1','a','b''c'". String.valueOf
	 * turns a null id into 'null'.
	 */
	public static String generateIDs(List<String> ids) {
		StringBuffer buffer = new StringBuffer("'1'");
		if (ids != null) {
			for (String id : ids) {
				buffer.append(new StringBuilder().append(",'")
						.append(String.valueOf(id).replace("'", "''"))
						.append("'").toString());
			}
		}
		return buffer.toString();
	}

	/**
	 * Prints to stderr the page SQL for a sample query under a default Pager.
	 */
	public static void main(String[] args) {
		System.err
				.println(generatePageSql(
						" select infoID from tbpull_opinioninfo where 1=1  and typeID like 'O0008%' order by publishDate desc ,areadegree desc , infoID desc ",
						new Pager()));
	}
}
