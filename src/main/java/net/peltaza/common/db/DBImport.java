/*
 * Produces Oracle-style DDL text from the annotated classes of a package. For each class marked
 * HLTable it emits a create table statement named after the simple class name. HLTablePrimyField
 * columns come first, then HLTableField columns, then a primary key constraint over the key
 * columns, then one "comment on column" statement per column. The output of all classes is joined
 * into one buffer in the order PackageHelper returns them.
 */
package net.peltaza.common.db;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.helper.PackageHelper;

public class DBImport implements IDBImport {

	@Override
	public StringBuffer generateImportTables(String packageName) {
		StringBuffer all = new StringBuffer();
		Set<Class<?>> classes = PackageHelper.getClasses(packageName);
		for (Class currentClass : classes) {
			boolean flag = currentClass.isAnnotationPresent(HLTable.class);
			if (!flag)
				continue;
			StringBuffer buffer = new StringBuffer();

			String tableName = currentClass.getName();
			// Keeps the simple name; for example a.b.User becomes User.
			tableName = tableName.substring(tableName.lastIndexOf(".") + 1);

			buffer.append("create table " + tableName);
			buffer.append("\n(\n");
			Field[] declaredFields = currentClass.getDeclaredFields();

			List<Field> primys = new ArrayList<Field>();
			List<Field> fields = new ArrayList<Field>();
			for (Field field : declaredFields) {
				boolean hasField = field.isAnnotationPresent(HLTableField.class);
				if (hasField)
					fields.add(field);
				boolean hasPrimy = field.isAnnotationPresent(HLTablePrimyField.class);
				if (hasPrimy)
					primys.add(field);
			}

			for (Field field : primys) {
				HLTablePrimyField tablePrimyField = field.getAnnotation(HLTablePrimyField.class);
				String columnDef = "";
				// date, clob and number types, in any case, get no length. Other types get
				// TYPE(length); for example type "varchar2" with length 50 gives "VARCHAR2(50)".
				if ("date".equals(tablePrimyField.type().toLowerCase())
						|| "clob".equals(tablePrimyField.type().toLowerCase())
						|| "number".equals(tablePrimyField.type().toLowerCase())) {
					columnDef = field.getName() + " " + tablePrimyField.type().toUpperCase();
				} else
					columnDef = field.getName() + " " + tablePrimyField.type().toUpperCase() + "("
							+ tablePrimyField.length() + ")";
				buffer.append("\t" + columnDef + ",\n");
			}

			for (int index = 0; index < fields.size(); index++) {
				Field field = fields.get(index);
				HLTableField tableField = field.getAnnotation(HLTableField.class);
				String columnDef = "";
				if ("date".equals(tableField.type().toLowerCase())
						|| "clob".equals(tableField.type().toLowerCase())
						|| "number".equals(tableField.type().toLowerCase())) {
					columnDef = field.getName() + " " + tableField.type().toUpperCase();
				} else
					columnDef = field.getName() + " " + tableField.type().toUpperCase() + "(" + tableField.length()
							+ ")";
				// Only the last regular column has no trailing comma, so the column list closes
				// cleanly before ");".
				if (index == fields.size() - 1)
					buffer.append("\t" + columnDef + "\n");
				else
					buffer.append("\t" + columnDef + ",\n");
			}

			buffer.append(");\n");
			if (primys.size() != 0) {
				buffer.append("alter table " + tableName + " add constraint PK_" + tableName + " primary key (");

				for (Field field : primys) {
					buffer.append(field.getName() + ",");
				}
				// Removes the comma after the last key column; for example key fields id and code
				// give "primary key (id,code);".
				buffer.deleteCharAt(buffer.length() - 1);
				buffer.append(");\n");
			}
			for (Field field : primys) {
				HLTablePrimyField tablePrimyField = field.getAnnotation(HLTablePrimyField.class);
				// The comment text goes inside single quotes exactly as the annotation gives it.
				buffer.append("comment on column " + tableName + "." + field.getName() + " is '"
						+ tablePrimyField.comment() + "';" + "\n");
			}
			for (Field field : fields) {
				HLTableField tableField = field.getAnnotation(HLTableField.class);
				buffer.append("comment on column " + tableName + "." + field.getName() + " is '" + tableField.comment()
						+ "';" + "\n");
			}
			all.append(buffer);
		}
		return all;
	}

	@Override
	public void importData(BufferedReader datafilepath) {
	}

	public static void main(String[] args) throws Exception {
		// Writes the generated DDL for one package to a file.
		IDBImport dbImport = new DBImport();
		StringBuffer buffer = dbImport.generateImportTables("com.honglian.search.model");
		FileOutputStream fo = new FileOutputStream("c:/1.sql");
		fo.write(buffer.toString().getBytes());
		fo.flush();
		fo.close();
	}
}
