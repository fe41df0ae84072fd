// Stand-in for the Bukkit API (no registry serves it): runs scheduled tasks as the stand-in server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(task, now + delay, 0));
	}

	/**
	 * Returns no task id, unlike Bukkit, so tasks cannot be cancelled.
	 */
	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, now + delay, period));
	}

	// Runs the server for that many ticks: each task runs in the tick it is due
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.next <= now) {
					task.runnable.run();
					task.next = now + task.period;
					if (task.period == 0) {
						tasks.remove(task);
					}
				}
			}
		}
	}
}
