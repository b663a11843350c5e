/*
 * Builds one page of a player's received-gifts screen from their entry in main.flowers.players.
 * Each top-row slot is the head of one giver, whose lore lists the flower types and counts
 * received from them. Layout, page arithmetic and arrows match FlowerInv, and Events parses the
 * page number from the "Gifts" title. Givers appear in the iteration order of the giver map.
 */
package obmevex.LoveCraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class GiftInv {

    Main main;

    public int fpp = 9; // Gifts per page

    public GiftInv(Main main) {

        this.main = main;

    }

    public Inventory getInventory(Player pl, int page) {

        // The viewer's map from giver to type counts, created by loadPlayer.
        HashMap<UUID, HashMap<String, Integer>> flowers = main.flowers.players.get(pl.getUniqueId());
        
        // Null is returned when no one has given this player a flower or the page starts past the
        // last giver; Command reports that as no gifts for page 1.
        if (!flowers.isEmpty() && flowers.size() > fpp * (page - 1)) {

            // Pages count givers, not flowers: 10 givers fill two pages however many flowers each
            // sent.
            int max = (int) ((double) flowers.size() / fpp + 0.99);
            Inventory inv = Bukkit.createInventory(null, fpp + 9, "Gifts " + page + "/" + max);

            ItemStack bp = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta bpm = bp.getItemMeta();
            bpm.setDisplayName(" ");
            bp.setItemMeta(bpm);

            for (int i = 0; i < fpp + 9; i++) {
                
                if (i < fpp) {
                    
                    int pos = i + (page - 1) * (fpp);
                    
                    if (pos < flowers.size()) {
                        
                        // The giver at index pos is taken from the key order; slot 0 of page 2
                        // shows the tenth giver.
                        UUID uuid = flowers.keySet().toArray(new UUID[] {})[pos];
                        
                        // Durability 3 of SKULL_ITEM is the player-head variant, so setting the
                        // owning player shows the giver's head.
                        ItemStack player = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                        SkullMeta meta = (SkullMeta) player.getItemMeta();
                        meta.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
                        meta.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
                        List<String> lore = new ArrayList<>();
                        lore.add("§8§lFlowers:");
                        for (String fl : flowers.get(uuid).keySet()) {
                            // Each type is looked up in the current catalogue by its name. A player's
                            // file can still count a type that was removed or failed to load, which
                            // is left out.
                            ItemStack flower = main.flowers.flowers.get(fl);
                            if (flower == null) continue;
                            // A flower shows its custom display name when it has one, else its
                            // material name in lower case, followed by its count, e.g. "- red_rose
                            // x3".
                            lore.add("§8§l- §7" + (flower.hasItemMeta() && flower.getItemMeta().hasDisplayName() ? 
                                    flower.getItemMeta().getDisplayName() : flower.getType().name().toLowerCase())
                                    + " §ax" + flowers.get(uuid).get(fl));
                        }
                        meta.setLore(lore);
                        player.setItemMeta(meta);

                        inv.setItem(i, player);

                    }

                } else inv.setItem(i, bp);

            }

            if (page > 1) {

                ItemStack lp = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
                ItemMeta lm = lp.getItemMeta();
                lm.setDisplayName("§a§l<< LEFT");
                lp.setItemMeta(lm);

                inv.setItem(fpp, lp);

            }

            if (page < max) {

                ItemStack rp = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
                ItemMeta rm = rp.getItemMeta();
                rm.setDisplayName("§a§lRIGHT >>");
                rp.setItemMeta(rm);

                inv.setItem(fpp + 8, rp);

            }

            return inv;

        } else return null;

    }

}
