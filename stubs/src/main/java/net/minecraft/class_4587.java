/* Stand-in for Minecraft's MatrixStack (the host): translation and scale in the screen's plane (depth plays no part in what is recorded), pushed and popped. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] top = {0, 0, 1, 1};

    public void method_22903() {
        stack.push(top.clone());
    }

    public void method_22909() {
        top = stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        top[0] += x * top[2];
        top[1] += y * top[3];
    }

    public void method_22905(float x, float y, float z) {
        top[2] *= x;
        top[3] *= y;
    }

    int x(double x) {
        return (int) Math.round(top[0] + x * top[2]);
    }

    int y(double y) {
        return (int) Math.round(top[1] + y * top[3]);
    }

    int w(double w) {
        return (int) Math.round(w * top[2]);
    }

    int h(double h) {
        return (int) Math.round(h * top[3]);
    }
}
