/* Stand-in for ShulkerBoxTooltip's window colour (a mod the mod talks to). */
package com.misterpemodder.shulkerboxtooltip.api.color;

public record ColorKey(int rgb) {
    public static ColorKey ofRgb(int rgb) {
        return new ColorKey(rgb);
    }
}
