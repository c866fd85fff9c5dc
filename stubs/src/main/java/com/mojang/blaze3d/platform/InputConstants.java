// Stand-in for Minecraft 26.1.2's InputConstants: key identities by type and code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
    private static final Map<String, Key> BY_NAME = new HashMap<>();

    private InputConstants() {
    }

    public static Key getKey(String name) {
        Key key = BY_NAME.get(name);
        if (key != null) return key;
        String[] parts = name.split("\\.");
        return Type.valueOf(parts[1].equals("mouse") ? "MOUSE" : "KEYSYM").getOrCreate(Integer.parseInt(parts[parts.length - 1]));
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> {
                // Names here are always the prefix plus the number; Minecraft names keyboard keys
                // by their label, such as key.keyboard.space.
                Key key = new Key(prefix + "." + v);
                BY_NAME.put(key.getName(), key);
                return key;
            });
        }
    }

    public static final class Key {
        private final String name;

        private Key(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }
}
