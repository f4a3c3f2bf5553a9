/*
 * Registers the same XML tag patterns, through a fresh XMLParserConfig, for both the ITF and the
 * channel parser builders.
 */
package mirevel.engine.tags.xml;

import mirevel.engine.TpelModule.ConfigChannelParser;
import mirevel.engine.TpelModule.ConfigITFParser;
import mirevel.parser.DigestParserBuilder;

public class TdXMLModule {
	
	@ConfigITFParser
	public void itf(DigestParserBuilder builder) {
		builder.config(new XMLParserConfig());
	}
	
	@ConfigChannelParser
	public void atr(DigestParserBuilder builder) {
		builder.config(new XMLParserConfig());
	}

}
