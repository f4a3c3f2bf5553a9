/*
 * Logging contract; callers check the isXxxEnabled methods before building log arguments.
 */
package mirevel.log;

/**
 * 日志接口：带参数时按String.format格式化消息
 */
public interface ILog {

	boolean isDebugEnabled();

	void debug(String message, Object[] args);

	boolean isInfoEnabled();

	void info(String message, Object[] args);

	void error(String message, Object[] args);

}
