/* Stand-in for Minecraft's NarrationMessageBuilder (the host). */
package net.minecraft;

public interface class_6382 {
    void method_37034(class_6381 part, class_2561 text);

    void method_37033(class_6381 part, String text);
}
