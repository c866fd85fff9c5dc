// Stand-in for Minecraft 26.1.2's KeyMapping: key presses counted per mapping, looked up by key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
    private final String name;
    private InputConstants.Key key;
    /**
     * Minecraft's KeyMapping also tracks whether the key is held down; here only presses are
     * counted.
     */
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keysym, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keysym);
        ALL.add(this);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.clickCount++;
    }

    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping mapping : ALL) MAP.computeIfAbsent(mapping.key, k -> new ArrayList<>()).add(mapping);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void setKey(InputConstants.Key key) { this.key = key; }
    public String getName() { return name; }
    public String saveString() { return key.getName(); }

    public record Category(Identifier id) {
        public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));
    }
}
