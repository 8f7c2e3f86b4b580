/*
 * Registers the mod's tree blocks, a matching block item for each, and five food items, then adds
 * wandering trader trades. Each block field hands a name and a supplier to block(), which queues
 * the block in BLOCKS and a BlockItem for it in ITEMS under the same name. The suppliers run only
 * when Forge fires its registry events, not when the class loads. The factory methods log(),
 * leaves(), fruitLeaves(), frond() and sapling() build the block kinds, so species mostly differ
 * in their names, their variant constant, and whether they get crop leaves or mutant blocks. The
 * constructor attaches both registers to the mod event bus and subscribes the instance to the
 * Forge bus for addWandererTrades.
 */
package melverel.epictrees;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import melverel.epictrees.server.blocks.CropVar;
import melverel.epictrees.server.blocks.LeavesFrondBlock;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.blocks.LogNoBurnBlock;
import melverel.epictrees.server.blocks.PalmSaplingBlock;
import melverel.epictrees.server.blocks.SatSaplingBlock;
import melverel.epictrees.server.blocks.TreeSaplingBlock;
import melverel.epictrees.server.entity.npc.trades.ModVillagerTrades;
import melverel.epictrees.server.items.ModFoodItem;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.SatVar;
import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenPalms;
import melverel.epictrees.server.worldgen.WorldGenSatTrees;
import melverel.epictrees.server.worldgen.WorldGenTrees;

/**
 * Forge finds this class through the annotation and calls the no-argument constructor once while
 * loading the mod; the value is the same MODID used as the registry namespace below.
 */
@Mod(EpicTrees.MODID)
public class EpicTrees {
    /**
     * Namespace for every block and item registered here: DeferredRegister pairs it with each
     * name, so "cherry_log" is registered as epictrees:cherry_log. Names passed with it must stay
     * lowercase, since ResourceLocation rejects uppercase paths.
     */
    public static final String MODID = "epictrees";

