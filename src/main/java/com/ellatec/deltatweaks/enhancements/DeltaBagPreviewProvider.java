/*
 * Supplies ShulkerBoxTooltip previews for Delta bag items. The slot count comes from the bag's own
 * size when that is positive, and otherwise from the constructor value. getInventory fills a list
 * of that size from the bag's big container component when present, and otherwise from the vanilla
 * container component.
 */
package com.ellatec.deltatweaks.enhancements;

import com.misterpemodder.shulkerboxtooltip.api.PreviewContext;
import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;
import com.misterpemodder.shulkerboxtooltip.api.provider.BlockEntityPreviewProvider;

import dev.delta.deltamod.items.DeltaDataComponents;
import dev.delta.deltamod.items.pokebag.PokeBagItem;
import dev.delta.deltamod.items.pokebag.inventory.BigContainerContents;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9288;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

public class DeltaBagPreviewProvider extends BlockEntityPreviewProvider {

    private final int fallbackSlots;
    private final ColorKey color;

    public DeltaBagPreviewProvider(int slots, ColorKey color) {
        super(slots, false, 9);
        this.fallbackSlots = slots;
        this.color = color;
    }

    /**
     * A bag of size 3 gives 27 slots. A size of 0, or an item that is not a PokeBagItem, gives the
     * fallback.
     */
    private static int slotsOf(class_1799 stack, int fallback) {
        class_1792 item = stack.method_7909();
        if (item instanceof PokeBagItem bag && bag.getSize() > 0) {
            return bag.getSize() * 9;
        }
        return fallback;
    }

    private static class_9331<BigContainerContents> bigContainer() {
        // Any Throwable, such as the component being unavailable, becomes null, so callers fall
        // back to the vanilla container component.
        try {
            return DeltaDataComponents.INSTANCE.getBIG_CONTAINER();
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public int getInventoryMaxSize(PreviewContext context) {
        class_1799 stack = context.stack();
        return stack == null ? fallbackSlots : slotsOf(stack, fallbackSlots);
    }

    @Override
    public List<class_1799> getInventory(PreviewContext context) {
        class_1799 stack = context.stack();
        // The list is pre-filled at the size from getInventoryMaxSize, so both copy paths write
        // into a list of the same length. A stack with neither component returns this list
        // unchanged.
        class_2371<class_1799> inv = class_2371.method_10213(getInventoryMaxSize(context), class_1799.field_8037);
        if (stack == null) return inv;

        class_9331<BigContainerContents> bigType = bigContainer();
        BigContainerContents big = bigType == null ? null : stack.method_57824(bigType);
        if (big != null) {
            big.copyInto(inv);
            return inv;
        }

        class_9288 vanilla = stack.method_57824(class_9334.field_49622);
        if (vanilla != null) vanilla.method_57492(inv);
        return inv;
    }

    @Override
    public boolean showTooltipHints(PreviewContext context) {
        class_1799 stack = context.stack();
        if (stack == null) return false;
        class_9331<BigContainerContents> bigType = bigContainer();
        // Hints show only when the stack carries one of the two content components that
        // getInventory reads from.
        return (bigType != null && stack.method_57826(bigType)) || stack.method_57826(class_9334.field_49622);
    }

    @Override
    public ColorKey getWindowColorKey(PreviewContext context) {
        return this.color;
    }

    @Override
    public int getPriority() {
        return 1500;
    }
}
