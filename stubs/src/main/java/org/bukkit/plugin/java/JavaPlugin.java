// Stand-in for the Bukkit API (stubs/), to run/test the plug-in without Minecraft: a plug-in's main class: data folder, config.yml, resources, logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import stubserver.PluginLoader;
import stubserver.StubServer;

/**
 * Unlike Bukkit's JavaPlugin, it has no getCommand, getDescription, isEnabled, onLoad or
 * saveResource, and it must be loaded by this stub server's PluginLoader instead of Bukkit's
 * plug-in class loader.
 */
public abstract class JavaPlugin implements Plugin {
    private final PluginLoader loader;
    private final File dataFolder;
    private final File configFile;
    private final Logger logger;
    private FileConfiguration config;

    public JavaPlugin() {
        if (!(getClass().getClassLoader() instanceof PluginLoader)) {
            throw new IllegalStateException("JavaPlugin requires " + PluginLoader.class.getName());
        }
        loader = (PluginLoader) getClass().getClassLoader();
        dataFolder = new File(loader.server.dir, "plugins" + File.separator + loader.name);
        configFile = new File(dataFolder, "config.yml");
        logger = loader.server.logger(loader.name);
    }

    public String getName() {
        return loader.name;
    }

    /**
     * Returns the stub server class itself, where Bukkit returns the Server interface.
     */
    public StubServer getServer() {
        return loader.server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    /** A resource of the plug-in's own jar or classes directory, or null. */
    public InputStream getResource(String filename) {
        try {
            URL url = loader.getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection c = url.openConnection();
            c.setUseCaches(false);
            return c.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** config.yml of the data folder, with the plug-in's own config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream in = getResource("config.yml");
        if (in != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(in));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        InputStream in = getResource("config.yml");
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
        }
        try {
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
            in.close();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml to " + configFile, e);
        }
    }
}
