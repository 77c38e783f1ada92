/*
 * Lets the player jump to a PC box in two steps inside one overlay widget: first a grid of ten-box
 * range cells, then the cells of the chosen range plus a Back button. The box count is read once
 * in the constructor and fixes the number of range cells. showingGroups and selectedGroupStart
 * hold the view state; the click handlers change them and rendering reads them. Rendering and
 * click handling both call applyBounds first, so the panel is resized and recentred on the stored
 * centre after every view switch. Choosing a box calls setBox on the PC storage, hides the overlay
 * and runs onClose.
 */
package com.ellatec.deltatweaks.client.widgets;

import com.ellatec.deltatweaks.util.ReflectionCache;
import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

/**
 * Two-step jump overlay. It first shows a grid of ten-box ranges, the last one ending at the last
 * box, then the boxes of the chosen range. A click outside the panel, or key 256, closes it.
 */
public class BoxGridPopup extends class_339 {
   /**
    * Source of the current box for highlighting, and the target of setBox when a box cell is
    * clicked.
    */
   private final PCGUI pcGui;
   /**
    * Called with null whenever the overlay hides itself: after a box is chosen, after a click
    * outside the panel, or on key 256.
    */
   private final Consumer<Void> onClose;
   private final int centerX;
   private final int centerY;
   /**
    * Once false, rendering draws nothing and clicks are not consumed; nothing in this class sets
    * it back to true.
    */
   private boolean visible = true;
   /**
    * True shows the range cells; false shows up to ten boxes starting at selectedGroupStart.
    */
   private boolean showingGroups = true;
   /**
    * Zero-based index of the first box in the chosen range; a click sets it to a multiple of
    * BOXES_PER_GROUP.
    */
   private int selectedGroupStart = 0;
   private static final int BOXES_PER_GROUP = 10;
   /**
    * Both start at a 60-box default and are replaced in the constructor; groupsTotal is the
    * ceiling of totalBoxes over ten.
    */
   private int totalBoxes = 60;
   private int groupsTotal = 6;
   private static final int BOX_COLS = 5;
   private static final int ROWS = 2;
   /**
    * Cells sit on a 41-pixel pitch (CELL_SIZE plus CELL_PADDING), so a grid of n columns is n*41-6
    * pixels wide.
    */
   private static final int CELL_SIZE = 35;
   private static final int CELL_PADDING = 6;
   private static final int GRID_PADDING = 15;
   private static final int BACKDROP = 0x80000000;
   private static final int PANEL_BG = 0xAA000000;
   private static final int RULE = 0xFF555555;
   private static final int CELL_BG = 0x66000000;
   private static final int CELL_BG_HOVER = 0x99000000;
   private static final int CELL_BORDER = 0xFF555555;
   private static final int CELL_BORDER_HOVER = 0xFF888888;
   private static final int ACCENT = 0xFFFFAA00;
   private static final int TITLE_COLOR = 0xFFAA00;
   private static final int ACCENT_TEXT = 0xFFAA00;
   private static final int TEXT_DIM = 0xAAAAAA;
   private static final int TEXT_BRIGHT = -1;
   /**
    * Vertical space above the grid for the title, and space below the grid that only the box view
    * reserves for Back.
    */
   private static final int TITLE_AREA = 35;
   private static final int BACK_AREA = 28;

   public BoxGridPopup(int centerX, int centerY, PCGUI pcGui, Consumer<Void> onClose) {
      super(0, 0, 0, 0, class_2561.method_43470("Jump to Box"));
      this.centerX = centerX;
      this.centerY = centerY;
      this.pcGui = pcGui;
      this.onClose = onClose;
      // Must come before the group count and size computation below, which both depend on it.
      this.totalBoxes = this.detectBoxCount();
      // Integer ceiling division: 65 boxes give (65+9)/10 = 7 groups, and the last group covers
      // boxes 61-65.
      this.groupsTotal = (this.totalBoxes + BOXES_PER_GROUP - 1) / BOXES_PER_GROUP;
      int groupCols = this.getGroupCols();
      super.field_22758 = widthForCols(groupCols);
      super.field_22759 = popupHeight(true);
      // Sets the top-left so the panel is centred on (centerX, centerY); applyBounds repeats this
      // after every view change.
      super.method_46421(centerX - super.field_22758 / 2);
      super.method_46419(centerY - super.field_22759 / 2);
   }

