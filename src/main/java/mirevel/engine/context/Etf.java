/*
 * Keeps a per-thread stack of ETF elements and resolves slash-separated name paths below the top
 * one, creating missing elements along the way.
 */
package mirevel.engine.context;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

/**
 * ETF数据树：每个线程一个的元素栈，栈顶为当前ETF节点，根节点由宿主压栈。
 * <p/>
 * 表达式为以"/"连接的元素名路径，相对于当前节点。
 */
public final class Etf {

	private static final ThreadLocal<Deque<Element>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

	private Etf() {
	}

	public static void push(Element node) {
		STACK.get().push(node);
	}

	public static Element pop() {
		return STACK.get().pop();
	}

	/**
	 * 当前ETF节点
	 */
	static Element peek() {
		return STACK.get().peek();
	}

	/**
	 * 取expr对应的节点，不存在则逐级创建
	 */
	public static Element getNode(String expr) {
		Element node = peek();
		// Each segment reuses the first child with that name, so calling getNode("head/code")
		// twice yields one element. split drops empty segments, so an empty expr returns the
		// current node.
		for (String name : StringUtils.split(expr, '/')) {
			Element child = node.element(name);
			node = child != null ? child : node.addElement(name);
		}
		return node;
	}

	/**
	 * 在expr处新增一个节点（缺少的上级节点逐级创建），expr为空时返回null
	 */
	public static Element addNode(String expr) {
		if (StringUtils.isEmpty(expr)) {
			return null;
		}
		int i = expr.lastIndexOf('/');
		// Parents are shared but the last name is always appended: addNode("item") twice gives two
		// item elements, while addNode("item/price") twice gives one item with two price children.
		Element parent = i < 0 ? peek() : getNode(expr.substring(0, i));
		return parent.addElement(expr.substring(i + 1));
	}

	/**
	 * 设置当前节点下名为name的子节点的文本，不存在则创建
	 */
	public static void setChildValue(String name, String value) {
		getNode(name).setText(value);
	}

}
