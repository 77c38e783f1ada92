/* Stand-in for Minecraft's MutableText (the host). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 content) {
        this.content = content;
    }

    @Override public class_7417 method_10851() { return content; }
    @Override public List<class_2561> method_10855() { return siblings; }
    @Override public class_2583 method_10866() { return style; }

    /** Append. */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Formatted. */
    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    /** Fill style: the given style's colour over this one's. */
    public class_5250 method_27696(class_2583 fill) {
        // Replaces the whole style only when the given one has a colour and otherwise ignores it,
        // while Minecraft merges every set attribute over this style.
        if (fill.method_10973() != null) style = fill;
        return this;
    }

    /** Set style. */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
