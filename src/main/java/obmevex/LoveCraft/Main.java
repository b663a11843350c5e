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
    File f; // flowers.yml
    File pl; // Folder of the per-player gift files

    @Override
    public void onEnable() {

        messages = new Messages();
        flowers = new Flowers(this);
        flowerinv = new FlowerInv(this);
        giftinv = new GiftInv(this);
        econ = getServer().getServicesManager().load(Economy.class);

        // org.bukkit.craftbukkit.<version>.CraftServer
        version = getServer().getClass().getPackage().getName().split("\\.")[3];
        f = new File(getDataFolder(), "flowers.yml");
        pl = new File(getDataFolder(), "players");

        load();

        getCommand("LoveCraft").setExecutor(new Command(this));
        getServer().getPluginManager().registerEvents(new Events(this), this);

    }

    @Override
    public void onDisable() {

        unload();

    }

    public void load() {

        pl.mkdirs();
        flowers.load(YamlConfiguration.loadConfiguration(f));

    }

    public void unload() {

        flowers.unload();

    }

}
