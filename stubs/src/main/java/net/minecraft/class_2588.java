/* Stand-in for Minecraft's TranslatableTextContent (the host): no language is loaded, so it reads as its key and arguments. */
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public record class_2588(String key, Object[] args) implements class_7417 {
    public String method_11022() {
        return key;
    }

    public Object[] method_11023() {
        return args;
    }

    @Override
    public String getString() {
        if (args.length == 0) return key;
        return key + Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : String.valueOf(a))
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
