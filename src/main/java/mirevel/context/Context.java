/*
 * Lazily loads and caches one shared instance per type, taking the first provider that
 * ServiceLoader yields.
 */
package mirevel.context;

import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类型取共享实例，实现由ServiceLoader（META-INF/services）查找
 */
public final class Context {

	private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<Class<?>, Object>();

	private Context() {
	}

	public static Object getInstance(Class<?> type) {
		// If load throws, computeIfAbsent stores no mapping, so a later call tries again.
		return INSTANCES.computeIfAbsent(type, Context::load);
	}

	private static Object load(Class<?> type) {
		for (Object instance : ServiceLoader.load(type)) {
			return instance;
		}
		throw new IllegalStateException("未找到[" + type.getName() + "]的实现");
	}

}
