/*
 * Field-only runtime annotation with a comment and type defaulting to empty and a length
 * defaulting to 0.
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
public @interface HLTablePrimyField
{
	String comment() default "";
	String type() default "";
	int length() default 0;
}
