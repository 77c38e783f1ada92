/* Stand-in for the Delta mod's big container contents (a mod the mod talks to): the stacks a bag holds. */
package dev.delta.deltamod.items.pokebag.inventory;

import java.util.List;

import net.minecraft.class_1799;

public class BigContainerContents {
    private final List<class_1799> stacks;

    public BigContainerContents(List<class_1799> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    /** Copies its stacks into the list, as far as the list reaches. */
    public void copyInto(List<class_1799> list) {
        for (int i = 0; i < Math.min(stacks.size(), list.size()); i++) list.set(i, stacks.get(i));
    }
}
