/* Stand-in for Cloth Config's entry builder (a mod the mod talks to): boolean toggles. */
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(class_2561 name, boolean value) {
        return new BooleanToggleBuilder(name, value);
    }

    public static class BooleanToggleBuilder {
        private final class_2561 name;
        private final boolean value;
        private Consumer<Boolean> saveConsumer = v -> {};

        BooleanToggleBuilder(class_2561 name, boolean value) {
            this.name = name;
            this.value = value;
        }

        /**
         * The default is dropped, so there is no reset-to-default button; Cloth Config keeps it
         * for its reset button.
         */
        public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
            return this;
        }

        /**
         * The tooltip lines are dropped and nothing shows on hover, unlike Cloth Config, which
         * shows them when the pointer is over the toggle.
         */
        public BooleanToggleBuilder setTooltip(class_2561... tooltip) {
            return this;
        }

        public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public BooleanListEntry build() {
            return new BooleanListEntry(name, value, saveConsumer);
        }
    }

    /** A toggle: its value on screen, handed to its save consumer on save. */
    public static class BooleanListEntry {
        final class_2561 name;
        boolean value;
        final Consumer<Boolean> saveConsumer;

        BooleanListEntry(class_2561 name, boolean value, Consumer<Boolean> saveConsumer) {
            this.name = name;
            this.value = value;
            this.saveConsumer = saveConsumer;
        }

        String label() {
            return name.getString() + ": " + (value ? "ON" : "OFF");
        }
    }
}
