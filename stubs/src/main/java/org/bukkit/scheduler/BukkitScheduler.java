// Stand-in for the Bukkit API, written from the plug-in's calls: the server's ticks run each task
// when it is due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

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

	private final List<Task> tasks = new ArrayList<>();

	// First run after delay ticks, then every period ticks (every tick for a period under 1).
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, delay, period));
		return tasks.size();
	}

	public void tick() {
		for (Task task : tasks) {
			if (--task.wait <= 0) {
				task.wait = task.period;
				task.run.run();
			}
		}
	}

}
