/* Stand-in for the Delta mod's items (a mod the mod talks to): the eight bags. */
package dev.delta.deltamod.items;

import dev.delta.deltamod.items.pokebag.PokeBagItem;

public final class DeltaItems {
    public static final DeltaItems INSTANCE = new DeltaItems();

    private final PokeBagItem smallBag = new PokeBagItem("small_bag", 1);
    private final PokeBagItem mediumBag = new PokeBagItem("medium_bag", 2);
    private final PokeBagItem largeBag = new PokeBagItem("large_bag", 3);
    private final PokeBagItem hugeBag = new PokeBagItem("huge_bag", 4);
    private final PokeBagItem giantBag = new PokeBagItem("giant_bag", 6);
    private final PokeBagItem aetherBackpack = new PokeBagItem("aether_backpack", 3);
    private final PokeBagItem flareBag = new PokeBagItem("flare_bag", 2);
    private final PokeBagItem plasmaBag = new PokeBagItem("plasma_bag", 2);

    private DeltaItems() {}

    public PokeBagItem getSMALL_BAG() { return smallBag; }
    public PokeBagItem getMEDIUM_BAG() { return mediumBag; }
    public PokeBagItem getLARGE_BAG() { return largeBag; }
    public PokeBagItem getHUGE_BAG() { return hugeBag; }
    public PokeBagItem getGIANT_BAG() { return giantBag; }
    public PokeBagItem getAETHER_BACKPACK() { return aetherBackpack; }
    public PokeBagItem getFLARE_BAG() { return flareBag; }
    public PokeBagItem getPLASMA_BAG() { return plasmaBag; }
}
