/*
 * Runtime annotation requiring a type and a title, both readable through reflection.
 */
package net.peltaza.common.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLFunction
{
	String type();

	String title();
}
