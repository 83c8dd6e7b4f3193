// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