   // Reads the PC's box count reflectively, falling back to 60 when it can't be determined.
   private int detectBoxCount() {
      try {
         Object pc = this.pcGui.getPc();
         if (pc == null) {
            return 60;
         } else {
            // Preferred source of the count; an exception from the call is swallowed here, so the
            // field lookup below still runs.
            Method getBoxCountMethod = ReflectionCache.getMethod(pc.getClass(), "getBoxCount");
            if (getBoxCountMethod != null) {
               try {
                  Object result = getBoxCountMethod.invoke(pc);
                  if (result instanceof Integer) {
                     return (Integer)result;
                  }
               } catch (Exception e) {
               }
            }

            // Fallback when getBoxCount is missing, throws or returns a non-Integer: the size of a
            // declared field named boxes, if that field holds a List.
            Field boxesField = ReflectionCache.getDeclaredField(pc.getClass(), "boxes");
            if (boxesField == null) {
               return 60;
            } else {
               try {
                  Object boxes = boxesField.get(pc);
                  if (!(boxes instanceof List)) {
                     return 60;
                  } else {
                     List<?> boxList = (List)boxes;
                     return boxList.size();
                  }
               } catch (Exception e) {
                  return 60;
               }
            }
         }
      } catch (Exception e) {
         return 60;
      }
   }

   /**
    * Grid width cols*41-6 plus 42 pixels of side margin; the default 3 range columns give 159, and
    * the 5 box columns give 241.
    */
   private static int widthForCols(int cols) {
      return cols * 41 + 6 + 30;
   }

   /**
    * Two rows on the 41-pixel pitch: 2*41-6 = 76.
    */
   private static int gridPixelHeight() {
      return 76;
   }

   /**
    * The range view is 35+76+15 = 126 pixels tall; the box view adds BACK_AREA, for 154.
    */
   private static int popupHeight(boolean groups) {
      return TITLE_AREA + gridPixelHeight() + GRID_PADDING + (groups ? 0 : BACK_AREA);
   }

   /**
    * Ranges are split over two rows, so the column count rounds up: 6 groups give 3 columns, and 7
    * give 4 with 3 on the second row.
    */
   private int getGroupCols() {
      return (this.groupsTotal + 1) / 2;
   }

   private int currentCols() {
      return this.showingGroups ? this.getGroupCols() : BOX_COLS;
   }

   /**
    * Recomputes width, height and top-left from the current view so the centre stays fixed. It
    * runs before every draw and every click because the click handlers switch views without
    * resizing.
    */
   private void applyBounds() {
      int w = widthForCols(this.currentCols());
      int h = popupHeight(this.showingGroups);
      super.field_22758 = w;
      super.field_22759 = h;
      super.method_46421(this.centerX - w / 2);
      super.method_46419(this.centerY - h / 2);
   }

   protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
      if (this.visible) {
         this.applyBounds();
         int cx = super.method_46426();
         int cy = super.method_46427();
         // Covers a large area from the origin behind the panel, then draws the panel background
         // and 1-pixel rules along its top and bottom edges.
         context.method_25294(0, 0, 10000, 10000, BACKDROP);
         context.method_25294(cx, cy, cx + super.field_22758, cy + super.field_22759, PANEL_BG);
         context.method_25294(cx, cy, cx + super.field_22758, cy + 1, RULE);
         context.method_25294(cx, cy + super.field_22759 - 1, cx + super.field_22758, cy + super.field_22759, RULE);
         class_327 font = class_310.method_1551().field_1772;
         String title = this.showingGroups ? "Select Box Range" : "Select Box";
         int titleX = super.method_46426() + (super.field_22758 - font.method_1727(title)) / 2;
         int titleY = super.method_46427() + 8;
         context.method_51439(font, class_2561.method_43470(title), titleX, titleY, TITLE_COLOR, false);
         int gridW;
         if (this.showingGroups) {
            gridW = this.getGroupCols();
            // Centres the n*41-6 pixel grid horizontally; with 3 columns and a width of 159, the
            // grid starts 21 pixels in.
            int gridX = super.method_46426() + (super.field_22758 - (gridW * 41 - 6)) / 2;
            int gridY = super.method_46427() + TITLE_AREA;
            // Zero-based, like groupStart and boxNumber, so it compares directly with them; only
            // the labels add one.
            int currentBox = this.pcGui.getStorage().getBox();

            for(int i = 0; i < this.groupsTotal; ++i) {
               int row = i / gridW;
               int col = i % gridW;
               int groupStart = i * BOXES_PER_GROUP;
               // Clamped to the last box so the final range can be short; range 0 covers boxes 0-9
               // and is labelled 1-10.
               int groupEnd = Math.min(groupStart + BOXES_PER_GROUP, this.totalBoxes) - 1;
               int cellX = gridX + col * 41;
               int cellY = gridY + row * 41;
               boolean isHovered = mouseX >= cellX && mouseX < cellX + CELL_SIZE && mouseY >= cellY && mouseY < cellY + CELL_SIZE;
               boolean containsCurrent = currentBox >= groupStart && currentBox <= groupEnd;
               this.drawCell(context, cellX, cellY, isHovered, containsCurrent);
               class_327 cfont = class_310.method_1551().field_1772;
               String groupText = groupStart + 1 + "-" + (groupEnd + 1);
               int textX = cellX + (CELL_SIZE - cfont.method_1727(groupText)) / 2;
               // Vertical offset (35-9)/2 = 13 from the cell top.
               int textY = cellY + (CELL_SIZE - 9) / 2;
               // The current-box colour takes priority over hover, matching the border choice in
               // drawCell.
               int textColor = containsCurrent ? ACCENT_TEXT : (isHovered ? TEXT_BRIGHT : TEXT_DIM);
               context.method_51433(cfont, groupText, textX, textY, textColor, false);
            }
         } else {
            // Fixed width of the 5-column box grid, 5*41-6.
            gridW = 199;
            int gridX = super.method_46426() + (super.field_22758 - gridW) / 2;
            int gridY = super.method_46427() + TITLE_AREA;
            int currentBox = this.pcGui.getStorage().getBox();

            // Stops after ten boxes or at the last box, so the final range may show fewer cells;
            // cells fill row 0, columns 0-4, then row 1.
            for(int i = 0; i < BOXES_PER_GROUP && this.selectedGroupStart + i < this.totalBoxes; ++i) {
               int row = i / BOX_COLS;
               int col = i % BOX_COLS;
               int boxNumber = this.selectedGroupStart + i;
               int cellX = gridX + col * 41;
               int cellY = gridY + row * 41;
               boolean isHovered = mouseX >= cellX && mouseX < cellX + CELL_SIZE && mouseY >= cellY && mouseY < cellY + CELL_SIZE;
               boolean isCurrent = boxNumber == currentBox;
               this.drawCell(context, cellX, cellY, isHovered, isCurrent);
               class_327 cfont = class_310.method_1551().field_1772;
               String boxText = String.valueOf(boxNumber + 1);
               int textX = cellX + (CELL_SIZE - cfont.method_1727(boxText)) / 2;
               int textY = cellY + (CELL_SIZE - 9) / 2;
               int textColor = isCurrent ? ACCENT_TEXT : (isHovered ? TEXT_BRIGHT : TEXT_DIM);
               context.method_51433(cfont, boxText, textX, textY, textColor, false);
            }

            int backW = 60;
            int backH = 20;
            int backX = super.method_46426() + (super.field_22758 - backW) / 2;
            // Placed 30 pixels above the panel bottom, inside BACK_AREA; handleIndividualBoxClick
            // tests the same rectangle, so both must change together.
            int backY = super.method_46427() + super.field_22759 - 30;
            boolean backHover = mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH;
            class_327 backFont = class_310.method_1551().field_1772;
            context.method_25294(backX, backY, backX + backW, backY + backH, backHover ? CELL_BG_HOVER : CELL_BG);
            this.drawBorder(context, backX, backY, backW, backH, backHover ? CELL_BORDER_HOVER : CELL_BORDER);
            String back = "Back";
            int backTextX = backX + (backW - backFont.method_1727(back)) / 2;
            int backTextY = backY + 6;
            context.method_51433(backFont, back, backTextX, backTextY, backHover ? TEXT_BRIGHT : TEXT_DIM, false);
         }
      }
   }

   /**
    * Hover changes only the fill; for the border, ACCENT for the current box is chosen before
    * hover is considered.
    */
   private void drawCell(class_332 context, int x, int y, boolean hovered, boolean current) {
      context.method_25294(x, y, x + CELL_SIZE, y + CELL_SIZE, hovered ? CELL_BG_HOVER : CELL_BG);
      int border;
      if (current) {
         border = ACCENT;
      } else if (hovered) {
         border = CELL_BORDER_HOVER;
      } else {
         border = CELL_BORDER;
      }

      this.drawBorder(context, x, y, CELL_SIZE, CELL_SIZE, border);
   }

   /**
    * Four 1-pixel strips along the inside edges of the w by h rectangle.
    */
   private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
      context.method_25294(x, y, x + w, y + 1, color);
      context.method_25294(x, y + h - 1, x + w, y + h, color);
      context.method_25294(x, y, x + 1, y + h, color);
      context.method_25294(x + w - 1, y, x + w, y + h, color);
   }

   /**
    * Returns false only when hidden. A click inside the panel goes to the handler for the current
    * view, and the bounds test counts the right and bottom edges as inside. A click anywhere else
    * hides the overlay, runs onClose and is still reported as handled.
    */
   public boolean method_25402(double mouseX, double mouseY, int button) {
      if (!this.visible) {
         return false;
      } else {
         this.applyBounds();
         if (!(mouseX < super.method_46426()) && !(mouseX > super.method_46426() + super.field_22758) && !(mouseY < super.method_46427()) && !(mouseY > super.method_46427() + super.field_22759)) {
            return this.showingGroups ? this.handleGroupClick(mouseX, mouseY) : this.handleIndividualBoxClick(mouseX, mouseY);
         } else {
            this.visible = false;
            this.onClose.accept(null);
            return true;
         }
      }
   }

   /**
    * Hit-tests the same cell layout that rendering draws. A hit opens the box view for that range,
    * and a miss inside the panel is still consumed. With zero groups the loop never runs, so the
    * division by a zero column count is never reached.
    */
   private boolean handleGroupClick(double mouseX, double mouseY) {
      int gridW = this.getGroupCols();
      int gridX = super.method_46426() + (super.field_22758 - (gridW * 41 - 6)) / 2;
      int gridY = super.method_46427() + TITLE_AREA;

      for(int i = 0; i < this.groupsTotal; ++i) {
         int row = i / gridW;
         int col = i % gridW;
         int cellX = gridX + col * 41;
         int cellY = gridY + row * 41;
         if (mouseX >= cellX && mouseX < cellX + CELL_SIZE && mouseY >= cellY && mouseY < cellY + CELL_SIZE) {
            // Range i starts at box i*10; clicking the third cell gives selectedGroupStart 20.
            this.selectedGroupStart = i * BOXES_PER_GROUP;
            this.showingGroups = false;
            return true;
         }
      }

      return true;
   }

   /**
    * Back is tested before the box cells; it returns to the range view and leaves
    * selectedGroupStart as it is, which the range view ignores.
    */
   private boolean handleIndividualBoxClick(double mouseX, double mouseY) {
      int backW = 60;
      int backH = 20;
      int backX = super.method_46426() + (super.field_22758 - backW) / 2;
      int backY = super.method_46427() + super.field_22759 - 30;
      if (mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH) {
         this.showingGroups = true;
         return true;
      } else {
         int gridW = 199;
         int gridX = super.method_46426() + (super.field_22758 - gridW) / 2;
         int gridY = super.method_46427() + TITLE_AREA;

         for(int i = 0; i < BOXES_PER_GROUP && this.selectedGroupStart + i < this.totalBoxes; ++i) {
            int row = i / BOX_COLS;
            int col = i % BOX_COLS;
            int boxNumber = this.selectedGroupStart + i;
            int cellX = gridX + col * 41;
            int cellY = gridY + row * 41;
            if (mouseX >= cellX && mouseX < cellX + CELL_SIZE && mouseY >= cellY && mouseY < cellY + CELL_SIZE) {
               // Switches the storage to the zero-based box, then hides the overlay and notifies,
               // which ends the overlay.
               this.pcGui.getStorage().setBox(boxNumber);
               this.visible = false;
               this.onClose.accept(null);
               return true;
            }
         }

         // Clicks on the gaps between cells, or on the empty slots of a short range, are consumed
         // without effect.
         return true;
      }
   }

   /**
    * Handles only key 256, which closes the overlay in either view; every other key returns false
    * and is left unhandled.
    */
   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      if (keyCode == 256) {
         this.visible = false;
         this.onClose.accept(null);
         return true;
      } else {
         return false;
      }
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Narration reports a fixed description, whatever the current view.
    */
   protected void method_47399(class_6382 builder) {
      builder.method_37033(class_6381.field_33788, "Box selection grid");
   }
}
