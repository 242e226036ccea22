// Stand-in for Bukkit: runs its timers on the ticks that it is given.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<>();
	private long now;

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(runnable, now + delay, period);
		tasks.add(task);
		return task;
	}

	public void tick() {
		now++;
		for (BukkitTask task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.next <= now) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}
}
