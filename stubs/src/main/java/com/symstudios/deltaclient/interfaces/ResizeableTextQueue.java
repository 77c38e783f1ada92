/* Stand-in for the Delta client's battle message queue interface (a mod the mod talks to): each message added goes to the subscribers. */
package com.symstudios.deltaclient.interfaces;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public interface ResizeableTextQueue {
    void deltaclient$subscribe(Consumer<class_2561> subscriber);
}
