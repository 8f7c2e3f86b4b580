/*
 * Grows the mod's saplings and tree shapes on flat levels and checks where a tree appears and
 * where nothing does. bonemeal plants a sapling at SAPLING and bone-meals it twice, first to stage
 * 1 and then toward a tree. After that, assertGrew expects the given log at that spot, more of it
 * above and the given leaves somewhere, while assertStayed expects the sapling back alone. The
 * biome decides the outcome, so one sapling can give its own log, a different one such as
 * MUTANT_LEMON_LOG_BLOCK, or nothing. Separate tests call each tree shape directly over five seeds
 * and check which floors each sapling survives on.
 */
package melverel.epictrees;

import static melverel.epictrees.FlatLevel.SAPLING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.SatVar;
import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenAncientTree;
import melverel.epictrees.server.worldgen.WorldGenBanyanTreeRand;
import melverel.epictrees.server.worldgen.WorldGenBaobabTree;
import melverel.epictrees.server.worldgen.WorldGenBeachPalm;
import melverel.epictrees.server.worldgen.WorldGenBigTree;
import melverel.epictrees.server.worldgen.WorldGenBigTreeRand;
import melverel.epictrees.server.worldgen.WorldGenDesertRoseTreeRand;
import melverel.epictrees.server.worldgen.WorldGenDragonBloodTree;
import melverel.epictrees.server.worldgen.WorldGenDragonTree;
import melverel.epictrees.server.worldgen.WorldGenFluffyPalm;
import melverel.epictrees.server.worldgen.WorldGenLayerTree;
import melverel.epictrees.server.worldgen.WorldGenNorfolkPine;
import melverel.epictrees.server.worldgen.WorldGenPoleTree;
import melverel.epictrees.server.worldgen.WorldGenPoleTreeTriple;
import melverel.epictrees.server.worldgen.WorldGenPrettyTree;
import melverel.epictrees.server.worldgen.WorldGenRoseTree;
import melverel.epictrees.server.worldgen.WorldGenSapTree;
import melverel.epictrees.server.worldgen.WorldGenSawTreeRand;
import melverel.epictrees.server.worldgen.WorldGenSwampTree;
import melverel.epictrees.server.worldgen.WorldGenWeepTree;

import org.junit.jupiter.api.Test;

class SaplingTest {
    /** Plants the sapling and bone-meals it twice, as a player would: stage 0 to 1, then the tree. */
    private static ServerLevel bonemeal(RegistryObject<Block> sapling, ResourceKey<Biome> biome, Block floor) {
        // Every call uses seed 7, so the cases differ only by sapling, biome and floor.
        ServerLevel level = FlatLevel.of(biome, floor, 7);
        SaplingBlock block = (SaplingBlock) sapling.get();
        level.m_46597_(SAPLING, block.m_49966_());
        // The first bone meal must only raise the stage to 1; the state is read again for the
        // second call so that it receives the new stage.
        block.m_214148_(level, level.f_46441_, SAPLING, level.m_8055_(SAPLING));
        assertEquals(1, level.m_8055_(SAPLING).m_61143_(SaplingBlock.f_55973_));
        block.m_214148_(level, level.f_46441_, SAPLING, level.m_8055_(SAPLING));
        return level;
    }

    private static void assertGrew(ServerLevel level, RegistryObject<Block> log, RegistryObject<Block> leaves) {
        assertEquals(log.get(), level.m_8055_(SAPLING).m_60734_(), "the trunk stands where the sapling stood");
        // At least one log must be at y = 1 or higher, so a lone log standing in the sapling's
        // place does not pass.
        assertTrue(level.blocks.entrySet().stream().anyMatch(e -> e.getKey().m_123342_() >= 1 && e.getValue().m_60713_(log.get())), "logs grow upward");
        // Leaves may be anywhere in the block map; only their block is checked, not their place.
        assertTrue(level.blocks.values().stream().anyMatch(state -> state.m_60713_(leaves.get())), "the variant's leaves grow");
    }

    private static void assertStayed(ServerLevel level, RegistryObject<Block> sapling) {
        assertTrue(level.m_8055_(SAPLING).m_60713_(sapling.get()), "the sapling is put back");
        // Exactly one stored position at or above y = 0, the sapling itself, so nothing from a
        // failed tree may remain in the level's block map.
        assertEquals(1, level.blocks.keySet().stream().filter(pos -> pos.m_123342_() >= 0).count());
    }

