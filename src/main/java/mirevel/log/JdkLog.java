/*
 * Implements ILog on the java.util.logging "mirevel" logger, mapping debug to FINE, info to INFO
 * and error to SEVERE.
 */
package mirevel.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 基于java.util.logging的ILog实现
 */
public class JdkLog implements ILog {

	private final Logger logger = Logger.getLogger("mirevel");

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String message, Object[] args) {
		log(Level.FINE, message, args);
	}

	public boolean isInfoEnabled() {
		return logger.isLoggable(Level.INFO);
	}

	public void info(String message, Object[] args) {
		log(Level.INFO, message, args);
	}

	public void error(String message, Object[] args) {
		log(Level.SEVERE, message, args);
	}

	private void log(Level level, String message, Object[] args) {
		// Callers often pass text they already formatted, which may hold a '%'.
		if (logger.isLoggable(level)) {
			// Formats only when the level is enabled and args are present: ("%d items", [3]) logs
			// "3 items", while ("100%", []) is logged unchanged.
			logger.log(level, args == null || args.length == 0 ? message : String.format(message, args));
		}
	}

}
