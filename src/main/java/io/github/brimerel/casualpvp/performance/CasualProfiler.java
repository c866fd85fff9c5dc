package io.github.brimerel.casualpvp.performance;

/**
 * The profiler the core hands to the HUD; it records nothing yet.
 */
public final class CasualProfiler {
}
