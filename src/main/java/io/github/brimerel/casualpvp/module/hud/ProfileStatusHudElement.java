/*
 * Profile and server status widget that displays the preview data's profile string as given.
 */
package io.github.brimerel.casualpvp.module.hud;

public final class ProfileStatusHudElement extends HudElement {
	public ProfileStatusHudElement() {
		super(HudElementId.PROFILE_STATUS, "Profile/server status");
	}

	@Override
	public String text(HudPreviewData data) {
		return data.profile;
	}
}
