package melverel.epictrees.server.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class WorldGenToolsTest {
    /** The shapes draw branch heights and leaf starts from these: each bound must come up, and nothing past it. */
    @Test
    void randomIntsComeFromTheirWholeRange() {
        Set<Integer> oneToFour = new TreeSet<>();
        Set<Integer> threeToFive = new TreeSet<>();
        // With four values, each is missed in all 1000 draws with chance (3/4)^1000, far below one
        // in a million.
        for (int i = 0; i < 1000; i++) {
            oneToFour.add(WorldGenTools.getRandomInt(4));
            threeToFive.add(WorldGenTools.getRandomInt(3, 5));
        }
        // Both bounds are inclusive: 1 to 4, then 3 to 5.
        assertEquals(Set.of(1, 2, 3, 4), oneToFour);
        assertEquals(Set.of(3, 4, 5), threeToFive);
    }
}
