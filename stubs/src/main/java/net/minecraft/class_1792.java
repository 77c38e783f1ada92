/* Stand-in for Minecraft's Item (the host). */
package net.minecraft;

public class class_1792 {
}
