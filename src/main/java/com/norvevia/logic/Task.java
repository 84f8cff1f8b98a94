/*
 * Pairs an integer task number with a parameter map, both fixed at construction; the getter hands
 * back the map that was passed in, not a copy.
 */
package com.norvevia.logic;

import java.util.Map;

/**
 * 后台任务：任务编号与参数，由 MainService 执行
 */
public class Task {

	private int taskID;
	private Map<String, Object> taskParam;

	public Task(int taskID, Map<String, Object> taskParam) {
		this.taskID = taskID;
		this.taskParam = taskParam;
	}

	public int getTaskID() {
		return taskID;
	}

	public Map<String, Object> getTaskParam() {
		return taskParam;
	}
}
