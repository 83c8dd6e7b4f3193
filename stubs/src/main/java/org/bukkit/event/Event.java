// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: base of all events.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
