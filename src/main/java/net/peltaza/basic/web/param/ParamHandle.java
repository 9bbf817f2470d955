/*
 * Keeps an in-memory copy of every complete parameter row, loaded through paramUCC, in two
 * lookups: name by "type-code" key, and row list by type. One shared instance is created when the
 * class loads. The getters call init lazily whenever their map is null or empty, and the add, edit
 * and delete actions call init after they write so the copy follows the stored rows.
 */
package net.peltaza.basic.web.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Param;
import net.peltaza.basic.ucc.IParamUCC;
import net.peltaza.common.app.AppContext;

public class ParamHandle
{
    private static ParamHandle  instance = new ParamHandle();

    public static ParamHandle getInstance()
    {
        return instance;
    }

    /**
     * Key is type + "-" + code and value is the name; for example type "A", code "01" and name
     * "Yes" give "A-01" → "Yes".
     */
    private Map<String, String>                params     = null;
    private Map<String, List<TBB_Param>>       typeParams = null;

    public Map<String, String> getParams()
    {
        // An empty map also triggers init, so with no rows stored every call queries again.
        if (params == null || params.size() == 0)
        {
            init();
        }
        return params;
    }

    public Map<String, List<TBB_Param>> getTypeParams()
    {
        if (typeParams == null || typeParams.size() == 0)
        {
            init();
        }
        return typeParams;
    }

    public void init()
    {
        try
        {
            // Both maps are replaced before the query runs, so a failed lookup leaves them empty
            // and the next getter call retries.
            typeParams = new HashMap<String, List<TBB_Param>>();
            IParamUCC paramUCC = AppContext.getService(
                    "paramUCC", IParamUCC.class);
            params = new HashMap<String, String>();
            if (paramUCC != null)
            {
                List<TBB_Param> list = paramUCC.findAllParams();
                if (list != null)
                {
                    for (TBB_Param param : list)
                    {
                        // Rows missing code, name or type are left out of both maps. When two rows
                        // share type and code, the later name wins in params while both rows go
                        // into the type list.
                        if (param != null && param.getCode() != null
                                && param.getName() != null
                                && param.getType() != null)
                        {
                            params.put(param.getType() + "-" + param.getCode(), param.getName());
                            if (typeParams.get(param.getType()) == null)
                            {
                                typeParams.put(param.getType(),
                                        new ArrayList<TBB_Param>());
                            }
                            typeParams.get(param.getType()).add(param);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            // Errors are only printed; callers get whatever the maps held when the failure
            // happened.
            e.printStackTrace();
        }
    }

}
