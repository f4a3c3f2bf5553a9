/*
 * Per-thread stack of XML elements that the read and write tags work on, with the top element as
 * the current one.
 */
package mirevel.engine.context;

import java.util.ArrayDeque;
import java.util.Deque;

import org.dom4j.Element;

/**
 * 每个线程一个的XML元素栈：读标签从栈顶元素取值，写标签在栈顶元素上构造。
 */
public final class Xml {

	private static final ThreadLocal<Deque<Element>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

	private Xml() {
	}

	/**
	 * 栈顶元素，栈为空时为null
	 */
	public static Element peek() {
		return STACK.get().peek();
	}

	public static void push(Element element) {
		STACK.get().push(element);
	}

	public static boolean isEmpty() {
		return STACK.get().isEmpty();
	}

	/**
	 * 以element为栈顶执行action，执行后（含异常）出栈
	 */
	public static void with(Element element, Runnable action) {
		// Popping in finally restores the stack depth even when action throws, so a failed run
		// leaves no stale element on top.
		push(element);
		try {
			action.run();
		} finally {
			STACK.get().pop();
		}
	}

}
