/* Stand-in for Cobblemon's network (the host): there is no server, so each packet is printed and kept in order. */
package com.cobblemon.mod.common;

import java.util.ArrayList;
import java.util.List;

public final class CobblemonNetwork {
    public static final List<Object> SENT = new ArrayList<>();

    private CobblemonNetwork() {}

    public static void sendToServer(Object packet) {
        System.out.println("[network] to server: " + packet);
        SENT.add(packet);
    }
}
