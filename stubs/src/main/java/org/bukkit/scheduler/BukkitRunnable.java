// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() throws IllegalStateException {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }

    public synchronized int getTaskId() throws IllegalStateException {
        if (task == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return task.getTaskId();
    }

    /**
     * The task still runs on the tick loop in this stub, not on a separate thread as in Bukkit.
     */
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        return start(plugin, 0, -1, false);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return start(plugin, delay, -1, true);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return start(plugin, delay, Math.max(1, period), true);
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return start(plugin, delay, Math.max(1, period), false);
    }

    private BukkitTask start(Plugin plugin, long delay, long period, boolean sync) {
        if (task != null) {
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period, sync);
        return task;
    }
}
