/*
 * Holds a local on/off flag that each press flips and that is shown as the button label. Switching
 * it off also clears the selection held by the storage widget through its MultiSelector interface,
 * while switching it on leaves the selection untouched.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.api.MultiSelector;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/**
 * Toggle button for enabling/disabling multi-select mode.
 */
public class MultiSelectToggle extends class_4264 {
    /**
     * Starts false; only presses change it, and isToggled lets other code read it.
     */
    private boolean toggled = false;
    private final StorageWidget storageWidget;

    public MultiSelectToggle(int x, int y, StorageWidget storageWidget) {
        super(x, y, 60, 20, class_2561.method_43470("Multi-Select"));
        this.storageWidget = storageWidget;
    }

    @Override
    public void method_25306() {
        // The label is refreshed here as well as on every render, so it is right even before the
        // next frame.
        toggled = !toggled;
        updateMessage();

        // When turning OFF, clear the current multi-selection
        if (!toggled) {
            MultiSelector selector = (MultiSelector) storageWidget;
            selector.deltaTweaks$clearMultiSelection();
        }
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Update message based on current state
        updateMessage();
        super.method_48579(context, mouseX, mouseY, delta);
    }

    private void updateMessage() {
        method_25355(class_2561.method_43470(toggled ? "Multi: ON" : "Multi: OFF"));
    }

    public boolean isToggled() {
        return toggled;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
