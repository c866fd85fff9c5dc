/*
 * A tabbed editor for the active profile's shield status settings, with a preview column. init
 * builds the controls for the current tab at fixed y steps, and drawRows paints matching labelled
 * row backgrounds at the same offsets in extractRenderState, so the two must stay in step. Toggle,
 * colour and cycle controls change the settings object in place, save all profiles and rebuild.
 * Reset swaps in a fresh settings object without saving. Undo calls the profile store's load. Save
 * persists and closes.
 */
package io.github.brimerel.casualpvp;

import io.github.brimerel.casualpvp.module.shield.ShieldStatusSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModernShieldStatusScreen extends Screen {
    private final Screen parent;
    /**
     * Selected tab. It survives rebuildWidgets because it is a field, but every new screen opens
     * on General.
     */
    private String tab = "General";

    public ModernShieldStatusScreen(Screen parent) {
        super(Component.literal("Shield Status"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Read from the profile each time init runs, so after Reset replaces the object the
        // rebuild binds the controls to the new instance.
        ShieldStatusSettings s = CasualPvPClient.CORE.profiles().active().shieldStatus;
        int contentX = contentLeft();
        addTab("General", contentX, 34);
        addTab("Color", contentX + 112, 34);
        addTab("Texture", contentX + 224, 34);

        // First row y, shared with drawRows; the per-tab increments here must equal the row
        // offsets there.
        int y = 116;
        if ("General".equals(tab)) {
            addToggle("Shield Status", s.enabled, y, () -> s.enabled = !s.enabled); y += 28;
            addToggle("First Person", s.showInFirstPerson, y, () -> s.showInFirstPerson = !s.showInFirstPerson); y += 28;
            addToggle("Third Person", s.showInThirdPerson, y, () -> s.showInThirdPerson = !s.showInThirdPerson); y += 28;
            addToggle("Inventory", s.showInInventory, y, () -> s.showInInventory = !s.showInInventory); y += 28;
            addOption("Self State Only", false, y); y += 28;
            addToggle("Debug Cooldown", s.debugCooldown, y, () -> s.debugCooldown = !s.debugCooldown);
        } else if ("Color".equals(tab)) {
            addToggle("Interpolate Shield Color", s.interpolate, y, () -> s.interpolate = !s.interpolate); y += 32;
            addColor("Ready Color", s.enabledColor, y, v -> s.enabledColor = v); y += 56;
            addColor("Almost Ready Color", s.almostReadyColor, y, v -> s.almostReadyColor = v); y += 56;
            addColor("Disabled Color", s.disabledColor, y, v -> s.disabledColor = v); y += 38;
            // Steps by 10 points and wraps from above 100% back to 10%. For example, 0.90 goes to
            // 1.00 and shows 100%, and the next click gives about 1.10, which exceeds 1.01 and
            // resets to 0.10. The 1.01 margin keeps accumulated float error from skipping the 100%
            // step.
            addCycle("Opacity", Math.round(s.opacity * 100) + "%", y, () -> { s.opacity += 0.10f; if (s.opacity > 1.01f) s.opacity = 0.10f; }); y += 28;
            // Same stepping, but it wraps to 50%. From 1.00 the next value is about 1.10, which
            // becomes 0.50, so after one full pass the cycle stays within 50% to 100%.
            addCycle("Almost Ready Threshold", Math.round(s.almostReadyThreshold * 100) + "%", y, () -> { s.almostReadyThreshold += 0.10f; if (s.almostReadyThreshold > 1.01f) s.almostReadyThreshold = 0.50f; });
        } else {
            // Flips the same enabled field as the General tab's Shield Status toggle.
            addToggle("Overlay Shield Texture", s.enabled, y, () -> s.enabled = !s.enabled);
            y += 32;
            addOption("Texture Source", true, y, "Vanilla shield model");
            y += 28;
            addOption("Resource Packs", true, y, "Preserved");
        }

        addRenderableWidget(Button.builder(Component.literal("Back"), b -> onClose()).bounds(8, 8, 58, 18).build());
        // Unlike the toggles, Undo and Reset do not save. They only refresh the widgets
        // afterwards.
        addRenderableWidget(Button.builder(Component.literal("Undo"), b -> { CasualPvPClient.CORE.profiles().load(); rebuildWidgets(); }).bounds(width - 178, height - 24, 54, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> { CasualPvPClient.CORE.profiles().active().shieldStatus = new ShieldStatusSettings(); rebuildWidgets(); }).bounds(width - 120, height - 24, 56, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> { CasualPvPClient.CORE.profiles().saveAll(); onClose(); }).bounds(width - 60, height - 24, 54, 18).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gui, int mouseX, int mouseY, float partialTick) {
        ShieldStatusSettings s = CasualPvPClient.CORE.profiles().active().shieldStatus;
        // Full-screen translucent backdrop, then an opaque 30-pixel title bar drawn over it.
        gui.fill(0, 0, width, height, 0xDD0B1017);
        gui.fill(0, 0, width, 30, 0xFF111820);
        gui.text(minecraft.font, "Shield Status", width / 2 - minecraft.font.width("Shield Status") / 2, 10, 0xFFEAF1FF, true);

        int contentX = contentLeft();
        // The main panel is at most 560 wide with 48 reserved, and at least 140 tall even on short
        // windows.
        int mainW = Math.min(560, width - 48);
        int mainH = Math.max(140, height - 110);
        panel(gui, contentX - 8, 62, mainW, mainH, 0xAA141B24, 0xFF2D3946);
        gui.text(minecraft.font, tab + " Settings", contentX, 70, 0xFFEAF1FF, true);
        gui.text(minecraft.font, description(), contentX, 84, 0xFF9EB0C0, false);
        drawRows(gui, contentX, 116);

        int previewX = contentX + mainW + 18;
        // The preview panel appears only if it fits to the right. At width 1000, contentX is 90,
        // previewX is 90 + 560 + 18 = 668, and 668 + 190 = 858 < 1000, so it is drawn.
        if (previewX + 190 < width) {
            panel(gui, previewX, 62, 190, mainH, 0x99101720, 0xFF2D3946);
            gui.text(minecraft.font, "Preview", previewX + 10, 72, 0xFFEAF1FF, true);
            gui.text(minecraft.font, "Opacity " + Math.round(s.opacity * 100) + "%", previewX + 10, 88, 0xFF9EB0C0, false);
            drawShieldPreview(gui, previewX + 54, 126, s);
            // Legend sits at y 258 but moves up on short windows so it stays above the footer.
            int legendY = Math.min(258, height - 112);
            colorChip(gui, previewX + 18, legendY, s.enabledColor, "Ready");
            colorChip(gui, previewX + 18, legendY + 22, s.almostReadyColor, "Almost");
            colorChip(gui, previewX + 18, legendY + 44, s.disabledColor, "Disabled");
        }

        gui.fill(0, height - 32, width, height, 0xCC0F151D);
        gui.text(minecraft.font, "Server opt-out can still override this profile.", 10, height - 20, 0xFF9FD7A8, false);
        // Called last so the widgets render on top of the panels and rows drawn above.
        super.extractRenderState(gui, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    private void addTab(String value, int x, int y) {
        // The active tab is marked with brackets. Clicking switches the tab and rebuilds, which
        // makes init lay out that tab's controls.
        String label = value.equals(tab) ? "[" + value + "]" : value;
        addRenderableWidget(Button.builder(Component.literal(label), b -> { tab = value; rebuildWidgets(); }).bounds(x, y, 104, 20).build());
    }

    private void addToggle(String label, boolean enabled, int y, Runnable action) {
        // The button shows only ON or OFF; its label text appears in the row drawn by drawRows.
        addRenderableWidget(Button.builder(Component.literal(enabled ? "ON" : "OFF"), b -> {
            action.run();
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(controlLeft(), y, 70, 20).build());
    }

    private void addOption(String label, boolean enabled, int y) {
        addOption(label, enabled, y, enabled ? "ON" : "OFF");
    }

    private void addOption(String label, boolean enabled, int y, String value) {
        // Spans controlLeft - 70 to controlLeft + 70, so its right edge lines up with the 70-wide
        // toggles.
        addRenderableWidget(Button.builder(Component.literal(value), b -> {}).bounds(controlLeft() - 70, y, 140, 20).build());
    }

    private void addColor(String label, int color, int y, ColorSetter setter) {
        int x = controlLeft() - 130;
        // Shows the low 24 bits as six hex digits, so 0xFF4ADE80 reads #4ADE80. This button and
        // Pick both advance the same colour cycle.
        addRenderableWidget(Button.builder(Component.literal("#" + String.format("%06X", color & 0xFFFFFF)), b -> {
            setter.set(nextColor(color));
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(x, y, 120, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Pick"), b -> {
            setter.set(nextColor(color));
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(controlLeft(), y, 70, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Custom: ON"), b -> {}).bounds(controlLeft() - 130, y + 24, 120, 18).build());
    }

    private void addCycle(String label, String value, int y, Runnable action) {
        addRenderableWidget(Button.builder(Component.literal(value), b -> {
            action.run();
            CasualPvPClient.CORE.profiles().saveAll();
            rebuildWidgets();
        }).bounds(controlLeft(), y, 70, 20).build());
    }

    private void panel(GuiGraphicsExtractor gui, int x, int y, int w, int h, int fill, int border) {
        gui.fill(x, y, x + w, y + h, fill);
        gui.outline(x, y, w, h, border);
    }

    private int contentLeft() {
        // Centres an 820-wide group with a 24-pixel minimum margin. At width 1000 that gives (1000
        // - 820) / 2 = 90; at width 600 it gives 24.
        int groupW = 820;
        return Math.max(24, (width - groupW) / 2);
    }

    private int controlLeft() {
        // Controls column sits 450 pixels to the right of the content edge, matching the row
        // layout.
        return contentLeft() + 450;
    }

    private void drawRows(GuiGraphicsExtractor gui, int x, int y) {
        if ("General".equals(tab)) {
            // Offsets 0, 28, …, 140 mirror the 28-pixel steps in init's General branch. The Color
            // offsets 0, 32, 88, 144, 182 and 210 are the running sums of init's 32, 56, 56, 38
            // and 28 steps.
            row(gui, x, y, "Shield Status", "Master overlay toggle"); row(gui, x, y + 28, "First Person", "Show while holding shield"); row(gui, x, y + 56, "Third Person", "Show on player model"); row(gui, x, y + 84, "Inventory", "Show in item preview"); row(gui, x, y + 112, "Self State Only", "Uses local cooldown state"); row(gui, x, y + 140, "Debug Cooldown", "Extra cooldown diagnostics");
        } else if ("Color".equals(tab)) {
            row(gui, x, y, "Interpolate Shield Color", "Blend through cooldown progress"); row(gui, x, y + 32, "Ready Color", "Shield ready indicator"); row(gui, x, y + 88, "Almost Ready Color", "Near-ready indicator"); row(gui, x, y + 144, "Disabled Color", "Cooldown indicator"); row(gui, x, y + 182, "Opacity", "Overlay strength"); row(gui, x, y + 210, "Almost Ready Threshold", "Percent that turns yellow");
        } else {
            row(gui, x, y, "Overlay Shield Texture", "Enable colored shield overlay"); row(gui, x, y + 32, "Texture Source", "Vanilla shield model"); row(gui, x, y + 60, "Resource Packs", "Preserved");
        }
    }

    private void row(GuiGraphicsExtractor gui, int x, int y, String label, String hint) {
        // The row band runs from the label edge to 16 pixels past the end of the 70-wide control
        // at controlLeft, and starts 4 pixels above the control's y to frame its 20-pixel height.
        gui.fill(x, y - 4, controlLeft() + 86, y + 22, 0x33000000);
        gui.outline(x, y - 4, controlLeft() + 86 - x, 26, 0x22384A5A);
        gui.text(minecraft.font, label, x + 10, y + 2, 0xFFEAF1FF, false);
        gui.text(minecraft.font, hint, x + 170, y + 2, 0xFF8496A8, false);
    }

    private String description() {
        if ("General".equals(tab)) return "Choose where shield status appears.";
        if ("Color".equals(tab)) return "Tune status colors, opacity, and ready threshold.";
        return "Use vanilla shield model with color overlay.";
    }

    private void drawShieldPreview(GuiGraphicsExtractor gui, int x, int y, ShieldStatusSettings s) {
        // Opacity is scaled to a clamped alpha byte. For example, 0.5 gives (int) 127.5 = 127,
        // which is 0x7F, and any value above 1 stays at 255.
        int alpha = Math.max(0, Math.min(255, (int) (s.opacity * 255)));
        int ready = (alpha << 24) | (s.enabledColor & 0xFFFFFF);
        gui.fill(x + 18, y, x + 66, y + 14, 0x66000000);
        gui.fill(x + 10, y + 12, x + 74, y + 76, 0x88000000);
        gui.fill(x + 22, y + 22, x + 62, y + 66, ready);
        gui.outline(x + 22, y + 22, 40, 44, 0xFF05070A);
    }

    private void colorChip(GuiGraphicsExtractor gui, int x, int y, int color, String label) {
        gui.fill(x, y, x + 14, y + 14, color);
        gui.outline(x, y, 14, 14, 0xFF05070A);
        gui.text(minecraft.font, label, x + 22, y + 3, 0xFFEAF1FF, false);
    }

    // Cycles green -> red -> yellow -> green, keeping the alpha byte.
    private int nextColor(int color) {
        int alpha = color & 0xFF000000;
        int rgb = color & 0xFFFFFF;
        if (rgb == 0x4ADE80) return alpha | 0xF05252;
        if (rgb == 0xF05252) return alpha | 0xFFC857;
        // Any RGB that is not red or yellow, including green and every other colour, goes to
        // green.
        return alpha | 0x4ADE80;
    }

    private interface ColorSetter { void set(int value); }
}
