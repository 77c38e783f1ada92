/*
 * Registers one DeltaBagPreviewProvider per Delta bag item with ShulkerBoxTooltip, each under a
 * deltatweaks id and with one of three window colors. The plain bags and the Aether backpack share
 * one color.
 */
package com.ellatec.deltatweaks.enhancements;

import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;
import com.misterpemodder.shulkerboxtooltip.api.provider.PreviewProviderRegistry;

import dev.delta.deltamod.items.DeltaItems;
import dev.delta.deltamod.items.pokebag.PokeBagItem;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

final class DeltaBagRegistration {

    private static final String NAMESPACE = "deltatweaks";

    private static final ColorKey BAG = ColorKey.ofRgb(0xC9A27A);
    private static final ColorKey FLARE = ColorKey.ofRgb(0xF0703A);
    private static final ColorKey PLASMA = ColorKey.ofRgb(0x6FB8F0);

    private DeltaBagRegistration() {}

    static void register(PreviewProviderRegistry registry) {
        // Each item handle is passed straight through; the name only forms the path of the
        // registry id.
        DeltaItems items = DeltaItems.INSTANCE;
        reg(registry, "small_bag", items.getSMALL_BAG(), BAG);
        reg(registry, "medium_bag", items.getMEDIUM_BAG(), BAG);
        reg(registry, "large_bag", items.getLARGE_BAG(), BAG);
        reg(registry, "huge_bag", items.getHUGE_BAG(), BAG);
        reg(registry, "giant_bag", items.getGIANT_BAG(), BAG);
        reg(registry, "aether_backpack", items.getAETHER_BACKPACK(), BAG);
        reg(registry, "flare_bag", items.getFLARE_BAG(), FLARE);
        reg(registry, "plasma_bag", items.getPLASMA_BAG(), PLASMA);
    }

    private static void reg(PreviewProviderRegistry registry, String name, PokeBagItem item, ColorKey color) {
        // Items that are null at this point are skipped rather than registered.
        if (item == null) return;
        // The floor of 9 keeps at least one row: size 0 gives 9 slots and size 4 gives 36.
        int slots = Math.max(9, item.getSize() * 9);
        registry.register(class_2960.method_60655(NAMESPACE, name), new DeltaBagPreviewProvider(slots, color),
                new class_1792[]{item});
    }
}
