/*
 * Runtime annotation holding a required comment, placed on fields, methods and interfaces in this
 * package.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于生成注释,方便统一管理
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLPropertity
{
	String comment();

}
