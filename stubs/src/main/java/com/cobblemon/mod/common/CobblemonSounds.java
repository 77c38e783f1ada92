/* Stand-in for Cobblemon's sounds (the host). */
package com.cobblemon.mod.common;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public final class CobblemonSounds {
    /**
     * Never registered, unlike Cobblemon, which registers its sounds.
     */
    public static final class_3414 PC_GRAB = new class_3414(class_2960.method_60655("cobblemon", "pc.grab"));
    public static final class_3414 PC_DROP = new class_3414(class_2960.method_60655("cobblemon", "pc.drop"));
    public static final class_3414 PC_RELEASE = new class_3414(class_2960.method_60655("cobblemon", "pc.release"));

    private CobblemonSounds() {}
}
