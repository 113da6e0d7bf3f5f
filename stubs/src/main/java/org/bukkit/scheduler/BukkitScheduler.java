// Stand-in for the Bukkit API, written from the plug-in's calls: the server's ticks run each task
// when it is due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable run;
		final long period;
		long wait;

		Task(Runnable run, long delay, long period) {
			this.run = run;
			this.wait = delay;
			this.period = Math.max(period, 1);
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;

	// First run after delay ticks, then every period ticks (every tick for a period under 1). Gives
	// the task's id.
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, delay, period));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		for (Task task : new ArrayList<>(tasks.values())) {
			if (--task.wait <= 0) {
				task.wait = task.period;
				task.run.run();
			}
		}
	}

}
