/*
 * Declares the namespace given by prefix and uri on the current Xml top element, which must exist.
 * In the tests, <namespace prefix='soap' uri='urn:s'/> inside an Envelope written with prefix soap
 * yields xmlns:soap="urn:s" on that Envelope.
 */
package mirevel.engine.tags.xml;

import org.dom4j.Element;

import mirevel.engine.context.Log;
import mirevel.engine.context.Xml;

/**
 * <p/>
 * 该标签以原子方式包含，提供以下功能：
 * <p/>
 *  需要在栈顶容器存在一个元素;在其上声明一命名空间
 *
 * @see WriteNode
 */
public class WriteNameSpace implements Runnable {

	/** 命名空间前缀 */
	private String prefix;

	/** 命名空间URI */
	private String uri;

	/**
	 * 在标签栈顶元素上声明命名空间
	 */
	public void run() {
		Element current = Xml.peek();
		current.addNamespace(prefix, uri);
		if (Log.isInfoEnabled()) {
			Log.info("WriteNameSpace: 声明命名空间[%s][%s]", new Object[] { prefix, uri });
		}
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("WriteNameSpace [prefix=");
		builder.append(prefix);
		builder.append(", uri=");
		builder.append(uri);
		builder.append("]");
		return builder.toString();
	}

}
