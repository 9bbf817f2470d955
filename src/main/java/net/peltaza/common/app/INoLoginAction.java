/*
 * Empty marker interface; classes implement it only to carry its type.
 */
package net.peltaza.common.app;

@HLPropertity(comment = "无需登录接口")
public interface INoLoginAction
{

}
