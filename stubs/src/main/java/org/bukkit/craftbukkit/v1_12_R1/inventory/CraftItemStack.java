// Stand-in for the Spigot 1.12 server: copies items between the API and NMS, tags included.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {

    /**
     * A null item throws here, unlike Spigot, which returns an empty NMS stack.
     */
    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        net.minecraft.server.v1_12_R1.ItemStack nms = new net.minecraft.server.v1_12_R1.ItemStack(original.clone());
        if (original.hasItemMeta() && !original.getItemMeta().tags.isEmpty()) {
            NBTTagCompound tag = new NBTTagCompound();
            original.getItemMeta().tags.forEach((key, value) -> tag.set(key, new NBTTagString(value)));
            nms.setTag(tag);
        }
        return nms;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack nms) {
        ItemStack item = nms.getItem().clone();
        ItemMeta meta = item.getItemMeta();
        meta.tags.clear();
        if (nms.hasTag())
            for (String key : nms.getTag().getKeys())
                meta.tags.put(key, nms.getTag().getString(key));
        item.setItemMeta(meta);
        return item;
    }
}
