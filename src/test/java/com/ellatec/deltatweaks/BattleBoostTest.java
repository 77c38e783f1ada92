/*
 * Checks that battle messages which clear stat boosts empty the tracked buffs of the player's team
 * and recolour the message. It also checks that the snapshot taken at a clear is dropped when a
 * battle starts or ends. Each test starts the game and puts a one-entry team under the "player"
 * actor in DeltaBattleInformationRepository with buffs atk 2 and spe 1. It then installs a fresh
 * ClientBattle and ticks once, feeds messages through battle.getMessages().add and reads the buffs
 * back from the team's first entry. Teardown clears the battle, ticks and empties the actors map,
 * so no team carries into the next test.
 */
package com.ellatec.deltatweaks;

import static com.ellatec.deltatweaks.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.symstudios.deltaclient.battle.DeltaBattleInformationRepository;
import com.symstudios.deltaclient.network.battle.DeltaBattlePokemonDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BattleBoostTest {
    private final UUID uuid = UUID.randomUUID();
    private final List<DeltaBattlePokemonDTO> team = new ArrayList<>();
    private ClientBattle battle;

    @BeforeEach
    void startBattle() {
        Game.start();
        // The repository holds this list by reference, so each later setBuffs swap of its only
        // entry is what the code under test reads.
        DeltaBattleInformationRepository.INSTANCE.getActors().put("player", team);
        setBuffs(Map.of("atk", 2, "spe", 1));
        battle = newBattle();
    }

    @AfterEach
    void endBattle() {
        CobblemonClient.INSTANCE.setBattle(null);
        CLIENT.tick();
        DeltaBattleInformationRepository.INSTANCE.getActors().clear();
    }

    private static ClientBattle newBattle() {
        ClientBattle battle = new ClientBattle();
        CobblemonClient.INSTANCE.setBattle(battle);
        // The battle is picked up on the tick after setBattle; the tests expect exactly one
        // message subscriber afterwards.
        CLIENT.tick();
        return battle;
    }

    private void setBuffs(Map<String, Integer> buffs) {
        // Clearing first keeps the team at one entry, so buffs() reading index 0 always sees the
        // newest DTO.
        team.clear();
        team.add(new DeltaBattlePokemonDTO(uuid, false, "Levitate", List.of("haze"), "leftovers", buffs, 90, null));
    }

    private Map<String, Integer> buffs() {
        return team.get(0).getBuffs();
    }

    /**
     * Gives -1 when method_10973 yields null, so an uncoloured text is told apart from any real
     * colour value.
     */
    private static int colour(class_2561 text) {
        return text.method_10866().method_10973() == null ? -1 : text.method_10866().method_10973().method_27716();
    }

    @Test
    void aClearMessageEmptiesTheTrackedBoostsAndTurnsRed() {
        CLIENT.tick();
        assertEquals(1, battle.getMessages().subscribers().size());
        class_5250 message = class_2561.method_43470("Haze! ").method_10852(class_2561.method_43469("cobblemon.battle.clearallboost"));
        battle.getMessages().add(message);
        assertEquals(Map.of(), buffs());
        assertEquals(0xFF5555, colour(message));
        assertEquals(0xFF5555, colour(message.method_10855().get(0)));
        assertEquals("leftovers", team.get(0).getHeldItem());

        // The snapshot before the clear was atk 2, spe 1; new buffs atk 2, spe 2, def -1 come back
        // as spe 2, def -1, so only entries that differ from the snapshot survive.
        setBuffs(Map.of("atk", 2, "spe", 2, "def", -1));
        CLIENT.tick();
        assertEquals(Map.of("spe", 2, "def", -1), buffs());
    }

    @Test
    void aClearKeyInsideATranslationArgumentCountsAndOtherMessagesDoNot() {
        battle.getMessages().add(class_2561.method_43469("cobblemon.battle.boost", class_2561.method_43470("Eevee")));
        assertEquals(Map.of("atk", 2, "spe", 1), buffs());
        // The clear key here sits only inside a translation argument of the wrapper, yet it still
        // clears, while the plain boost message before it left the buffs as they were.
        class_5250 wrapped = class_2561.method_43469("cobblemon.battle.wrapper", class_2561.method_43469("cobblemon.battle.clearboost"));
        battle.getMessages().add(wrapped);
        assertEquals(Map.of(), buffs());
        assertEquals(0xFF5555, colour(wrapped));
    }

    @Test
    void aNewBattleOrNoneResetsTheSnapshots() {
        battle.getMessages().add(class_2561.method_43469("cobblemon.battle.clearallnegativeboost"));
        assertEquals(Map.of(), buffs());

        ClientBattle next = newBattle();
        assertEquals(1, next.getMessages().subscribers().size());
        setBuffs(Map.of("atk", 2));
        CLIENT.tick();
        assertEquals(Map.of("atk", 2), buffs());

        next.getMessages().add(class_2561.method_43469("cobblemon.battle.clearallboost"));
        // Ending the battle and ticking drops the snapshot from the clear, so when the same battle
        // is set again the re-sent atk 2 is reported in full instead of being filtered out.
        CobblemonClient.INSTANCE.setBattle(null);
        CLIENT.tick();
        CobblemonClient.INSTANCE.setBattle(next);
        setBuffs(Map.of("atk", 2));
        CLIENT.tick();
        assertEquals(Map.of("atk", 2), buffs());
    }
}
