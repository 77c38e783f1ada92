/* Stand-in for Jade (a mod the mod talks to): it loads the jade entrypoints, keeps a toggle per provider id (on by
 * default) and builds the tooltip lines for an entity looked at. */
package snownee.jade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IWailaPlugin;

public class Jade {
    private final Map<IEntityComponentProvider, Class<? extends class_1297>> providers = new LinkedHashMap<>();
    private final Map<class_2960, Boolean> toggles = new HashMap<>();

    public Jade() {
        for (IWailaPlugin plugin : FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class)) {
            plugin.registerClient(providers::put);
        }
    }

    public void setToggle(class_2960 id, boolean on) {
        toggles.put(id, on);
    }

    public List<class_2561> tooltipFor(class_1297 entity) {
        List<class_2561> lines = new ArrayList<>();
        providers.forEach((provider, type) -> {
            if (type.isInstance(entity)) provider.appendTooltip(lines::add, () -> entity, id -> toggles.getOrDefault(id, true));
        });
        return lines;
    }
}
