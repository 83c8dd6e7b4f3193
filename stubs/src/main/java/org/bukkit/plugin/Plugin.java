// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    InputStream getResource(String filename);

    Logger getLogger();
}
