/* Stand-in for ShulkerBoxTooltip's provider registry (a mod the mod talks to): ids and the provider of each item. */
package com.misterpemodder.shulkerboxtooltip.api.provider;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

public class PreviewProviderRegistry {
    final Map<class_2960, BlockEntityPreviewProvider> byId = new LinkedHashMap<>();
    final Map<class_1792, BlockEntityPreviewProvider> byItem = new LinkedHashMap<>();

    public void register(class_2960 id, BlockEntityPreviewProvider provider, class_1792... items) {
        byId.put(id, provider);
        for (class_1792 item : items) byItem.put(item, provider);
    }

    public Map<class_2960, BlockEntityPreviewProvider> ids() {
        return byId;
    }

    public BlockEntityPreviewProvider get(class_1792 item) {
        return byItem.get(item);
    }
}
