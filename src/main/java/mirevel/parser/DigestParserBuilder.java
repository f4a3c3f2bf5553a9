/*
 * Fluent builder that adds Commons Digester rules under a current pattern; pattern() must come
 * first, and each later call adds a rule for it. Digester fires begin in registration order and
 * end in reverse order. For one pattern, objectCreate must therefore come before contextStack, and
 * contextStack before contextSetTop.
 */
package mirevel.parser;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * 构造Commons Digester：pattern()开始一个模式，其后每个方法为该模式添加一条规则
 */
public class DigestParserBuilder {

	private final Digester digester = new Digester();

	/** 当前模式 */
	private String pattern;

	/**
	 * 由config登记其标签
	 */
	public void config(ParserConfig config) {
		config.config(this);
	}

	public DigestParserBuilder pattern(String pattern) {
		this.pattern = pattern;
		return this;
	}

	public DigestParserBuilder objectCreate(Class<?> type) {
		digester.addObjectCreate(pattern, type);
		return this;
	}

	public DigestParserBuilder setProperties() {
		digester.addSetProperties(pattern);
		return this;
	}

	public DigestParserBuilder setNext(String method) {
		digester.addSetNext(pattern, method);
		return this;
	}

	/**
	 * 元素打开期间，将所建对象另存于以type命名的栈
	 */
	public DigestParserBuilder contextStack(Class<?> type) {
		final String stack = type.getName();
		digester.addRule(pattern, new Rule() {
			@Override
			public void begin(String namespace, String name, Attributes attributes) {
				// Copies the object then on top of the main stack, normally the one objectCreate
				// just made for this element.
				getDigester().push(stack, getDigester().peek());
			}

			@Override
			public void end(String namespace, String name) {
				getDigester().pop(stack);
			}
		});
		return this;
	}

	/**
	 * 元素结束时，以type命名栈中的下一个对象（无则null）调用栈顶对象的method
	 */
	public DigestParserBuilder contextSetTop(final Class<?> type, final String method) {
		final String stack = type.getName();
		digester.addRule(pattern, new Rule() {
			@Override
			public void end(String namespace, String name) throws Exception {
				// Pops and then pushes back so the element's own object stays on the named stack
				// for contextStack's later end. For a nested element, below is the enclosing
				// element's object; for an outermost element it is null.
				Object top = getDigester().pop(stack);
				Object below = getDigester().isEmpty(stack) ? null : getDigester().peek(stack);
				getDigester().push(stack, top);
				MethodUtils.invokeMethod(top, method, new Object[] { below }, new Class[] { type });
			}
		});
		return this;
	}

	/**
	 * 配置好的Digester，宿主压入根容器后解析
	 */
	public Digester getDigester() {
		return digester;
	}

}
