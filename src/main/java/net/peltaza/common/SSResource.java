/*
 * Collects shared constants and static helpers: default values, a millisecond timestamp, property
 * lookup through EnvironmentConfig, JNDI lookup under java:comp/env and a short class name. Each
 * lookup catches its own errors instead of throwing.
 */
package net.peltaza.common;

import java.math.BigDecimal;
import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SSResource {
    private static final Log logger = LogFactory.getLog(SSResource.class);

    public static final int pageSize = 10;
    public static final int numPointLen = 2;

    public static final int DEFAULTINT = 0;
    public static final long DEFAULTLONG = 0;
    public static final double DEFAULTDOUBLE = 0.00;
    public static final String DEFAULTSTRING = "_";
    public static final Date DEFAULTDATE = new Date(0);
    
    public static final String AUTOOPERATOR = "99999";
    public static final String AUTOOPERATORBRANCH = "650000000";

    /**
     * Current epoch milliseconds as a BigDecimal of scale 0.
     */
    public static BigDecimal getSysTimeStamp() {
        return new BigDecimal(System.currentTimeMillis());
    }

    public static String getEnvConfig(String file, String strEntryName) {
        try {

            String strEntryValue = null;

            EnvironmentConfig ec = EnvironmentConfig.getInstance();

            strEntryValue = ec.getPropertyValue(file, strEntryName);

            // A missing entry comes back as "", while null is returned only from the catch below,
            // so callers must check for both.
            return strEntryValue == null ? "" : strEntryValue;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getConfig(String strEntryName) {
        String strEntryValue = null;
        InitialContext objInitialContext = null;
        try {
            // If construction fails, objInitialContext stays null; the lookup below then throws,
            // the generic catch logs it, and "" is returned.
            objInitialContext = new InitialContext();
        } catch (NamingException ne) {
            logger.error(ne);
        } catch (Exception ex) {
            logger.error(ex);
        }

        try {
            // String.valueOf turns a null bound value into the text "null", so the "" fallback
            // applies only when the lookup throws.
            strEntryValue = String.valueOf(objInitialContext.lookup("java:comp/env/" + strEntryName));

        } catch (NamingException ne) {
            logger.error(ne);
        } catch (Exception ex) {
            logger.error(ex);
        }

        return strEntryValue == null ? "" : strEntryValue;

    }

    public static String getClassShortName(Class c) {
        String classname = c.getName();
        // Example: net.peltaza.common.SSResource gives SSResource; a class with no dot in its name
        // gives -1 here and is returned whole.
        int i = classname.lastIndexOf(".");
        if (i > 0)
            classname = classname.substring(i + 1);
        return classname;
    }

}
