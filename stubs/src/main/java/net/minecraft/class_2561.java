/* Stand-in for Minecraft's Text (the host). */
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(new class_7417.Literal(text));
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /**
     * Reads as the key plus bracketed arguments here, while Minecraft shows the translation.
     */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    class_7417 method_10851();

    List<class_2561> method_10855();

    class_2583 method_10866();

    default String getString() {
        StringBuilder out = new StringBuilder(method_10851().getString());
        for (class_2561 sibling : method_10855()) out.append(sibling.getString());
        return out.toString();
    }
}