    /**
     * Static fields initialise in source order, so BLOCKS and ITEMS have to stay above the block
     * fields. block() uses both, and if these were declared lower they would still be null when
     * the first block field runs, failing class initialisation.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    /**
     * Holds both the block items made by block() and the food items registered directly further
     * down. DeferredRegister rejects a name registered twice in the same register with an
     * IllegalArgumentException, so every name here must be unique across both kinds.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * Standard trees: each species registers a log, leaves and a TreeSaplingBlock, and every
     * species in this group except cherry also has a mutant log. Each field also produces a block
     * item of the same name through block(), so one line here means two registry entries.
     */
    public static final RegistryObject<Block> CHERRY_LOG_BLOCK = block("cherry_log", EpicTrees::log);
    /**
     * Species that bear a crop get fruitLeaves with their CropVar instead of plain leaves(); in
     * this group that is cherry, chestnut, lemon and plum.
     */
    public static final RegistryObject<Block> CHERRY_LEAVES_BLOCK = block("cherry_leaves", () -> fruitLeaves(CropVar.CHERRY));
    /**
     * The sapling gets its TreeVar and a new WorldGenTrees built for that same TreeVar. Both are
     * created inside the lambda, so they exist only once the block registry event runs it, and
     * each sapling receives a generator instance of its own.
     */
    public static final RegistryObject<Block> CHERRY_SAPLING_BLOCK = block("cherry_sapling", () -> new TreeSaplingBlock(TreeVar.CHERRY, new WorldGenTrees(TreeVar.CHERRY), sapling()));
    public static final RegistryObject<Block> CHESTNUT_LOG_BLOCK = block("chestnut_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_CHESTNUT_LOG_BLOCK = block("mutant_chestnut_log", EpicTrees::log);
    public static final RegistryObject<Block> CHESTNUT_LEAVES_BLOCK = block("chestnut_leaves", () -> fruitLeaves(CropVar.CHESTNUT));
    public static final RegistryObject<Block> CHESTNUT_SAPLING_BLOCK = block("chestnut_sapling", () -> new TreeSaplingBlock(TreeVar.CHESTNUT, new WorldGenTrees(TreeVar.CHESTNUT), sapling()));
    public static final RegistryObject<Block> EOKEI_LOG_BLOCK = block("eokei_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_EOKEI_LOG_BLOCK = block("mutant_eokei_log", EpicTrees::log);
    /**
     * Species without a crop use leaves(), a LeavesVariantBlock with the shared leaf properties.
     */
    public static final RegistryObject<Block> EOKEI_LEAVES_BLOCK = block("eokei_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> EOKEI_SAPLING_BLOCK = block("eokei_sapling", () -> new TreeSaplingBlock(TreeVar.EOKEI, new WorldGenTrees(TreeVar.EOKEI), sapling()));
    public static final RegistryObject<Block> FOKLIOPE_LOG_BLOCK = block("fokliope_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_FOKLIOPE_LOG_BLOCK = block("mutant_fokliope_log", EpicTrees::log);
    public static final RegistryObject<Block> FOKLIOPE_LEAVES_BLOCK = block("fokliope_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> FOKLIOPE_SAPLING_BLOCK = block("fokliope_sapling", () -> new TreeSaplingBlock(TreeVar.FOKLIOPE, new WorldGenTrees(TreeVar.FOKLIOPE), sapling()));
    public static final RegistryObject<Block> KRAVA_LOG_BLOCK = block("krava_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_KRAVA_LOG_BLOCK = block("mutant_krava_log", EpicTrees::log);
    public static final RegistryObject<Block> KRAVA_LEAVES_BLOCK = block("krava_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> KRAVA_SAPLING_BLOCK = block("krava_sapling", () -> new TreeSaplingBlock(TreeVar.KRAVA, new WorldGenTrees(TreeVar.KRAVA), sapling()));
    public static final RegistryObject<Block> LAVENDER_LOG_BLOCK = block("lavender_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_LAVENDER_LOG_BLOCK = block("mutant_lavender_log", EpicTrees::log);
    public static final RegistryObject<Block> LAVENDER_LEAVES_BLOCK = block("lavender_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> LAVENDER_SAPLING_BLOCK = block("lavender_sapling", () -> new TreeSaplingBlock(TreeVar.LAVENDER, new WorldGenTrees(TreeVar.LAVENDER), sapling()));
    public static final RegistryObject<Block> LEMON_LOG_BLOCK = block("lemon_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_LEMON_LOG_BLOCK = block("mutant_lemon_log", EpicTrees::log);
    public static final RegistryObject<Block> LEMON_LEAVES_BLOCK = block("lemon_leaves", () -> fruitLeaves(CropVar.LEMON));
    public static final RegistryObject<Block> LEMON_SAPLING_BLOCK = block("lemon_sapling", () -> new TreeSaplingBlock(TreeVar.LEMON, new WorldGenTrees(TreeVar.LEMON), sapling()));
    public static final RegistryObject<Block> MOIANTA_LOG_BLOCK = block("moianta_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_MOIANTA_LOG_BLOCK = block("mutant_moianta_log", EpicTrees::log);
    public static final RegistryObject<Block> MOIANTA_LEAVES_BLOCK = block("moianta_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MOIANTA_SAPLING_BLOCK = block("moianta_sapling", () -> new TreeSaplingBlock(TreeVar.MOIANTA, new WorldGenTrees(TreeVar.MOIANTA), sapling()));
    public static final RegistryObject<Block> PLUM_LOG_BLOCK = block("plum_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_PLUM_LOG_BLOCK = block("mutant_plum_log", EpicTrees::log);
    public static final RegistryObject<Block> PLUM_LEAVES_BLOCK = block("plum_leaves", () -> fruitLeaves(CropVar.PLUM));
    public static final RegistryObject<Block> PLUM_SAPLING_BLOCK = block("plum_sapling", () -> new TreeSaplingBlock(TreeVar.PLUM, new WorldGenTrees(TreeVar.PLUM), sapling()));
    public static final RegistryObject<Block> SCOOYBE_LOG_BLOCK = block("scooybe_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_SCOOYBE_LOG_BLOCK = block("mutant_scooybe_log", EpicTrees::log);
    public static final RegistryObject<Block> SCOOYBE_LEAVES_BLOCK = block("scooybe_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> SCOOYBE_SAPLING_BLOCK = block("scooybe_sapling", () -> new TreeSaplingBlock(TreeVar.SCOOYBE, new WorldGenTrees(TreeVar.SCOOYBE), sapling()));
    public static final RegistryObject<Block> TAFFY_LOG_BLOCK = block("taffy_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_TAFFY_LOG_BLOCK = block("mutant_taffy_log", EpicTrees::log);
    public static final RegistryObject<Block> TAFFY_LEAVES_BLOCK = block("taffy_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> TAFFY_SAPLING_BLOCK = block("taffy_sapling", () -> new TreeSaplingBlock(TreeVar.TAFFY, new WorldGenTrees(TreeVar.TAFFY), sapling()));
    public static final RegistryObject<Block> ZARRAIX_LOG_BLOCK = block("zarraix_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_ZARRAIX_LOG_BLOCK = block("mutant_zarraix_log", EpicTrees::log);
    public static final RegistryObject<Block> ZARRAIX_LEAVES_BLOCK = block("zarraix_leaves", EpicTrees::leaves);
    /**
     * Adding a standard tree means a log, leaves and sapling line like these plus its TreeVar
     * constant; the sapling and its WorldGenTrees should be given the same constant.
     */
    public static final RegistryObject<Block> ZARRAIX_SAPLING_BLOCK = block("zarraix_sapling", () -> new TreeSaplingBlock(TreeVar.ZARRAIX, new WorldGenTrees(TreeVar.ZARRAIX), sapling()));

    /**
     * Second group: saplings are SatSaplingBlock paired with a WorldGenSatTrees for the same
     * SatVar. Every species here has a mutant log, and asta, dragon, leluak, muspir, tango, walnut
     * and zaglae also register mutant leaves.
     */
    public static final RegistryObject<Block> ARARGI_LOG_BLOCK = block("arargi_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_ARARGI_LOG_BLOCK = block("mutant_arargi_log", EpicTrees::log);
    public static final RegistryObject<Block> ARARGI_LEAVES_BLOCK = block("arargi_leaves", EpicTrees::leaves);
    /**
     * SatSaplingBlock takes variant, generator and properties in the same order as
     * TreeSaplingBlock, so only the three class names change between groups.
     */
    public static final RegistryObject<Block> ARARGI_SAPLING_BLOCK = block("arargi_sapling", () -> new SatSaplingBlock(SatVar.ARARGI, new WorldGenSatTrees(SatVar.ARARGI), sapling()));
    public static final RegistryObject<Block> ASTA_LOG_BLOCK = block("asta_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_ASTA_LOG_BLOCK = block("mutant_asta_log", EpicTrees::log);
    public static final RegistryObject<Block> ASTA_LEAVES_BLOCK = block("asta_leaves", EpicTrees::leaves);
    /**
     * Mutant leaves are separate blocks with their own names and block items; they use plain
     * leaves() and carry no CropVar.
     */
    public static final RegistryObject<Block> MUTANT_ASTA_LEAVES_BLOCK = block("mutant_asta_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> ASTA_SAPLING_BLOCK = block("asta_sapling", () -> new SatSaplingBlock(SatVar.ASTA, new WorldGenSatTrees(SatVar.ASTA), sapling()));
    public static final RegistryObject<Block> BOUFKLO_LOG_BLOCK = block("boufklo_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_BOUFKLO_LOG_BLOCK = block("mutant_boufklo_log", EpicTrees::log);
    public static final RegistryObject<Block> BOUFKLO_LEAVES_BLOCK = block("boufklo_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> BOUFKLO_SAPLING_BLOCK = block("boufklo_sapling", () -> new SatSaplingBlock(SatVar.BOUFKLO, new WorldGenSatTrees(SatVar.BOUFKLO), sapling()));
    public static final RegistryObject<Block> DAGRIFF_LOG_BLOCK = block("dagriff_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_DAGRIFF_LOG_BLOCK = block("mutant_dagriff_log", EpicTrees::log);
    public static final RegistryObject<Block> DAGRIFF_LEAVES_BLOCK = block("dagriff_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> DAGRIFF_SAPLING_BLOCK = block("dagriff_sapling", () -> new SatSaplingBlock(SatVar.DAGRIFF, new WorldGenSatTrees(SatVar.DAGRIFF), sapling()));
    public static final RegistryObject<Block> DRAGON_LOG_BLOCK = block("dragon_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_DRAGON_LOG_BLOCK = block("mutant_dragon_log", EpicTrees::log);
    public static final RegistryObject<Block> DRAGON_LEAVES_BLOCK = block("dragon_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUTANT_DRAGON_LEAVES_BLOCK = block("mutant_dragon_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> DRAGON_SAPLING_BLOCK = block("dragon_sapling", () -> new SatSaplingBlock(SatVar.DRAGON, new WorldGenSatTrees(SatVar.DRAGON), sapling()));
    public static final RegistryObject<Block> GOLTAOR_LOG_BLOCK = block("goltaor_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_GOLTAOR_LOG_BLOCK = block("mutant_goltaor_log", EpicTrees::log);
    public static final RegistryObject<Block> GOLTAOR_LEAVES_BLOCK = block("goltaor_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> GOLTAOR_SAPLING_BLOCK = block("goltaor_sapling", () -> new SatSaplingBlock(SatVar.GOLTAOR, new WorldGenSatTrees(SatVar.GOLTAOR), sapling()));
    public static final RegistryObject<Block> LELUAK_LOG_BLOCK = block("leluak_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_LELUAK_LOG_BLOCK = block("mutant_leluak_log", EpicTrees::log);
    public static final RegistryObject<Block> LELUAK_LEAVES_BLOCK = block("leluak_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUTANT_LELUAK_LEAVES_BLOCK = block("mutant_leluak_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> LELUAK_SAPLING_BLOCK = block("leluak_sapling", () -> new SatSaplingBlock(SatVar.LELUAK, new WorldGenSatTrees(SatVar.LELUAK), sapling()));
    public static final RegistryObject<Block> MUSPIR_LOG_BLOCK = block("muspir_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_MUSPIR_LOG_BLOCK = block("mutant_muspir_log", EpicTrees::log);
    public static final RegistryObject<Block> MUSPIR_LEAVES_BLOCK = block("muspir_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUTANT_MUSPIR_LEAVES_BLOCK = block("mutant_muspir_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUSPIR_SAPLING_BLOCK = block("muspir_sapling", () -> new SatSaplingBlock(SatVar.MUSPIR, new WorldGenSatTrees(SatVar.MUSPIR), sapling()));
    public static final RegistryObject<Block> SHEMBOF_LOG_BLOCK = block("shembof_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_SHEMBOF_LOG_BLOCK = block("mutant_shembof_log", EpicTrees::log);
    public static final RegistryObject<Block> SHEMBOF_LEAVES_BLOCK = block("shembof_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> SHEMBOF_SAPLING_BLOCK = block("shembof_sapling", () -> new SatSaplingBlock(SatVar.SHEMBOF, new WorldGenSatTrees(SatVar.SHEMBOF), sapling()));
    public static final RegistryObject<Block> SVADIS_LOG_BLOCK = block("svadis_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_SVADIS_LOG_BLOCK = block("mutant_svadis_log", EpicTrees::log);
    public static final RegistryObject<Block> SVADIS_LEAVES_BLOCK = block("svadis_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> SVADIS_SAPLING_BLOCK = block("svadis_sapling", () -> new SatSaplingBlock(SatVar.SVADIS, new WorldGenSatTrees(SatVar.SVADIS), sapling()));
    public static final RegistryObject<Block> TANGO_LOG_BLOCK = block("tango_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_TANGO_LOG_BLOCK = block("mutant_tango_log", EpicTrees::log);
    public static final RegistryObject<Block> TANGO_LEAVES_BLOCK = block("tango_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUTANT_TANGO_LEAVES_BLOCK = block("mutant_tango_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> TANGO_SAPLING_BLOCK = block("tango_sapling", () -> new SatSaplingBlock(SatVar.TANGO, new WorldGenSatTrees(SatVar.TANGO), sapling()));
    public static final RegistryObject<Block> WALNUT_LOG_BLOCK = block("walnut_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_WALNUT_LOG_BLOCK = block("mutant_walnut_log", EpicTrees::log);
    /**
     * Walnut is the only species in this group with crop leaves. Its mutant leaves on the next
     * line are plain leaves(), so only the normal walnut leaves get CropVar.WALNUT.
     */
    public static final RegistryObject<Block> WALNUT_LEAVES_BLOCK = block("walnut_leaves", () -> fruitLeaves(CropVar.WALNUT));
    public static final RegistryObject<Block> MUTANT_WALNUT_LEAVES_BLOCK = block("mutant_walnut_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> WALNUT_SAPLING_BLOCK = block("walnut_sapling", () -> new SatSaplingBlock(SatVar.WALNUT, new WorldGenSatTrees(SatVar.WALNUT), sapling()));
    public static final RegistryObject<Block> WICASI_LOG_BLOCK = block("wicasi_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_WICASI_LOG_BLOCK = block("mutant_wicasi_log", EpicTrees::log);
    public static final RegistryObject<Block> WICASI_LEAVES_BLOCK = block("wicasi_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> WICASI_SAPLING_BLOCK = block("wicasi_sapling", () -> new SatSaplingBlock(SatVar.WICASI, new WorldGenSatTrees(SatVar.WICASI), sapling()));
    public static final RegistryObject<Block> ZAGLAE_LOG_BLOCK = block("zaglae_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_ZAGLAE_LOG_BLOCK = block("mutant_zaglae_log", EpicTrees::log);
    public static final RegistryObject<Block> ZAGLAE_LEAVES_BLOCK = block("zaglae_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MUTANT_ZAGLAE_LEAVES_BLOCK = block("mutant_zaglae_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> ZAGLAE_SAPLING_BLOCK = block("zaglae_sapling", () -> new SatSaplingBlock(SatVar.ZAGLAE, new WorldGenSatTrees(SatVar.ZAGLAE), sapling()));

    /**
     * Palm group: the crown block comes from frond(), a LeavesFrondBlock, in place of leaves, and
     * saplings are PalmSaplingBlock with a WorldGenPalms for the same PalmVar. Acorn and aqua,
     * like most palms here, have no mutant blocks.
     */
    public static final RegistryObject<Block> ACORN_LOG_BLOCK = block("acorn_log", EpicTrees::log);
    public static final RegistryObject<Block> ACORN_FROND_BLOCK = block("acorn_frond", EpicTrees::frond);
    /**
     * Same three-argument shape as the other sapling kinds: the PalmVar constant, a WorldGenPalms
     * for that constant, and sapling().
     */
    public static final RegistryObject<Block> ACORN_SAPLING_BLOCK = block("acorn_sapling", () -> new PalmSaplingBlock(PalmVar.ACORN, new WorldGenPalms(PalmVar.ACORN), sapling()));
    public static final RegistryObject<Block> AQUA_LOG_BLOCK = block("aqua_log", EpicTrees::log);
    public static final RegistryObject<Block> AQUA_FROND_BLOCK = block("aqua_frond", EpicTrees::frond);
    public static final RegistryObject<Block> AQUA_SAPLING_BLOCK = block("aqua_sapling", () -> new PalmSaplingBlock(PalmVar.AQUA, new WorldGenPalms(PalmVar.AQUA), sapling()));
    public static final RegistryObject<Block> CAMEL_LOG_BLOCK = block("camel_log", EpicTrees::log);
    /**
     * Where a palm has a mutant form it gets a mutant log plus mutant leaves built by leaves(),
     * never a mutant frond; camel, ecru, mantis, olive, shrek, sienna and ufo follow this pattern.
     */
    public static final RegistryObject<Block> MUTANT_CAMEL_LOG_BLOCK = block("mutant_camel_log", EpicTrees::log);
    public static final RegistryObject<Block> CAMEL_FROND_BLOCK = block("camel_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_CAMEL_LEAVES_BLOCK = block("mutant_camel_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> CAMEL_SAPLING_BLOCK = block("camel_sapling", () -> new PalmSaplingBlock(PalmVar.CAMEL, new WorldGenPalms(PalmVar.CAMEL), sapling()));
    public static final RegistryObject<Block> ECRU_LOG_BLOCK = block("ecru_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_ECRU_LOG_BLOCK = block("mutant_ecru_log", EpicTrees::log);
    public static final RegistryObject<Block> ECRU_FROND_BLOCK = block("ecru_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_ECRU_LEAVES_BLOCK = block("mutant_ecru_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> ECRU_SAPLING_BLOCK = block("ecru_sapling", () -> new PalmSaplingBlock(PalmVar.ECRU, new WorldGenPalms(PalmVar.ECRU), sapling()));
    public static final RegistryObject<Block> EMERALD_LOG_BLOCK = block("emerald_log", EpicTrees::log);
    public static final RegistryObject<Block> EMERALD_FROND_BLOCK = block("emerald_frond", EpicTrees::frond);
    public static final RegistryObject<Block> EMERALD_SAPLING_BLOCK = block("emerald_sapling", () -> new PalmSaplingBlock(PalmVar.EMERALD, new WorldGenPalms(PalmVar.EMERALD), sapling()));
    public static final RegistryObject<Block> FLAX_LOG_BLOCK = block("flax_log", EpicTrees::log);
    public static final RegistryObject<Block> FLAX_FROND_BLOCK = block("flax_frond", EpicTrees::frond);
    public static final RegistryObject<Block> FLAX_SAPLING_BLOCK = block("flax_sapling", () -> new PalmSaplingBlock(PalmVar.FLAX, new WorldGenPalms(PalmVar.FLAX), sapling()));
    public static final RegistryObject<Block> JADE_LOG_BLOCK = block("jade_log", EpicTrees::log);
    public static final RegistryObject<Block> JADE_FROND_BLOCK = block("jade_frond", EpicTrees::frond);
    public static final RegistryObject<Block> JADE_SAPLING_BLOCK = block("jade_sapling", () -> new PalmSaplingBlock(PalmVar.JADE, new WorldGenPalms(PalmVar.JADE), sapling()));
    public static final RegistryObject<Block> MANTIS_LOG_BLOCK = block("mantis_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_MANTIS_LOG_BLOCK = block("mutant_mantis_log", EpicTrees::log);
    public static final RegistryObject<Block> MANTIS_FROND_BLOCK = block("mantis_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_MANTIS_LEAVES_BLOCK = block("mutant_mantis_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> MANTIS_SAPLING_BLOCK = block("mantis_sapling", () -> new PalmSaplingBlock(PalmVar.MANTIS, new WorldGenPalms(PalmVar.MANTIS), sapling()));
    public static final RegistryObject<Block> MAUVE_LOG_BLOCK = block("mauve_log", EpicTrees::log);
    public static final RegistryObject<Block> MAUVE_FROND_BLOCK = block("mauve_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MAUVE_SAPLING_BLOCK = block("mauve_sapling", () -> new PalmSaplingBlock(PalmVar.MAUVE, new WorldGenPalms(PalmVar.MAUVE), sapling()));
    public static final RegistryObject<Block> MECCA_LOG_BLOCK = block("mecca_log", EpicTrees::log);
    public static final RegistryObject<Block> MECCA_FROND_BLOCK = block("mecca_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MECCA_SAPLING_BLOCK = block("mecca_sapling", () -> new PalmSaplingBlock(PalmVar.MECCA, new WorldGenPalms(PalmVar.MECCA), sapling()));
    public static final RegistryObject<Block> MINT_LOG_BLOCK = block("mint_log", EpicTrees::log);
    public static final RegistryObject<Block> MINT_FROND_BLOCK = block("mint_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MINT_SAPLING_BLOCK = block("mint_sapling", () -> new PalmSaplingBlock(PalmVar.MINT, new WorldGenPalms(PalmVar.MINT), sapling()));
    public static final RegistryObject<Block> MOJAVE_LOG_BLOCK = block("mojave_log", EpicTrees::log);
    public static final RegistryObject<Block> MOJAVE_FROND_BLOCK = block("mojave_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MOJAVE_SAPLING_BLOCK = block("mojave_sapling", () -> new PalmSaplingBlock(PalmVar.MOJAVE, new WorldGenPalms(PalmVar.MOJAVE), sapling()));
    public static final RegistryObject<Block> MULBERRY_LOG_BLOCK = block("mulberry_log", EpicTrees::log);
    public static final RegistryObject<Block> MULBERRY_FROND_BLOCK = block("mulberry_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MULBERRY_SAPLING_BLOCK = block("mulberry_sapling", () -> new PalmSaplingBlock(PalmVar.MULBERRY, new WorldGenPalms(PalmVar.MULBERRY), sapling()));
    public static final RegistryObject<Block> NYANZA_LOG_BLOCK = block("nyanza_log", EpicTrees::log);
    public static final RegistryObject<Block> NYANZA_FROND_BLOCK = block("nyanza_frond", EpicTrees::frond);
    public static final RegistryObject<Block> NYANZA_SAPLING_BLOCK = block("nyanza_sapling", () -> new PalmSaplingBlock(PalmVar.NYANZA, new WorldGenPalms(PalmVar.NYANZA), sapling()));
    public static final RegistryObject<Block> OLIVE_LOG_BLOCK = block("olive_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_OLIVE_LOG_BLOCK = block("mutant_olive_log", EpicTrees::log);
    public static final RegistryObject<Block> OLIVE_FROND_BLOCK = block("olive_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_OLIVE_LEAVES_BLOCK = block("mutant_olive_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> OLIVE_SAPLING_BLOCK = block("olive_sapling", () -> new PalmSaplingBlock(PalmVar.OLIVE, new WorldGenPalms(PalmVar.OLIVE), sapling()));
    public static final RegistryObject<Block> RUSSET_LOG_BLOCK = block("russet_log", EpicTrees::log);
    public static final RegistryObject<Block> RUSSET_FROND_BLOCK = block("russet_frond", EpicTrees::frond);
    public static final RegistryObject<Block> RUSSET_SAPLING_BLOCK = block("russet_sapling", () -> new PalmSaplingBlock(PalmVar.RUSSET, new WorldGenPalms(PalmVar.RUSSET), sapling()));
    public static final RegistryObject<Block> SHREK_LOG_BLOCK = block("shrek_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_SHREK_LOG_BLOCK = block("mutant_shrek_log", EpicTrees::log);
    public static final RegistryObject<Block> SHREK_FROND_BLOCK = block("shrek_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_SHREK_LEAVES_BLOCK = block("mutant_shrek_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> SHREK_SAPLING_BLOCK = block("shrek_sapling", () -> new PalmSaplingBlock(PalmVar.SHREK, new WorldGenPalms(PalmVar.SHREK), sapling()));
    public static final RegistryObject<Block> SIENNA_LOG_BLOCK = block("sienna_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_SIENNA_LOG_BLOCK = block("mutant_sienna_log", EpicTrees::log);
    public static final RegistryObject<Block> SIENNA_FROND_BLOCK = block("sienna_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_SIENNA_LEAVES_BLOCK = block("mutant_sienna_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> SIENNA_SAPLING_BLOCK = block("sienna_sapling", () -> new PalmSaplingBlock(PalmVar.SIENNA, new WorldGenPalms(PalmVar.SIENNA), sapling()));
    public static final RegistryObject<Block> STEEL_LOG_BLOCK = block("steel_log", EpicTrees::log);
    public static final RegistryObject<Block> STEEL_FROND_BLOCK = block("steel_frond", EpicTrees::frond);
    public static final RegistryObject<Block> STEEL_SAPLING_BLOCK = block("steel_sapling", () -> new PalmSaplingBlock(PalmVar.STEEL, new WorldGenPalms(PalmVar.STEEL), sapling()));
    public static final RegistryObject<Block> TUMBLE_LOG_BLOCK = block("tumble_log", EpicTrees::log);
    public static final RegistryObject<Block> TUMBLE_FROND_BLOCK = block("tumble_frond", EpicTrees::frond);
    public static final RegistryObject<Block> TUMBLE_SAPLING_BLOCK = block("tumble_sapling", () -> new PalmSaplingBlock(PalmVar.TUMBLE, new WorldGenPalms(PalmVar.TUMBLE), sapling()));
    public static final RegistryObject<Block> UFO_LOG_BLOCK = block("ufo_log", EpicTrees::log);
    public static final RegistryObject<Block> MUTANT_UFO_LOG_BLOCK = block("mutant_ufo_log", EpicTrees::log);
    public static final RegistryObject<Block> UFO_FROND_BLOCK = block("ufo_frond", EpicTrees::frond);
    public static final RegistryObject<Block> MUTANT_UFO_LEAVES_BLOCK = block("mutant_ufo_leaves", EpicTrees::leaves);
    public static final RegistryObject<Block> UFO_SAPLING_BLOCK = block("ufo_sapling", () -> new PalmSaplingBlock(PalmVar.UFO, new WorldGenPalms(PalmVar.UFO), sapling()));
    public static final RegistryObject<Block> VIOLET_LOG_BLOCK = block("violet_log", EpicTrees::log);
    public static final RegistryObject<Block> VIOLET_FROND_BLOCK = block("violet_frond", EpicTrees::frond);
    public static final RegistryObject<Block> VIOLET_SAPLING_BLOCK = block("violet_sapling", () -> new PalmSaplingBlock(PalmVar.VIOLET, new WorldGenPalms(PalmVar.VIOLET), sapling()));

    /**
     * Food items go straight into ITEMS rather than through block(), so they have no block behind
     * them. The two numbers are passed to food() as nutrition and saturation: cherry gets 2 and
     * 0.1F, while plum gets 4 and 0.3F.
     */
    public static final RegistryObject<Item> CHERRY_FRUIT_ITEM = ITEMS.register("cherry_fruit", () -> food(2, 0.1F));
    /**
     * Chestnut, lemon and walnut share the same values, 3 and 0.3F; only cherry and plum differ.
     */
    public static final RegistryObject<Item> CHESTNUT_NUT_ITEM = ITEMS.register("chestnut_nut", () -> food(3, 0.3F));
    public static final RegistryObject<Item> LEMON_FRUIT_ITEM = ITEMS.register("lemon_fruit", () -> food(3, 0.3F));
    public static final RegistryObject<Item> PLUM_FRUIT_ITEM = ITEMS.register("plum_fruit", () -> food(4, 0.3F));
    public static final RegistryObject<Item> WALNUT_NUT_ITEM = ITEMS.register("walnut_nut", () -> food(3, 0.3F));

    /**
     * Attaching BLOCKS and ITEMS to the mod bus is what makes their queued suppliers run during
     * the registry events. Without either call, those entries are never registered, and get() on
     * the matching RegistryObject fields would throw.
     */
    public EpicTrees() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        // Registering the instance, not the class, subscribes its non-static @SubscribeEvent
        // methods, which is how addWandererTrades receives WandererTradesEvent from the Forge bus.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Runs when Forge builds the wandering trader's offers and appends entries from
     * ModVillagerTrades.WANDERING_ARBORIST_TRADES: the entries under keys 1 and 2 go to the
     * generic list, keys 3 and 4 to the rare list. The lists are only extended, so whatever they
     * already hold stays. If a lookup gives null, List.of throws NullPointerException and the
     * handler fails.
     */
    @SubscribeEvent
    public void addWandererTrades(WandererTradesEvent event) {
        event.getGenericTrades().addAll(List.of(ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(1)));
        event.getGenericTrades().addAll(List.of(ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(2)));
        event.getRareTrades().addAll(List.of(ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(3)));
        event.getRareTrades().addAll(List.of(ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(4)));
    }

    /**
     * Registers a block under name and, under the same name, a BlockItem for it, returning the
     * block's handle for the static field. The item supplier calls registered.get(), which works
     * only after the block is registered; Forge registers blocks before items, so by the time this
     * supplier runs the block exists. A name already used in either register makes
     * DeferredRegister throw.
     */
    private static RegistryObject<Block> block(String name, Supplier<Block> block) {
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // The BlockItem uses default Item.Properties, so none of these block items carry food
        // data; only food() sets that.
        ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }

    /**
     * Every log, mutant or not, is a LogNoBurnBlock built from Material.f_76320_ with
     * m_60978_(2.0F). That 2.0F is ten times the 0.2F that leafProperties passes to the same
     * method, so logs and leaves differ by that factor.
     */
    private static Block log() {
        return new LogNoBurnBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60978_(2.0F));
    }

    /**
     * Plain leaves for species without a crop and for every mutant leaves block. They share
     * leafProperties() with fruit leaves and fronds, so a change to that method changes all three
     * kinds together.
     */
    private static Block leaves() {
        return new LeavesVariantBlock(leafProperties());
    }

    /**
     * Leaves that carry a CropVar, used for cherry, chestnut, lemon, plum and walnut only; what is
     * done with cropVar is up to LeavesSeasonCropBlock.
     */
    private static Block fruitLeaves(CropVar cropVar) {
        return new LeavesSeasonCropBlock(cropVar, leafProperties());
    }

    /**
     * Crown block used only by the palm group. Each palm gets exactly one frond block; mutant
     * palms add separate leaves() blocks rather than a mutant frond.
     */
    private static Block frond() {
        return new LeavesFrondBlock(leafProperties());
    }

    /**
     * Starts a new chain on each call instead of reading one from a field, so each leaves,
     * fruit-leaves or frond block is given its own Properties: Material.f_76274_, then
     * m_60978_(0.2F) and m_60977_().
     */
    private static BlockBehaviour.Properties leafProperties() {
        return BlockBehaviour.Properties.m_60939_(Material.f_76274_).m_60978_(0.2F).m_60977_();
    }

    /**
     * Shared by all three sapling classes; like leafProperties it builds a new chain per call,
     * here from Material.f_76300_ followed by m_60910_(), m_60977_() and m_60966_().
     */
    private static BlockBehaviour.Properties sapling() {
        return BlockBehaviour.Properties.m_60939_(Material.f_76300_).m_60910_().m_60977_().m_60966_();
    }

    /**
     * Wraps a FoodProperties built from nutrition, passed to m_38760_, and saturation, passed to
     * m_38758_, in a ModFoodItem. For example, food(3, 0.3F) gives the chestnut, lemon and walnut
     * items identical food values.
     */
    private static Item food(int nutrition, float saturation) {
        return new ModFoodItem(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_()));
    }
}
