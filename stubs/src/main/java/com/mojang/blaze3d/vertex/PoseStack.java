// Stand-in for Minecraft 26.1.2's PoseStack: the renderer is not rebuilt, so it holds no matrices.
package com.mojang.blaze3d.vertex;

/**
 * Empty, unlike Minecraft's, which pushes, pops and transforms matrices.
 */
public class PoseStack {
}
