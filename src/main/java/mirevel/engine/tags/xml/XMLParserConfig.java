/*
 * Maps six XML tag names, matched at any depth, to the tag classes of this package. Each match
 * creates an instance, copies the tag's attributes onto it through setProperties, and passes it to
 * the enclosing object through addChild.
 */
package mirevel.engine.tags.xml;

import mirevel.parser.DigestParserBuilder;
import mirevel.parser.ParserConfig;

/**
 * 
 * ITF/ATR模块中处理XML的标签
 * 
 */
public class XMLParserConfig implements ParserConfig {

    public void config(DigestParserBuilder builder) {
	// Only writeelement also uses the WriteNode context stack and calls setParent with the top
	// object, which is what feeds prefix inheritance in WriteNode.
	builder.pattern("*/writeelement").objectCreate(WriteNode.class)
	        .setProperties().contextStack(WriteNode.class).contextSetTop(
	                WriteNode.class, "setParent").setNext("addChild");

	builder.pattern("*/writeattr").objectCreate(WriteAttr.class)
	        .setProperties().setNext("addChild");

	builder.pattern("*/namespace").objectCreate(WriteNameSpace.class)
	        .setProperties().setNext("addChild");

	builder.pattern("*/readelement").objectCreate(ReadNode.class)
	        .setProperties().setNext("addChild");

	builder.pattern("*/readgroupelement").objectCreate(ReadGroupNode.class)
	        .setProperties().setNext("addChild");

	builder.pattern("*/readattr").objectCreate(ReadAttr.class)
	        .setProperties().setNext("addChild");
    }

}
