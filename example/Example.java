/*
 * Runs the tag engine from the command line. It parses the ITF tags (args[0]) and the channel tags
 * (args[2]) into root containers, and exits with code 1 on any recorded configuration error. It
 * then reads the message file (args[1]) into a fresh ETF tree through the ITF tags and runs the
 * channel tags to build a message from that tree.
 */
import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.apache.commons.digester.Digester;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import mirevel.engine.TpelModule.ConfigChannelParser;
import mirevel.engine.TpelModule.ConfigITFParser;
import mirevel.engine.context.Err;
import mirevel.engine.context.Etf;
import mirevel.engine.context.Xml;
import mirevel.engine.tags.ContainerAction;
import mirevel.engine.tags.xml.TdXMLModule;
import mirevel.parser.DigestParserBuilder;

/**
 * 示例宿主：解析ITF标签与渠道标签，读入报文到ETF，再由ETF构造报文。
 * <p/>
 * 用法：java -cp "target/classes:target/lib/*" example/Example.java ITF标签 报文 渠道标签
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ContainerAction itf = parse(ConfigITFParser.class, args[0]);
		ContainerAction channel = parse(ConfigChannelParser.class, args[2]);
		// Parsing collects errors instead of throwing them, so both tag files are parsed before
		// any error is reported.
		if (!Err.getErrors().isEmpty()) {
			for (String error : Err.getErrors()) {
				System.out.println("配置错误: " + error);
			}
			System.exit(1);
		}

		Element etf = DocumentHelper.createElement("etf");
		Etf.push(etf);
		// The message root is the Xml stack top only while the ITF tags run, because with() pops
		// it afterwards; the channel run therefore starts on an empty Xml stack.
		Xml.with(new SAXReader().read(new File(args[1])).getRootElement(), itf);
		print("ETF", etf);

		channel.run();
		print("构造的报文", Xml.peek());
	}

	/** 以parser对应的注解配置解析器，压入根容器后解析标签文件 */
	private static ContainerAction parse(Class<? extends Annotation> parser, String file) throws Exception {
		DigestParserBuilder builder = new DigestParserBuilder();
		TdXMLModule module = new TdXMLModule();
		// Only public TdXMLModule methods that carry the chosen annotation register rules, so one
		// module can configure either parser.
		for (Method method : TdXMLModule.class.getMethods()) {
			if (method.isAnnotationPresent(parser)) {
				method.invoke(module, builder);
			}
		}
		ContainerAction root = new ContainerAction();
		Digester digester = builder.getDigester();
		// The root must be on the Digester stack before parsing so that top-level tags have a
		// container to be added to.
		digester.push(root);
		digester.parse(new File(file));
		return root;
	}

	private static void print(String title, Element element) throws Exception {
		System.out.println("== " + title);
		if (element == null) {
			System.out.println("(无)");
			return;
		}
		XMLWriter writer = new XMLWriter(System.out, OutputFormat.createPrettyPrint());
		writer.write(element);
		writer.flush();
		System.out.println();
	}

}
