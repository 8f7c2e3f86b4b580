// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157792_ = new GameEvent("block_change");
    public static final GameEvent f_157806_ = new GameEvent("eat");
    private final String name;

    /**
     * GameEvents here carry only a name; the game's GameEvent also takes a notification radius,
     * which this stub leaves out.
     */
    public GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223717_(Entity entity) {
            return new Context(entity, null);
        }

        public static Context m_223722_(BlockState state) {
            return new Context(null, state);
        }

        public static Context m_223719_(Entity entity, BlockState state) {
            return new Context(entity, state);
        }
    }
}
