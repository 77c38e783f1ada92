/* Stand-in for Minecraft's ItemStack (the host): an item with its components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Only components set on this stack are found, so this returns null where Minecraft's
        // ItemStack would fall back to the item's default components.
        return (T) components.get(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    /** Set a component. */
    public <T> void method_57379(class_9331<? super T> type, T value) {
        components.put(type, value);
    }

    @Override
    public String toString() {
        return item == null ? "empty" : item.toString();
    }
}
