/*
 * Answers an ajax request with a combo-box tree of all parameter types, fetched fresh from
 * paramUCC.findParamTypes rather than from the ParamHandle cache. Each returned row becomes one
 * node under the fixed root ID "00". generateComTree turns the node list into the result text,
 * which is set before ajax is returned.
 */
package net.peltaza.basic.web.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.ucc.IParamUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITreeNode;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/param")
@Action("showParamTypeComTree")
public class ShowParamTypeComTreeAction extends BaseAction implements
        IComponentAction
{
    private String type;

    @Override
    public String execute()
    {

        IParamUCC paramUCC = AppContext.getService("paramUCC",
                IParamUCC.class);
        List<TBB_Param> params = paramUCC.findParamTypes();
        // When the service returns null no result is set, yet ajax is still returned.
        if (params != null)
        {
            List<ITreeNode> nodes = new ArrayList<ITreeNode>();
            // The loop variable is final so each anonymous node keeps reading its own row after
            // the loop moves on.
            for (final TBB_Param param : params)
            {
                nodes.add(new ITreeNode() {

                    @Override
                    public boolean showClosed()
                    {
                        return false;
                    }

                    @Override
                    public String showID()
                    {
                        // The node's ID is the type value itself, so picking a node yields the
                        // type string; its label is the row's remark.
                        return param.getType();
                    }

                    @Override
                    public String showName()
                    {
                        return param.getRemark();
                    }

                    @Override
                    public Map<String, String> showOthers()
                    {
                        return null;
                    }

                    @Override
                    public String showParentID()
                    {
                        // Every node hangs directly off "00", giving a single-level list under the
                        // root.
                        return "00";
                    }

                    @Override
                    public String showUrl()
                    {
                        return null;
                    }
                });
            }

            // Passes the same "00" root that every node names as its parent.
            setResult(generateComTree("00", nodes));
        }
        return ajax;
    }

    /*--------------- Getter&Setter ---------------*/

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
