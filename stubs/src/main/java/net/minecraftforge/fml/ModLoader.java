// Stand-in for Minecraft Forge 43, not Forge's code: the plain part of it that Epic Trees calls.
package net.minecraftforge.fml;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a @Mod class once per game, as Forge does: after the game's own blocks and items are registered, it
 * constructs the mod, then fires registration on its event bus, blocks before items.
 */
public class ModLoader {
    private static Class<?> loaded;

    public static synchronized void loadMod(Class<?> modClass) {
        if (loaded == modClass) {
            return;
        }
        if (loaded != null || !modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalStateException("Cannot load " + modClass.getName());
        }
        ForgeRegistries.BLOCKS.getKey(Blocks.f_50016_);
        ForgeRegistries.ITEMS.getKey(Items.f_41852_);
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + modClass.getName(), e);
        }
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        loaded = modClass;
    }
}
