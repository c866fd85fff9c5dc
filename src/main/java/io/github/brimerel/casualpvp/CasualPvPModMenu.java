/*
 * Gives Mod Menu a config screen factory that opens the main screen with the current screen as its
 * parent.
 */
package io.github.brimerel.casualpvp;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class CasualPvPModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return screen -> new ModernMainScreen(screen);
    }
}
