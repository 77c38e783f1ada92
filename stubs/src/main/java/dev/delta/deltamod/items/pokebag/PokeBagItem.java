/* Stand-in for the Delta mod's bag item (a mod the mod talks to): its size in rows of nine. */
package dev.delta.deltamod.items.pokebag;

import net.minecraft.class_1792;

public class PokeBagItem extends class_1792 {
    private final String name;
    private final int size;

    public PokeBagItem(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return name;
    }
}
