/*
 * Runs one arena's game from the first join to the cleanup. joinLobby snapshots and clears a
 * player, and LobbyTimerTask ticks the clock and calls updateLobby, which picks a map, moves
 * players onto spawns and starts CountdownTask, whose zero calls startGame. startGame arms the
 * game clock and grace timer, and startDeathmatch moves survivors and arms DeathmatchEndTask.
 * Players leave through handleQuit, removePlayer and restorePlayer, which give back their
 * snapshot, and endGame restores everyone, resets map and arena and cancels the timers. The Arena
 * in lobby is shared with every task, and each BukkitTask handle is kept so it can be cancelled.
 */
package com.bravimex.SurvivalGames;

import com.bravimex.SurvivalGames.game.Arena;
import com.bravimex.SurvivalGames.game.ArenaMap;
import com.bravimex.SurvivalGames.game.GameState;
import com.bravimex.SurvivalGames.Objectes.Spectator;
import com.bravimex.SurvivalGames.Objectes.GamePlayer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public final class GameSession
{
  /**
   * Package-visible because the task classes read and change it directly; methods here dereference
   * it without a null check, so setLobby must run first.
   */
  Arena lobby;
  /**
   * Set when teleporting first begins and never set back to false in this class. It stops the
   * teleport broadcast from repeating each second and lets removePlayer end a lobby that is still
   * WAITING but has begun moving players.
   */
  private boolean teleportMessageSent = false;
  /**
   * Package-visible so LobbyTimerTask can clear it when it cancels itself.
   */
  BukkitTask lobbyTimer;
  private BukkitTask countdownTask;
  private BukkitTask gameTimer;
  private BukkitTask endCheckTask;
  private BukkitTask graceEndTask;
  private BukkitTask deathmatchEndTask;
  /**
   * A clock string in "m:s" form, set back to "1:01" by startDeathmatch.
   */
  String timeLeft = "1:01";
  
  
  /**
   * Nulling the handle means a second call, whether from CountdownTask at zero or from endGame,
   * does nothing.
   */
  public final void cancelCountdown()
  {
	  if (this.countdownTask != null)
	       {
	         this.countdownTask.cancel();
	         this.countdownTask = null;
	       }
  }
  
  /**
   * Each alive player takes one entry from the map's deathmatch spawns as a teleport spot, so there must
   * be at least as many entries as players, otherwise the game ends with an alert.
   */
  public final void startDeathmatch()
  {
    // The game clock stops here, so it cannot start the deathmatch a second time.
    if (this.gameTimer != null)
    {
      this.gameTimer.cancel();
      this.gameTimer = null;
    }
    this.timeLeft = "1:01";
    if (this.lobby.arenaMap.deathmatchSpawns.size() < this.lobby.alivePlayers.size())
    {
      this.lobby.broadcast("Not enough deathmacth spawns");
      endGame(true);
      return;
    }
    for (String name : this.lobby.alivePlayers) {
      Bukkit.getPlayer(name).teleport(this.lobby.takeDeathmatchSpawn());
    }
    this.lobby.broadcast("The deathmatch ends automaticly in 3 minutes!");
    // 3600 ticks / 20 ticks per second = 180 s, the 3 minutes announced above. endGame cancels
    // it when the game ends sooner.
    this.deathmatchEndTask = new DeathmatchEndTask(this).runTaskLater(SurvivalGames.plugin, 3600L);
  }
  
  /**
   * Called once per second by LobbyTimerTask right after it ticks the clock. A false result stops
   * that timer; this only happens once CountdownTask has taken over. The clock "1:05" parses to 65
   * seconds, shown to players as their XP level.
   */
  public final boolean updateLobby()
  {
    // The clock is "m:s" and may be unpadded, such as "1:5" written by LobbyTimerTask;
    // Integer.parseInt reads both forms.
    String[] lobbyTime = this.lobby.getTime().split("\\:");
    int seconds = Integer.parseInt(lobbyTime[0]) * 60 + Integer.parseInt(lobbyTime[1]);
    for (String name : this.lobby.alivePlayers) {
      Bukkit.getPlayer(name).setLevel(seconds);
    }
    // At five seconds left the vote is settled early, but only when enough players are present and
    // no map is chosen yet, so the winner is announced before teleporting begins.
    if ((Integer.parseInt(lobbyTime[0]) == 0) && (Integer.parseInt(lobbyTime[1]) == 5)) {
      if ((this.lobby.alivePlayers.size() >= this.lobby.getRequiredPlayers()) 
    		  && (this.lobby.arenaMap == null))
      {
        this.lobby.arenaMap = pickWinningMap();
        if (this.lobby.arenaMap != null) {
          this.lobby.broadcast("Voting has ended! The map §b" + this.lobby.arenaMap.getName() + "§7 has won!");
        }
      }
    }
    // Zero is reached only through LobbyTimerTask holding the clock at "0:00", so this branch
    // repeats each second until it returns false.
    if ((Integer.parseInt(lobbyTime[0]) == 0) && (Integer.parseInt(lobbyTime[1]) == 0)) {
      if (this.lobby.alivePlayers.size() >= this.lobby.getRequiredPlayers())
      {
        if (this.lobby.arenaMap == null)
        {
          this.lobby.arenaMap = pickWinningMap();
          // With every map in use the lobby waits at zero and tries again next second.
          if (this.lobby.arenaMap == null) {
            return true;
          }
          this.lobby.broadcast("Voting has ended! The map §b" + this.lobby.arenaMap.getName() + "§7 has won!");
        }
        // LobbyTimerTask holds the clock at "0:00", so this block runs every second. Each run
        // places at most one active player and returns true to keep ticking. Once no active player
        // is left, the countdown starts and false stops the lobby timer.
        boolean teleported = false;
        if (!this.teleportMessageSent)
        {
          this.lobby.broadcast("You will be teleported to the map in the next seconds");
          this.teleportMessageSent = true;
        }
        System.out.print(this.lobby.alivePlayers);
        // only the first still active player is moved here, the rest follow in SpawnTeleportTask
        for (String name : this.lobby.alivePlayers)
        {
          // This depends on every name in alivePlayers also having an arenaPlayers entry, which
          // joinLobby adds and removePlayer removes together with the alivePlayers name.
          if (SurvivalGames.arenaPlayers.get(name).isWaitingToBePickedUp())
          {
            GamePlayer pd = SurvivalGames.arenaPlayers.get(name);
            
            Location ls = this.lobby.takeSpawn();
            pd.getPlayer().teleport(ls);
            // Invisibility lasts 2 ticks, a tenth of a second, at amplifier 1.
            pd.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 2, 1));
            
            ParticleEffect.FIREWORKS_SPARK.display(ls, 0.2F, 0.2F, 0.2F, 0.1F, 30);
            // Resends the spawn chunk to clients so the arrival area is drawn right away.
            ls.getWorld().refreshChunk(ls.getChunk().getX(), ls.getChunk().getZ());
            
            
            
            pd.getPlayer().getInventory().clear();
            pd.getPlayer().getInventory().setArmorContents(null);
            pd.getPlayer().updateInventory();
            pd.setWaitingToBePickedUp(false);
            teleported = true;
            pd.getPlayer().setAllowFlight(false);
            
            
            
            
            break;
          }
        }
        // A SpawnTeleportTask is queued 10 ticks (half a second) later on every pass, even when
        // this pass moved nobody.
        new SpawnTeleportTask(this).runTaskLater(SurvivalGames.plugin, 10L);
        // If the loop found nobody still waiting, every player has been placed: the countdown
        // starts at once and repeats every 20 ticks, and false stops LobbyTimerTask.
        if (!teleported)
        {
          this.countdownTask = new CountdownTask(this).runTaskTimer(SurvivalGames.plugin, 0L, 20L);
        }
        else
        {
          return true;
        }
        return false;
      }
      // Too few players at zero resets the clock to the configured lobby countdown, so waiting
      // starts over; for example 75 gives 75 / 60 = 1 minute and 75 - 60 = 15, that is "1:15",
      // while 30 gives "0:30".
      this.lobby.broadcast("§cNot enough players to start");
      if (SurvivalGames.settings.getLobbyCountdown() <= 59)
      {
        this.lobby.setTime("0:" + SurvivalGames.settings.getLobbyCountdown());
      }
      else
      {
        int min = SurvivalGames.settings.getLobbyCountdown() / 60;
        this.lobby.setTime(min + ":" + (SurvivalGames.settings.getLobbyCountdown() - min * 60));
      }
    }
    return true;
  }
  
  public final void startGame()
  {
    // Removing and putting back registers the arena again under its own name.
    SurvivalGames.gamesByName.remove(this.lobby.getName());
    SurvivalGames.gamesByName.put(this.lobby.getName(), this.lobby);
    // startPlayers keeps the roster as it was at the start, while alivePlayers shrinks as players
    // leave.
    this.lobby.startPlayers.addAll(this.lobby.alivePlayers);
    this.lobby.broadcast("The game has started, Grace periode has now started!");
    // The game clock starts now and ticks every 20 ticks, that is every second; startDeathmatch
    // and endGame cancel it.
    this.gameTimer = new GameTimerTask(this).runTaskTimer(SurvivalGames.plugin, 0L, 20L);
    this.lobby.setState(GameState.GRACE_PERIODE);
    // The grace period setting is in seconds; multiplying by 20 converts it to ticks. endGame
    // cancels it when the game ends sooner.
    this.graceEndTask = new GraceEndTask(this).runTaskLater(SurvivalGames.plugin, SurvivalGames.settings.getGracePeriod() * 20L);
  }
  
  /**
   * The player's inventory, armor, exp and level are snapshotted before they are cleared. The
   * level is kept in the xpLevel slot and given back through setLevel. A player still listed
   * under another lobby is taken off that lobby's session, and their entry is overwritten.
   */
  public final void joinLobby(Player player)
  {
    if (player == null) {
      return;
    }
    // Joins are accepted only while the arena is WAITING.
    if (this.lobby.getState() != GameState.WAITING)
    {
      player.sendMessage(SurvivalGames.settings.getPrefix() + "The game has already started");
      return;
    }
    // The same name cannot be listed twice in alivePlayers.
    if (this.lobby.alivePlayers.contains(player.getName()))
    {
      player.sendMessage(SurvivalGames.settings.getPrefix() + "You have alredy joined!");
      return;
    }
    if (SurvivalGames.arenaPlayers.containsKey(player.getName()))
    {
      player.sendMessage(SurvivalGames.settings.getPrefix() + "You left the lobby, " + SurvivalGames.arenaPlayers.get(player.getName()).getLobbyName() + "!");
      // The player is taken off their previous session before the new snapshot is made, so the
      // arenaPlayers entry put below replaces the old one.
      SurvivalGames.arenaPlayers.get(player.getName()).getArena().getSession().removePlayer(player, false);
    }
    GamePlayer pd = new GamePlayer();
    pd.setInventoryItems(player.getInventory().getContents());
    pd.setArmorContents(player.getInventory().getArmorContents());
    pd.setXp(player.getExp());
    pd.setXpLevel(player.getLevel());
    pd.setLobby(this.lobby.getName());
    pd.setName(player.getName());
    pd.setWaitingToBePickedUp(true);
    
    // The entry is registered before the inventory is cleared, so the saved items can be restored
    // if the player leaves.
    SurvivalGames.arenaPlayers.put(player.getName(), pd);
    player.teleport(this.lobby.getLobby());
    this.lobby.alivePlayers.add(player.getName());
    // The first joiner starts the lobby clock; endGame and LobbyTimerTask clear the field so the
    // next game starts a new one.
    if (this.lobbyTimer == null) {
      startLobbyTimer();
    }
    player.getInventory().clear();
    player.getInventory().setArmorContents(null);
    player.updateInventory();
    this.lobby.signs.update(this.lobby, false);
    this.lobby.broadcast(player.getName() + " joined the lobby! §8(" + this.lobby.alivePlayers.size() + "/" + this.lobby.getMaxPlayers() + ")");
    // A pack string of five characters or fewer is treated as not set.
    if ((SurvivalGames.settings.isGunsEnabled()) && (SurvivalGames.settings.getResourcePack() != null) && (SurvivalGames.settings.getResourcePack().toCharArray().length > 5))
    {
      pd.getPlayer().setResourcePack(SurvivalGames.settings.getResourcePack());
    }
  }
  
  /**
   * Unregisters a player and hands the rest to PlayerDeathTask one tick later, together with the
   * snapshot read here. A player with no arenaPlayers entry is ignored, so after the first call
   * any later removePlayer for that player, such as the one inside restorePlayer, does nothing.
   */
  private void removePlayer(Player player, boolean death)
  {
    if (!SurvivalGames.arenaPlayers.containsKey(player.getName())) {
      return;
    }
    this.lobby.alivePlayers.remove(player.getName());
    GamePlayer pd = SurvivalGames.arenaPlayers.get(player.getName());
    // The snapshot must be read before the entry is removed, since it is not available anywhere
    // else afterwards.
    ItemStack[] inventory = pd.getInventoryItems();
    ItemStack[] armor = pd.getArmorContents();
    float experience = pd.getXp();
    int level = pd.getXpLevel();
    
    SurvivalGames.arenaPlayers.remove(player.getName());
    player.setHealth(player.getMaxHealth());
    player.setFireTicks(0);
    player.setFoodLevel(20);
    if (this.lobby.signs != null) {
      this.lobby.signs.update(this.lobby, true);
    }
    // Fewer than two alive ends the game; a lobby still waiting for players only ends once it is
    // empty.
    if ((this.lobby.alivePlayers.size() < 2) && ((this.lobby.getState() != GameState.WAITING) || (this.teleportMessageSent) || (this.lobby.alivePlayers.isEmpty())))
    {
      if (this.lobby.alivePlayers.size() == 1)
      {
        endGame(false);
      }
      else
      {
        endGame(false);
      }
    }
    else {
      this.lobby.broadcast(this.lobby.alivePlayers.size() + " tributes remain");
    }
    // The end check starts at most once per game, guarded by the started flag and the null handle.
    // It needs deathmatch enabled, the INGAME state and the alive count at or below the configured
    // minimum; with a minimum of 3 it starts when the count falls to 3.
    if ((SurvivalGames.settings.isDeathmatchEnabled()) && (!this.lobby.isStarted()) && (this.endCheckTask == null) && (this.lobby.getState() == GameState.INGAME) && (SurvivalGames.settings.getEndCheckMinPlayers() >= this.lobby.alivePlayers.size()))
    {
      this.lobby.setStarted(true);
      this.endCheckTask = new DeathmatchTimerTask(this).runTaskTimer(SurvivalGames.plugin, 0L, 20L);
    }
    player.getInventory().clear();
    player.getInventory().setArmorContents(null);
    // Removing each active effect by type clears every potion effect, including the short pickup
    // invisibility.
    for (PotionEffect effect : player.getActivePotionEffects()) {
      player.removePotionEffect(effect.getType());
    }
    new PlayerDeathTask(this, player, death, inventory, armor, experience, level).runTaskLater(SurvivalGames.plugin, 1L);
  }
  
  /**
   * Always queues a times-played update and adds a loss only when death is true. It then
   * unregisters the player, which does nothing if that already happened. Last it returns them to
   * the fallback location with the given inventory, armor and XP and makes them visible to
   * everyone again.
   */
  public final void restorePlayer(Player player, ItemStack[] inventory, ItemStack[] armor, float experience, int level, boolean death)
  {
    new TimesPlayedTask(this, player).runTaskAsynchronously(SurvivalGames.plugin);
    if (death) {
      new RecordLossTask(this, player).runTaskAsynchronously(SurvivalGames.plugin);
    }
    removePlayer(player, false);
    
    player.teleport(SurvivalGames.mapDataStore.fallbackLocation);
    player.getInventory().setContents(inventory);
    player.getInventory().setArmorContents(armor);
    player.setExp(experience);
    player.setLevel(level);
    // This undoes the hidePlayer calls made in spectatePlayer.
    for (Player all : Bukkit.getOnlinePlayers()) {
      all.showPlayer(player);
    }
    player.updateInventory();
    if (this.lobby.signs != null) {
      this.lobby.signs.update(this.lobby, true);
    }
    player.setAllowFlight(false);
  }
  
  /**
   * Turns a player into a hidden, flying spectator next to target, or next to a random alive
   * player when target is null. The first call saves the given inventory, armor and XP as a
   * Spectator so endGame can restore them; later calls only move the player.
   */
  public final void spectatePlayer(Player player, Player target, ItemStack[] inventory, ItemStack[] armor, float experience, int level)
  {
    if (this.lobby.getState() == GameState.WAITING)
    {
      player.sendMessage(SurvivalGames.settings.getPrefix() + "§cThe lobby have not started the game");
      return;
    }
    if (target == null) {
      // randomInt(0, size - 1) yields an index from 0 to size - 1; it needs at least one alive
      // player, since Random.nextInt(0) throws IllegalArgumentException.
      target = Bukkit.getPlayer(this.lobby.alivePlayers.get(randomInt(0, this.lobby.alivePlayers.size() - 1)));
    }
    player.teleport(target.getLocation());
    player.getInventory().clear();
    player.getInventory().setArmorContents(null);
    player.setAllowFlight(true);
    for (Player all : Bukkit.getOnlinePlayers()) {
      all.hidePlayer(player);
    }
    // A repeat call returns here, after moving and hiding the player, and keeps the first
    // snapshot.
    if (SurvivalGames.arenaSpectators.containsKey(player.getName())) {
      return;
    }
    Spectator stats = new Spectator();
    stats.setLobby(this.lobby.getName());
    stats.setName(player.getName());
    stats.setArmorContents(armor);
    stats.setInventoryItems(inventory);
    stats.setXp(experience);
    stats.setXpLevel(level);
    SurvivalGames.arenaSpectators.put(player.getName(), stats);
    
    ItemStack teleportToPlayerCompass = new ItemStack(Material.COMPASS);
    ItemMeta meta = teleportToPlayerCompass.getItemMeta();
    meta.setDisplayName("§b§lSpectator Menu");
    teleportToPlayerCompass.setItemMeta(meta);
    player.getInventory().setItem(0, teleportToPlayerCompass);
    
    
    this.lobby.spectators.add(stats.getName());
  }
  
  public final void handleQuit(Player player, Player killer, boolean teleport, String reason)
  {
    // Set only when exactly one player is left after a normal removal.
    Player lastSurvivor = null;
    // The snapshot is read now because removePlayer below deletes the arenaPlayers entry, while
    // the later restore calls still need pd.
    GamePlayer pd = SurvivalGames.arenaPlayers.get(player.getName());
    this.lobby.broadcast(player.getName() + " left the game");
    // The leaver comes off alivePlayers first, so index 0 then holds the remaining player; the
    // leaver is restored last, as restoring the winner ends the game and empties the lobby.
    if (this.lobby.alivePlayers.size() == 2)
    {
      this.lobby.alivePlayers.remove(player.getName());
      Player winner = Bukkit.getPlayer(this.lobby.alivePlayers.get(0));
      if (SurvivalGames.settings.isBroadcastWinners()) {
        Bukkit.broadcastMessage(SurvivalGames.settings.getPrefix() + this.lobby.alivePlayers.get(0) + " won the game on lobby " + this.lobby.getName());
      } else {
        this.lobby.broadcast(this.lobby.alivePlayers.get(0) + " won the game!");
      }
      new RecordWinTask(this, winner).runTaskAsynchronously(SurvivalGames.plugin);
      
      // wpd is null if the winner was already unregistered, and then the winner is neither
      // restored here nor is endGame called.
      GamePlayer wpd = SurvivalGames.arenaPlayers.get(this.lobby.alivePlayers.get(0));
      if (wpd != null)
      {
        restorePlayer(Bukkit.getPlayer(wpd.getName()), wpd.getInventoryItems(), wpd.getArmorContents(), wpd.getXp(), wpd.getXpLevel(), false);
        endGame(false);
      }
      // The leaver was taken off alivePlayers but still has an arenaPlayers entry, and is restored
      // with death true so a loss is recorded.
      restorePlayer(Bukkit.getPlayer(pd.getName()), pd.getInventoryItems(), pd.getArmorContents(), pd.getXp(), pd.getXpLevel(), true);
      return;
    }
    else
    {
      // With any count other than two, the leaver is unregistered as a death, and removePlayer
      // itself may end the game once fewer than two remain.
      removePlayer(player, true);
    }
    // Exactly one left after the removal: that player is announced as the winner, gets a win
    // recorded and is restored before the game ends.
    if (this.lobby.alivePlayers.size() == 1)
    {
      lastSurvivor = Bukkit.getPlayer(this.lobby.alivePlayers.get(0));
      if (SurvivalGames.settings.isBroadcastWinners()) {
        Bukkit.broadcastMessage(SurvivalGames.settings.getPrefix() + lastSurvivor.getName() + " won the game on lobby " + this.lobby.getName());
      } else {
        this.lobby.broadcast(lastSurvivor.getName() + " won the game!");
      }
      new RecordWinnerTask(this, lastSurvivor).runTaskAsynchronously(SurvivalGames.plugin);
      System.out.println(lastSurvivor.getName());
      GamePlayer pd2 = SurvivalGames.arenaPlayers.get(lastSurvivor.getName());
      if (pd2 != null)
      {
        restorePlayer(Bukkit.getPlayer(pd2.getName()), pd2.getInventoryItems(), pd2.getArmorContents(), pd2.getXp(), pd2.getXpLevel(), false);
        endGame(false);
      }
      return;
    }
    if (player != null)
    {
      this.lobby.broadcast(player.getName() + " died");
      // With two or fewer left, the leaver is restored at once from the pd snapshot; the
      // removePlayer call inside restorePlayer does nothing because the entry is already gone.
      if (this.lobby.alivePlayers.size() <= 2)
      {
        restorePlayer(Bukkit.getPlayer(pd.getName()), pd.getInventoryItems(), pd.getArmorContents(), pd.getXp(), pd.getXpLevel(), true);
        this.lobby.broadcast("Game ended!");
        return;
      }
      removePlayer(player, true);
    }
  }
  
  /**
   * Cancels the end check and countdown, restores players and spectators, resets map and arena,
   * then cancels the game clock and the grace and deathmatch end timers.
   */
  public final void endGame(boolean alert)
  {
    if (this.endCheckTask != null)
    {
      this.endCheckTask.cancel();
      this.endCheckTask = null;
    }
    // A copy is iterated because restorePlayer removes each name from alivePlayers and can
    // re-enter endGame through removePlayer.
    ArrayList<String> aliveNames = new ArrayList<String>();
    aliveNames.addAll(this.lobby.alivePlayers);
    for (String name : aliveNames)
    {
      Player player = Bukkit.getPlayer(name);
      GamePlayer pd = SurvivalGames.arenaPlayers.get(name);
      // Offline players and names without an entry are skipped, so they are not restored here.
      if ((player != null) && (pd != null))
      {
        restorePlayer(Bukkit.getPlayer(pd.getName()), pd.getInventoryItems(), pd.getArmorContents(), pd.getXp(), pd.getXpLevel(), false);
        if (alert) {
          player.sendMessage(SurvivalGames.settings.getPrefix() + "Game ended");
        }
      }
    }
    cancelCountdown();
    // Spectators have no arenaPlayers entry, so removePlayer inside restorePlayer returns at once
    // for them; their snapshot comes from the Spectator taken out of arenaSpectators.
    for (String name : this.lobby.spectators)
    {
      Spectator pd = SurvivalGames.arenaSpectators.remove(name);
      restorePlayer(Bukkit.getPlayer(pd.getName()), pd.getInventoryItems(), pd.getArmorContents(), pd.getXp(), pd.getXpLevel(), false);
      SurvivalGames.arenaSpectators.remove(name);
    }
    this.lobbyTimer = null;
    if (this.lobby.arenaMap != null)
    {
      // The map is reset before the reference is dropped, so its state is cleared for the next
      // lobby that picks it.
      this.lobby.arenaMap.reset();
      this.lobby.arenaMap = null;
    }
    this.lobby.reset();
    if (this.lobby.signs != null) {
      this.lobby.signs.update(this.lobby, true);
    }
    SurvivalGames.gamesByName.remove(this.lobby.getName());
    SurvivalGames.gamesByName.put(this.lobby.getName(), this.lobby);
    if ((this.lobby.arenaMap != null) && (SurvivalGames.mapsByName.containsKey(this.lobby.getName())))
    {
      SurvivalGames.mapsByName.remove(this.lobby.arenaMap.getName());
      SurvivalGames.mapsByName.put(this.lobby.arenaMap.getName(), this.lobby.arenaMap);
    }
    if (this.gameTimer != null)
    {
      this.gameTimer.cancel();
      this.gameTimer = null;
    }
    if (this.graceEndTask != null) {
      this.graceEndTask.cancel();
    }
    if (this.deathmatchEndTask != null) {
      this.deathmatchEndTask.cancel();
    }
  }
  
  public final void setLobby(Arena arena)
  {
    this.lobby = arena;
  }
  
  /**
   * Sets the clock from the lobby countdown setting, then ticks it every 20 ticks starting now.
   * For example 120 gives 120 / 60 = 2 minutes and 0 seconds, written unpadded as "2:0".
   */
  private void startLobbyTimer()
  {
    if (this.lobbyTimer == null) {
      if (SurvivalGames.settings.getLobbyCountdown() <= 59)
      {
        this.lobby.setTime("0:" + SurvivalGames.settings.getLobbyCountdown());
      }
      else
      {
        int min = SurvivalGames.settings.getLobbyCountdown() / 60;
        this.lobby.setTime(min + ":" + (SurvivalGames.settings.getLobbyCountdown() - min * 60));
      }
    }
    this.lobbyTimer = new LobbyTimerTask(this).runTaskTimer(SurvivalGames.plugin, 0L, 20L);
  }
  
  /**
   * The highest vote count wins, and only a strictly greater count replaces the leader, so on a
   * tie the first entry in the map's iteration order wins. A vote map with no positive count falls
   * through to the scan of unloaded maps below.
   */
  private ArenaMap pickWinningMap()
  {
    if (this.lobby.getVotes().size() > 0)
    {
      int votes = 0;
      String winningMap = null;
      for (Map.Entry<String, Integer> entry : this.lobby.getVotes().entrySet()) {
        if (entry.getValue() > votes)
        {
          winningMap = entry.getKey();
          votes = entry.getValue();
        }
      }
      if (winningMap != null) {
        return GameUtils.findMapByName(winningMap);
      }
    }
    // no votes: take the first map that is not loaded yet
    for (String l : this.lobby.connectedMaps) {
      if (!GameUtils.findMapByName(l).isLoaded())
      {
    	ArenaMap ls = GameUtils.findMapByName(l);
        // Marking the fallback map as loaded makes later scans skip it; a null result means every
        // connected map is already loaded.
        ls.setLoaded(true);
        return ls;
      }
    }
    return null;
  }
  
  /**
   * Returns a value from 0 to max inclusive, using a new Random on each call.
   */
  public static int randomInt(int min, int max)
  {
    return new Random().nextInt(max + 1);
  }
}
