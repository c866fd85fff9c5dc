/*
 * Names the two origins of a remote pack: Modrinth or a direct URL.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

public enum RemotePackSource { MODRINTH, DIRECT_URL }
