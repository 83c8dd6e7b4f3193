// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a player logged in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
