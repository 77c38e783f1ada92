/*
 * Modal confirmation for releasing Pokemon: a bordered panel showing the count and a warning, with
 * Yes and No buttons built once in the constructor. Either button hides the dialog and then
 * reports true or false to the callback. Clicks go to the two buttons first, and the dialog draws
 * and accepts clicks only while visible.
 */
package com.ellatec.deltatweaks.client.widgets;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

public class ConfirmReleaseDialog extends class_339 {
   private final class_4185 yesButton;
   private final class_4185 noButton;
   private final class_2561 message;
   private boolean visible = true;

   public ConfirmReleaseDialog(int x, int y, int width, int height, int pokemonCount, Consumer<Boolean> callback) {
      super(x, y, width, height, class_2561.method_43473());
      this.message = class_2561.method_43470("Release " + pokemonCount + " Pokemon?");
      int buttonWidth = 60;
      int buttonHeight = 20;
      // Both buttons sit 10 pixels above the panel bottom and 10 pixels apart around the
      // horizontal centre: Yes ends at centre-5, and No starts at centre+5.
      int buttonY = y + height - buttonHeight - 10;
      int spacing = 10;
      // The dialog is hidden before the callback runs, so a callback that calls setVisible(true)
      // shows it again.
      this.yesButton = class_4185.method_46430(class_2561.method_43470("Yes"), (button) -> {
         this.visible = false;
         callback.accept(true);
      }).method_46434(x + width / 2 - buttonWidth - spacing / 2, buttonY, buttonWidth, buttonHeight).method_46431();
      this.noButton = class_4185.method_46430(class_2561.method_43470("No"), (button) -> {
         this.visible = false;
         callback.accept(false);
      }).method_46434(x + width / 2 + spacing / 2, buttonY, buttonWidth, buttonHeight).method_46431();
   }

   protected void method_48579(class_332 context, int mouseX, int mouseY, float partialTicks) {
      try {
         if (!this.visible) {
            return;
         }

         // Darkens a large area behind the panel, fills the panel, then draws a 2-pixel white
         // frame on all four sides.
         context.method_25294(0, 0, 10000, 10000, 0x80000000);
         context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, 0xFF2B2B2B);
         context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + 2, -1);
         context.method_25294(this.method_46426(), this.method_46427() + this.field_22759 - 2, this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, -1);
         context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + 2, this.method_46427() + this.field_22759, -1);
         context.method_25294(this.method_46426() + this.field_22758 - 2, this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, -1);
         // The message and the red warning line are both centred on the panel, 12 pixels apart.
         int textY = this.method_46427() + 15;
         context.method_27534(class_310.method_1551().field_1772, this.message, this.method_46426() + this.field_22758 / 2, textY, -1);
         context.method_27534(class_310.method_1551().field_1772, class_2561.method_43470("This cannot be undone!"), this.method_46426() + this.field_22758 / 2, textY + 12, 0xFFFF5555);
         this.yesButton.method_25394(context, mouseX, mouseY, partialTicks);
         this.noButton.method_25394(context, mouseX, mouseY, partialTicks);
      } catch (Exception e) {
         System.err.println("ConfirmReleaseDialog render error: " + e.getMessage());
         this.visible = false;
      }

   }

   /**
    * A hidden dialog returns false. Yes is checked before No, and a click on neither falls through
    * to the base widget's handling.
    */
   public boolean method_25402(double mouseX, double mouseY, int button) {
      if (!this.visible) {
         return false;
      } else if (this.yesButton.method_25402(mouseX, mouseY, button)) {
         return true;
      } else if (this.noButton.method_25402(mouseX, mouseY, button)) {
         return true;
      } else {
         return super.method_25402(mouseX, mouseY, button);
      }
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   protected void method_47399(class_6382 builder) {
      builder.method_37034(class_6381.field_33788, this.message);
   }
}
