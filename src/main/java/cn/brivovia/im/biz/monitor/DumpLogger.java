/*
 * Static entry point that queues text for the dump writer's background thread.
 */
package cn.brivovia.im.biz.monitor;

public class DumpLogger {
	@SuppressWarnings("unused")
	protected DumpLogger(){
		// empty
	}

	public static void write(String content){
		DumpWriter.getInstance().enqueue(content);
	}
}
