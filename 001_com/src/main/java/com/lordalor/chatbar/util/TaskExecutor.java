package com.lordalor.chatbar.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */
public final class TaskExecutor {
	
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * 提交任务
	 * 
	 * @param task
	 */
	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
