/*
 * Builds a fixed table of trade listings keyed by levels 1 to 4, plus two
 * VillagerTrades.ItemListing implementations that turn each stored listing into a MerchantOffer.
 * The class initializer builds the table once: ImmutableMap.of pairs each level with an array of
 * listings, and toIntMap copies the result into an int-keyed fastutil map. Levels 1 and 2 use
 * ItemsToSapling, which asks for a count of Items.f_42415_ or Items.f_42410_. Levels 3 and 4 use
 * ItemsForEmeralds, whose cost item is Items.f_42616_. Each listing keeps only its constructor
 * values, and each call to m_213663_ builds a new offer from them without modifying the stored
 * stacks.
 */
package melverel.epictrees.server.entity.npc.trades;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.EpicTrees;

public class ModVillagerTrades {
    /**
     * Level 1 holds 26 listings: 4 saplings cost 2 of Items.f_42415_, 14 cost 1, and 8 cost 50 of
     * Items.f_42410_. Level 2 sells 22 saplings at 40 of Items.f_42410_. Level 3 sells those same
     * 22 at 20 each through ItemsForEmeralds. Level 4 sells the 26 level-1 saplings at 35, 25 or
     * 30. Every listing gives 1 item, allows 3 uses and grants 1 xp. The .get() calls run in the
     * class initializer, so each sapling supplier is resolved the first time ModVillagerTrades is
     * accessed, not when an offer is made.
     */
    public static final Int2ObjectMap<VillagerTrades.ItemListing[]> WANDERING_ARBORIST_TRADES = toIntMap(ImmutableMap.of(
            1, new VillagerTrades.ItemListing[]{
                    new ItemsToSapling(Items.f_42415_, 2, EpicTrees.CHERRY_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 2, EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 2, EpicTrees.LEMON_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 2, EpicTrees.PLUM_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.TANGO_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.MUSPIR_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.ASTA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.DRAGON_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.WALNUT_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.ARARGI_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.BOUFKLO_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.DAGRIFF_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.GOLTAOR_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.LELUAK_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.SHEMBOF_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.SVADIS_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42415_, 1, EpicTrees.WICASI_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.EOKEI_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.KRAVA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.TAFFY_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 50, EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 1, 3, 1)
            },
            2, new VillagerTrades.ItemListing[]{
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.ACORN_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.AQUA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.ECRU_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.EMERALD_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.FLAX_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.JADE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MANTIS_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MAUVE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MINT_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.NYANZA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.OLIVE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.RUSSET_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.SHREK_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.SIENNA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.STEEL_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.MECCA_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.CAMEL_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.UFO_SAPLING_BLOCK.get(), 1, 3, 1),
                    new ItemsToSapling(Items.f_42410_, 40, EpicTrees.VIOLET_SAPLING_BLOCK.get(), 1, 3, 1)
            },
            3, new VillagerTrades.ItemListing[]{
                    new ItemsForEmeralds(EpicTrees.ACORN_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.AQUA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.ECRU_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.EMERALD_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.FLAX_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.JADE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MANTIS_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MAUVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MINT_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.NYANZA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.OLIVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.RUSSET_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.SHREK_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.SIENNA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.STEEL_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MECCA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.CAMEL_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.UFO_SAPLING_BLOCK.get(), 20, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.VIOLET_SAPLING_BLOCK.get(), 20, 1, 3, 1)
            },
            4, new VillagerTrades.ItemListing[]{
                    new ItemsForEmeralds(EpicTrees.CHERRY_SAPLING_BLOCK.get(), 35, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 35, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.PLUM_SAPLING_BLOCK.get(), 35, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.LEMON_SAPLING_BLOCK.get(), 35, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.WALNUT_SAPLING_BLOCK.get(), 35, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.EOKEI_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.KRAVA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.TAFFY_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 25, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.TANGO_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.ASTA_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.DRAGON_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.MUSPIR_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.ARARGI_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.BOUFKLO_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.DAGRIFF_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.GOLTAOR_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.LELUAK_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.SHEMBOF_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.SVADIS_SAPLING_BLOCK.get(), 30, 1, 3, 1),
                    new ItemsForEmeralds(EpicTrees.WICASI_SAPLING_BLOCK.get(), 30, 1, 3, 1)
            })
    );

    /**
     * Copies the four level entries into an Int2ObjectOpenHashMap so lookups take a primitive int
     * level. The arrays go in as references and are not duplicated. ImmutableMap.of throws on a
     * repeated key, so two entries for the same level would make class initialization fail.
     */
    @NotNull
    private static Int2ObjectMap<VillagerTrades.ItemListing[]> toIntMap(
            ImmutableMap<Integer, VillagerTrades.ItemListing[]> trades
    ) {
        return new Int2ObjectOpenHashMap<>(trades);
    }

    /**
     * Listing that trades a counted stack of one item for a counted stack of one block, used for
     * levels 1 and 2 of the table. The price multiplier is not a parameter.
     */
    static class ItemsToSapling implements VillagerTrades.ItemListing {
        /**
         * Count-1 template that only records the item. fromCount, not this stack's count, sets the
         * price when an offer is built.
         */
        private final ItemStack fromItem;
        private final int fromCount;
        /**
         * Made from the block the same way as fromItem. toCount sets how many the offer hands
         * over.
         */
        private final ItemStack toItem;
        private final int toCount;
        private final int maxUses;
        private final int villagerXp;
        /**
         * Fixed at 0.05f by the constructor and passed to MerchantOffer unchanged.
         */
        private final float priceMultiplier;


        /**
         * Example from level 1: (Items.f_42415_, 2, the cherry sapling block, 1, 3, 1) yields
         * offers asking 2 of Items.f_42415_ for 1 sapling, usable 3 times, with villagerXp 1.
         * Counts are not checked, so a zero or negative value goes straight into the offer stacks.
         */
        public ItemsToSapling(
                ItemLike fromItem, int fromCount,
                Block toBlock, int toCount,
                int maxUses, int villagerXp
        ) {
            // new ItemStack(ItemLike) gives a stack of count 1. Its count is never read later;
            // m_213663_ reads only m_41720_() from it.
            this.fromItem = new ItemStack(fromItem);
            this.fromCount = fromCount;
            this.toItem = new ItemStack(toBlock);
            this.toCount = toCount;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            // Every ItemsToSapling shares this multiplier, because no constructor argument can
            // change it.
            this.priceMultiplier = 0.05f;
        }

        /**
         * Builds a fresh MerchantOffer on each call, with new stacks made from fromItem.m_41720_()
         * and toItem.m_41720_() at fromCount and toCount. The offer therefore never holds the
         * stored template stacks, and trading through it cannot alter them. With the level-2
         * values this gives 40 of Items.f_42410_ for 1 sapling.
         */
        @Nullable
        public MerchantOffer m_213663_(@NotNull Entity entity, @NotNull RandomSource random) {
            return new MerchantOffer(
                    new ItemStack(this.fromItem.m_41720_(), this.fromCount),
                    new ItemStack(this.toItem.m_41720_(), this.toCount),
                    this.maxUses,
                    this.villagerXp,
                    this.priceMultiplier
            );
        }
    }

    /**
     * Listing that sells numberOfItems of a stored item for emeraldCost of Items.f_42616_. The
     * three constructors chain down to the six-argument one: the first wraps a block in a count-1
     * stack, and the second adds the default multiplier 0.05f.
     */
    static class ItemsForEmeralds implements VillagerTrades.ItemListing {
        /**
         * Stored as passed in, not copied. Only m_41720_() is read from it, so its own count has
         * no effect on the offer.
         */
        private final ItemStack itemStack;
        private final int emeraldCost;
        private final int numberOfItems;
        private final int maxUses;
        private final int villagerXp;
        private final float priceMultiplier;

        /**
         * Example from level 4: (the cherry sapling block, 35, 1, 3, 1) becomes a count-1 stack of
         * the block with multiplier 0.05f. It offers 35 of Items.f_42616_ for 1 sapling, 3 uses, 1
         * xp.
         */
        public ItemsForEmeralds(
                Block block,
                int emeraldCost,
                int numOfItems,
                int maxUses,
                int villagerXp
        ) {
            this(new ItemStack(block), emeraldCost, numOfItems, maxUses, villagerXp);
        }

        public ItemsForEmeralds(
                ItemStack stack,
                int emeraldCost,
                int numOfItems,
                int maxUses,
                int villagerXp
        ) {
            // Supplies 0.05f as the multiplier, the same value ItemsToSapling hard-codes, so both
            // listing types price alike when this path is used.
            this(stack, emeraldCost, numOfItems, maxUses, villagerXp, 0.05f);
        }

        public ItemsForEmeralds(
                ItemStack itemStack,
                int emeraldCost,
                int numOfItems,
                int maxUses,
                int villagerXp,
                float priceMultiplier
        ) {
            // numOfItems is stored as numberOfItems. No argument is range-checked, so a zero or
            // negative cost or count passes unchanged into the offer built later.
            this.itemStack = itemStack;
            this.emeraldCost = emeraldCost;
            this.numberOfItems = numOfItems;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            this.priceMultiplier = priceMultiplier;
        }

        @Override
        public MerchantOffer m_213663_(@NotNull Entity entity, @NotNull RandomSource random) {
            // The cost stack always uses Items.f_42616_ at emeraldCost. The result is a new stack
            // of the stored item at numberOfItems, for example 20 and 1 for every level-3 listing.
            // Each call creates new stacks, so offers never share the stored itemStack.
            return new MerchantOffer(
                    new ItemStack(Items.f_42616_, this.emeraldCost),
                    new ItemStack(this.itemStack.m_41720_(), this.numberOfItems),
                    this.maxUses,
                    this.villagerXp,
                    this.priceMultiplier
            );
        }
    }
}
