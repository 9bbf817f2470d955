/*
 * Field-only runtime annotation that requires a comment and takes a length defaulting to 0.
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
public @interface HLTableForeignField
{
	String comment();
	int length() default 0;
}
