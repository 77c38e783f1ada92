/* Stand-in for ShulkerBoxTooltip's preview context (a mod the mod talks to). */
package com.misterpemodder.shulkerboxtooltip.api;

import net.minecraft.class_1799;

public interface PreviewContext {
    class_1799 stack();
}
