/*
 * Answers an ajax request with a combo-box tree of the parameters of one type, read from the
 * ParamHandle cache rather than the database. A blank choice comes first, followed by one node per
 * cached row, all under the requested type as root. When the type has no cached rows nothing is
 * set and only ajax is returned.
 */
package net.peltaza.basic.web.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITreeNode;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/param")
@Action("showParamsComTree")
public class ShowParamsComTreeAction extends BaseAction implements IComponentAction
{
    private String type;

    @Override
    public String execute()
    {

        // getTypeParams may run init on first use. The cache never stores a null type key, so a
        // null or unknown type yields null here.
        List<TBB_Param> params = ParamHandle.getInstance().getTypeParams().get(type);
        if (params != null)
        {
            List<ITreeNode> nodes = new ArrayList<ITreeNode>();
            // This first node offers an empty selection. Its ID is "", its label is the
            // placeholder text, and it sits under the same root as the real entries.
            nodes.add(new ITreeNode(){

				@Override
				public boolean showClosed()
				{
					return false;
				}

				@Override
				public String showID()
				{
					return "";
				}

				@Override
				public String showName()
				{
					return "--空--";
				}

				@Override
				public Map<String, String> showOthers()
				{
					return null;
				}

				@Override
				public String showParentID()
				{
					// Uses the outer action's type, the same value passed to generateComTree as
					// the root.
					return ShowParamsComTreeAction.this.type;
				}

				@Override
				public String showUrl()
				{
					return null;
				}
            	
            });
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
                        // The code is the node ID, so a selection yields the code; the label is
                        // the cached name.
                        return param.getCode();
                    }

                    @Override
                    public String showName()
                    {
                        return param.getName();
                    }

                    @Override
                    public Map<String, String> showOthers()
                    {
                        return null;
                    }

                    @Override
                    public String showParentID()
                    {
                        // Always equals the requested type, because the list was taken from the
                        // map under that key.
                        return param.getType();
                    }

                    @Override
                    public String showUrl()
                    {
                        return null;
                    }
                });
            }

            // The root given is the requested type, which matches every node's parent ID, so the
            // tree is one level deep.
            setResult(generateComTree(type, nodes));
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
