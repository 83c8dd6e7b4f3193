/*
 * Declares no handler methods, so registering it reacts to no events.
 */
package com.bravimex.SurvivalGames.listener;

public final class MapEventListener implements org.bukkit.event.Listener {
}
