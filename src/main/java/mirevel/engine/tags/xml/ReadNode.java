package mirevel.engine.tags.xml;

import org.dom4j.Element;

import mirevel.context.Context;
import mirevel.engine.context.Etf;
import mirevel.engine.context.Xml;
import mirevel.engine.tags.ContainerAction;
import mirevel.log.ILog;

/**
 * 
 * 该标签以容器方式包含，提供以下功能：
 * <p/>
 * 按照配置，从标签栈中的当前标签去取某个标签
 * 
 */
public class ReadNode extends ContainerAction implements Runnable {

	/** 标签名 */
	protected String name;

	/** 值 */
	protected String value;

	/** 存储表达式 */
	protected String expr;

	/**
	 * 取当前XML元素下名为name的子元素
	 * <p/>
	 * 1、找不到该子元素则不做处理；<br/>
	 * 2、配置了expr时，将取得的值存入expr对应的ETF节点；<br/>
	 * 3、以该子元素为栈顶执行子标签<br/>
	 */
	@SuppressWarnings("static-access")
	public void run() {
		// 抓取指定子节点
		Element current = Xml.peek().element(name);

		// 找不到容器节点也就不追溯子节点了
		if (current == null) {
			// With no matching child, neither expr nor the child tags run.
			return;
		}

		// Logging here uses the ILog taken from Context, not the static Log.
		ILog log = (ILog) Context.getInstance(ILog.class);
		if (log.isDebugEnabled()) {
			// 显示当前标签内容
			log.debug(current.asXML(), new Object[] {});
		}

		if (expr != null) {
			// 取ETF节点
			Element node = Etf.getNode(expr);
			
			// Non-empty trimmed element text takes precedence over the configured value. With no value
			// nothing is written, but the child tags still run below with the found child as
			// current element.
			String v = buildValue(current);

			if (v != null) {
				node.setText(v);
				// 记录操作日志
				if (log.isInfoEnabled()) {
					log.info("ReadElement[%s]: 添加节点[%s][%s]",
					        new Object[] { name, expr, v });
				}
			}
		}
		// 将当前element 入出xMls栈将其扩展
		Xml.with(current, runChilds);
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置属性值
	 * 
	 * @param value
	 *            属性值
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
	 * 不断的用不同的取值方式去取值,取值最后无则返回空<br>
	 * 
	 * @param node
	 *            XML元素
	 * @return String
	 */
	public String buildValue(final Element node) {

		if (node == null) {
			return null;
		}
		String v = node.getTextTrim();
		if (v != null && v.length() > 0) {
			return v;
		}

		if (value != null) {
			return value;
		}

		return null;
	}

	/**
	 * 显示对象，用于调试
	 */
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("ReadNode [name=");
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
