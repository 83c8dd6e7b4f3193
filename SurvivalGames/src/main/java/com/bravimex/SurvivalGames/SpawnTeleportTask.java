/*
 * Moves one lobby player who is still waiting to be picked up onto a spawn taken from the arena.
 * The player gets a brief invisibility, a spark effect and an empty inventory. updateLobby queues
 * one of these 10 ticks after each of its passes at zero.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

final class SpawnTeleportTask extends BukkitRunnable
{
  private GameSession session;
  
  SpawnTeleportTask(GameSession session)
  {
    this.session = session;
  }
  
  public final void run()
  {
    // Names are visited in list order, so the first waiting player is taken, the same choice
    // updateLobby makes.
    for (String name : this.session.lobby.alivePlayers) {
      if (SurvivalGames.arenaPlayers.get(name).isWaitingToBePickedUp())
      {
        GamePlayer pd = SurvivalGames.arenaPlayers.get(name);
        
        Location ls = this.session.lobby.takeSpawn();
        pd.getPlayer().teleport(ls);
        pd.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 2, 1));
        
        ParticleEffect.FIREWORKS_SPARK.display(ls, 0.2F, 0.2F, 0.2F, 0.1F, 30);
        ls.getWorld().refreshChunk(ls.getChunk().getX(), ls.getChunk().getZ());
        
        // Clearing the flag stops both this task and updateLobby from moving the same player
        // again.
        pd.setWaitingToBePickedUp(false);
        pd.getPlayer().getInventory().clear();
        pd.getPlayer().getInventory().setArmorContents(null);
        pd.getPlayer().updateInventory();
        pd.getPlayer().setAllowFlight(false);
        
        // Cancelling ends this one-shot task after one player, so players are placed one per
        // queued task; if nobody is waiting, the loop simply finds nothing to do.
        cancel();
        return;
      }
    }
  }
}
