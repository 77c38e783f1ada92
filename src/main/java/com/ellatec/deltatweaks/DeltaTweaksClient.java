/*
 * Client entry point that runs once at startup: it loads the config, registers key bindings and
 * their input handler, loads the egg group registry, and hooks the battle boost subscriber onto
 * the end of every client tick.
 */
package com.ellatec.deltatweaks;

import com.ellatec.deltatweaks.battle.BattleClearBoostSubscriber;
import com.ellatec.deltatweaks.client.KeyBindings;
import com.ellatec.deltatweaks.client.KeyInputHandler;
import com.ellatec.deltatweaks.config.DeltaTweaksConfig;
import com.ellatec.deltatweaks.pc.EggGroupRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeltaTweaksClient implements ClientModInitializer {
	public static final String MOD_ID = "deltatweaks";
	/**
	 * Shared logger; other classes import it statically, so every log line carries the mod id.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeClient() {
		DeltaTweaksConfig.getInstance(); // Load config
		KeyBindings.register();
		KeyInputHandler.register();
		EggGroupRegistry.load();
		ClientTickEvents.END_CLIENT_TICK.register(BattleClearBoostSubscriber::onClientTick);
		LOGGER.info("DeltaTweaks loaded successfully");
	}
}
