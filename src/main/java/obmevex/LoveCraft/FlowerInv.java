/*
 * Builds one page of the flower shop as a chest of fpp + 9 slots. The top fpp slots show catalogue
 * items with their price appended to the lore. The bottom row is filler panes, with green arrows
 * for paging. Events identifies the screen by its "Flowers" title and parses the page number back
 * out of it.
 */
package obmevex.LoveCraft;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FlowerInv {

    Main main;

    /**
     * Also fixes the arrow slots, left at fpp and right at fpp + 8, which Events compares against
     * the clicked slot.
     */
    public int fpp = 9; // Flowers per page

    public FlowerInv(Main main) {

        this.main = main;

    }

    public Inventory getInventory(int page) {

        // Returns null when the catalogue is empty or the page starts past its end: with 10
        // flowers page 2 holds only the tenth, and page 3 would need more than 18.
        if (!main.flowers.flowers.isEmpty() && main.flowers.flowers.size() > fpp * (page - 1)) {

            List<String> flowers = new ArrayList<>(main.flowers.flowers.keySet());
            // The page count rounds up: 10 flowers give 10 / 9 + 0.99 = 2.10, cast to 2, while 9
            // flowers give 1.99, cast to 1.
            int max = (int) ((double) flowers.size() / fpp + 0.99);
            Inventory inv = Bukkit.createInventory(null, fpp + 9, "Flowers " + page + "/" + max);

            ItemStack bp = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta bpm = bp.getItemMeta();
            bpm.setDisplayName(" ");
            bp.setItemMeta(bpm);

            for (int i = 0; i < fpp + 9; i++) {

                if (i < fpp) {

                    // Page p shows catalogue indices from (p - 1) * fpp in the map's key order; on
                    // a short last page the remaining top slots stay empty.
                    if (i + (page - 1) * (fpp) < flowers.size()) {

                        String type = flowers.get(i + (page - 1) * (fpp));
                        // The template is cloned before the price is added, so the stored item
                        // keeps its own lore.
                        ItemStack flower = main.flowers.flowers.get(type).clone();
                        ItemMeta flowerm = flower.getItemMeta();

                        List<String> lore = flowerm.hasLore() ? flowerm.getLore() : new ArrayList<>();
                        lore.add("§8§lPrice: §7" + main.flowers.prices.get(type));
                        flowerm.setLore(lore);
                        flower.setItemMeta(flowerm);

                        inv.setItem(i, flower);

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
