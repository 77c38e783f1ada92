/* Stand-in for Jade's plugin type, the jade entrypoint (a mod the mod talks to). */
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
