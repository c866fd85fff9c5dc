/*
 * The three cooldown states a shield overlay can show.
 */
package io.github.brimerel.casualpvp.module.shield;

public enum ShieldState { DISABLED, ALMOST_READY, READY }
