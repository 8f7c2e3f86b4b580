/*
 * Checks the mod's fruit leaves, fruit items and logs on a flat level, with the leaves under test
 * set alone at one spot above the floor. Helpers drive that spot as the game would, through random
 * ticks gated on the block's own tick check and through a right-click use. They read the spot's
 * age back after each step, so each test sees whatever block the last step left there. The level
 * collects dropped items, sounds and game events in lists that the tests compare whole, so an
 * extra drop or sound fails them.
 */
package melverel.epictrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.items.ModFoodItem;

import org.junit.jupiter.api.Test;

class FruitLeavesTest {
    /**
     * Floats five blocks over the floor with no log anywhere, so whether the leaves count as held
     * by a tree comes only from the state a test places.
     */
    private static final BlockPos LEAVES = new BlockPos(0, 5, 0);

    private static ServerLevel levelWith(BlockState leaves) {
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, 3);
        level.m_46597_(LEAVES, leaves);
        return level;
    }

    /** Random ticks as the game gives them: only while the block says it ticks randomly. */
    private static void randomTicks(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Read afresh on every tick, since the previous tick may have aged the leaves or
            // removed them.
            BlockState state = level.m_8055_(LEAVES);
            if (state.m_60734_().m_6724_(state)) {
                state.m_60734_().m_213898_(state, level, LEAVES, level.f_46441_);
            }
        }
    }

    /** Leaves as a tree holds them: next to a log, not placed by hand. */
    private static BlockState onTree(RegistryObject<Block> leaves) {
        return leaves.get().m_49966_().m_61124_(LeavesBlock.f_54418_, 1);
    }

    private static int age(ServerLevel level) {
        // Only meaningful while the spot still holds fruit leaves; once they have decayed there is
        // no AGE to read.
        return level.m_8055_(LEAVES).m_61143_(LeavesSeasonCropBlock.AGE);
    }

    @Test
    void fruitLeavesRipenOneStepAtATimeByDayInTheLight() {
        ServerLevel level = levelWith(onTree(EpicTrees.CHERRY_LEAVES_BLOCK));
        int age = 0;
        // Stops at age 3 or after 3000 ticks; checking after every single tick is what proves that
        // no step is skipped.
        for (int i = 0; i < 3000 && age < 3; i++) {
            randomTicks(level, 1);
            assertTrue(age(level) == age || age(level) == age + 1, "one step at a time");
            age = age(level);
        }
        assertEquals(3, age);
        // Once ripe, the leaves must report that they take no random ticks, so randomTicks no
        // longer calls their tick at all.
        assertFalse(level.m_8055_(LEAVES).m_60734_().m_6724_(level.m_8055_(LEAVES)), "ripe leaves stop ticking");
        randomTicks(level, 500);
        assertEquals(3, age(level));
    }

    @Test
    void fruitLeavesStayUnripeAtNightAndInTheDark() {
        ServerLevel level = levelWith(onTree(EpicTrees.PLUM_LEAVES_BLOCK));
        // Night alone must keep age 0 over 1000 ticks; then day with a raw brightness of 8 must do
        // the same, so 8 counts as too dark.
        level.day = false;
        randomTicks(level, 1000);
        assertEquals(0, age(level));
        level.day = true;
        level.rawBrightness = 8;
        randomTicks(level, 1000);
        assertEquals(0, age(level));
    }

    @Test
    void fruitLeavesOfATreeDecayOnceNoLogHoldsThemRipeOrNot() {
        // Each age gets a fresh level. With only AGE set on the default state the leaves are not
        // held by a log, and one tick must clear them.
        for (int age = 0; age <= 3; age++) {
            ServerLevel level = levelWith(EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, age));
            randomTicks(level, 1);
            assertTrue(level.m_8055_(LEAVES).m_60795_(), "age " + age + " decays");
        }
        // Setting LeavesBlock.f_54419_ marks the leaves as placed by hand, which keeps them
        // through 1000 ticks and lets them reach age 3.
        ServerLevel level = levelWith(EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesBlock.f_54419_, true));
        randomTicks(level, 1000);
        assertEquals(3, age(level), "leaves placed by hand ripen and stay");
    }

    @Test
    void ripeFruitIsPickedAndTheLeavesStartOver() {
        // Map.of has no fixed iteration order, which does no harm because every pair gets its own
        // level.
        Map<RegistryObject<Block>, RegistryObject<Item>> fruits = Map.of(
                EpicTrees.CHERRY_LEAVES_BLOCK, EpicTrees.CHERRY_FRUIT_ITEM,
                EpicTrees.CHESTNUT_LEAVES_BLOCK, EpicTrees.CHESTNUT_NUT_ITEM,
                EpicTrees.LEMON_LEAVES_BLOCK, EpicTrees.LEMON_FRUIT_ITEM,
                EpicTrees.PLUM_LEAVES_BLOCK, EpicTrees.PLUM_FRUIT_ITEM,
                EpicTrees.WALNUT_LEAVES_BLOCK, EpicTrees.WALNUT_NUT_ITEM);
        fruits.forEach((leaves, fruit) -> {
            ServerLevel level = levelWith(leaves.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3));
            assertEquals(InteractionResult.CONSUME, use(level));
            assertEquals(1, level.droppedItems.size());
            ItemStack picked = level.droppedItems.get(0);
            assertEquals(fruit.get(), picked.m_41720_());
            // Cherries drop 1 to 3, every other fruit 1 to 2, always as a single stack.
            int most = fruit == EpicTrees.CHERRY_FRUIT_ITEM ? 3 : 2;
            assertTrue(picked.m_41613_() >= 1 && picked.m_41613_() <= most, picked.m_41613_() + " picked");
            // Exactly one sound, and the leaves fall back to age 0 so they can ripen again.
            assertEquals(List.of(SoundEvents.f_12457_), level.sounds);
            assertEquals(0, age(level));
        });

        // Leaves one step short of ripe: use passes, drops nothing and leaves age 2 as it was.
        ServerLevel level = levelWith(EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2));
        assertEquals(InteractionResult.PASS, use(level));
        assertTrue(level.droppedItems.isEmpty());
        assertEquals(2, age(level));
    }

    private static InteractionResult use(ServerLevel level) {
        BlockState state = level.m_8055_(LEAVES);
        // Hits the centre of the leaves block at y = 5.5 on its top face; each call uses a new
        // Player and the main hand.
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 5.5, 0.5), Direction.UP, LEAVES, false);
        return state.m_60734_().m_6227_(state, level, LEAVES, new Player(level), InteractionHand.MAIN_HAND, hit);
    }

    @Test
    void leavesPlacedByHandArePersistentAndWaterloggedOnlyInWater() {
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, 4);
        BlockPos water = new BlockPos(0, 0, 0);
        level.m_46597_(water, Blocks.f_49990_.m_49966_());
        for (RegistryObject<Block> leaves : List.of(EpicTrees.CHERRY_LEAVES_BLOCK, EpicTrees.KRAVA_LEAVES_BLOCK)) {
            // Clicking the top of the floor at x = 3 puts the leaves in the air above it, while
            // clicking the water spot puts them into the water, so one item covers both cases.
            BlockState inAir = leaves.get().m_5573_(placeOn(level, new BlockPos(3, -1, 0), leaves));
            BlockState inWater = leaves.get().m_5573_(placeOn(level, water, leaves));
            for (BlockState placed : List.of(inAir, inWater)) {
                assertTrue(placed.m_61143_(LeavesBlock.f_54419_), leaves.get() + " persistent");
                // Fruit leaves and variant leaves each declare their own AGE, so the property is
                // chosen by block class; fruit leaves must start unripe at 0, variant leaves may
                // take any age from 0 to 3.
                int age = placed.m_60734_() instanceof LeavesSeasonCropBlock ? placed.m_61143_(LeavesSeasonCropBlock.AGE) : placed.m_61143_(LeavesVariantBlock.AGE);
                assertTrue(placed.m_60734_() instanceof LeavesSeasonCropBlock ? age == 0 : age >= 0 && age <= 3, "age " + age);
            }
            assertFalse(inAir.m_61143_(LeavesBlock.f_221367_));
            assertTrue(inWater.m_61143_(LeavesBlock.f_221367_));
        }
    }

    private static BlockPlaceContext placeOn(ServerLevel level, BlockPos clicked, RegistryObject<Block> leaves) {
        ItemStack stack = new ItemStack(leaves.get());
        return new BlockPlaceContext(level, new Player(level), InteractionHand.MAIN_HAND, stack, new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, clicked, false));
    }

    @Test
    void hungryPlayerEatsFruitAndAFullOneKeepsIt() {
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, 5);
        Player player = new Player(level);
        Item cherry = EpicTrees.CHERRY_FRUIT_ITEM.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(cherry, 3));
        // A food level of 10 leaves room to eat; the second half sets 20 and takes that as full.
        player.m_36324_().m_38705_(10);
        InteractionResultHolder<ItemStack> eaten = cherry.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.CONSUME, eaten.m_19089_());
        // The refused second try still returns a count of 2, so the first eat must have shrunk the
        // stack held in the hand from 3.
        assertEquals(2, eaten.m_19095_().m_41613_());
        assertTrue(player.m_36324_().m_38702_() > 10);
        assertEquals(List.of(SoundEvents.f_11912_), level.sounds);
        assertEquals(List.of(GameEvent.f_157806_), level.gameEvents);
        assertEquals(1, player.stats.get(Stats.f_12982_.m_12902_(cherry)));

        player.m_36324_().m_38705_(20);
        InteractionResultHolder<ItemStack> full = cherry.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.FAIL, full.m_19089_());
        assertEquals(2, full.m_19095_().m_41613_());

        // A ModFoodItem made with bare Item.Properties must pass even though the player is hungry,
        // and must leave its one item in the hand.
        ModFoodItem notFood = new ModFoodItem(new Item.Properties());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(notFood));
        player.m_36324_().m_38705_(10);
        assertEquals(InteractionResult.PASS, notFood.m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }

    @Test
    void theModsLogsDoNotBurn() {
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, 6);
        int logs = 0;
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            // Every block id in the mod's namespace whose path ends in _log counts, mutant logs
            // included; the total of 80 changes with any log added or removed.
            if (id.toString().startsWith(EpicTrees.MODID + ":") && id.m_135815_().endsWith("_log")) {
                Block log = ForgeRegistries.BLOCKS.getValue(id);
                // The log is never placed; LEAVES and UP only fill the position and face arguments
                // that the check takes.
                assertFalse(log.isFlammable(log.m_49966_(), level, LEAVES, Direction.UP), id.toString());
                logs++;
            }
        }
        assertEquals(80, logs);
    }
}
