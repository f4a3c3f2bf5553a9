/*
 * Repeats the inherited child tags once for each child element of the current XML element whose
 * name is name. First the number of matches is stored under recNumNam. Then, for each match, a new
 * ETF node named name is added and pushed, and the child tags run with that match as the current
 * XML element. The ETF node is popped in finally, so the ETF stack stays balanced even if a child
 * tag throws.
 */
package mirevel.engine.tags.xml;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

import mirevel.engine.context.Err;
import mirevel.engine.context.Etf;
import mirevel.engine.context.Log;
import mirevel.engine.context.Xml;

/**
 * 该标签以容器方式包含，提供以下功能：
 * <p/>
 * 按照配置，从标签栈中的当前标签去取某个标签
 * 
 */
public class ReadGroupNode extends ReadNode {

    // 记录循环次数的属性名
    private String recNumNam = null;

    /**
     * @param recNumNam the recNumNam to set
     */
    public void setRecNumNam(String recNumNam) {

	// An empty name is only reported through Err, not thrown, and it is still stored below.
	if (StringUtils.isEmpty(recNumNam)) {
	    Err.addError("[%s] Group循环次数属性名不允许为空!", new Object[] { this });
	}
	this.recNumNam = recNumNam;
    }

    /**
     * 对当前XML元素下每个名为name的子元素，新建ETF节点并执行子标签
     */
    public void run() {
	int i = 0;
	// 抓取全部group节点
	List<Element> elems = Xml.peek().elements(name);

	// 设定group联动次数
	if (recNumNam != null && elems != null) {
	    // For example, three matching groups store "3", while zero matches store "0" and leave the
	    // loop below with nothing to do.
	    Etf.setChildValue(recNumNam, String.valueOf(elems.size()));
	}

	for (Element e : elems) {
	    Element node = null;
	    i++;
	    node = Etf.addNode(name);
	    if (node == null) {
		throw new IllegalArgumentException(
		        "ReadGroupElement中[name]不允许为空!");
	    }
	    try {
		Etf.push(node);
		Xml.with(e, runChilds);
		if (Log.isDebugEnabled()) {
		    Log.debug("第[%s]个GROUP内容为:[%s]",
		            new Object[] { String.valueOf(i), e.asXML() });
		}
	    } finally {
		if (node != null) {
		    Etf.pop();
		}
	    }
	}

    }

    @Override
    public String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("ReadGroupNode [name=");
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
