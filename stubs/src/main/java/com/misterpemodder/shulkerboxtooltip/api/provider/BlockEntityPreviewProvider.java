/* Stand-in for ShulkerBoxTooltip's block entity preview provider (a mod the mod talks to). */
package com.misterpemodder.shulkerboxtooltip.api.provider;

import com.misterpemodder.shulkerboxtooltip.api.PreviewContext;
import com.misterpemodder.shulkerboxtooltip.api.color.ColorKey;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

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

    public List<class_1799> getInventory(PreviewContext context) {
        class_2371<class_1799> inventory = class_2371.method_10213(getInventoryMaxSize(context), class_1799.field_8037);
        class_9288 container = context.stack().method_57824(class_9334.field_49622);
        if (container != null) container.method_57492(inventory);
        return inventory;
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
