// Stand-in for the Spigot 1.12 API: a titled row of item slots.
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++)
            if (items[i] == null)
                return i;
        return -1;
    }

    /** Tops up similar stacks to 64, then fills empty slots; what does not fit is lost. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && left > 0; i++) {
                    if (pass == 1 && items[i] == null) {
                        items[i] = item.clone();
                        items[i].setAmount(0);
                    }
                    if (items[i] != null && items[i].isSimilar(item)) {
                        // Every type stacks to 64 here, unlike Spigot, which uses each material's
                        // own limit, such as 16 for ender pearls.
                        int n = Math.min(left, 64 - items[i].getAmount());
                        items[i].setAmount(items[i].getAmount() + n);
                        left -= n;
                    }
                }
            }
        }
    }

    /** Takes each item's amount from the similar stacks. */
    public void removeItem(ItemStack... remove) {
        // What cannot be taken is dropped silently, unlike Spigot, which returns it in a map.
        for (ItemStack item : remove) {
            int left = item.getAmount();
            for (int i = 0; i < items.length && left > 0; i++) {
                if (items[i] != null && items[i].isSimilar(item)) {
                    int n = Math.min(left, items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() - n);
                    left -= n;
                    if (items[i].getAmount() == 0)
                        items[i] = null;
                }
            }
        }
    }
}
