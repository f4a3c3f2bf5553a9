/*
 * Unchecked exception for expression compile or evaluation failures that keeps the cause.
 */
package mirevel.expr.functions;

/**
 * 表达式编译或求值失败
 */
public class TdExprException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TdExprException(String message, Throwable cause) {
		super(message, cause);
	}

}
