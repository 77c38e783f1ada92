/* Stand-in for Minecraft's data component type (the host). */
package net.minecraft;

public record class_9331<T>(String name) {
}
