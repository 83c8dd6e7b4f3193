// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: an event class declaring a static getHandlerList() has its own handlers.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterEvents(listener);
    }
}
