/* Stand-in for Cloth Config's config category (a mod the mod talks to): its toggles in order. */
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public class ConfigCategory {
    final class_2561 name;
    final List<ConfigEntryBuilder.BooleanListEntry> entries = new ArrayList<>();

    ConfigCategory(class_2561 name) {
        this.name = name;
    }

    public ConfigCategory addEntry(ConfigEntryBuilder.BooleanListEntry entry) {
        entries.add(entry);
        return this;
    }
}
