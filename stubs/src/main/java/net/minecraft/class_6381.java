/* Stand-in for Minecraft's NarrationPart (the host). */
package net.minecraft;

public enum class_6381 {
    field_33788 // title
}
