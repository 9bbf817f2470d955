/*
 * Plain holder pairing a transaction's name with its name in the class, read and set through
 * accessors.
 */
package net.peltaza.common.util;

/**
 * 事务方法描述。
 * */
public class TAMethod {

	/** 事务名称 */
	private String name;

	/** 在类中的名称 */
	private String nameInClass;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameInClass() {
		return nameInClass;
	}

	public void setNameInClass(String nameInClass) {
		this.nameInClass = nameInClass;
	}

}
