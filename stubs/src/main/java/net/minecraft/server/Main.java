// Stand-in for the game starting Epic Trees, not Mojang's code: it loads the mod as Forge does,
// plants one of its saplings on a flat level and bone-meals it, then prints what grew.
// Run: mvn -q compile exec:java -Dexec.args="SAPLING [BIOME] [FLOOR]"
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import melverel.epictrees.EpicTrees;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static final Map<String, ResourceKey<Biome>> BIOMES = new LinkedHashMap<>();
    private static final Map<String, Block> FLOORS = new LinkedHashMap<>();

    static {
        for (ResourceKey<Biome> biome : new ArrayList<ResourceKey<Biome>>(java.util.List.of(Biomes.f_48202_, Biomes.f_48207_, Biomes.f_48217_, Biomes.f_48157_, Biomes.f_186754_, Biomes.f_48203_))) {
            BIOMES.put(biome.m_135782_().m_135815_(), biome);
        }
        for (Block floor : new Block[]{Blocks.f_50440_, Blocks.f_49992_, Blocks.f_50493_, Blocks.f_50093_, Blocks.f_50069_}) {
            FLOORS.put(ForgeRegistries.BLOCKS.getKey(floor).m_135815_(), floor);
        }
    }

    /**
     * Starts no server: Minecraft's own server Main reads its settings and runs a dedicated
     * server, while this one only prints trades and one tree, then ends.
     */
    public static void main(String[] args) {
        ModLoader.loadMod(EpicTrees.class);
        WandererTradesEvent trades = new WandererTradesEvent(new ArrayList<>(), new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(trades);
        System.out.println("Epic Trees loaded; the wandering trader gets " + trades.getGenericTrades().size() + " generic and " + trades.getRareTrades().size() + " rare trades");

        String saplingName = args.length > 0 ? args[0] : "cherry_sapling";
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(EpicTrees.MODID, saplingName));
        ResourceKey<Biome> biome = BIOMES.get(args.length > 1 ? args[1] : "plains");
        Block floor = FLOORS.get(args.length > 2 ? args[2] : "grass_block");
        if (!(block instanceof SaplingBlock sapling) || biome == null || floor == null) {
            System.out.println("saplings: " + ForgeRegistries.BLOCKS.getKeys().stream().map(ResourceLocation::m_135815_).filter(n -> n.endsWith("_sapling")).collect(Collectors.joining(" ")));
            System.out.println("biomes: " + String.join(" ", BIOMES.keySet()));
            System.out.println("floors: " + String.join(" ", FLOORS.keySet()));
            System.exit(2);
            return;
        }

        ServerLevel level = new ServerLevel(biome, RandomSource.m_216327_());
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                for (int y = -8; y < 0; y++) {
                    level.m_46597_(new BlockPos(x, y, z), floor.m_49966_());
                }
            }
        }
        BlockPos pos = new BlockPos(0, 0, 0);
        if (!sapling.m_7898_(sapling.m_49966_(), level, pos)) {
            System.out.println(saplingName + " can't be planted on " + ForgeRegistries.BLOCKS.getKey(floor).m_135815_());
            System.exit(1);
            return;
        }
        level.m_46597_(pos, sapling.m_49966_());
        for (int i = 0; i < 4 && level.m_8055_(pos).m_60713_(sapling); i++) {
            sapling.m_214148_(level, level.f_46441_, pos, level.m_8055_(pos));
        }
        if (level.m_8055_(pos).m_60713_(sapling)) {
            System.out.println("No tree grew: the " + saplingName + " stayed in " + biome.m_135782_().m_135815_());
            return;
        }

        Map<String, Integer> counts = new TreeMap<>();
        int minX = 0, maxX = 0, minY = 0, maxY = 0, minZ = 0, maxZ = 0;
        for (Map.Entry<BlockPos, BlockState> entry : level.blocks.entrySet()) {
            ResourceLocation name = ForgeRegistries.BLOCKS.getKey(entry.getValue().m_60734_());
            if (name.toString().startsWith(EpicTrees.MODID + ":")) {
                counts.merge(name.m_135815_(), 1, Integer::sum);
                BlockPos p = entry.getKey();
                minX = Math.min(minX, p.m_123341_());
                maxX = Math.max(maxX, p.m_123341_());
                minY = Math.min(minY, p.m_123342_());
                maxY = Math.max(maxY, p.m_123342_());
                minZ = Math.min(minZ, p.m_123343_());
                maxZ = Math.max(maxZ, p.m_123343_());
            }
        }
        System.out.println("A tree grew from the " + saplingName + " in " + biome.m_135782_().m_135815_() + ":");
        counts.forEach((name, count) -> System.out.println("  " + count + " " + name));
        System.out.println("height " + (maxY + 1) + " above ground, width " + (maxX - minX + 1) + " x " + (maxZ - minZ + 1));
        System.out.println("side view through the sapling (# log, * leaves, ^ frond, ~ lava, = ground):");
        for (int y = maxY; y >= Math.min(minY, -1); y--) {
            StringBuilder row = new StringBuilder();
            for (int x = minX; x <= maxX; x++) {
                String name = ForgeRegistries.BLOCKS.getKey(level.m_8055_(new BlockPos(x, y, 0)).m_60734_()).m_135815_();
                row.append(name.endsWith("_log") ? '#' : name.endsWith("_leaves") ? '*' : name.endsWith("_frond") ? '^'
                        : name.equals("air") ? ' ' : name.equals("lava") ? '~' : '=');
            }
            System.out.println(row.toString().stripTrailing());
        }
    }
}
