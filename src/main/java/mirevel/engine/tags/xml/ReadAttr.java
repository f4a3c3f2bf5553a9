/*
 * Copies one attribute of the current XML element into an ETF node. run takes the element on top
 * of the Xml stack and asks buildValue for the attribute named by name, falling back to the
 * configured value. It writes the result as the text of the node returned by Etf.addNode for expr.
 * Without expr nothing happens.
 */
package mirevel.engine.tags.xml;

import org.dom4j.Element;

import mirevel.engine.context.Etf;
import mirevel.engine.context.Log;
import mirevel.engine.context.Xml;
import mirevel.engine.tags.ContainerAction;

/**
 * <p/>
 * 该标签以容器方式包含，提供以下功能：
 * <p/>
 * 	按照配置，从标签栈中的当前标签中去取某个属性
 * 
 */
public final class ReadAttr extends ContainerAction implements Runnable {
	
	/** 属性名 */
	protected String name;

	/** 属性值 */
	protected String value;		//值

	/** 存储表达式 */
	protected String expr;

	/**
	 * 从当前XML元素中取名为name的属性值，存入expr对应的ETF节点
	 * <p/>
	 * 	1、未配置expr时不做处理；<br/>
	 * 	2、取值方式依次为：属性值/配置的value；均无则不设值，不会抛出异常
	 */
	public void run() {
		Element current = Xml.peek();
		if (expr!= null) {	
			Element node = Etf.addNode(expr);
			String v = buildValue(current);
			// Etf.addNode has already been called at this point, so when no value is found the
			// node stays without text and the log line is skipped.
			if (v != null) {
				node.setText(v);
			}else{				
				return ;				
			}
			if (Log.isInfoEnabled()) { 
				Log.info(String.format("ReadAttr [%s] = [%s]",name,v),new Object[]{});
			}
		}
	}

	/**
	 * 设置名称
	 *
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置属性值
	 *
	 * @param value 属性值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 表达式赋值
	 */
	public void setExpr(String expr) {
		this.expr = expr;
	}

	/**
	 * 不断的用不同的取值方式去取值,取值最后无则返回null
	 * 取值顺序为属性值-->配置的value<br>
	 * 
	 */
	public String buildValue(Element node) {

		// 分别取值
		String s =  node.attributeValue(name);
		
		// An attribute that is present but empty counts as found, so on <a id=""/> with name "id"
		// the result is "" and the configured value is not used.
		if (s != null) {
			return s;
		}
		if (value != null) {
			return value;
		}
		return null;
	}

	/**
	 * 显示对象，用于调试
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ReadAttr [name=");
		builder.append(name);
		if (value != null) {
			builder.append(", value=");
			builder.append(value);
		}
		if (expr != null) {
			builder.append(", expr=");
			builder.append(expr);
		}
		builder.append("]");
		return builder.toString();
	}

}
