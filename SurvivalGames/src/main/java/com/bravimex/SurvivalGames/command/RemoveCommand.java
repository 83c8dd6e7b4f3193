package com.bravimex.SurvivalGames.command;

import org.bukkit.entity.Player;

/**
 * Takes no arguments, does nothing and reports success; its usage text is null.
 */
public final class RemoveCommand implements SubCommand
{
    public final boolean execute(Player p, String[] args)
    {
        return true;
    }

	public final String getUsage()
	{
		return null;
	}

	public final String getPermission()
	{
		return "survivalgames.remove";
	}
    @Override
                public final int getArgCount()
	{
		return 0;
	}
}
