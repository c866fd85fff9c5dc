/*
 * Checks HUD drawing from a profile file written before the game starts, then checks the HUD
 * editor's drag, save and cancel.
 */
package io.github.brimerel.casualpvp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class HudTest {
    private static final String PROFILE = "config/casualpvp/profiles/hud.casualpvp.json";
    @TempDir Path dir;

    private Game game(String ping) throws Exception {
        Files.createDirectories(dir.resolve(PROFILE).getParent());
        // The PING position is spliced in per test; TOTEM_POP is disabled so it must not appear,
        // and PING's 0.5 opacity shows as alpha 7F in its colours.
        Files.writeString(dir.resolve(PROFILE), """
                {"id": "hud", "name": "HUD", "hudLayout": {"elements": {
                  "PING": {"enabled": true, "position": %s, "opacity": 0.5},
                  "ARMOR_HUD": {"enabled": true, "position": {"anchor": "TOP_LEFT", "x": 2, "y": 2}},
                  "TOTEM_POP": {"enabled": false}
                }}}""".formatted(ping));
        return new Game(dir);
    }

    @Test
    void theEnabledElementsAreDrawnWhereTheirAnchorsPutThem() throws Exception {
        String out = game("{\"anchor\": \"TOP_RIGHT\", \"x\": -4, \"y\": 4}").play("hud");
        // Each element draws a box with its text at x+4,y+3; PING anchored TOP_RIGHT with x -4
        // ends at 636, so its 38-pixel-wide box starts at 598.
        assertTrue(out.contains("""
                hud: 6 draw calls
                  fill 2,2 to 64,16 #FF16202E
                  outline 2,2 size 62x14 #FF44556F
                  text "Armor 92%" at 6,5 #FFEAF1FF shadow
                  fill 598,4 to 636,18 #7F16202E
                  outline 598,4 size 38x14 #7F44556F
                  text "42 ms" at 602,7 #7FEAF1FF shadow
                """), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"io.github.brimerel.casualpvp.screen.HudEditorScreen", "io.github.brimerel.casualpvp.ModernHudEditorScreen"})
    void theEditorSnapsADraggedElementSavesItAndCancelPutsTheLayoutBack(String editor) throws Exception {
        Game game = game("{\"anchor\": \"TOP_LEFT\", \"x\": 100, \"y\": 100}");
        assertTrue(game.open(editor).contains("text \"42 ms\" at 104,103"));
        // The drag moves PING by 218,82 from 100,100 to 318,182, and Save writes it as CUSTOM at
        // 320,180.
        game.play("drag 110 105 328 187", "click Save");
        String saved = Files.readString(dir.resolve(PROFILE));
        assertTrue(saved.replaceAll("\\s", "").contains("\"PING\":{\"enabled\":true,\"position\":{\"anchor\":\"CUSTOM\",\"x\":320,\"y\":180}"), saved);

        game.open(editor);
        // The second drag moves it by -302,115 from 320,180 to 18,295, so its text is at 22,298;
        // Cancel restores 320,180, drawing the text at 324,183.
        assertTrue(game.play("drag 322 185 20 300", "hud").contains("text \"42 ms\" at 22,298"));
        assertTrue(game.play("click Cancel", "hud").contains("text \"42 ms\" at 324,183"));
    }
}
