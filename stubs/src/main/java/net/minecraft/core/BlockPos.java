// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    @Override
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_121955_(Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    @Override
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    @Override
    public BlockPos m_7494_() {
        return m_6630_(1);
    }

    public BlockPos m_6625_(int n) {
        return m_6630_(-n);
    }

    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    @Override
    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    @Override
    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    @Override
    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    @Override
    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.dx, d.dy, d.dz);
    }
}
