/*
 * Holds child tags in the order addChild receives them and runs them in that order.
 */
package mirevel.engine.tags;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器标签的基类：保存子标签，并可按顺序执行。
 * <p/>
 * 单独使用时即为宿主在解析前压栈的根容器。
 */
public class ContainerAction implements Runnable {

	/** 子标签 */
	protected List<Runnable> childs = new ArrayList<Runnable>();

	/** 按顺序执行全部子标签 */
	protected Runnable runChilds = new Runnable() {
		public void run() {
			for (Runnable child : childs) {
				child.run();
			}
		}
	};

	/**
	 * 添加子标签，由解析器的setNext调用
	 */
	public void addChild(Runnable child) {
		childs.add(child);
	}

	/**
	 * 执行全部子标签
	 */
	public void run() {
		// Delegates to the runChilds field, so a subclass can replace how its children run without
		// overriding run.
		runChilds.run();
	}

}
