/*
 * Registers Delta bag previews with ShulkerBoxTooltip only when bag tooltips are enabled in the
 * config and the mod with id deltaclient is loaded.
 */
package com.ellatec.deltatweaks.enhancements;

import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.misterpemodder.shulkerboxtooltip.api.ShulkerBoxTooltipApi;
import com.misterpemodder.shulkerboxtooltip.api.provider.PreviewProviderRegistry;

import net.fabricmc.loader.api.FabricLoader;

public class DeltaBagTooltips implements ShulkerBoxTooltipApi {

    @Override
    public void registerProviders(PreviewProviderRegistry registry) {
        // If no config has been loaded yet, reading the flag here loads it.
        if (!DeltaTweaksConfig.getInstance().enableBagTooltips) return;
        if (!FabricLoader.getInstance().isModLoaded("deltaclient")) return;
        DeltaBagRegistration.register(registry);
    }
}
