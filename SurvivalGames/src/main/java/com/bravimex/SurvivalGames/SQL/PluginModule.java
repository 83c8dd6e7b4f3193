package com.bravimex.SurvivalGames.SQL;

import org.bukkit.plugin.Plugin;

/**
 * Base for helpers that need the owning plugin, for example to reach its logger.
 */
public abstract class PluginModule {

    protected Plugin plugin;

    /**
     * Constructs a {@link PluginModule}.
     * @param plugin your plugin.
     */
    protected PluginModule(Plugin plugin) {
        this.plugin = plugin;
    }

}
