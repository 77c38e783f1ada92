/* Stand-in for Minecraft's Entity (the host). */
package net.minecraft;

public class class_1297 {
}
