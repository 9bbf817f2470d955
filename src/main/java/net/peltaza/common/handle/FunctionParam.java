/*
 * Plain holder of three strings that describe one parameter: a display name, the field name and
 * its type, with no checking of the type text.
 */
package net.peltaza.common.handle;

/**
 * 功能参数:显示名称、字段名及其类型。
 */
public class FunctionParam {

	private String name;

	private String paramName;

	private String paramType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
}
