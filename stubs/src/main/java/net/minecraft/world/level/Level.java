// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/**
 * A level of one biome that stores block states by position (air elsewhere). Day or night and the
 * raw brightness are set by whoever runs it; dropped items, sounds and game events are kept in lists.
 */
public abstract class Level implements LevelReader {
    public final RandomSource f_46441_;
    public final boolean f_46443_;
    public boolean day = true;
    public int rawBrightness = 15;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    private final Holder<Biome> biome;

    protected Level(ResourceKey<Biome> biome, RandomSource random, boolean isClientSide) {
        this.biome = new Holder.Reference<>(biome);
        this.f_46441_ = random;
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(m_8055_(pos).m_60713_(Blocks.f_49990_) ? Fluids.f_76193_ : Fluids.f_76191_);
    }

    /**
     * The flags argument is ignored in this stub, unlike Minecraft, which uses it to decide
     * neighbour updates and client notification.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) {
            return blocks.remove(pos) != null;
        }
        return blocks.put(pos, state) != state;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * This stub drops one stack of the block itself with no loot table, particles or sound, unlike
     * Minecraft, which drops loot-table items.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState old = m_8055_(pos);
        if (dropBlock && !old.m_60795_()) {
            Block.m_49840_(this, pos, new ItemStack(old.m_60734_()));
        }
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * The position is ignored: the whole stub level has one biome.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public boolean m_46461_() {
        return day;
    }

    /**
     * The position is ignored in this stub, unlike Minecraft, which reads the light at that
     * position.
     */
    public int m_45524_(BlockPos pos, int skyDarken) {
        return Math.max(0, rawBrightness - skyDarken);
    }

    /**
     * This stub only records the sound and ignores the player, position, volume and pitch.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
        gameEvents.add(event);
    }

    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
        gameEvents.add(event);
    }
}
