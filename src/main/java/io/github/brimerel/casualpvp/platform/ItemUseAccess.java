package io.github.brimerel.casualpvp.platform;

/**
 * The local player's item use, as the consumable optimizer reads and changes it.
 */
public interface ItemUseAccess {
    boolean localPlayerUsingItem();
    String activeItemId();
    /**
     * The hand and slot of the use that activeItemId describes.
     */
    String activeHand();
    int activeSlot();
    int useRemainingTicks();
    int vanillaUseDuration(String itemId);
    void finishLocalUseAnimation();
    void releaseUsingItem();
}
