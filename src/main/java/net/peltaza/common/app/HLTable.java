/*
 * Runtime annotation allowed only on types, carrying an optional comment that defaults to empty,
 * readable by reflection.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HLTable
{
	String comment() default "";
}
