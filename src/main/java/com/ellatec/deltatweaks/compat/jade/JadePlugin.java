/*
 * Adds a size line to the Jade tooltip shown when looking at a Cobblemon Pokémon entity.
 * registerClient attaches the single PokemonSizeProvider to PokemonEntity. At tooltip time that
 * provider reads the Pokémon's scale modifier, picks one of three colors from it and appends a
 * formatted line.
 */
package com.ellatec.deltatweaks.compat.jade;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5251;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin("deltatweaks")
public class JadePlugin implements IWailaPlugin {

    /**
     * Serves both as the provider's uid and as the config key checked in appendTooltip, so the two
     * stay tied to one id.
     */
    private static final class_2960 SIZE_ID =
            class_2960.method_60655("deltatweaks", "pokemon_size");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(PokemonSizeProvider.INSTANCE, PokemonEntity.class);
    }

    private enum PokemonSizeProvider implements IEntityComponentProvider {
        INSTANCE;

        @Override
        public class_2960 getUid() {
            return SIZE_ID;
        }

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            // When the option keyed by SIZE_ID is off, nothing is looked up or added.
            if (!config.get(SIZE_ID)) return;
            if (!(accessor.getEntity() instanceof PokemonEntity pokemonEntity)) return;

            Pokemon pokemon = pokemonEntity.getPokemon();
            if (pokemon == null) return;

            // The scale modifier is looked up reflectively; fall back to 1.0 when unavailable
            float modifier;
            // Any failure lands in the catch and yields 1.0, whether the method is missing, access
            // is refused or the call itself throws. A result that is not a Number also gives 1.0.
            try {
                Method m = pokemon.getClass().getMethod("getScaleModifier");
                Object v = m.invoke(pokemon);
                modifier = (v instanceof Number) ? ((Number) v).floatValue() : 1.0f;
            } catch (Throwable ignored) {
                modifier = 1.0f;
            }

            int color;
            // Values within 0.01 of 1.0 count as neutral: 1.005 takes the first color, 1.2 the
            // second and 0.8 the third.
            if (Math.abs(modifier - 1.0f) < 0.01f) {
                color = 0xFFFFFF;
            } else if (modifier > 1.0f) {
                color = 0xFFD155;
            } else {
                color = 0xAA88FF;
            }

            // %.2f rounds to two places, so a modifier of 1.234 shows as Size: 1.23.
            tooltip.add(class_2561.method_43470(String.format("Size: %.2f", modifier))
                    .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(color))));
        }
    }
}
