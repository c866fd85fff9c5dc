/*
 * Lets the user move the enabled HUD elements of the active layout by dragging them over a grid
 * and center guides, then save, cancel or reset. init snapshots the active layout once and builds
 * Save, Cancel and Reset buttons plus one selector button per element id. Rendering and
 * hit-testing size each box the same way, preview text width plus 8 by 14 pixels, placed by
 * HudElement.resolveX/resolveY, so what is drawn matches what can be clicked. A left press on a
 * box selects it and starts the shared drag controller, drags move it in the active layout, and
 * release stops it.
 */
package io.github.brimerel.casualpvp.screen;

import io.github.brimerel.casualpvp.CasualPvPClient;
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

public class HudEditorScreen extends Screen {
    private final Screen parent;
    private final HudDragController drag = new HudDragController();
    /**
     * Snapshot of the layout as it was when the editor opened; Cancel writes it back.
     */
    private HudLayout original;
    private HudElementId selected = HudElementId.ARMOR_HUD;

    public HudEditorScreen(Screen parent) {
        super(Component.literal("CasualPvP HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The null guard keeps the first snapshot when init runs again, so Cancel still undoes a
        // Reset.
        if (original == null) original = CasualPvPClient.CORE.hud().activeLayout().copy();
        // Reset calls init directly, so the old buttons must be removed here or they would pile
        // up.
        clearWidgets();

        addRenderableWidget(Button.builder(Component.literal("Save"), b -> { CasualPvPClient.CORE.profiles().saveAll(); onClose(); })
                .bounds(12, height - 28, 60, 20).build());
        // Replaces the active profile's layout with the snapshot, dropping every drag made in this
        // session.
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> { CasualPvPClient.CORE.profiles().active().hudLayout = original; onClose(); })
                .bounds(78, height - 28, 70, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> { CasualPvPClient.CORE.hud().resetLayout(); init(); })
                .bounds(154, height - 28, 70, 20).build());

        // Selector buttons form a column 170 pixels from the right edge, 20 pixels apart, so the
        // third id sits at y = 70.
        int x = width - 170;
        int y = 30;
        for (HudElementId id : HudElementId.values()) {
            // Each lambda captures its own loop id, so every button selects its own element.
            addRenderableWidget(Button.builder(Component.literal(id.name()), b -> selected = id)
                    .bounds(x, y, 160, 18).build());
            y += 20;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        if (layout.grid) {
            // One-pixel grid lines every 20 pixels, drawn only when the layout has grid turned on.
            for (int x = 0; x < width; x += 20) context.fill(x, 0, x + 1, height, 0x332A3444);
            for (int y = 0; y < height; y += 20) context.fill(0, y, width, y + 1, 0x332A3444);
        }

        context.fill(width / 2, 0, width / 2 + 1, height, 0x6664A8FF);
        context.fill(0, height / 2, width, height / 2 + 1, 0x6664A8FF);

        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            // Elements without a config or disabled are neither drawn nor clickable; hitElement
            // uses the same rule.
            if (cfg == null || !cfg.enabled) continue;
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            // A preview text 40 pixels wide gives a 48 by 14 box, with the text inset 4 pixels
            // left and 3 pixels down.
            int w = font.width(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(width, w, cfg.position);
            int y = HudElement.resolveY(height, h, cfg.position);
            context.fill(x, y, x + w, y + h, element.id() == selected ? 0xCC2E5D88 : 0xAA1B2636);
            border(context, x, y, w, h, 0xFF6FA8FF);
            context.text(font, Component.literal(text), x + 4, y + 3, 0xFFEAF1FF);
        }

        context.text(font, Component.literal("Drag HUD elements. Selected: " + selected), 12, 12, 0xFFEAF1FF);
        // Calling super last draws the buttons on top of the HUD previews.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x(), mouseY = event.y();
        if (event.button() == 0) {
            Optional<HudElementId> maybeHit = hitElement((int) mouseX, (int) mouseY);
            if (maybeHit.isPresent()) {
                HudElementId hit = maybeHit.get();
                selected = hit;
                HudElementConfig cfg = CasualPvPClient.CORE.hud().activeLayout().elements.get(hit);
                String text = CasualPvPClient.CORE.hud().elements().get(hit).text(CasualPvPClient.CORE.hud().previewData());
                // Selection changes even without a config, but a drag starts only when one exists,
                // using the same box size as rendering.
                if (cfg != null) drag.start(hit, (int) mouseX, (int) mouseY, cfg, width, height, font.width(text) + 8, 14);
                return true;
            }
        }
        // Let the buttons handle clicks that did not hit a HUD element
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        double mouseX = event.x(), mouseY = event.y();
        if (event.button() == 0) {
            // Every left-button drag is passed on and consumed, even one that began on a button.
            drag.drag(CasualPvPClient.CORE.hud().activeLayout(), (int) mouseX, (int) mouseY, width, height);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) drag.stop();
        return false;
    }

    @Override
    public void onClose() {
        // Returns without saving; only the Save button writes all profiles first.
        minecraft.setScreen(parent);
    }

    /**
     * Returns the first enabled element, in map order, whose box holds the point; edges count, so
     * a 48-wide box at x = 10 is hit from 10 to 58.
     */
    private Optional<HudElementId> hitElement(int mouseX, int mouseY) {
        HudLayout layout = CasualPvPClient.CORE.hud().activeLayout();
        for (HudElement element : CasualPvPClient.CORE.hud().elements().values()) {
            HudElementConfig cfg = layout.elements.get(element.id());
            if (cfg == null || !cfg.enabled) continue;
            String text = element.text(CasualPvPClient.CORE.hud().previewData());
            int w = font.width(text) + 8;
            int h = 14;
            int x = HudElement.resolveX(width, w, cfg.position);
            int y = HudElement.resolveY(height, h, cfg.position);
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) return Optional.of(element.id());
        }
        return Optional.empty();
    }

    /**
     * Draws four one-pixel strips just inside the box edges.
     */
    private static void border(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y, x + 1, y + h, color);
        context.fill(x + w - 1, y, x + w, y + h, color);
    }
}
