/*
 * Ping widget; its text is the preview data's ping field, rendered by HudElement.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class PingHudElement extends HudElement {
	public PingHudElement() {
		super(HudElementId.PING, "Ping HUD");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.ping;
	}
}
