/*
 * Builds one Spring ClassPathXmlApplicationContext from whitepoplar_spring.xml on the classpath
 * when the class loads, and hands it out through getApplicationContext. If that load fails, both
 * fields are reset to null, and later calls try to build the context again, so a caller can still
 * receive null.
 */
package net.peltaza.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class UtilContext {

    private final static String[] SpringXml = { "whitepoplar_spring.xml" };

    private static ApplicationContext springContext = null;
    private static ClassPathXmlApplicationContext classContext = null;
    private static final Log logger = LogFactory.getLog(UtilContext.class);

    static {
        try {

            classContext = new ClassPathXmlApplicationContext(SpringXml);
            // Both fields always refer to the same object, or are both null.
            springContext = classContext;

        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
            springContext = null;
            classContext = null;
        }
    }

    public static ApplicationContext getApplicationContext() {

        // While the field is null, each call rebuilds the whole context from the XML; if that
        // keeps failing, every call returns null.
        if (springContext == null) {
            try {
                classContext = new ClassPathXmlApplicationContext(SpringXml);
                springContext = classContext;
            } catch (Exception ex) {
                ex.printStackTrace();
                logger.error(ex, ex);
                springContext = null;
                classContext = null;
            }

        }
        return springContext;

    }

}
