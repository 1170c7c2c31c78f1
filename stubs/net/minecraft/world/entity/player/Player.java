/* Stand-in for the game's player (stubs/, not part of the mod): spectator flag and the last message shown. */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private boolean spectator;
    private Component lastMessage;
    private boolean lastMessageInActionBar;

    public Player() {
        super(EntityType.PLAYER, 20f);
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean value) {
        spectator = value;
    }

    /** Shows a message: in the action bar when the flag is set, else in chat. */
    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        lastMessageInActionBar = actionBar;
    }

    public Component getLastMessage() {
        return lastMessage;
    }

    public boolean isLastMessageInActionBar() {
        return lastMessageInActionBar;
    }
}
