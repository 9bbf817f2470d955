/*
 * Keeps a process ID string in a public static field, null until assigned.
 */
package net.peltaza.common;

/***
 * <br>功能说明：保存JVM的进程号
 */
public class ProcessHandle { 
        public static String processID;
}
