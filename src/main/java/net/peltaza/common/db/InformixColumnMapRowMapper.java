/*
 * RowMapper that creates one instance of rowClass per row and fills each bean property from the
 * result-set column with the upper-cased property name. Values are converted by property type:
 * long, double, int, String and Date. String properties whose names start with "whk" are decoded
 * through EncodeUtil first. Properties of other types are left as the new instance set them, and
 * so is any property whose read or set fails. If the instance cannot be created, the row maps to
 * null.
 */
package net.peltaza.common.db;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;

import net.peltaza.common.util.EncodeUtil;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;

public class InformixColumnMapRowMapper implements RowMapper {
	private static final Log logger = LogFactory.getLog(BaseDAO.class);

	private Class rowClass;

	InformixColumnMapRowMapper(Class rowClass) {
		this.rowClass = rowClass;
	}

	@Override
	public Object mapRow(ResultSet rs, int index) {
		try {
			Object object = rowClass.newInstance();
			PropertyUtilsBean pub = new PropertyUtilsBean();
			// describe also lists the getClass property under "class", which has no column, so it
			// is removed.
			@SuppressWarnings("unchecked")
			Map map = pub.describe(object);
			// 干掉不需要的字段
			map.remove("class");
			Iterator kit = map.keySet().iterator();
			String fieldName = null;

			String fieldType = null;
			while (kit.hasNext()) {
				fieldName = (String) kit.next();
				// A failure on one property leaves it unchanged while the loop continues.
				try {
					fieldType = pub.getPropertyType(object, fieldName)
							.toString();

					// The type string comes from Class.toString: primitives print bare, as in
					// "long", and objects print as "class java.lang.String". A SQL NULL in a
					// primitive column reads as 0 under JDBC.
					if ("long".equals(fieldType)) {
						pub.setProperty(object, fieldName, new Long(rs
								.getLong(fieldName.toUpperCase())));
					} else if ("double".equals(fieldType))
						pub.setProperty(object, fieldName, new Double(rs
								.getDouble(fieldName.toUpperCase())));
					else if ("int".equals(fieldType))
						pub.setProperty(object, fieldName, new Integer(rs
								.getInt(fieldName.toUpperCase())));
					else if ("class java.lang.String".equals(fieldType)) {
						if (rs.getString(fieldName) != null) {
							// String and Date properties are set only when the column value is
							// non-null.
							if (fieldName.startsWith("whk")) {
								pub.setProperty(object, fieldName, EncodeUtil
										.decode(rs.getString(fieldName
												.toUpperCase())));
							} else {
								pub.setProperty(object, fieldName, rs
										.getString(fieldName.toUpperCase()));
							}
						}
					} else if ("class java.util.Date".equals(fieldType)) {
						if (rs.getDate(fieldName) != null)
							pub.setProperty(object, fieldName, rs
									.getTimestamp(fieldName.toUpperCase()));
					}

				} catch (Exception e) {
				}
			}
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			// Instantiation or describe failures end up here, and the row maps to null.
			return null;
		}
	}

}
