/*
 * Plain Block subclass that only passes its Properties on to Block's constructor.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.world.level.block.Block;

public class LeavesFrondBlock extends Block {
    public LeavesFrondBlock(Properties properties) {
        super(properties);
    }
}
