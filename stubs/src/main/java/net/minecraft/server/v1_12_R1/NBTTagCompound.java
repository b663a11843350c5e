// Stand-in for the Spigot 1.12 server's NMS classes: named NBT values.
package net.minecraft.server.v1_12_R1;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> values = new TreeMap<>();

    public void set(String key, NBTBase value) {
        values.put(key, value);
    }

    /** "" when the key is absent or holds no string. */
    public String getString(String key) {
        NBTBase value = values.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).data : "";
    }

    public Set<String> getKeys() {
        return values.keySet();
    }
}
