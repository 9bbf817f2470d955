/*
 * Plain holder of a name, a class name and a list of TAMethod entries; methods stays null until it
 * is set, so readers must handle a missing list.
 */
package net.peltaza.common.util;

import java.util.List;

/**
 * 事务类描述:名称、类名及其事务方法。
 */
public class TAAction {

	private String name;

	private String className;

	private List<TAMethod> methods;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<TAMethod> getMethods() {
		return methods;
	}

	public void setMethods(List<TAMethod> methods) {
		this.methods = methods;
	}
}
