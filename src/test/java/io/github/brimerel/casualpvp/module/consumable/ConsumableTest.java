/*
 * Tests the consumable tracker, its debug line, the recall handler and the sound suppressor
 * without a running game, passing tick numbers in directly. Use implements ItemUseAccess with
 * fields a test changes mid-use, reports 32 ticks for every item, and counts calls to
 * finishLocalUseAnimation.
 */
package io.github.brimerel.casualpvp.module.consumable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.brimerel.casualpvp.TestPlatform;
import io.github.brimerel.casualpvp.platform.ItemUseAccess;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConsumableTest {
    /** The local player's use as the tracker sees it. */
    private static final class Use implements ItemUseAccess {
        boolean using = true;
        String item = "minecraft:golden_apple";
        int slot;
        int finished;

        @Override public boolean localPlayerUsingItem() { return using; }
        @Override public String activeItemId() { return item; }
        @Override public String activeHand() { return "MAIN_HAND"; }
        @Override public int activeSlot() { return slot; }
        @Override public int useRemainingTicks() { return 0; }
        /**
         * Every item lasts 32 ticks, so a use started at tick 100 is due at 132, as the debug line
         * shows.
         */
        @Override public int vanillaUseDuration(String itemId) { return 32; }
        @Override public void finishLocalUseAnimation() { finished++; }
        @Override public void releaseUsingItem() { }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own tracker.
     */
    private final ConsumableUseTracker tracker = new ConsumableUseTracker(new TestPlatform(Path.of(".")));

    @Test
    void aUseFinishesOnceAtItsDurationAndTheNextRecallIsCancelledOnce() {
        Use use = new Use();
        ConsumableDebugHud hud = new ConsumableDebugHud();
        assertEquals("Consumable: idle", hud.line(tracker));
        tracker.start(use, 100);
        assertEquals("Consumable: minecraft:golden_apple finish@132", hud.line(tracker));
        // One tick before the due tick nothing finishes; the finish happens at 132, and tick 133
        // does not repeat it.
        tracker.tick(use, 131);
        assertEquals(0, use.finished);
        tracker.tick(use, 132);
        tracker.tick(use, 133);
        assertEquals(1, use.finished);

        // Only the first recall after a client finish is cancelled; the next one passes through.
        ConsumableRecallHandler recall = new ConsumableRecallHandler(tracker);
        assertTrue(recall.shouldCancelUseCompleteRecall());
        assertFalse(recall.shouldCancelUseCompleteRecall());
    }

    @Test
    void aSlotOrItemChangeInterruptsTheUse() {
        Use use = new Use();
        tracker.start(use, 0);
        ConsumableUseSession session = tracker.session();
        // Changing slot mid-use marks the session interrupted and drops it on the next tick.
        use.slot = 1;
        tracker.tick(use, 40);
        assertTrue(session.interrupted);
        assertNull(tracker.session());

        use.slot = 0;
        tracker.start(use, 0);
        // A different item in the same slot also drops the session, with no finish even at tick
        // 40.
        use.item = "minecraft:bread";
        tracker.tick(use, 40);
        assertNull(tracker.session());
        assertEquals(0, use.finished);
    }

    @Test
    void aSuppressedSoundMatchesOnceAndTheBurpBySuffix() {
        ConsumableSoundSuppressor sounds = new ConsumableSoundSuppressor();
        // The eat sound is swallowed once only. The burp matches by suffix whatever its namespace
        // and is also suppressed once, so the later minecraft burp plays.
        sounds.suppress("minecraft:entity.generic.eat", true);
        assertTrue(sounds.shouldSuppress("minecraft:entity.generic.eat"));
        assertFalse(sounds.shouldSuppress("minecraft:entity.generic.eat"));
        assertTrue(sounds.shouldSuppress("othermod:entity.player.burp"));
        assertFalse(sounds.shouldSuppress("minecraft:entity.player.burp"));
    }
}
