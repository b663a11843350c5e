// Stand-in for a Spigot 1.12 server: loads plug-ins as a server does, keeps players and a Vault economy in memory,
// and plays the lines typed at its console, printing what the players and the console would see.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server, Economy {

    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();
    private final World world = new World();

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + ChatColor.stripColor(message));
        }
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** java -jar server.jar PLUGIN...: each a plug-in jar or classes folder; then console lines until stop. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        for (String path : args)
            server.load(new File(path));
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    private CraftServer() {
        Bukkit.setServer(this);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Throwable thrown = record.getThrown();
                System.out.println("[" + record.getLevel() + "] " + record.getMessage() + (thrown == null ? "" : ": " + thrown));
                if (thrown != null)
                    thrown.printStackTrace();
            }

            @Override
            public void flush() {
            }
            @Override
            public void close() {
            }
        });
        servicesManager.register(Economy.class, this);
    }

    private void load(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = Objects.requireNonNull(loader.findResource("plugin.yml"), path + " holds no plugin.yml")
                .openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File("plugins", description.getName()));
        for (String name : description.getCommands().keySet())
            commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand());
        plugins.add(plugin);
    }

    private void run(BufferedReader in) throws IOException {
        for (JavaPlugin plugin : plugins) {
            logger.info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            plugin.onEnable();
        }
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
            if (!line.trim().isEmpty())
                play(line.trim());
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }

    private void play(String line) {
        String[] w = line.split(" +");
        try {
            if (line.startsWith("/"))
                dispatch(console, line.substring(1));
            else if (w.length > 1 && w[1].startsWith("/"))
                dispatch(online(w[0]), line.substring(line.indexOf('/') + 1));
            else if (w[0].equals("join"))
                join(w[1]);
            else
                act(online(w[1]), w);
        } catch (RuntimeException e) {
            System.out.println("Unknown line: " + line + " (" + e + ")");
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] w = line.split(" +");
        PluginCommand command = commands.get(w[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + w[0] + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    private void join(String name) {
        ConsolePlayer player = players.computeIfAbsent(name, n -> new ConsolePlayer(n, players.size()));
        player.online = true;
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void act(ConsolePlayer player, String[] w) {
        String name = player.getName();
        PlayerInventory inventory = player.getInventory();
        switch (w[0]) {
        case "quit":
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player.online = false;
            player.view = null;
            System.out.println(name + " left the game");
            break;
        case "op":
            player.op = true;
            console.sendMessage("Made " + name + " a server operator");
            break;
        case "give":
            ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)),
                    w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? Short.parseShort(w[4]) : 0);
            if (w.length > 5) {
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(String.join(" ", Arrays.copyOfRange(w, 5, w.length)));
                item.setItemMeta(meta);
            }
            int slot = inventory.firstEmpty();
            if (slot == -1)
                throw new IllegalStateException(name + "'s inventory is full");
            inventory.setItem(slot, item);
            console.sendMessage("Gave " + describe(item) + " to " + name + " in slot " + slot);
            break;
        case "select":
            inventory.setHeldItemSlot(Integer.parseInt(w[2]));
            break;
        case "click":
            Inventory top = player.getOpenInventory().getTopInventory();
            int clicked = Integer.parseInt(w[2]);
            top.getItem(clicked); // a slot outside the menu is an unknown line
            call(new InventoryClickEvent(player, top, clicked), name + " clicks slot " + clicked);
            break;
        case "use":
            ItemStack held = inventory.getItemInMainHand();
            call(new PlayerInteractEvent(player, held.getType() == Material.AIR ? null : held), name + " uses " + held.getType());
            break;
        case "rightclick":
            call(new PlayerInteractAtEntityEvent(player, online(w[2]), EquipmentSlot.HAND), name + " right-clicks " + w[2]);
            break;
        case "money":
            if (w.length > 2)
                depositPlayer(player, Double.parseDouble(w[2]));
            console.sendMessage(name + " has " + getBalance(player));
            break;
        case "inv":
            print(name + "'s inventory", inventory);
            break;
        default:
            throw new IllegalArgumentException("no such action");
        }
    }

    private void call(Event event, String what) {
        pluginManager.callEvent(event);
        if (event.isCancelled())
            System.out.println(what + ": cancelled");
    }

    private ConsolePlayer online(String name) {
        ConsolePlayer player = players.get(name);
        if (player == null || !player.online)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static void print(String heading, Inventory inventory) {
        System.out.println(ChatColor.stripColor(heading));
        for (int i = 0; i < inventory.getSize(); i++)
            if (inventory.getItem(i) != null)
                System.out.println("  " + i + ": " + describe(inventory.getItem(i)));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return ChatColor.stripColor(item.getType() + ":" + item.getDurability() + " x" + item.getAmount()
                + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
                + (meta.hasLore() ? " " + meta.getLore() : ""));
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns a fresh list of the players online at the call, where Spigot returns an
        // unmodifiable live view.
        return players.values().stream().filter(player -> player.online).collect(Collectors.toList());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (ConsolePlayer player : players.values())
            if (player.getUniqueId().equals(id))
                return player;
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }
            @Override
            public UUID getUniqueId() {
                return id;
            }
        };
    }

    /** Balances in memory, for Vault's Economy. */
    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) - amount);
    }

    @Override
    public void depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /** A player typed at the console; the UUID derives from the name, as on a server in offline mode. */
    private class ConsolePlayer implements Player {

        private final String name;
        private final UUID id;
        private final PlayerInventory inventory = new PlayerInventory();
        private final int x;
        private boolean online, op;
        private Inventory view;

        ConsolePlayer(String name, int x) {
            this.name = name;
            this.x = x;
            id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        /** An op has every permission; other players have none. */
        @Override
        public boolean hasPermission(String permission) {
            // In Bukkit a permission's registered default decides instead, so a non-op can hold
            // one and an op can lack one; here op alone decides.
            return op;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            // Fixed at x = join order (Alice 0, Bob 1), y 64, z 0; a Spigot player's location is
            // wherever they stand in their world.
            return new Location(x, 64, 0);
        }

        @Override
        public double getHeight() {
            return 1.8;
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }

        /** The opened inventory above the player's own; with none open, their own. */
        @Override
        public InventoryView getOpenInventory() {
            // Spigot with nothing open returns the player's crafting view, whose top inventory is
            // the 2x2 crafting grid, not the player's own inventory.
            return new InventoryView(view != null ? view : inventory);
        }

        @Override
        public void openInventory(Inventory opened) {
            view = opened;
            // Spigot fires InventoryOpenEvent, which a plug-in can cancel; this only prints the
            // menu and fires nothing.
            print("[" + name + "] opens \"" + opened.getTitle() + "\"", opened);
        }

        @Override
        public Spigot spigot() {
            return (position, components) -> System.out.println("[" + name + "] " + position + ": "
                    + ChatColor.stripColor(BaseComponent.toPlainText(components)));
        }
    }
}
