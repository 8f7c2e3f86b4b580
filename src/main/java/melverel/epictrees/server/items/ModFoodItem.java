/*
 * Item subclass with a hand-use method: it takes the stack in the given hand, checks the stack and
 * then the player's food data, and runs a fixed chain of player and level calls only when both
 * checks pass.
 */
package melverel.epictrees.server.items;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;

public class ModFoodItem extends Item {
    public ModFoodItem(Properties pProperties) {
        super(pProperties);
    }

    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        ItemStack stack = pPlayer.m_21120_(pHand);
        // When this check fails, food data is never read and the stack goes straight into the last
        // result holder.
        if (stack.m_41614_()) {
            FoodData foodData = pPlayer.m_36324_();
            if (foodData.m_38721_()) {
                pPlayer.m_5584_(pLevel, stack);
                // Pitch is 0.8F plus 0.4F times a draw from the level's random source; a draw of
                // 0.5F gives 1.0F.
                pLevel.m_6269_(pPlayer, pPlayer, SoundEvents.f_11912_, SoundSource.NEUTRAL, 1.0F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);
                pLevel.m_214171_(GameEvent.f_157806_, pPlayer.m_20182_(), GameEvent.Context.m_223717_(pPlayer));
                pPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
                // The holder wraps the same stack together with the level's f_46443_ flag.
                return InteractionResultHolder.m_19092_(stack, pLevel.f_46443_);
            } else {
                return InteractionResultHolder.m_19100_(stack);
            }
        } else {
            return InteractionResultHolder.m_19098_(stack);
        }
    }
}
