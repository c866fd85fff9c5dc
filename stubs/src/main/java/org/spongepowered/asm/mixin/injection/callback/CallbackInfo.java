// Stand-in for Mixin's CallbackInfo.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    /**
     * Keeps neither argument and offers no cancel, unlike Mixin's CallbackInfo.
     */
    public CallbackInfo(String name, boolean cancellable) {
    }
}
