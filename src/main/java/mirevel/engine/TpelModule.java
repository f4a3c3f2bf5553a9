/*
 * Holds two marker annotations kept at runtime, so a host can find by reflection the module
 * methods that configure either the ITF or the channel parser.
 */
package mirevel.engine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 模块注解：宿主以对应解析器的DigestParserBuilder调用模块中带注解的方法
 */
public final class TpelModule {

	private TpelModule() {
	}

	/** 配置ITF解析器 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface ConfigITFParser {
	}

	/** 配置渠道解析器 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface ConfigChannelParser {
	}

}
