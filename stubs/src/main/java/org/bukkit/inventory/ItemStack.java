// Stand-in for the Spigot 1.12 API: an item of a type, durability and amount, with its meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy: changes count once set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        // AIR gets a fresh meta here, unlike Spigot, where getItemMeta returns null for AIR.
        return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The item as plain values, the form it has in a YAML file. */
    public Map<String, Object> serialize() {
        // Damage and amount are always written, unlike Spigot, which leaves out a damage of 0 and
        // an amount of 1.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("damage", (int) durability);
        map.put("amount", amount);
        if (meta != null) {
            map.put("name", meta.getDisplayName());
            map.put("lore", meta.getLore());
            map.put("tags", meta.tags);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        // A missing amount or damage throws here; Spigot defaults them to 1 and 0.
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
                ((Integer) map.get("damage")).shortValue());
        if (map.containsKey("tags")) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName((String) map.get("name"));
            meta.setLore((List<String>) map.get("lore"));
            meta.tags.putAll((Map<String, String>) map.get("tags"));
            item.setItemMeta(meta);
        }
        return item;
    }
}
