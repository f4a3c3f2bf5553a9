/*
 * Builds an output XML element and attaches it to the tree being written. run gets text from value
 * or from an evaluated expr, creates an element named by getQname, and runs the child tags with
 * that element as current so nested tags fill it. It then adds the element under the element on
 * top of the Xml stack, or pushes it when the stack is empty. getPrefix walks up the WriteNode
 * parents set by the parser, so a prefix on an outer tag applies to inner ones.
 */
package mirevel.engine.tags.xml;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import mirevel.engine.context.Log;
import mirevel.engine.context.Msg;
import mirevel.engine.context.Xml;
import mirevel.engine.tags.ContainerAction;
import mirevel.expr.functions.TdExprException;

/**
 * <p/> 该标签以容器方式包含，提供以下功能：
 * <p/> 将其值或其子节点的值入到栈顶指定的的元素;并将其做为当前元素
 * 
 */
public class WriteNode extends ContainerAction implements Runnable {

	private String value;

	private Object expr;

	private String name;

	/**
	 * When set, this name is used as it stands and bypasses both name and prefix.
	 */
	private String qname;

	private String prefix;

	private boolean required;

	/**
	 * The enclosing WriteNode, set through setParent; it is only used to inherit a prefix.
	 */
	private WriteNode parent;

	/**
	 * 在当前Element栈中添加一个Element节点 <br>
	 * 1、先取节点的值（value或expr）<br/>
	 * 2、若无子标签且本身无值，则仅在required时添加空元素<br/>
	 * 3、否则新建元素，有值则将其做为元素文本，再执行子标签<br/>
	 * 4、栈为空则入栈，否则做为栈顶元素的子节点<br/>
	 */
	public void run() {
		// 取连接点值
		String v = getValue();

		// 若子类为空,且本身也无值,则正常退出
		if (this.childs.isEmpty()
		        && (v == null || v.length() == 0)) {
			// 若当前节点为必须构造的
			if (required) {
				// A required tag with no text and no children still yields an element with empty
				// text under the current top element.
				Element enode = DocumentHelper
				        .createElement(getQname());
				enode.setText("");
				Xml.peek().add(enode);
			}
			return;
		}
		// 新建节点
		Element node = DocumentHelper.createElement(getQname());
		// An empty string still reaches this point when child tags exist, and it is set as the
		// text.
		if (v != null) {
			node.setText(v);
			if (Log.isInfoEnabled()) {
				Log.info(
				        String.format("WriteElement 构造节点[%s][%s]", name == null ? qname : name, v),
				        new Object[] {});
			}
		} else {
			Log.info("构造空节点[%s]", new Object[] { name == null ? qname : name });
		}
		// 栈内扩展
		Xml.with(node, runChilds);

		// 为空则入栈，否则做为栈元素的列表子节点
		if (Xml.isEmpty()) {
			Xml.push(node);
		} else {
			Xml.peek().add(node);
		}
	}// end-run()

	/**
	 * <p/> 取表达式值或节点的Value值
	 * @return String
	 */
	String getValue() {
		if (value != null) {
			return this.value;
		}
		if (expr != null) {
			try {
				return (String) Msg.getExpValue(expr,
				        String.class);
			} catch (TdExprException e) {
				// An evaluation failure is logged and rethrown as IllegalStateException, which
				// ends the run of this tag.
				Log.error("取表达式[%s]值失败", new Object[]{expr});
				throw new IllegalStateException(
				        "取表达式[" + expr
				                + "]值失败", e);
			}
		}
		return null;
	}

	/**
	 * 设置当前标签对应的父节点，以读取前缀信息
	 * @param parentObj
	 */
	public void setParent(Object parentObj) {
		// Parents of any other type are ignored, so a writeelement nested inside a different tag
		// starts a new prefix chain.
		if (parentObj instanceof WriteNode) {
			this.parent = (WriteNode) parentObj;
		}
	}

	/**
	 * 得到节点限定名
	 * <p>
	 * 1、返回限定名；<br>
	 * 2、节点名称加前缀 <br>
	 * 
	 * @return String
	 */
	String getQname() {
		if (this.qname != null) {
			return this.qname;
		}
		String prefixValue = getPrefix();

		// With prefix "soap" and name "Body" this gives "soap:Body"; when no prefix exists
		// anywhere up the chain, it gives just the name.
		return prefixValue == null ? name : prefixValue + ":" + name;
	}

	/**
	 * 给属性@link name name 赋值
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 给属性@link prefix prefix 赋值<br>
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * 给属性@link value value 赋值
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 表达式赋值
	 */
	public void setExpr(String expr) {
		this.expr = Msg.parseExp(expr);
	}

	/**
	 * 设置当前标签是否必须构造的属性
	 * 
	 * @param necessary
	 */
	public void setRequired(String necessary) {
		// Only "true", in any letter case, sets the flag; any other string gives false, and null
		// throws NullPointerException.
		this.required = necessary.equalsIgnoreCase("true");
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("WriteNode [name=");
		builder.append(name);
		if (value != null) {
			builder.append(", value=");
			builder.append(value);
		}
		if (expr != null) {
			builder.append(", expr=");
			builder.append(expr);
		}
		if (prefix != null) {
			builder.append(", prefix=");
			builder.append(prefix);
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * <p/> 从本标签或父节点中取前缀
	 * 
	 * @return String
	 */
	
	public String getPrefix() {
		// The tag's own prefix wins; otherwise the lookup recurses through parent until a prefix
		// is found or the chain ends.
		if (prefix != null) {
			return prefix;
		}
		if (parent != null) {
			return parent.getPrefix();
		}
		return null;
	}
	
	public void setQname(String qname) {
		this.qname = qname;
	}

}
