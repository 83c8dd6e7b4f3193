// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: an event a handler may cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
