/*
 * Exercises the XML tags the way the host does. Each test builds a parser from the annotated
 * TdXMLModule methods, parses a tag string into a root container, and runs it against an ETF root
 * pushed before and popped after the test. The tests cover registration under both parsers,
 * reading a message into ETF, building a message from ETF, and how configuration and expression
 * errors surface.
 */
package mirevel.engine.tags.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mirevel.engine.TpelModule.ConfigChannelParser;
import mirevel.engine.TpelModule.ConfigITFParser;
import mirevel.engine.context.Err;
import mirevel.engine.context.Etf;
import mirevel.engine.context.Xml;
import mirevel.engine.tags.ContainerAction;
import mirevel.parser.DigestParserBuilder;

/**
 * 以宿主的方式解析标签配置并执行
 */
public class XmlTagsTest {

	private Element etf;

	@Before
	public void pushEtf() {
		// Each test gets a fresh ETF root so getNode and addNode have a current node; popEtf
		// removes it so no state reaches the next test on this thread.
		etf = DocumentHelper.createElement("etf");
		Etf.push(etf);
	}

	@After
	public void popEtf() {
		Etf.pop();
	}

	/** 调用TdXMLModule中带parser注解的方法，再把配置解析进root */
	private static <T extends ContainerAction> T parse(Class<? extends Annotation> parser, String tags, T root)
	        throws Exception {
		DigestParserBuilder builder = new DigestParserBuilder();
		for (Method m : TdXMLModule.class.getMethods()) {
			if (m.isAnnotationPresent(parser)) {
				m.invoke(new TdXMLModule(), builder);
			}
		}
		Digester digester = builder.getDigester();
		// Taking the root as a parameter lets a test pass a container that overrides addChild to
		// observe what the parser adds.
		digester.push(root);
		digester.parse(new StringReader(tags));
		return root;
	}

	@Test
	public void bothParsersRegisterAllSixTags() throws Exception {
		String tags = "<tags><readelement name='a'/><readgroupelement name='b' recNumNam='n'/><readattr name='c'/>"
		        + "<writeelement name='d'/><writeattr name='e'/><namespace prefix='f' uri='g'/></tags>";
		for (Class<? extends Annotation> parser : Arrays.asList(ConfigITFParser.class, ConfigChannelParser.class)) {
			final List<String> added = new ArrayList<String>();
			// Records each child's class name instead of storing the child, so the assertion
			// checks both which action class each of the six tags maps to and that they arrive in
			// document order.
			parse(parser, tags, new ContainerAction() {
				@Override
				public void addChild(Runnable child) {
					added.add(child.getClass().getSimpleName());
				}
			});
			assertEquals(parser.getSimpleName(), Arrays.asList("ReadNode", "ReadGroupNode", "ReadAttr", "WriteNode",
			        "WriteAttr", "WriteNameSpace"), added);
		}
	}

	@Test
	public void readTagsFillEtf() throws Exception {
		ContainerAction itf = parse(ConfigITFParser.class, "<itf>"
		        + "<readelement name='head'><readelement name='code' expr='head/code'/>"
		        + "<readelement name='type' value='T' expr='head/type'/>"
		        + "<readattr name='ver' expr='head/ver'/><readattr name='lang' value='zh' expr='head/lang'/>"
		        + "<readelement name='none' expr='head/none'/></readelement>"
		        + "<readgroupelement name='item' recNumNam='count'><readelement name='price' expr='price'/>"
		        + "</readgroupelement></itf>", new ContainerAction());
		Element msg = DocumentHelper.parseText("<msg><head ver='2'><code> A1 </code><type/></head>"
		        + "<item><price>10</price></item><item><price>20</price></item></msg>").getRootElement();
		Xml.with(msg, itf);
		// The expected tree shows several rules. The code text " A1 " is stored as A1, and the
		// empty type falls back to value T. The missing lang falls back to zh, and the missing
		// none is skipped. The two item elements give count 2 plus both prices.
		assertEquals("<etf><head><code>A1</code><type>T</type><ver>2</ver><lang>zh</lang></head><count>2</count>"
		        + "<item><price>10</price></item><item><price>20</price></item></etf>", etf.asXML());
	}

	@Test
	public void writeTagsBuildMessageFromEtf() throws Exception {
		etf.addElement("code").setText("A1");
		etf.addElement("item").addElement("price").setText("10");
		etf.addElement("item").addElement("price").setText("20");
		ContainerAction channel = parse(ConfigChannelParser.class, "<channel>"
		        + "<writeelement name='Envelope' prefix='soap'><namespace prefix='soap' uri='urn:s'/>"
		        + "<writeelement name='Header' required='true'/><writeelement name='Skipped'/>"
		        + "<readelement name='soap:Header'><writeelement name='Trace' value='t1'/></readelement>"
		        + "<writeelement name='Body'><writeelement qname='Order'><writeattr name='id' expr='code'/>"
		        + "<writeelement qname='Total' expr='sum(item/price)'/></writeelement></writeelement>"
		        + "</writeelement></channel>", new ContainerAction());
		// Nothing is on the Xml stack before the run; the built Envelope is what remains on top
		// afterwards.
		assertTrue(Xml.isEmpty());
		channel.run();
		// The expected output shows several rules. Envelope's soap prefix reaches Header, Trace
		// and Body but not the qname elements. The empty Skipped element is left out while the
		// required Header is kept. The soap:Header readelement selects Header, so Trace is written
		// inside it.
		assertEquals("<soap:Envelope xmlns:soap=\"urn:s\"><soap:Header><soap:Trace>t1</soap:Trace></soap:Header>"
		        + "<soap:Body><Order id=\"A1\"><Total>30</Total></Order></soap:Body></soap:Envelope>",
		        Xml.peek().asXML());
	}

	@Test
	public void emptyRecNumNamIsRecordedAsError() throws Exception {
		// An empty recNumNam is recorded in Err during parsing rather than thrown. Err is never
		// cleared, so the check uses contains.
		parse(ConfigITFParser.class, "<itf><readgroupelement name='item' recNumNam=''/></itf>", new ContainerAction());
		assertTrue(Err.getErrors().toString(), Err.getErrors().toString().contains("Group循环次数属性名不允许为空!"));
	}

	@Test(expected = IllegalStateException.class)
	public void failingExpressionStopsTheRun() throws Exception {
		ContainerAction channel = parse(ConfigChannelParser.class,
		        "<channel><writeelement name='x' expr='nosuch(1)'/></channel>", new ContainerAction());
		// The unknown XPath function makes the run end with IllegalStateException, and Xml.with
		// still pops the out element.
		Xml.with(DocumentHelper.createElement("out"), channel);
	}

}
