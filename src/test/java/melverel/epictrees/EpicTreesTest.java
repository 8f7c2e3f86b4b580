/*
 * Loads the mod, then walks every public field of EpicTrees whose declared type is exactly
 * RegistryObject and derives the expected registry id from the field's name. A Block value must be
 * registered under that id and give, through an ItemStack, a BlockItem that the item registry also
 * holds under the same id. Any other value is taken as an Item that is registered under that id
 * and passes the edibility check. The closing counts pin the mod at 190 blocks and 5 such items.
 */
package melverel.epictrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class EpicTreesTest {
    @Test
    void loadingFillsEveryRegistryObjectAndGivesEachBlockItsItem() throws IllegalAccessException {
        ModLoader.loadMod(EpicTrees.class);
        int blocks = 0;
        int fruits = 0;
        for (Field field : EpicTrees.class.getFields()) {
            if (field.getType() != RegistryObject.class) {
                continue;
            }
            Object value = ((RegistryObject<?>) field.get(null)).get();
            // Example: CHERRY_LEAVES_BLOCK becomes cherry_leaves and CHERRY_FRUIT_ITEM becomes
            // cherry_fruit; only one trailing _block or _item is cut.
            ResourceLocation id = new ResourceLocation(EpicTrees.MODID, field.getName().toLowerCase().replaceAll("_(block|item)$", ""));
            if (value instanceof Block block) {
                blocks++;
                assertEquals(id, ForgeRegistries.BLOCKS.getKey(block));
                assertInstanceOf(BlockItem.class, new ItemStack(block).m_41720_(), id.toString());
                assertEquals(new ItemStack(block).m_41720_(), ForgeRegistries.ITEMS.getValue(id));
            } else {
                fruits++;
                assertEquals(id, ForgeRegistries.ITEMS.getKey((Item) value));
                assertTrue(((Item) value).m_41472_(), id + " is edible");
            }
        }
        assertEquals(190, blocks);
        assertEquals(5, fruits);
    }
}
