/* Stand-in for Cloth Config's ConfigBuilder (a mod the mod talks to). The built screen lists its categories' toggles; a
 * click flips one; Save hands each value to its save consumer, runs the saving runnable and returns
 * to the parent; Cancel or Esc returns to the parent without saving. */
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43473();
    private Runnable savingRunnable = () -> {};
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    /**
     * The flag is ignored and the screen shows no tabs; in Cloth Config it decides whether the
     * category tabs show even when there is only one category.
     */
    public ConfigBuilder setAlwaysShowTabs(boolean alwaysShowTabs) {
        return this;
    }

    /**
     * Ignored here; in Cloth Config this makes the screen draw over the world instead of its own
     * opaque background while a world is open.
     */
    public ConfigBuilder transparentBackground() {
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.getString(), k -> new ConfigCategory(name));
    }

    public class_437 build() {
        return new ConfigScreen();
    }

    private class ConfigScreen extends class_437 {
        ConfigScreen() {
            super(title);
        }

        @Override
        protected void method_25426() {
            int y = 20;
            for (ConfigCategory category : categories.values()) {
                y += 12;
                for (ConfigEntryBuilder.BooleanListEntry entry : category.entries) {
                    method_37063(new class_4185(20, y, 200, 20, class_2561.method_43470(entry.label()), button -> {
                        entry.value = !entry.value;
                        button.method_25355(class_2561.method_43470(entry.label()));
                    }));
                    y += 22;
                }
            }
            method_37063(new class_4185(20, y + 4, 95, 20, class_2561.method_43470("Save"), button -> save()));
            method_37063(new class_4185(125, y + 4, 95, 20, class_2561.method_43470("Cancel"), button -> method_25419()));
        }

        private void save() {
            categories.values().forEach(c -> c.entries.forEach(e -> e.saveConsumer.accept(e.value)));
            savingRunnable.run();
            method_25419();
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            context.method_51439(class_310.method_1551().field_1772, field_22785, 20, 6, 0xFFFFFF, false);
            int y = 20;
            for (ConfigCategory category : categories.values()) {
                context.method_51439(class_310.method_1551().field_1772, category.name, 20, y + 2, 0xFFAA00, false);
                y += 12 + 22 * category.entries.size();
            }
            super.method_25394(context, mouseX, mouseY, delta);
        }

        @Override
        public void method_25419() {
            class_310.method_1551().method_1507(parent);
        }
    }
}
