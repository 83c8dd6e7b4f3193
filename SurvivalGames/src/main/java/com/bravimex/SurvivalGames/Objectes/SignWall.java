/*
 * Turns the box of blocks between two corner locations into an ordered list of signs and writes a
 * join wall onto them. The first sign gets a title with the lobby or arena name, and each later
 * sign lists up to four player names. Both corners must be set and calculateSigns called before
 * update; until then the list is empty and update writes nothing. LobbyEvents sets the corners
 * from two clicks, then calls calculateSigns, puts the wall on the lobby and calls update.
 */
package com.bravimex.SurvivalGames.Objectes;

import com.bravimex.SurvivalGames.game.Arena;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public final class SignWall {

    private Location firstLocation;
    private Location secondLocation;
    @SuppressWarnings("unchecked")
    private ArrayList signs = new ArrayList();

    // Get the first corner.
    public final Location getFirstLocation() {
        return firstLocation;
    }

    // Set the first corner.
    public final void setFirstLocation(Location value) {
        firstLocation = value;
    }

    // Get the second corner.
    public final Location getSecondLocation() {
        return secondLocation;
    }

    // Set the second corner.
    public final void setSecondLocation(Location value) {
        secondLocation = value;
    }

    // Collect the signs.
    @SuppressWarnings("unchecked")
    public final void calculateSigns() {
        // Cleared first, so a call with a corner missing or no signs in the box leaves the wall
        // empty rather than holding old signs.
        signs.clear();
        if (firstLocation == null) {
            return;
        }
        if (secondLocation == null) {
            return;
        }
        ArrayList list = new ArrayList();
        List blocks = SignWall.getBlocksBetween(firstLocation, secondLocation);
        for (Block block : (List<Block>) blocks) {
            Block b = block;
            if (b.getState() instanceof Sign) {
                Sign state = (Sign) b.getState();
                list.add(state);
            }
        }

        if (list.size() == 0) {
            return;
        }
        // Only x and z are compared. With first corner (0,64,0) and second (3,64,0), the first
        // sign found is at x 0 and the scan order is kept; with the corners swapped, the first
        // sign at x 0 does not match x 3, so the list is reversed and the wall starts at the first
        // corner.
        if (((Sign) list.get(0)).getX() == firstLocation.getBlockX() && ((Sign) list.get(0)).getZ() == firstLocation.getBlockZ()) {
            signs.addAll(list);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            signs.add((Sign) list.get(list.size() - 1 - i));
        }
    }

    // Get blocks between 2 locations.
    private static List getBlocksBetween(Location firstLocation, Location secondLocation) {
        List toReturn = new ArrayList();
        // Max and min per axis let the corners come in any order; corners at x 5 and x 2 give
        // columns 2 to 5, both ends included.
        int topBlockX = firstLocation.getBlockX() < secondLocation.getBlockX() ? secondLocation.getBlockX() : firstLocation.getBlockX();
        int bottomBlockX = firstLocation.getBlockX() > secondLocation.getBlockX() ? secondLocation.getBlockX() : firstLocation.getBlockX();

        int topBlockY = firstLocation.getBlockY() < secondLocation.getBlockY() ? secondLocation.getBlockY() : firstLocation.getBlockY();
        int bottomBlockY = firstLocation.getBlockY() > secondLocation.getBlockY() ? secondLocation.getBlockY() : firstLocation.getBlockY();

        int topBlockZ = firstLocation.getBlockZ() < secondLocation.getBlockZ() ? secondLocation.getBlockZ() : firstLocation.getBlockZ();
        int bottomBlockZ = firstLocation.getBlockZ() > secondLocation.getBlockZ() ? secondLocation.getBlockZ() : firstLocation.getBlockZ();

        // Scans x, then z, then y, each ascending; calculateSigns depends on this order to decide
        // whether to reverse.
        for (int x = bottomBlockX; x <= topBlockX; x++) {
            for (int z = bottomBlockZ; z <= topBlockZ; z++) {
                for (int y = bottomBlockY; y <= topBlockY; y++) {
                    // Every block is fetched from the first corner's world.
                    Block block = firstLocation.getWorld().getBlockAt(x, y, z);
                    toReturn.add(block);
                }
            }
        }
        return toReturn;
    }

    // Update the join signs.
    public final void update(Arena game, boolean forwards) {
        // An arena lists its alive players, a lobby its joined players.
        update(game.getName(), game.alivePlayers, forwards);
    }

    public final void update(Lobby lobby, boolean forwards) {
        update(lobby.getName(), lobby.getPlayers(), forwards);
    }

    @SuppressWarnings("unchecked")
    private void update(String name, ArrayList playerCopy, boolean forwards) {
        ArrayList canidates = new ArrayList();
        // Names are copied into a separate list, so the removals below leave the player list
        // unchanged.
        for (String player : (ArrayList<String>) playerCopy) {
            canidates.add(player);
        }
        // Zero only for the first sign, which becomes the title sign.
        int skip = 0;
        for (Sign sign : (ArrayList<Sign>) signs) {
            if (skip == 0) {
                // Title.
                sign.setLine(0, "[SurvivalGames]");
                sign.setLine(1, "§5Click to join!");
                sign.setLine(2, name);
                sign.setLine(3, "");
                skip = 1;
            } else {
                // Once the names run out and forwards is false, the remaining signs are left
                // untouched; with forwards true they are overwritten with blank lines, clearing
                // names from an earlier update.
                if (canidates.size() == 0 && !forwards) {
                    return;
                }
                // Each line takes the next name and removes it. For players a, b, c, d, e the
                // second sign gets a to d, the third gets e and three blank lines.
                String line1 = SignWall.firstOrEmpty(canidates);
                if (!line1.equalsIgnoreCase("")) {
                    canidates.remove(line1);
                }

                sign.setLine(0, line1);

                String line2 = SignWall.firstOrEmpty(canidates);
                if (!line2.equalsIgnoreCase("")) {
                    canidates.remove(line2);
                }

                sign.setLine(1, line2);

                String line3 = SignWall.firstOrEmpty(canidates);
                if (!line3.equalsIgnoreCase("")) {
                    canidates.remove(line3);
                }

                sign.setLine(2, line3);

                String line4 = SignWall.firstOrEmpty(canidates);
                if (!line4.equalsIgnoreCase("")) {
                    canidates.remove(line4);
                }

                sign.setLine(3, line4);
            }
            // Writes the edited sign state back to its block.
            sign.update();
        }
    }

    // Return the first or empty string.
    private static String firstOrEmpty(ArrayList list) {
        // An empty string stands for no names left; callers then skip the removal and write a
        // blank line.
        if (list.size() > 0) {
            return (String) list.get(0);
        }
        return "";
    }
}
