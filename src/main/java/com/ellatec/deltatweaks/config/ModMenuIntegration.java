/*
 * Gives Mod Menu a factory that opens DeltaTweaksConfigScreen with the current screen as its
 * parent.
 */
package com.ellatec.deltatweaks.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return DeltaTweaksConfigScreen::create;
    }
}
