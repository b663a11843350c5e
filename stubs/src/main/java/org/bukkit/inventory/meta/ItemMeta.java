// Stand-in for the Spigot 1.12 API: an item's display name, lore and NBT string tags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class ItemMeta implements Cloneable {

    private String name;
    private List<String> lore;
    /** Tags the API has no getter for; CraftItemStack moves them to and from NMS copies. */
    public Map<String, String> tags = new TreeMap<>();

    public boolean hasDisplayName() {
        return name != null && !name.isEmpty();
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String name) {
        this.name = name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    /** A copy, or null when there is no lore. */
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /** An empty lore is no lore. */
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta))
            return false;
        ItemMeta other = (ItemMeta) o;
        return Objects.equals(name, other.name) && Objects.equals(lore, other.lore) && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, lore, tags);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.tags = new TreeMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
