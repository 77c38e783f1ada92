/* Stand-in for Jade's plugin config (a mod the mod talks to). */
package snownee.jade.api.config;

import net.minecraft.class_2960;

public interface IPluginConfig {
    boolean get(class_2960 id);
}
