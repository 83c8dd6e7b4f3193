// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a player or the console.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}
