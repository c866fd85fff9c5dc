/*
 * Checks HUD position maths: how each anchor turns an offset into screen coordinates, how dragging
 * follows the grab point, snaps to edges and centre lines and makes the position custom, and that
 * a layout copy shares no mutable state with its source.
 */
package io.github.brimerel.casualpvp.module.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HudLayoutTest {
    @Test
    void eachAnchorResolvesAgainstItsEdges() {
        // Rows follow anchor ordinal order. On a 320x200 screen with a 60x14 element and offset
        // (-4, 4), the right edge gives 320-60-4=256, the bottom 200-14+4=190, and the centre
        // (320-60)/2-4=126 and (200-14)/2+4=97; the first and last rows use the offset as it
        // stands.
        int[][] expected = {{-4, 4}, {256, 4}, {-4, 190}, {256, 190}, {126, 97}, {-4, 4}};
        for (HudAnchor anchor : HudAnchor.values()) {
            HudPosition position = new HudPosition(anchor, -4, 4);
            int[] xy = expected[anchor.ordinal()];
            assertEquals(xy[0], HudElement.resolveX(320, 60, position), anchor.name());
            assertEquals(xy[1], HudElement.resolveY(200, 14, position), anchor.name());
        }
    }

    @Test
    void aDragSnapsToTheEdgeAndTheCentreAsACustomPosition() {
        HudLayout layout = HudLayout.defaults();
        HudElementConfig ping = layout.elements.get(HudElementId.PING).enabledAt(HudAnchor.TOP_LEFT, 10, 10);
        HudDragController drag = new HudDragController();
        // Grabbing at (15,15) on an element at (10,10) gives a grab offset of (5,5). Dragging to
        // (9,100) gives (4,95), and x snaps to the left edge, 0. Near (316,185), both snap to the
        // screen's centre lines, 320 and 180.
        drag.start(HudElementId.PING, 15, 15, ping, 640, 360, 38, 14);
        drag.drag(layout, 9, 100, 640, 360);
        assertEquals(HudAnchor.CUSTOM, ping.position.anchor);
        assertEquals(0, ping.position.x);
        assertEquals(95, ping.position.y);
        drag.drag(layout, 321, 190, 640, 360);
        assertEquals(320, ping.position.x);
        assertEquals(180, ping.position.y);
        drag.stop();
        // After stop, further drags change nothing.
        drag.drag(layout, 50, 50, 640, 360);
        assertEquals(320, ping.position.x);

        ping.position = new HudPosition(HudAnchor.TOP_RIGHT, -4, 4);
        drag.start(HudElementId.PING, 600, 10, ping, 640, 360, 38, 14);
        // At TOP_RIGHT with offset (-4,4), the element's left sits at 640-38-4=598 and its top at
        // 4, so the grab offset is (2,6), and dragging to (300,100) places it at (298,94).
        drag.drag(layout, 300, 100, 640, 360);
        assertEquals(298, ping.position.x, "the grab point stays under the cursor");
        assertEquals(94, ping.position.y);
    }

    @Test
    void aCopyOfTheLayoutIsDeep() {
        HudLayout layout = HudLayout.defaults();
        HudLayout copy = layout.copy();
        // Changing the copy's position and flag leaves the source layout as it was.
        copy.elements.get(HudElementId.PING).position.x = 99;
        copy.elements.get(HudElementId.PING).enabled = true;
        assertEquals(0, layout.elements.get(HudElementId.PING).position.x);
        assertEquals(false, layout.elements.get(HudElementId.PING).enabled);
    }
}
