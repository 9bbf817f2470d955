/*
 * Runtime-retained annotation carrying a required function name, readable through reflection.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLAction
{
	/**
	 * 功能名称
	 */
	String name();
}
