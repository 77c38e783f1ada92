/* Stand-in for Mod Menu's ModMenuApi (a mod the mod talks to): the modmenu entrypoint type. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
