/*
 * Gives the app static logging calls backed by one NgLogger. That logger's level is resolved once,
 * during class initialization, from the prefix levels keyed by this class's full name. When
 * nothing matches, the no-log logger is chosen, and levels configured after this class loads do
 * not change it.
 */
package com.norrirel.videoplayer.log;

public class LoggerFacade {

    static{
        // Static initializers run in textual order, so the tag is set before the logger field
        // below is created and its constructor logs under the new tag.
        NgLogger.setTag("AcgLogger");
    }

    private static NgLogger logger = NgLogger.getLoggerFor(LoggerFacade.class.getName());

    public static void debug(Object message, Object... args){
        logger.debug(stringify(message), args);
    }

    public static void info(Object message, Object... args){
        logger.info(stringify(message), args);
    }

    public static void warn(Object throwableOrMessage, Object... args){
        // A Throwable logs only its stack trace, and any extra args are ignored; other values are
        // stringified and formatted with args.
        if(throwableOrMessage instanceof Throwable){
            logger.warnThrowable((Throwable) throwableOrMessage);
        }else{
            logger.warn(stringify(throwableOrMessage), args);
        }
    }

    public static void error(Object throwableOrMessage, Object... args){
        if(throwableOrMessage instanceof Throwable){
            logger.errorThrowable((Throwable) throwableOrMessage);
        }else {
            logger.error(stringify(throwableOrMessage), args);
        }
    }

    public static void trace(String message, Object... args){
        logger.trace(message, args);
    }

    public static void traceMessage(String message, Object... args){
        logger.trace(message, args);
    }

    public static void traceAlias(String message, Object... args){
        logger.traceAlias(message, args);
    }

    public static void fatal(String message, Object... args){
        logger.fatal(message, args);
    }

    public static boolean isDebugEnabled(){
        return logger.isDebugEnabled();
    }

    public static void logStackTrace(String tag){
        logger.logStackTrace(tag);
    }

    private static String stringify(Object obj){
        return obj == null ? "null" : obj.toString();
    }

    /**
     * Same test as isDebugEnabled: true only for TRACE- or DEBUG-level loggers.
     */
    public static boolean isLoggable(){
        return logger.isDebugEnabled();
    }
}
