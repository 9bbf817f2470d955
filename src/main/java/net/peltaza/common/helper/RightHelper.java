/*
 * Builds a permission catalogue from a Spring context: findRights collects every BaseAction bean
 * and turns each, through findAction, into a TAAction listing the String-returning methods named
 * in the bean's notes. It then groups the actions by the package two levels above their class
 * name, keeping the groups sorted by that key in a TreeMap.
 */
package net.peltaza.common.helper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IService;
import net.peltaza.common.util.TAAction;
import net.peltaza.common.util.TAMethod;

import org.springframework.context.ApplicationContext;

/**
 * 功能 : 权限信息辅助类<br>
 */
public class RightHelper {
	
	/**
	 * 根据ApplicationContext获取模块信息MAP
	 * @param context
	 * @return Map<包名，List<TAAction>>
	 */
	public static Map<String,List<TAAction> > findRights( ApplicationContext context ) {
		
		/**
		 * map(包名，List<TAAction>)
		 */
		Map<String,List<TAAction> > packages = new TreeMap<String, List<TAAction> >();
		String[] beanNames = context.getBeanNamesForType( BaseAction.class );
		if ( beanNames != null )
		{
			for ( int i = 0 ; i < beanNames.length ; i++ )
			{
				Object bean = context.getBean(beanNames[i]);
				if ( bean != null )
				{
					TAAction action = findAction(bean);
					if ( action != null )
					{
						String actionName = action.getClassName();
						// Drops the last two dotted segments of the class name, so
						// a.b.web.UserAction groups under a.b; the class name needs at least two
						// dots.
						actionName = actionName.substring( 0, actionName.lastIndexOf(".") );
						actionName = actionName.substring( 0, actionName.lastIndexOf(".") );
						if ( packages.get(actionName) == null )
							packages.put( actionName, new ArrayList<TAAction>() );
						packages.get(actionName).add( action );
					}
				}
			}		
			return packages;
		}  
		
		return packages;
	}
	
	
	/**
	 * 根据Object生成TAAction
	 * @param bean
	 * @return	TAAction
	 */
	public static TAAction findAction( Object bean ) {
		// Stays null for beans that are not IService, so findRights skips them.
		TAAction action = null;
		if ( bean != null && ( bean instanceof IService ) )
		{
			action = new TAAction();
			Map<String,String> notes = null;
			notes = ( (IService)bean ).showNotes();
			// Note key "1" supplies the display name; otherwise the fully qualified class name is
			// used.
			String actionName = notes.get("1");
			if ( actionName != null )
				action.setName(actionName);
			else
				action.setName( bean.getClass().getName() );
			
			List<TAMethod> tams = new ArrayList<TAMethod>();
			Method ms[] = bean.getClass().getMethods();
			action.setClassName( bean.getClass().getName() );
			for ( int i = 0 ; i < ms.length ; i++ )
			{
				Method m = ms[i];				
				String returnType = m.getReturnType().toString();
				// Considers public methods, inherited ones included, that return String and are
				// not named get...; only those with a note under their own method name are kept,
				// labelled with that note.
				if ( returnType.equals("class java.lang.String") && !m.getName().startsWith("get") )
				{
					TAMethod tam = new TAMethod();
					tam.setNameInClass( m.getName() );
					String tamName = notes.get( m.getName() );
					if ( tamName != null )
					{
						tam.setName(tamName);
						tams.add(tam);
					}
				}
			}
			action.setMethods(tams);
		}
		
		return action;
	}
}
