/* Stand-in for ShulkerBoxTooltip's API, the shulkerboxtooltip entrypoint type (a mod the mod talks to). */
package com.misterpemodder.shulkerboxtooltip.api;

import com.misterpemodder.shulkerboxtooltip.api.provider.PreviewProviderRegistry;

public interface ShulkerBoxTooltipApi {
    default void registerProviders(PreviewProviderRegistry registry) {}
}
