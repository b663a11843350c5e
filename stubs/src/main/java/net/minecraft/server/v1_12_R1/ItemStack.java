// Stand-in for the Spigot 1.12 server's NMS classes: an item with its NBT tag.
package net.minecraft.server.v1_12_R1;

public class ItemStack {

    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    /** A copy of the Bukkit item; its NBT tags are the ones in getTag, which asBukkitCopy writes back. */
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    public org.bukkit.inventory.ItemStack getItem() {
        return item;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
