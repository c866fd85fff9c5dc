// Stand-in for Minecraft 26.1.2's MappedRegistry: values by id, both ways.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    /**
     * Registering an id a second time silently replaces the old entry in this stub, while the real
     * registry throws.
     */
    public void register(Identifier id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override public Identifier getKey(T value) { return byValue.get(value); }
    @Override public T getValue(Identifier id) { return byId.get(id); }
}
