/*
 * Collects configuration error texts in one process-wide list that nothing here ever clears.
 */
package mirevel.engine.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 记录配置错误，宿主在解析后取出
 */
public final class Err {

	private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<String>());

	private Err() {
	}

	/**
	 * 格式化错误信息，记入错误日志并保存
	 */
	public static void addError(String message, Object[] args) {
		String text = String.format(message, args);
		// The text is passed with no args so that a '%' in it is not formatted a second time.
		Log.error(text, new Object[] {});
		ERRORS.add(text);
	}

	/**
	 * 已记录的错误
	 */
	public static List<String> getErrors() {
		return new ArrayList<String>(ERRORS);
	}

}
