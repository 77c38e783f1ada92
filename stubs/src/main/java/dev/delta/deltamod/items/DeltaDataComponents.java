/* Stand-in for the Delta mod's data components (a mod the mod talks to): the big container. */
package dev.delta.deltamod.items;

import dev.delta.deltamod.items.pokebag.inventory.BigContainerContents;

import net.minecraft.class_9331;

public final class DeltaDataComponents {
    public static final DeltaDataComponents INSTANCE = new DeltaDataComponents();

    private final class_9331<BigContainerContents> bigContainer = new class_9331<>("deltamod:big_container");

    private DeltaDataComponents() {}

    public class_9331<BigContainerContents> getBIG_CONTAINER() {
        return bigContainer;
    }
}
