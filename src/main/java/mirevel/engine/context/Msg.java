/*
 * Compiles expressions as dom4j XPath and evaluates them against the current ETF node, wrapping
 * syntax and evaluation failures in TdExprException.
 */
package mirevel.engine.context;

import org.dom4j.DocumentHelper;
import org.dom4j.InvalidXPathException;
import org.dom4j.XPath;
import org.dom4j.XPathException;

import mirevel.expr.functions.TdExprException;

/**
 * 表达式：以XPath编译，对当前ETF节点求值。
 */
public final class Msg {

	private Msg() {
	}

	/**
	 * 编译表达式
	 */
	public static Object parseExp(String expr) {
		try {
			return DocumentHelper.createXPath(expr);
		} catch (InvalidXPathException e) {
			throw new TdExprException("表达式[" + expr + "]语法错误", e);
		}
	}

	/**
	 * 对当前ETF节点求表达式的字符串值
	 */
	public static Object getExpValue(Object exp, Class<?> type) {
		try {
			// exp must come from parseExp; for example, sum(item/price) over prices 10 and 20
			// yields the string "30".
			return ((XPath) exp).valueOf(Etf.peek());
		} catch (XPathException e) {
			throw new TdExprException("表达式[" + exp + "]求值失败", e);
		}
	}

}
