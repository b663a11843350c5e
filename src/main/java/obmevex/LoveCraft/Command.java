/*
 * Handles the /LoveCraft command. With no arguments it opens the first page of the flower shop for
 * a player. Otherwise the first argument picks gifts, add, remove or reload, and anything else
 * prints the help text from getCommands. Add and remove edit the catalogue kept in main.flowers,
 * and the shop and gift screens come from main.flowerinv and main.giftinv. Every reply goes
 * through main.messages.applyPrefix, and a failed check only sends a message without changing
 * data.
 */
package obmevex.LoveCraft;

import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Command implements CommandExecutor {
    
    Main main;
    
    public Command(Main main) {
        
        this.main = main;
        
    }
    
    /**
     * Prints the usage list headed by the plugin version from its description; it is shown for any
     * first argument that matches no subcommand.
     */
    void getCommands(CommandSender sender) {
        
        sender.sendMessage(main.messages.applyPrefix(" §a" + main.getDescription().getVersion()));
        sender.sendMessage("§8§l    - §6LoveCraft");
        sender.sendMessage("    §oOpen the GUI to start buying flowers");
        sender.sendMessage("§8§l    - §6LoveCraft Add <Flower Name> <Price>");
        sender.sendMessage("    §oAdd a new flower to the plugin");
        sender.sendMessage("§8§l    - §6LoveCraft Remove <Flower Name>");
        sender.sendMessage("    §oRemove an existing flower from the plugin");
        sender.sendMessage("§8§l    - §6LoveCraft Reload");
        sender.sendMessage("    §oReload the plugin");
        sender.sendMessage("§8§l    - §6LoveCraft Gifts");
        sender.sendMessage("    §oOpen the GUI with all the gotten gifts");
        
    }
    
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        
        // Subcommand names are matched ignoring case, but flower names given to add and remove are
        // compared exactly, since the catalogue is a HashMap keyed by the typed name.
        if (args.length != 0) {
            if (args[0].equalsIgnoreCase("gifts")) {
                
                if (sender instanceof Player) {
                    
                    // Page 1 exists only once the sender has received a gift from at least one
                    // player; otherwise getInventory returns null and the no-gifts message is sent
                    // instead.
                    Inventory inv = main.giftinv.getInventory((Player) sender, 1);
                    
                    if (inv != null)
                        ((Player) sender).openInventory(inv);
                    else
                        sender.sendMessage(main.messages.applyPrefix(main.messages.nogifts));
                    
                } else sender.sendMessage(main.messages.applyPrefix(main.messages.consoledenied));
                
            } else if (args[0].equalsIgnoreCase("add")) {
                // Checks run in a fixed order: permission, player sender, argument count, held
                // item, unused name, then numeric price, and the first failure ends the command
                // with its message.
                if (sender.hasPermission("LoveCraft.Add")) {
                    if (sender instanceof Player) {
                        Player pl = (Player) sender;
                        if (args.length >= 3) {
                            if (pl.getInventory().getItemInMainHand() != null && pl.getInventory().getItemInMainHand().getType() != Material.AIR) {
                                if (!main.flowers.existsFlower(args[1])) {
                                    try {
                                        // A price such as "ten" throws here, before anything is
                                        // cloned or stored, so a bad price leaves the catalogue
                                        // unchanged.
                                        double price = Double.parseDouble(args[2]);

                                        // The held stack is cloned and cut to one so the stored
                                        // template is a single item and the player keeps what they
                                        // hold; createFlower then writes the name into the copy's
                                        // tag.
                                        ItemStack item = pl.getInventory().getItemInMainHand().clone();
                                        item.setAmount(1);
                                        main.flowers.createFlower(item, args[1], price);

                                        sender.sendMessage(main.messages.applyPrefix(main.messages.floweradded));
                                    } catch (NumberFormatException e) {
                                        sender.sendMessage(main.messages.applyPrefix(main.messages.notanumber));
                                    }
                                } else sender.sendMessage(main.messages.applyPrefix(main.messages.floweralreadyexists));
                            } else {
                                sender.sendMessage(main.messages.applyPrefix(main.messages.emptyhand));
                            }
                        } else sender.sendMessage(main.messages.applyPrefix("/LoveCraft Add <Flower Name> <Price>"));
                    } else sender.sendMessage(main.messages.applyPrefix(main.messages.consoledenied));
                } else sender.sendMessage(main.messages.applyPrefix(main.messages.nopermission));
            } else if (args[0].equalsIgnoreCase("remove")) {
                if (sender.hasPermission("LoveCraft.Remove")) {
                    if (args.length >= 2) {
                        if (main.flowers.existsFlower(args[1])) {
                            // Removal also clears that type from the gift counts of every loaded
                            // player.
                            main.flowers.removeFlower(args[1]);

                            sender.sendMessage(main.messages.applyPrefix(main.messages.flowerremoved));
                        } else sender.sendMessage(main.messages.applyPrefix(main.messages.flowernotexists));
                    } else sender.sendMessage(main.messages.applyPrefix("/LoveCraft Remove <Flower Name>"));
                }else sender.sendMessage(main.messages.applyPrefix(main.messages.nopermission));
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("LoveCraft.Reload")) {
                    
                    main.unload();
                    main.load();
                        
                    sender.sendMessage(main.messages.applyPrefix(main.messages.reload));
                    
                }else sender.sendMessage(main.messages.applyPrefix(main.messages.nopermission));
            } else getCommands(sender);
        } else {
            
            // Console senders with no arguments get no reply. For players page 1 is null only when
            // the catalogue is empty.
            if (sender instanceof Player) {
                
                Inventory inv = main.flowerinv.getInventory(1);
                    
                if (inv != null)
                    ((Player) sender).openInventory(inv);
                else
                    sender.sendMessage(main.messages.applyPrefix(main.messages.noflowers));
                
            }
            
        }
        
        // Returning true keeps Bukkit from echoing the command's usage line, since each path has
        // already sent its own reply.
        return true;
        
    }
    
}
