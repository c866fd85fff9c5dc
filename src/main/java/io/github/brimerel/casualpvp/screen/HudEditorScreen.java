package io.github.brimerel.casualpvp.screen;

import io.github.brimerel.casualpvp.CasualPvPClient;
import io.github.brimerel.casualpvp.module.hud.HudDragController;
import io.github.brimerel.casualpvp.module.hud.HudElement;
import io.github.brimerel.casualpvp.module.hud.HudElementConfig;
import io.github.brimerel.casualpvp.module.hud.HudElementId;
import io.github.brimerel.casualpvp.module.hud.HudLayout;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class HudEditorScreen extends class_437 {
    private final class_437 parent;
    private final HudDragController drag = new HudDragController();
    private HudLayout original;
    private HudElementId selected = HudElementId.ARMOR_HUD;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("CasualPvP HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The snapshot is taken only once, so re-running init (resizes, or the Reset button) does
        // not overwrite it with an already edited layout.
        if (original == null) original = CasualPvPClient.CORE.hud().activeLayout().copy();
        // Widgets are cleared first because init runs again on resize and Reset, which would
        // otherwise stack duplicate buttons.
        method_37067();

        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> { CasualPvPClient.CORE.profiles().saveAll(); method_25419(); })
                .method_46434(12, field_22790 - 28, 60, 20).method_46431());
        // Cancel restores the snapshot by putting it back as the active profile's layout; edits
        // were applied live, so nothing else undoes them.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> { CasualPvPClient.CORE.profiles().active().hudLayout = original; method_25419(); })
                .method_46434(78, field_22790 - 28, 70, 20).method_46431());
        // Init is re-run after the reset so the widgets are rebuilt, and the unchanged snapshot
        // means Cancel still returns to the pre-editor layout.
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), b -> { CasualPvPClient.CORE.hud().resetLayout(); method_25426(); })
                .method_46434(154, field_22790 - 28, 70, 20).method_46431());

        int x = field_22789 - 170;
        int y = 30;
        for (HudElementId id : HudElementId.values()) {
            // Each button captures its own loop id, so clicking it selects that element.
            method_37063(class_4185.method_46430(class_2561.method_43470(id.name()), b -> selected = id)
                    .method_46434(x, y, 160, 18).method_46431());
            y += 20;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);

        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        if (layout.grid) {
            for (int x = 0; x < field_22789; x += 20) context.method_25294(x, 0, x + 1, field_22790, 0x332A3444);
            for (int y = 0; y < field_22790; y += 20) context.method_25294(0, y, field_22789, y + 1, 0x332A3444);
        }

        // The centre lines are always drawn, whether or not the grid is on.
        context.method_25294(field_22789 / 2, 0, field_22789 / 2 + 1, field_22790, 0x6664A8FF);
        context.method_25294(0, field_22790 / 2, field_22789, field_22790 / 2 + 1, 0x6664A8FF);

        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            if (cfg == null || !cfg.enabled) continue;
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            // Box width is the text width plus 4 pixels of padding on each side, matching the x +
            // 4 text offset.
            int w = field_22793.method_1727(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(field_22789, w, cfg.position);
            int y = HudElement.resolveY(field_22790, h, cfg.position);
            context.method_25294(x, y, x + w, y + h, element.id() == selected ? 0xCC2E5D88 : 0xAA1B2636);
            border(context, x, y, w, h, 0xFF6FA8FF);
            context.method_27535(field_22793, class_2561.method_43470(text), x + 4, y + 3, 0xFFEAF1FF);
        }

        context.method_27535(field_22793, class_2561.method_43470("Drag HUD elements. Selected: " + selected), 12, 12, 0xFFEAF1FF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Only the left button starts a drag; hitting an element consumes the click so the
            // buttons underneath do not also fire.
            Optional<HudElementId> maybeHit = hitElement((int) mouseX, (int) mouseY);
            if (maybeHit.isPresent()) {
                HudElementId hit = maybeHit.get();
                selected = hit;
                HudElementConfig cfg = CasualPvPClient.CORE.hud().activeLayout().elements.get(hit);
                // A drag starts only when the element has a config in the active layout.
                if (cfg != null) drag.start(hit, (int) mouseX, (int) mouseY, cfg);
                return true;
            }
        }
        // Let the buttons handle clicks that did not hit a HUD element
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            // Any left-button drag is forwarded; the controller decides whether a drag is in
            // progress.
            drag.drag(CasualPvPClient.CORE.hud().activeLayout(), (int) mouseX, (int) mouseY, field_22789, field_22790);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) drag.stop();
        return false;
    }

    @Override
    public void method_25419() {
        // Closing returns to the parent screen instead of closing to the game.
        field_22787.method_1507(parent);
    }

    private Optional<HudElementId> hitElement(int mouseX, int mouseY) {
        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            if (cfg == null || !cfg.enabled) continue;
            // Size and position are computed exactly as in render, so hits line up with the drawn
            // boxes.
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            int w = field_22793.method_1727(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(field_22789, w, cfg.position);
            int y = HudElement.resolveY(field_22790, h, cfg.position);
            // Bounds are inclusive on both ends, so a box of width w accepts w + 1 pixel columns;
            // the first enabled element in iteration order wins when boxes overlap.
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) return Optional.of(element.id());
        }
        return Optional.empty();
    }

    /**
     * Draws a one-pixel outline inside the box, so the border does not add to its size.
     */
    private static void border(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
