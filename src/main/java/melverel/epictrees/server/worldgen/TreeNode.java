/*
 * Immutable record holding a name, a boxed height that may be null, and a Vec3i offset.
 */
package melverel.epictrees.server.worldgen;

import net.minecraft.core.Vec3i;

public record TreeNode(String name, Integer height, Vec3i offset) {
}
