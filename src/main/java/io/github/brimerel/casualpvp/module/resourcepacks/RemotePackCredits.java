/*
 * License information for a pack: id, display name and link, each defaulting to empty.
 */
package io.github.brimerel.casualpvp.module.resourcepacks;

public final class RemotePackCredits { public String id = "", name = "", url = ""; }
