package melverel.epictrees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.WandererTradesEvent;

import org.junit.jupiter.api.Test;

class TradesTest {
    @Test
    void wanderingTraderSellsSaplingsOnceTheEventFires() {
        ServerLevel level = FlatLevel.of(Biomes.f_48202_, Blocks.f_50440_, 1);
        // Both lists start empty, so the sizes below count only what listeners add.
        WandererTradesEvent event = new WandererTradesEvent(new ArrayList<>(), new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(event);
        // Each list must hold 48 listings.
        assertEquals(26 + 22, event.getGenericTrades().size());
        assertEquals(22 + 26, event.getRareTrades().size());

        Player trader = new Player(level);
        // The cherry sapling must be the first generic listing; changing the order of the listings
        // breaks this line.
        assertOffer(event.getGenericTrades().get(0).m_213663_(trader, level.f_46441_), Items.f_42415_, 2, EpicTrees.CHERRY_SAPLING_BLOCK.get().m_5456_());
        assertOffer(offerFor(event.getGenericTrades(), EpicTrees.EOKEI_SAPLING_BLOCK.get().m_5456_(), trader, level), Items.f_42410_, 50, EpicTrees.EOKEI_SAPLING_BLOCK.get().m_5456_());
        assertOffer(offerFor(event.getRareTrades(), EpicTrees.CHERRY_SAPLING_BLOCK.get().m_5456_(), trader, level), Items.f_42616_, 35, EpicTrees.CHERRY_SAPLING_BLOCK.get().m_5456_());
    }

    private static MerchantOffer offerFor(List<VillagerTrades.ItemListing> listings, Item sapling, Player trader, ServerLevel level) {
        // Every listing is asked for an offer; the first one selling the sapling is used, and
        // orElseThrow fails the test when none does.
        return listings.stream().map(listing -> listing.m_213663_(trader, level.f_46441_))
                .filter(offer -> offer.m_45368_().m_41720_() == sapling).findFirst().orElseThrow();
    }

    private static void assertOffer(MerchantOffer offer, Item cost, int price, Item sapling) {
        assertEquals(cost, offer.m_45352_().m_41720_());
        assertEquals(price, offer.m_45352_().m_41613_());
        assertEquals(sapling, offer.m_45368_().m_41720_());
        assertEquals(1, offer.m_45368_().m_41613_());
        assertEquals(3, offer.m_45373_());
        assertEquals(1, offer.m_45379_());
        assertEquals(0.05F, offer.m_45378_());
    }
}
