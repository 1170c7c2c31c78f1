/* Stand-in for the loader's client connection events (stubs/, not part of the mod). */
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Posted when the player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
