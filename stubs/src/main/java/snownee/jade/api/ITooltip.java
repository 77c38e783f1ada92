/* Stand-in for Jade's tooltip (a mod the mod talks to). */
package snownee.jade.api;

import net.minecraft.class_2561;

public interface ITooltip {
    void add(class_2561 line);
}
