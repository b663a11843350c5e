// Stand-in for the Spigot 1.12 server's NMS classes: an NBT string.
package net.minecraft.server.v1_12_R1;

public class NBTTagString extends NBTBase {

    final String data;

    public NBTTagString(String data) {
        this.data = data;
    }
}
