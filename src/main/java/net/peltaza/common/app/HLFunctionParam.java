/*
 * Runtime annotation requiring a name, with an optional inputUrl that is empty by default.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能接口参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLFunctionParam
{

	String name();

	String inputUrl() default "";
}
