/*
 * Static logging facade; each call fetches the ILog from Context, which loads it once and throws
 * IllegalStateException if no provider is found.
 */
package mirevel.engine.context;

import mirevel.context.Context;
import mirevel.log.ILog;

/**
 * 静态日志入口，交由Context中的ILog处理
 */
public final class Log {

	private Log() {
	}

	private static ILog log() {
		return (ILog) Context.getInstance(ILog.class);
	}

	public static boolean isDebugEnabled() {
		return log().isDebugEnabled();
	}

	public static void debug(String message, Object[] args) {
		log().debug(message, args);
	}

	public static boolean isInfoEnabled() {
		return log().isInfoEnabled();
	}

	public static void info(String message, Object[] args) {
		log().info(message, args);
	}

	public static void error(String message, Object[] args) {
		log().error(message, args);
	}

}
