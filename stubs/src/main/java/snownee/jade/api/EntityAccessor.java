/* Stand-in for Jade's entity accessor (a mod the mod talks to). */
package snownee.jade.api;

import net.minecraft.class_1297;

public interface EntityAccessor {
    class_1297 getEntity();
}
