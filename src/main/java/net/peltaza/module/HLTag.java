package net.peltaza.module;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HL模版里面标签的类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HLTag {

	/**标签名称*/
	public String tagName() default "";

	/**标签标题*/
	public String tagTitle();

}
