/* Stand-in for Mod Menu's mods screen (a mod the mod talks to): a Configure button for each modmenu entrypoint opens
 * that mod's config screen over this one. */
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    @Override
    protected void method_25426() {
        int y = 20;
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            String label = "Configure " + api.getClass().getSimpleName();
            method_37063(new class_4185(20, y, 200, 20, class_2561.method_43470(label),
                    button -> class_310.method_1551().method_1507(api.getModConfigScreenFactory().create(this))));
            y += 22;
        }
    }
}
