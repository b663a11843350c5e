/*
 * Holds the flower catalogue and every loaded player's received-gift counts, and moves both
 * between memory and YAML files. A flower is an item whose server-side tag carries its name under
 * the key Flower, written and read through reflection on server classes whose package names are
 * built from main.version. load fills the catalogue from a YAML root and loads online players,
 * while unload writes everything back and empties the maps. loadPlayer and unloadPlayer do the
 * same for one player. Gift counts can only be added for a player already present in players.
 */
package obmevex.LoveCraft;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Flowers {

    Main main;

    /**
     * Catalogue templates keyed by flower name; createFlower stores each one with that same name
     * written into its Flower tag.
     */
    HashMap<String, ItemStack> flowers;
    /**
     * Price for each catalogue name, kept in step with flowers by createFlower and removeFlower.
     */
    HashMap<String, Double> prices;
    HashMap<UUID, HashMap<UUID, HashMap<String, Integer>>> players; // <TO, <FROM, <TYPE, AMOUNT>>>

    public Flowers(Main main) {

        this.main = main;

        flowers = new HashMap<>();
        prices = new HashMap<>();
        players = new HashMap<>();

    }

    public void load(YamlConfiguration fYml) {

        // Each top-level key is a flower name with ItemStack and Price children; a key whose entry
        // throws is logged and skipped so the rest still load.
        for (String flower : fYml.getConfigurationSection("").getKeys(false)) {

            try {
                
                createFlower(fYml.getItemStack(flower + ".ItemStack"), flower, fYml.getDouble(flower + ".Price"));
                
            } catch (Exception e) {
                
                Bukkit.getLogger().info("Flower " + flower + " doesn't have a valid configuration");
                
            }

        }

        // Players already online get no join event, so their counts are loaded here.
        for (Player player : Bukkit.getOnlinePlayers())
            loadPlayer(player.getUniqueId());

    }

    /**
     * Saves every flower to main.flowersFile, then saves and drops each player. The three maps are
     * cleared even if saving fails.
     */
    public void unload() {
        
        try {

            YamlConfiguration yml = new YamlConfiguration();

            for (String flower : flowers.keySet()) {

                yml.set(flower + ".ItemStack", flowers.get(flower));
                yml.set(flower + ".Price", prices.get(flower));

            }

            yml.save(main.flowersFile);

            // A copy of the key set is walked because unloadPlayer removes each entry from
            // players, which would otherwise break the iteration.
            for (UUID player : new ArrayList<>(players.keySet()))
                unloadPlayer(player);

        } catch (Exception e) {

            e.printStackTrace();

        }

        flowers.clear();
        prices.clear();
        players.clear();

    }
    
    public void loadPlayer(UUID player) {

        try {

            // One file per receiving player, named by their UUID, under main.playersFolder. Top-level
            // keys are giver UUIDs, whose children map flower names to counts.
            File pf = new File(main.playersFolder.getPath() + "/" + player.toString() + ".yml");

            if (!pf.exists())
                pf.createNewFile();

            YamlConfiguration yml = YamlConfiguration.loadConfiguration(pf);

            // The entry is replaced each time, so loading an already loaded player discards counts
            // not yet saved.
            players.put(player, new HashMap<>());

            // Keys are parsed back into UUIDs; a malformed one throws, stops reading the file and
            // leaves the player with the counts read so far.
            for (String uuid : yml.getConfigurationSection("").getKeys(false)) {

                players.get(player).put(UUID.fromString(uuid), new HashMap<>());

                for (String roses : yml.getConfigurationSection(uuid).getKeys(false))
                    players.get(player).get(UUID.fromString(uuid)).put(roses, yml.getInt(uuid + "." + roses));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        
    }
    
    public void unloadPlayer(UUID player) {

        try {

            File pf = new File(main.playersFolder.getPath() + "/" + player.toString() + ".yml");

            if (!pf.exists())
                pf.createNewFile();

            YamlConfiguration yml = new YamlConfiguration();

            // The file is written from the counts in memory alone, so a removed flower leaves it.
            for (UUID lover : players.get(player).keySet())
                for (String flower : players.get(player).get(lover).keySet())
                    yml.set(lover + "." + flower, players.get(player).get(lover).get(flower));

            yml.save(pf);

            // The entry is dropped only after the save succeeds; on an exception it stays in
            // memory.
            players.remove(player);

        } catch (Exception e) {

            e.printStackTrace();

        }
        
    }
    
    public String getType(ItemStack roses) {
        
        try {
            
            Object nmsStack = Class.forName("org.bukkit.craftbukkit." + main.version + ".inventory.CraftItemStack")
                    .getMethod("asNMSCopy", ItemStack.class).invoke(null, roses);
            
            // An item without a tag is read against a new empty compound, so untagged items go
            // through the same getString call.
            Object compound = ((boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack)) ? 
                    nmsStack.getClass().getMethod("getTag").invoke(nmsStack) :
                    Class.forName("net.minecraft.server." + main.version + ".NBTTagCompound").newInstance();
            
            return (String) compound.getClass().getMethod("getString", String.class).invoke(compound, "Flower");
            
        } catch (Exception e) {
            
            // Any reflection failure also yields "", which callers treat as not a flower.
            return "";
            
        }
        
    }
    
    /**
     * The name is set on a server-side copy and a new Bukkit item is built from it. If any
     * reflective step throws, the untagged input item is stored instead, and the price is recorded
     * either way.
     */
    public void createFlower(ItemStack flower, String name, double price) {
        
        ItemStack item = flower;
        
        try {
            
            Object nmsStack = Class.forName("org.bukkit.craftbukkit." + main.version + ".inventory.CraftItemStack")
                    .getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
            
            Object compound = ((boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack)) ? 
                    nmsStack.getClass().getMethod("getTag").invoke(nmsStack) :
                    Class.forName("net.minecraft.server." + main.version + ".NBTTagCompound").newInstance();
            
            Method set = compound.getClass().getMethod("set", String.class, 
                    Class.forName("net.minecraft.server." + main.version + ".NBTBase"));
            set.invoke(compound, "Flower", Class.forName("net.minecraft.server." + main.version + ".NBTTagString")
                    .getConstructor(String.class).newInstance(name));
            
            nmsStack.getClass().getMethod("setTag",
                    Class.forName("net.minecraft.server." + main.version + ".NBTTagCompound")).invoke(nmsStack, compound);
            
            item = (ItemStack) Class.forName("org.bukkit.craftbukkit." + main.version + ".inventory.CraftItemStack")
                    .getMethod("asBukkitCopy", Class.forName("net.minecraft.server." + main.version + ".ItemStack"))
                    .invoke(null, nmsStack);
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
        flowers.put(name, item);
        prices.put(name, price);
        
    }
    
    public boolean existsFlower(String flower) {
        
        return flowers.containsKey(flower);
        
    }
    
    public void addFlowers(UUID loved, UUID lover, String flower) {
        
        // The receiver must already be in players, which loadPlayer ensures for online players; a
        // giver entry is created on the first gift. The first flower of a type from a giver stores
        // 1, the next 2.
        if (!players.get(loved).containsKey(lover)) players.get(loved).put(lover, new HashMap<>());
        players.get(loved).get(lover).put(flower,
                1 + (players.get(loved).get(lover).containsKey(flower) ?
                        players.get(loved).get(lover).get(flower) : 0));
        
    }
    
    public void removeFlower(String flower) {
        
        flowers.remove(flower);
        prices.remove(flower);

        // Only loaded players are cleared; saved files of offline players keep their counts, and
        // GiftInv skips types no longer in the catalogue.
        for (UUID loved : players.keySet())
            for (UUID lover : players.get(loved).keySet())
                players.get(loved).get(lover).remove(flower);
        
    }

}
