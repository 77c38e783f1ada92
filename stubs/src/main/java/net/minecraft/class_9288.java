/* Stand-in for Minecraft's container component (the host): the stacks a container item holds. */
package net.minecraft;

import java.util.List;

public class class_9288 {
    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    /** From stacks. */
    public static class_9288 method_57493(List<class_1799> stacks) {
        return new class_9288(stacks);
    }

    /** Copies its stacks into the list, as far as the list reaches. */
    public void method_57492(class_2371<class_1799> list) {
        for (int i = 0; i < Math.min(stacks.size(), list.size()); i++) list.set(i, stacks.get(i));
    }
}