    @Test
    void treeSaplingGrowsByBiome() {
        // The same sapling has three outcomes by biome: cherry grows its own tree or nothing,
        // while lemon in f_48207_ gets a mutant log but keeps plain lemon leaves.
        assertGrew(bonemeal(EpicTrees.CHERRY_SAPLING_BLOCK, Biomes.f_48202_, Blocks.f_50440_), EpicTrees.CHERRY_LOG_BLOCK, EpicTrees.CHERRY_LEAVES_BLOCK);
        assertGrew(bonemeal(EpicTrees.LEMON_SAPLING_BLOCK, Biomes.f_48207_, Blocks.f_50493_), EpicTrees.MUTANT_LEMON_LOG_BLOCK, EpicTrees.LEMON_LEAVES_BLOCK);
        assertStayed(bonemeal(EpicTrees.CHERRY_SAPLING_BLOCK, Biomes.f_48207_, Blocks.f_50493_), EpicTrees.CHERRY_SAPLING_BLOCK);
        assertStayed(bonemeal(EpicTrees.CHERRY_SAPLING_BLOCK, Biomes.f_48203_, Blocks.f_50440_), EpicTrees.CHERRY_SAPLING_BLOCK);
    }

    @Test
    void satSaplingGrowsByBiome() {
        // Tango in f_48157_ switches both log and leaves to mutant blocks, wicasi in f_48207_
        // switches only the log, and tango in f_48202_ grows nothing.
        assertGrew(bonemeal(EpicTrees.ASTA_SAPLING_BLOCK, Biomes.f_48217_, Blocks.f_49992_), EpicTrees.ASTA_LOG_BLOCK, EpicTrees.ASTA_LEAVES_BLOCK);
        assertGrew(bonemeal(EpicTrees.TANGO_SAPLING_BLOCK, Biomes.f_48157_, Blocks.f_50440_), EpicTrees.MUTANT_TANGO_LOG_BLOCK, EpicTrees.MUTANT_TANGO_LEAVES_BLOCK);
        assertGrew(bonemeal(EpicTrees.SHEMBOF_SAPLING_BLOCK, Biomes.f_186754_, Blocks.f_50440_), EpicTrees.SHEMBOF_LOG_BLOCK, EpicTrees.SHEMBOF_LEAVES_BLOCK);
        assertGrew(bonemeal(EpicTrees.WICASI_SAPLING_BLOCK, Biomes.f_48207_, Blocks.f_50440_), EpicTrees.MUTANT_WICASI_LOG_BLOCK, EpicTrees.WICASI_LEAVES_BLOCK);
        assertStayed(bonemeal(EpicTrees.TANGO_SAPLING_BLOCK, Biomes.f_48202_, Blocks.f_50440_), EpicTrees.TANGO_SAPLING_BLOCK);
    }

    @Test
    void palmSaplingGrowsByBiome() {
        // Every palm case stands on f_49992_, the floor the olive sapling is shown to survive on;
        // on it the acorn sapling grows nothing in f_48202_.
        assertGrew(bonemeal(EpicTrees.OLIVE_SAPLING_BLOCK, Biomes.f_48217_, Blocks.f_49992_), EpicTrees.OLIVE_LOG_BLOCK, EpicTrees.OLIVE_FROND_BLOCK);
        assertGrew(bonemeal(EpicTrees.SIENNA_SAPLING_BLOCK, Biomes.f_48157_, Blocks.f_49992_), EpicTrees.MUTANT_SIENNA_LOG_BLOCK, EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK);
        assertGrew(bonemeal(EpicTrees.UFO_SAPLING_BLOCK, Biomes.f_48202_, Blocks.f_49992_), EpicTrees.MUTANT_UFO_LOG_BLOCK, EpicTrees.MUTANT_UFO_LEAVES_BLOCK);
        assertStayed(bonemeal(EpicTrees.ACORN_SAPLING_BLOCK, Biomes.f_48202_, Blocks.f_49992_), EpicTrees.ACORN_SAPLING_BLOCK);
    }

