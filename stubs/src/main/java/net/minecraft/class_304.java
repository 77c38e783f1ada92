/* Stand-in for Minecraft's KeyBinding (the host). A code of -1 is unbound until the user binds it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The client's key list. */
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final String category;
    private int code;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** Was pressed: consumes one press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public String getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    /** What the user does in the controls screen. */
    public void bind(int code) {
        this.code = code;
    }

    void press() {
        timesPressed++;
    }
}
