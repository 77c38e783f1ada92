/*
 * Builds the Cloth Config screen that edits the shared DeltaTweaksConfig instance. Each toggle
 * starts from the current field value. When the screen saves, each toggle writes its value back
 * through a save consumer, and the saving runnable then writes the whole object to disk. Entries
 * are grouped into three tabs: PC Enhancements, PC Outlines and Enhancements.
 */
package com.ellatec.deltatweaks.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class DeltaTweaksConfigScreen {

    public static class_437 create(class_437 parent) {
        // Using the cached instance rather than load() means the lambdas below change the same
        // object that other code reads through getInstance. Changes therefore apply without
        // reloading the file.
        DeltaTweaksConfig config = DeltaTweaksConfig.getInstance();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Delta Tweaks Config"))
                .setSavingRunnable(config::save)
                .setAlwaysShowTabs(true)
                .transparentBackground();

        // One entry builder is shared by every category. Each toggle below is built from it and
        // added to its category in display order.
        ConfigEntryBuilder entry = builder.entryBuilder();

        // ======================== PC Enhancements ========================
        ConfigCategory pc = builder.getOrCreateCategory(class_2561.method_43470("PC Enhancements"));

        // Every default passed to setDefaultValue matches the field initializer in
        // DeltaTweaksConfig. Resetting an entry therefore restores the same state a fresh config
        // file would have.
        pc.addEntry(entry.startBooleanToggle(class_2561.method_43470("Enable PC Buttons"), config.enablePCFeatures)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show multi-select, mass release, mass move, and box jump buttons."))
                .setSaveConsumer(v -> config.enablePCFeatures = v)
                .build());

        pc.addEntry(entry.startBooleanToggle(class_2561.method_43470("Show IV Widget"), config.showIVWidget)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show IV stats panel on the left side of the PC."))
                .setSaveConsumer(v -> config.showIVWidget = v)
                .build());

        pc.addEntry(entry.startBooleanToggle(class_2561.method_43470("Show Aspect Widget"), config.showAspectWidget)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show Pokemon aspects (Shiny, Radiant, Alpha, etc.) and size below the IV widget."))
                .setSaveConsumer(v -> config.showAspectWidget = v)
                .build());

        pc.addEntry(entry.startBooleanToggle(class_2561.method_43470("Show Breeding Info Widget"), config.showBreedingWidget)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show egg groups + gender ratio on the right side of the PC."))
                .setSaveConsumer(v -> config.showBreedingWidget = v)
                .build());

        pc.addEntry(entry.startBooleanToggle(class_2561.method_43470("Show Mark Icon"), config.showMarkIcon)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show a small mark icon on Pokemon that have one."))
                .setSaveConsumer(v -> config.showMarkIcon = v)
                .build());

        // ======================== PC Outlines ========================
        ConfigCategory gradients = builder.getOrCreateCategory(class_2561.method_43470("PC Outlines"));

        // The outline toggles are listed as shiny, radiant, perfect IVs, then perfect shiny, which
        // differs from the field order in the config class. Only the field each consumer writes
        // matters.
        gradients.addEntry(entry.startBooleanToggle(class_2561.method_43470("Shiny Outline"), config.showShinyGradient)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Gold gradient outline around shiny Pokemon in the PC."))
                .setSaveConsumer(v -> config.showShinyGradient = v)
                .build());

        gradients.addEntry(entry.startBooleanToggle(class_2561.method_43470("Radiant Outline"), config.showRadiantGradient)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Red gradient outline around Radiant Pokemon in the PC."))
                .setSaveConsumer(v -> config.showRadiantGradient = v)
                .build());

        gradients.addEntry(entry.startBooleanToggle(class_2561.method_43470("Perfect IVs Outline"), config.showPerfectIVsGradient)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Green gradient outline around Pokemon with all 31 IVs."))
                .setSaveConsumer(v -> config.showPerfectIVsGradient = v)
                .build());

        gradients.addEntry(entry.startBooleanToggle(class_2561.method_43470("Perfect Shiny Outline"), config.showPerfectShinyGradient)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Pink gradient outline around shinies that also have all 31 IVs."))
                .setSaveConsumer(v -> config.showPerfectShinyGradient = v)
                .build());

        // ======================== Enhancements ========================
        ConfigCategory enhancements = builder.getOrCreateCategory(class_2561.method_43470("Enhancements"));

        // This flag is read only in DeltaBagTooltips.registerProviders, so toggling it here takes
        // effect only when that registration runs again.
        enhancements.addEntry(entry.startBooleanToggle(class_2561.method_43470("Delta Bag Tooltips"), config.enableBagTooltips)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show preview tooltips for Delta bags (Small, Medium, Large, Huge, Giant, Aether Backpack, Flare Bag, Plasma Bag). Requires ShulkerBoxTooltip mod."))
                .setSaveConsumer(v -> config.enableBagTooltips = v)
                .build());

        // The screen is returned unsaved; nothing reaches the config until the user saves from it.
        return builder.build();
    }
}
