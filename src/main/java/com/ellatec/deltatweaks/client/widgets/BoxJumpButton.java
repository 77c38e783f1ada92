/*
 * Button that opens the box popup through the onOpenPopup callback and labels itself with the
 * current box number.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

public class BoxJumpButton extends class_4264 {
   private final PCGUI pcGui;
   private final Consumer<Void> onOpenPopup;

   public BoxJumpButton(int x, int y, PCGUI pcGui, Consumer<Void> onOpenPopup) {
      super(x, y, 60, 20, class_2561.method_43470("Jump to Box"));
      this.pcGui = pcGui;
      this.onOpenPopup = onOpenPopup;
   }

   public void method_25306() {
      this.onOpenPopup.accept(null);
   }

   public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
      // Relabels before each draw so the text follows box changes. The zero-based index is shown
      // one-based (index 0 reads Box: 1), which replaces the constructor's Jump to Box label.
      int currentBox = this.pcGui.getStorage().getBox() + 1;
      this.method_25355(class_2561.method_43470("Box: " + currentBox));
      super.method_48579(context, mouseX, mouseY, delta);
   }

   protected void method_47399(class_6382 builder) {
      this.method_37021(builder);
   }
}
