/*
 * Each constant's name is used directly as its SQL column name in the stats queries.
 */
package com.bravimex.SurvivalGames.database;

public enum StatType{
	Times_Won,
	Times_Lost,
	Times_Played,
	Kills;
}
