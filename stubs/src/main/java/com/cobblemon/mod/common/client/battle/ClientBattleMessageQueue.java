/* Stand-in for Cobblemon's battle message queue (the host), with the delta client's subscription on it: each message
 * added goes to its subscribers. */
package com.cobblemon.mod.common.client.battle;

import com.symstudios.deltaclient.interfaces.ResizeableTextQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ClientBattleMessageQueue implements ResizeableTextQueue {
    private final List<Consumer<class_2561>> subscribers = new ArrayList<>();

    @Override
    public void deltaclient$subscribe(Consumer<class_2561> subscriber) {
        subscribers.add(subscriber);
    }

    public void add(class_2561 message) {
        subscribers.forEach(s -> s.accept(message));
    }

    public List<Consumer<class_2561>> subscribers() {
        return subscribers;
    }
}
