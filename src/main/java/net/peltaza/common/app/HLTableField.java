/*
 * Runtime annotation allowed only on fields; comment and type default to empty, length to 0 and
 * nullable to true, so a bare use takes all four defaults.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLTableField
{
	String comment() default "";

	String type() default "";

	int length() default 0;
	boolean nullable() default true;
}
