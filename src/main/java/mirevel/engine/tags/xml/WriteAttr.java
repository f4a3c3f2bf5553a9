/*
 * Adds one attribute to the XML element on top of the Xml stack. The value comes from the literal
 * value when it is set. Otherwise it comes from the expression parsed in setExpr, which Msg
 * evaluates each time run is called. run then writes it with addAttribute and logs the name and
 * value.
 */
package mirevel.engine.tags.xml;

import org.dom4j.Element;

import mirevel.engine.context.Log;
import mirevel.engine.context.Msg;
import mirevel.engine.context.Xml;

/**
 * <p/>
 *
 * 该标签以原子方式包含，提供以下功能：
 * <p/>
 *  需要在栈顶容器存在一个元素;在其上挂一属性
 *
 *
 * @see WriteNode
 */
public class WriteAttr implements Runnable {

    /** 属性名 */
    private String name;

    /** 属性值 */
    private String value;

    /** 属性值表达式 */
    private Object expr;

    public WriteAttr() {
    }

    /**
     * 在标签栈顶元素上加属性
     */
    public void run() {
        Element current = Xml.peek();
        String v = getValue();

        // This needs an element on the Xml stack. dom4j replaces an existing attribute of the same
        // name, and when v is null it removes that attribute instead of adding one.
        current.addAttribute(name, v);
        if (Log.isInfoEnabled()) {
            Log.info("WriteAttr: 构造属性[%s][%s]",new Object[]{name, v});
        }
    }

    /**
     * 返回属性值
     *  
     * 	1、优先返回value配置，若有，则不继续；<br/>
     * 	2、再对expr处理，成功即返回<br/>
     * 	3、均无则返回null 
     *                      
     * @return String
     */
    String getValue() {
		// A literal value wins even when expr is also configured.
		if (this.value != null) {
			return this.value;
		}
		if (expr!=null) {
			// The expression is evaluated on every call, so the attribute gets the value current
			// at the moment run executes.
			return (String)Msg.getExpValue(expr, String.class);
		}

        return null;
    }

    /**
     * 给属性@link name name 赋值
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 给属性@link value value 赋值
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 表达式赋值
     */
    public void setExpr(String expr) {
        // The expression text is parsed once, when it is configured, and the parsed form is kept
        // as an Object for Msg.getExpValue.
        this.expr = Msg.parseExp(expr);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WriteAttr [name=");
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
