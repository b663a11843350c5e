/*
 * Reacts to server events for the flower plugin. Join and quit load and save each player's
 * received-gift counts. Right-clicking another player while holding a tagged flower records a gift
 * and consumes one item, and clicks in the shop and gift screens buy flowers or turn pages. An
 * item counts as a flower when main.flowers.getType returns a non-empty name, and the receiver's
 * counts must have been loaded before addFlowers can record a gift. The menus are recognised by
 * title prefix and depend on the slot layout built by FlowerInv and GiftInv.
 */
package obmevex.LoveCraft;

import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Events implements Listener {

    Main main;

    public Events(Main main) {

        this.main = main;

    }

    @EventHandler
    public void playerLoad(PlayerJoinEvent e) {

        // Loading on join gives addFlowers and GiftInv an entry for this player; the quit handler
        // writes it back and drops it.
        main.flowers.loadPlayer(e.getPlayer().getUniqueId());

    }

    @EventHandler
    public void playerUnload(PlayerQuitEvent e) {

        main.flowers.unloadPlayer(e.getPlayer().getUniqueId());

    }

    @EventHandler
    public void onRosePlace(PlayerInteractEvent e) {

        // Any interaction while holding a tagged flower is cancelled, so flower items cannot be
        // placed or used as their base item.
        if (!main.flowers.getType(e.getItem()).equals(""))
            e.setCancelled(true);

    }

    @EventHandler
    public void onRoseUsage(PlayerInteractAtEntityEvent e) {

        if (e.getRightClicked() instanceof Player) {

            // The stack in whichever hand fired the event is cloned and set to one, so removeItem
            // below takes a single matching flower rather than the whole stack.
            ItemStack item = e.getHand() == EquipmentSlot.HAND ? e.getPlayer().getInventory().getItemInMainHand().clone()
                    : e.getPlayer().getInventory().getItemInOffHand().clone();
            item.setAmount(1);

            if (item != null && item.getType() != Material.AIR) {

                String type = main.flowers.getType(item);

                if (!type.equals("")) {

                    // The clicked player is the receiver and the clicker the giver, matching the
                    // TO, FROM order of the players map.
                    main.flowers.addFlowers(e.getRightClicked().getUniqueId(), e.getPlayer().getUniqueId(), type);
                    e.getPlayer().getInventory().removeItem(item);

                    // Hearts appear above both players, offset upward from each entity's location
                    // by its height.
                    e.getRightClicked().getWorld().spawnParticle(Particle.HEART, e.getRightClicked().getLocation()
                            .add(0, e.getRightClicked().getHeight(), 0), 1);
                    e.getRightClicked().getWorld().spawnParticle(Particle.HEART, e.getPlayer().getLocation()
                            .add(0, e.getPlayer().getHeight(), 0), 1);
                    
                    ((Player) e.getRightClicked()).spigot().sendMessage(ChatMessageType.ACTION_BAR,
                            new TextComponent(e.getPlayer().getName() + " has gift you a flower!"));

                }

            }

        }

    }

    @EventHandler
    public void onPlayerMenuClick(InventoryClickEvent e) {

        // The top inventory is checked rather than the clicked one, so clicks in the player's own
        // inventory while a menu is open are cancelled too.
        Inventory inv = e.getWhoClicked().getOpenInventory().getTopInventory();

        if (e.getWhoClicked() instanceof Player && inv != null && inv.getTitle() != null) {
            
            if (inv.getTitle().startsWith("Flowers")) {
                
                // Cancelling every click keeps items from being moved in or out of the menu;
                // purchases and paging below are carried out by the code instead.
                e.setCancelled(true);

                if (e.getClickedInventory() == inv && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {

                    ItemStack item = e.getCurrentItem().clone();
                    Player pl = (Player) e.getWhoClicked();

                    // Slots below fpp hold flowers; any other slot in the top inventory is part of
                    // the bottom row of panes.
                    if (e.getSlot() < main.flowerinv.fpp) {

                        // The clicked item is a copy of a stored template and still carries its
                        // Flower tag, so the type read from it keys straight into the price map.
                        double price = main.flowers.prices.get(main.flowers.getType(item));

                        if (main.econ.getBalance(Bukkit.getOfflinePlayer(pl.getUniqueId())) >= price) {

                            // Free space is checked before withdrawing, so a full inventory costs
                            // the player nothing.
                            int empty = pl.getInventory().firstEmpty();
                            if (empty != -1) {

                                main.econ.withdrawPlayer(Bukkit.getOfflinePlayer(pl.getUniqueId()), price);

                                item.setAmount(1);
                                ItemMeta im = item.getItemMeta();
                                List<String> lore = im.getLore();
                                // The last lore line is the price line FlowerInv appended to the
                                // display copy; removing it gives back the lore the stored
                                // template had.
                                lore.remove(im.getLore().size() - 1);
                                im.setLore(lore);
                                item.setItemMeta(im);

                                pl.getInventory().addItem(item);

                            } else pl.sendMessage(main.messages.applyPrefix(main.messages.inventoryfull));

                        } else pl.sendMessage(main.messages.applyPrefix(main.messages.notenoughmoney));

                    } else {

                        // Only green panes (durability 5) act as arrows; the black filler panes
                        // use durability 15 and are ignored.
                        if (item.getType() == Material.STAINED_GLASS_PANE && item.getDurability() == 5) {

                            // The current page is read back from the title: "Flowers 2/3" splits
                            // to "2/3" and then "2", so the left arrow in slot fpp opens page 1
                            // and the right arrow in slot fpp + 8 opens page 3.
                            if (e.getSlot() == main.flowerinv.fpp)
                                pl.openInventory(main.flowerinv.getInventory(Integer.parseInt(
                                        ChatColor.stripColor(inv.getTitle()).split(" ")[1].split("/")[0]) - 1));
                            else if (e.getSlot() == main.flowerinv.fpp + 8)
                                pl.openInventory(main.flowerinv.getInventory(Integer.parseInt(
                                        ChatColor.stripColor(inv.getTitle()).split(" ")[1].split("/")[0]) + 1));

                        }

                    }

                }
                
            } else if (inv.getTitle().startsWith("Gifts")) {
                
                e.setCancelled(true);

                if (e.getClickedInventory() == inv && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {

                    ItemStack item = e.getCurrentItem().clone();
                    Player pl = (Player) e.getWhoClicked();

                    // Gift heads do nothing when clicked; only the arrows in the bottom row
                    // respond, using the same title parsing as the shop.
                    if (item.getType() == Material.STAINED_GLASS_PANE && item.getDurability() == 5) {

                        if (e.getSlot() == main.giftinv.fpp)
                            pl.openInventory(main.giftinv.getInventory(pl, Integer.parseInt(
                                    ChatColor.stripColor(inv.getTitle()).split(" ")[1].split("/")[0]) - 1));
                        else if (e.getSlot() == main.giftinv.fpp + 8)
                            pl.openInventory(main.giftinv.getInventory(pl, Integer.parseInt(
                                    ChatColor.stripColor(inv.getTitle()).split(" ")[1].split("/")[0]) + 1));

                    }

                }
                
            }

        }
        
    }
    
}
