// Stand-in for the Spigot 1.8 server (stubs/): runs the timer tasks, one server tick at a time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private long currentTick;

	/** A delay of 0 or 1 runs the task at the next tick; a period of 0 means every tick. */
	public void runTaskTimer(Plugin plugin, BukkitRunnable task, long delay, long period) {
		task.plugin = plugin;
		task.nextRun = currentTick + Math.max(1, delay);
		task.period = Math.max(1, period);
		tasks.add(task);
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitRunnable task : tasks) {
			if (task.plugin == plugin) {
				task.cancel();
			}
		}
	}

	/** One tick: each task that is due runs; tasks scheduled meanwhile wait for the next tick. */
	public void tick() {
		currentTick++;
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if (!task.cancelled && task.nextRun <= currentTick) {
				task.nextRun = currentTick + task.period;
				try {
					task.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("[WARNING] A task of " + task.plugin.getName() + " failed: " + e);
				}
			}
			if (task.cancelled) {
				tasks.remove(task);
			}
		}
	}
}