    @Test
    void everyTreeShapeGrowsOnFlatGround() {
        // Loaded here because block states are read below before the first FlatLevel.of call would
        // load the mod.
        ModLoader.loadMod(EpicTrees.class);
        BlockState log = EpicTrees.CHERRY_LOG_BLOCK.get().m_49966_();
        BlockState leaf = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_();
        BlockState satLog = EpicTrees.MUTANT_TANGO_LOG_BLOCK.get().m_49966_();
        // Leaves for the sat shapes carry LeavesVariantBlock.AGE 1; the palm shapes get fronds
        // instead of leaves.
        BlockState satLeaf = EpicTrees.MUTANT_TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
        BlockState palmLog = EpicTrees.OLIVE_LOG_BLOCK.get().m_49966_();
        BlockState frond = EpicTrees.OLIVE_FROND_BLOCK.get().m_49966_();
        // Suppliers build a fresh grower for every seed and level, so no grower instance is shared
        // between runs; the LinkedHashMap keeps the shapes in the order they were put.
        Map<String, Supplier<AbstractTreeGrower>> shapes = new LinkedHashMap<>();
        shapes.put("sap", () -> new WorldGenSapTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("pole", () -> new WorldGenPoleTree(log, leaf));
        shapes.put("pole triple", () -> new WorldGenPoleTreeTriple(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("layer", () -> new WorldGenLayerTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("pretty", () -> new WorldGenPrettyTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("norfolk pine", () -> new WorldGenNorfolkPine(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("ancient", () -> new WorldGenAncientTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("rose", () -> new WorldGenRoseTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("saw", () -> new WorldGenSawTreeRand(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("big", () -> new WorldGenBigTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("big random", () -> new WorldGenBigTreeRand(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("weep", () -> new WorldGenWeepTree(TreeVar.CHERRY, null, null, log, leaf));
        shapes.put("banyan", () -> new WorldGenBanyanTreeRand(null, null, SatVar.TANGO, satLog, satLeaf));
        shapes.put("swamp", () -> new WorldGenSwampTree(null, null, SatVar.TANGO, satLog, satLeaf));
        shapes.put("desert rose", () -> new WorldGenDesertRoseTreeRand(satLog, satLeaf));
        shapes.put("dragon blood", () -> new WorldGenDragonBloodTree(satLog, satLeaf));
        shapes.put("dragon", () -> new WorldGenDragonTree(satLog, satLeaf));
        shapes.put("beach palm", () -> new WorldGenBeachPalm(palmLog, frond));
        shapes.put("fluffy palm", () -> new WorldGenFluffyPalm(palmLog, frond));
        for (long seed = 0; seed < 5; seed++) {
            for (Map.Entry<String, Supplier<AbstractTreeGrower>> shape : shapes.entrySet()) {
                // A new level for each shape and seed, with the level and the grower's random
                // source seeded alike.
                ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, seed);
                // No sapling is placed, so the spot is empty; each shape must report success for
                // all five seeds before its blocks are checked.
                assertTrue(shape.getValue().get().m_213817_(level, level.m_7726_().m_8481_(), SAPLING, Blocks.f_50016_.m_49966_(), RandomSource.m_216335_(seed)), shape.getKey());
                assertShape(level, shape.getKey());
            }
            // Baobab grows through its own growTree in f_48157_ rather than through the grower
            // call the other shapes use.
            ServerLevel level = FlatLevel.of(Biomes.f_48157_, Blocks.f_50440_, seed);
            assertTrue(new WorldGenBaobabTree(satLog, satLeaf).growTree(level, SAPLING, RandomSource.m_216335_(seed)), "baobab");
            assertShape(level, "baobab");
        }
    }

    /**
     * Accepts any of the three log blocks the shapes are given, and any LeavesBlock or the olive
     * frond anywhere, so one check serves every shape family.
     */
    private static void assertShape(ServerLevel level, String shape) {
        BlockState trunk = level.m_8055_(SAPLING);
        assertTrue(trunk.m_60713_(EpicTrees.CHERRY_LOG_BLOCK.get()) || trunk.m_60713_(EpicTrees.MUTANT_TANGO_LOG_BLOCK.get()) || trunk.m_60713_(EpicTrees.OLIVE_LOG_BLOCK.get()), shape + " trunk at the sapling");
        assertTrue(level.blocks.values().stream().anyMatch(state -> state.m_60734_() instanceof net.minecraft.world.level.block.LeavesBlock
                || state.m_60713_(EpicTrees.OLIVE_FROND_BLOCK.get())), shape + " leaves");
    }

    @Test
    void saplingsSurviveOnlyOnTheirGround() {
        // Each sapling is paired with a floor it lives on and one it does not; cherry accepts both
        // f_50440_ and f_50093_.
        assertPlantable(EpicTrees.OLIVE_SAPLING_BLOCK, Blocks.f_49992_, true);
        assertPlantable(EpicTrees.OLIVE_SAPLING_BLOCK, Blocks.f_50493_, false);
        assertPlantable(EpicTrees.CHERRY_SAPLING_BLOCK, Blocks.f_50440_, true);
        assertPlantable(EpicTrees.CHERRY_SAPLING_BLOCK, Blocks.f_50093_, true);
        assertPlantable(EpicTrees.CHERRY_SAPLING_BLOCK, Blocks.f_49992_, false);
        assertPlantable(EpicTrees.DRAGON_SAPLING_BLOCK, Blocks.f_49992_, true);
        assertPlantable(EpicTrees.DRAGON_SAPLING_BLOCK, Blocks.f_50440_, false);
        assertPlantable(EpicTrees.TANGO_SAPLING_BLOCK, Blocks.f_50493_, true);
        assertPlantable(EpicTrees.TANGO_SAPLING_BLOCK, Blocks.f_49992_, false);
    }

    /** Both of canSurvive's checks: before placing (another state) and once placed (the sapling's own). */
    private static void assertPlantable(RegistryObject<Block> sapling, Block floor, boolean expected) {
        // Seed 1 and one biome for every case; the spot stays empty and only the floor changes
        // between calls.
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, floor, 1);
        assertEquals(expected, sapling.get().m_7898_(Blocks.f_50016_.m_49966_(), level, SAPLING), sapling.get() + " on " + floor);
        assertEquals(expected, sapling.get().m_7898_(sapling.get().m_49966_(), level, SAPLING), sapling.get() + " placed on " + floor);
    }
}
