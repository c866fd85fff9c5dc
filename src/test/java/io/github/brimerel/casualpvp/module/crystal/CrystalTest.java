/*
 * Checks the crystal removal cache's age-based expiry and its size cap, its debug line, and the
 * sound deduplicator's window in time and space. record builds a removal whose UUID comes from the
 * entity id, so a test can look it up both ways.
 */
package io.github.brimerel.casualpvp.module.crystal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CrystalTest {
    private static CrystalRemovalRecord record(int id, long at) {
        return new CrystalRemovalRecord(id, new UUID(0, id), 0, 0, 0, "world", "server", at);
    }

    @Test
    void theRemovalCacheExpiresRecordsAfterTheLifetimeAndKeepsTheNewestUpToItsCap() {
        // Records are stamped a minute ahead of the real clock, and cleanup is given explicit
        // times; the cap is 2 and the lifetime 1500 ms.
        long future = System.currentTimeMillis() + 60_000;
        CrystalRemovalCache cache = new CrystalRemovalCache(2, 1500);
        cache.add(record(1, future));
        // At exactly 1500 past the stamp the record stays, and at 1501 it is gone from both
        // lookups, so a record expires only once its age is strictly more than the lifetime.
        cache.cleanup(future + 1500);
        assertTrue(cache.containsEntity(1) && cache.containsUuid(new UUID(0, 1)));
        cache.cleanup(future + 1501);
        assertFalse(cache.containsEntity(1) || cache.containsUuid(new UUID(0, 1)));

        // Adding 2, 3 and 4 past a cap of 2 evicts the oldest, 2, and keeps 3 and 4.
        for (int id = 2; id <= 4; id++) cache.add(record(id, future));
        assertEquals(2, cache.size());
        assertFalse(cache.containsEntity(2));
        assertTrue(cache.containsEntity(4) && cache.containsUuid(new UUID(0, 3)));
        assertEquals("Crystal cache: 2", new CrystalDebugHud().line(cache));
    }

    @Test
    void aRepeatedSoundIsSuppressedOnlyInsideItsWindow() throws InterruptedException {
        CrystalSoundDeduplicator sounds = new CrystalSoundDeduplicator();
        assertFalse(sounds.shouldSuppress("explode", 1, 2, 3));
        // A repeat 0.1 away is dropped, one at x 5 is far enough away to play, and after 150 ms
        // the first spot plays again.
        assertTrue(sounds.shouldSuppress("explode", 1.1, 2, 3));
        assertFalse(sounds.shouldSuppress("explode", 5, 2, 3));
        Thread.sleep(150);
        assertFalse(sounds.shouldSuppress("explode", 1, 2, 3));
    }
}
