package obmevex.LoveCraft;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server starts. Holds the parts the other classes reach through main, and loads and
 * saves the flowers and gift counts.
 */
public class Main extends JavaPlugin {

    Messages messages;
    Flowers flowers;
    FlowerInv flowerinv;
    GiftInv giftinv;
    Economy econ;

    String version; // Versioned package of the running server, e.g. v1_12_R1
    File flowersFile;
    File playersFolder;

    @Override
    public void onEnable() {

        messages = new Messages();
        flowers = new Flowers(this);
        flowerinv = new FlowerInv(this);
        giftinv = new GiftInv(this);
        econ = getServer().getServicesManager().load(Economy.class);

        // org.bukkit.craftbukkit.<version>.CraftServer
        version = getServer().getClass().getPackage().getName().split("\\.")[3];
        flowersFile = new File(getDataFolder(), "flowers.yml");
        playersFolder = new File(getDataFolder(), "players");

        load();

        getCommand("LoveCraft").setExecutor(new Command(this));
        getServer().getPluginManager().registerEvents(new Events(this), this);

    }

    @Override
    public void onDisable() {

        unload();

    }

    public void load() {

        playersFolder.mkdirs();
        flowers.load(YamlConfiguration.loadConfiguration(flowersFile));

    }

    public void unload() {

        flowers.unload();

    }

}
