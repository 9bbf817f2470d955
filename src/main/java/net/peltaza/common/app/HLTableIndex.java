/*
 * Type-only runtime annotation naming an index and listing its fields; both default to empty,
 * fields to a zero-length array.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLTableIndex
{
	String name() default "";
	String[] fields() default {};
}
