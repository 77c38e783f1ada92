/* Stand-in for Minecraft's RenderSystem (the host): there is no renderer, so it does nothing. */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {}
}
