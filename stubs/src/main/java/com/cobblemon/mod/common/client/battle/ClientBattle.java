/* Stand-in for Cobblemon's client battle (the host). */
package com.cobblemon.mod.common.client.battle;

public class ClientBattle {
    private final ClientBattleMessageQueue messages = new ClientBattleMessageQueue();

    public ClientBattleMessageQueue getMessages() {
        return messages;
    }
}
