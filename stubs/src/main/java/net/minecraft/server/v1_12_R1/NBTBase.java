// Stand-in for the Spigot 1.12 server's NMS classes: any NBT value.
package net.minecraft.server.v1_12_R1;

public abstract class NBTBase {
}
