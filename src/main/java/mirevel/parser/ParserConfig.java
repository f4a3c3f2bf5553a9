/*
 * Registers the rules for one group of tags on a given builder.
 */
package mirevel.parser;

/**
 * 向解析器登记一组标签的规则
 */
public interface ParserConfig {

	void config(DigestParserBuilder builder);

}
