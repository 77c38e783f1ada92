/* Stand-in for ShulkerBoxTooltip (a mod the mod talks to): it loads the shulkerboxtooltip entrypoints and builds a stack's
 * preview from the provider of its item: its window colour, hints and inventory in rows. */
package com.misterpemodder.shulkerboxtooltip;

import com.misterpemodder.shulkerboxtooltip.api.PreviewContext;
import com.misterpemodder.shulkerboxtooltip.api.ShulkerBoxTooltipApi;
import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;
import com.misterpemodder.shulkerboxtooltip.api.provider.BlockEntityPreviewProvider;
import com.misterpemodder.shulkerboxtooltip.api.provider.PreviewProviderRegistry;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;

public class ShulkerBoxTooltip {
    public record Preview(ColorKey color, boolean hints, List<List<class_1799>> rows) {}

    public final PreviewProviderRegistry registry = new PreviewProviderRegistry();

    public ShulkerBoxTooltip() {
        for (ShulkerBoxTooltipApi api : FabricLoader.getInstance().getEntrypoints("shulkerboxtooltip", ShulkerBoxTooltipApi.class)) {
            api.registerProviders(registry);
        }
    }

    /** The stack's preview, or null when no provider takes its item. */
    public Preview preview(class_1799 stack) {
        BlockEntityPreviewProvider provider = registry.get(stack.method_7909());
        if (provider == null) return null;
        PreviewContext context = () -> stack;
        List<class_1799> inventory = provider.getInventory(context);
        int rowSize = provider.getMaxRowSize(context);
        List<List<class_1799>> rows = new ArrayList<>();
        for (int i = 0; i < inventory.size(); i += rowSize) rows.add(inventory.subList(i, Math.min(i + rowSize, inventory.size())));
        return new Preview(provider.getWindowColorKey(context), provider.showTooltipHints(context), rows);
    }
}
