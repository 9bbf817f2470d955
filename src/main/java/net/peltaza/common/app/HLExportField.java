/*
 * Runtime annotation with an order, 100 unless set, and a comment, empty unless set.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLExportField
{
	// 顺序
	int order() default 100;

	// 注释
	String comment() default "";
}
