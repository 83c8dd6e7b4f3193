// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: tick-driven scheduler; sync and async tasks both run on ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import stubserver.StubServer;

/**
 * A class here, while in Bukkit BukkitScheduler is an interface, and schedule and tick are not
 * part of it.
 */
public class BukkitScheduler {
    private final StubServer server;
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int nextId = 1;

    public BukkitScheduler(StubServer server) {
        this.server = server;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period), true).getTaskId();
    }

    public void cancelTask(int taskId) {
        for (Task t : new ArrayList<Task>(tasks)) {
            if (t.id == taskId) {
                t.cancelled = true;
                tasks.remove(t);
            }
        }
    }

    public void cancelAllTasks() {
        for (Task t : tasks) {
            t.cancelled = true;
        }
        tasks.clear();
    }

    /** Runs on tick now+delay, but never on the tick it was scheduled in; a period above 0 repeats, otherwise it runs once. */
    public BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period, boolean sync) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        Task t = new Task(nextId++, plugin, task, currentTick + Math.max(0, delay), period, sync);
        tasks.add(t);
        return t;
    }

    /** One server tick: runs every due task that was scheduled before this tick began. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<Task>();
        for (Task t : tasks) {
            if (t.nextRun <= currentTick) {
                due.add(t);
            }
        }
        Collections.sort(due, new Comparator<Task>() {
            public int compare(Task a, Task b) {
                return a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : a.id - b.id;
            }
        });
        for (Task t : due) {
            if (t.cancelled) {
                continue;
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                server.error("Task #" + t.id + " for " + t.owner.getName() + " generated an exception", e);
            }
            if (t.period > 0 && !t.cancelled) {
                t.nextRun = currentTick + t.period;
            } else {
                t.cancelled = true;
                tasks.remove(t);
            }
        }
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        /**
         * Stored but not read: tick runs asynchronous tasks on the same thread as synchronous
         * ones, unlike Bukkit, which runs them off the main thread.
         */
        final boolean sync;
        long nextRun;
        boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long nextRun, long period, boolean sync) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
            this.sync = sync;
        }

        public int getTaskId() {
            return id;
        }

        public void cancel() {
            cancelTask(id);
        }
    }
}
