package com.bravimex.SurvivalGames.game;

/**
 * An arena starts in WAITING and returns to it on reset.
 */
public enum GameState {

    // Grace periode.
    GRACE_PERIODE,
    // Ingame.
    INGAME,
    // Waiting.
    WAITING,
    // Count down.
    COUNTING_DOWN
}
