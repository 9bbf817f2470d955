package net.peltaza.module;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HL模版调用方法的类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLMethod {

	/**方法名称*/
	public String methodName() default "";

	/**方法标题*/
	public String methodTitle();

}
