/* Stand-in for ShulkerBoxTooltip's block entity preview provider (a mod the mod talks to). */
package com.misterpemodder.shulkerboxtooltip.api.provider;

import com.misterpemodder.shulkerboxtooltip.api.PreviewContext;
import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;

import java.util.List;

import net.minecraft.class_1799;

public class BlockEntityPreviewProvider {
    private final int maxInvSize;
    private final int maxRowSize;

    public BlockEntityPreviewProvider(int maxInvSize, boolean canUseLootTables, int maxRowSize) {
        this.maxInvSize = maxInvSize;
        this.maxRowSize = maxRowSize;
    }

    public int getInventoryMaxSize(PreviewContext context) {
        return maxInvSize;
    }

    /**
     * Returns an empty list for any stack and ignores canUseLootTables. ShulkerBoxTooltip's
     * provider reads the inventory stored in the stack.
     */
    public List<class_1799> getInventory(PreviewContext context) {
        return List.of();
    }

    public boolean showTooltipHints(PreviewContext context) {
        return true;
    }

    public ColorKey getWindowColorKey(PreviewContext context) {
        return ColorKey.ofRgb(0xFFFFFF);
    }

    public int getPriority() {
        return 1000;
    }

    public int getMaxRowSize(PreviewContext context) {
        return maxRowSize;
    }
}
