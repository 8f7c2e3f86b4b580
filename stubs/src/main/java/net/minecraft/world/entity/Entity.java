// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Vec3 position = new Vec3(0, 0, 0);

    public Entity(Level level) {
    }

    public Vec3 m_20182_() {
        return position;
    }
}
