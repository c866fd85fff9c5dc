/*
 * Full-screen editor for the active profile's HUD layout that draws each enabled element with
 * preview text and lets the left mouse button select and drag it. A snapshot of the layout is
 * taken the first time the screen initializes. Cancel puts that snapshot back, Save writes all
 * profiles, and Reset delegates to the HUD manager. Dragging edits the live layout through the
 * drag controller, so changes show at once. Rendering and hit testing size each box the same way:
 * text width plus 8, by 14 pixels, placed by the element's stored position.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.module.hud.HudDragController;
import io.github.brimerel.casualpvp.module.hud.HudElement;
import io.github.brimerel.casualpvp.module.hud.HudElementConfig;
import io.github.brimerel.casualpvp.module.hud.HudElementId;
import io.github.brimerel.casualpvp.module.hud.HudLayout;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ModernHudEditorScreen extends Screen {
    private final Screen parent;
    private final HudDragController drag = new HudDragController();
    /**
     * Layout snapshot taken before editing. It is set only once, so a resize that re-runs init
     * does not overwrite it with edited values.
     */
    private HudLayout original;
    private HudElementId selected = HudElementId.ARMOR_HUD;

    public ModernHudEditorScreen(Screen parent) {
        super(Component.literal("CasualPvP HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        if (original == null) {
            original = CasualPvPClient.CORE.hud().activeLayout().copy();
        }
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
            CasualPvPClient.CORE.profiles().saveAll();
            onClose();
        }).bounds(16, height - 28, 64, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> {
            // Replaces the profile's layout object with the snapshot instead of copying values
            // back; nothing is saved here.
            CasualPvPClient.CORE.profiles().active().hudLayout = original;
            onClose();
        }).bounds(86, height - 28, 72, 20).build());
        // Reset changes the live layout without saving; Save or Cancel still decides what
        // persists.
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> CasualPvPClient.CORE.hud().resetLayout())
                .bounds(164, height - 28, 72, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gui, int mouseX, int mouseY, float delta) {
        super.extractRenderState(gui, mouseX, mouseY, delta);
        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        // Grid lines every 20 pixels at low alpha, drawn before the center guides and elements so
        // they sit underneath.
        if (layout.grid) {
            for (int x = 0; x < width; x += 20) {
                gui.fill(x, 0, x + 1, height, 0x332a3444);
            }
            for (int y = 0; y < height; y += 20) {
                gui.fill(0, y, width, y + 1, 0x332a3444);
            }
        }

        // One-pixel guides through the screen center.
        gui.fill(width / 2, 0, width / 2 + 1, height, 0x6664a8ff);
        gui.fill(0, height / 2, width, height / 2 + 1, 0x6664a8ff);
        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            // Elements missing from the layout or disabled are neither drawn nor clickable,
            // matching hitElement.
            if (cfg == null || !cfg.enabled) {
                continue;
            }
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            // Adding 8 gives 4 pixels of padding on each side; for example 40-pixel text makes a
            // 48-pixel box, with the text drawn at x+4, y+3.
            int w = minecraft.font.width(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(width, w, cfg.position);
            int y = HudElement.resolveY(height, h, cfg.position);
            gui.fill(x, y, x + w, y + h, element.id() == selected ? 0xcc2e5d88 : 0xaa1b2636);
            gui.outline(x, y, w, h, 0xff6fa8ff);
            gui.text(minecraft.font, text, x + 4, y + 3, 0xffeaf1ff, true);
        }
        gui.text(minecraft.font, "Drag HUD elements. Selected: " + selected, 12, 12, 0xffeaf1ff, true);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            // Hit testing walks elements in map order and returns the first match, so where boxes
            // overlap the earlier element wins even though a later one is drawn on top.
            Optional<HudElementId> maybeHit = hitElement((int) event.x(), (int) event.y());
            if (maybeHit.isPresent()) {
                HudElementId hit = maybeHit.get();
                selected = hit;
                HudElementConfig cfg = CasualPvPClient.CORE.hud().activeLayout().elements.get(hit);
                if (cfg != null) {
                    String text = CasualPvPClient.CORE.hud().elements().get(hit).text(CasualPvPClient.CORE.hud().previewData());
                    // A drag starts only when the element has a config; the box size is recomputed
                    // exactly as in rendering.
                    drag.start(hit, (int) event.x(), (int) event.y(), cfg, width, height, minecraft.font.width(text) + 8, 14);
                }
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (event.button() == 0) {
            // Every left-button drag is consumed here with the current screen size, whether or not
            // the press hit an element.
            drag.drag(CasualPvPClient.CORE.hud().activeLayout(), (int) event.x(), (int) event.y(), width, height);
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) {
            drag.stop();
        }
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // Returns to the parent without saving; edits stay in the in-memory layout.
        minecraft.setScreen(parent);
    }

    private Optional<HudElementId> hitElement(int mouseX, int mouseY) {
        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            if (cfg == null || !cfg.enabled) {
                continue;
            }
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            int w = minecraft.font.width(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(width, w, cfg.position);
            int y = HudElement.resolveY(height, h, cfg.position);
            // The edges are inclusive, so a click counts anywhere in a w+1 by h+1 pixel area.
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                return Optional.of(element.id());
            }
        }
        return Optional.empty();
    }
}
