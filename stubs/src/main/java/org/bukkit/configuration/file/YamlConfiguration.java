// Stand-in for the Spigot 1.12 API: a configuration read from and written to a YAML file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /** A missing or empty file loads empty; an unreadable one is logged and loads empty. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration yml = new YamlConfiguration();
        if (!file.exists())
            return yml;
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Object data = plain(new Yaml().load(in));
            if (data instanceof Map)
                yml.map.putAll((Map<String, Object>) data);
        } catch (IOException | YAMLException e) {
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
        }
        return yml;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(plain(map), out);
        }
    }

    /** A copy as it stands in a file: ItemStacks serialized, map keys as strings. */
    private static Object plain(Object value) {
        if (value instanceof ItemStack)
            value = ((ItemStack) value).serialize();
        if (!(value instanceof Map))
            return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, v) -> copy.put(String.valueOf(key), plain(v)));
        return copy;
    }
}
