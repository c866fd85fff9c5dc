package io.github.brimerel.casualpvp;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.MixinClassLoader;

/**
 * The stand-in game booted as Fabric boots it, in a class loader of its own with the mixins
 * applied, played through the same typed actions as the README's start command.
 */
public final class Game {
    final Path dir;
    /**
     * Classes in this loader are distinct from the test's own classes of the same name, so the
     * game is reached only by reflection.
     */
    private final ClassLoader loader = MixinClassLoader.fromClassPath();
    private final Object game;

    public Game(Path dir) throws Exception {
        this.dir = dir;
        this.game = loader.loadClass("standin.StandInGame").getConstructor(Path.class).newInstance(dir);
    }

    /**
     * Each line is one typed action, and their outputs are joined in order.
     */
    String play(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(call(game, "actAndRead", line));
        return out.toString();
    }

    /** Follows a chain of no-argument calls from the mod's CasualPvPClient.CORE. */
    public Object core(String... calls) throws Exception {
        Object value = loader.loadClass("io.github.brimerel.casualpvp.CasualPvPClient").getField("CORE").get(null);
        for (String name : calls) value = call(value, name);
        return value;
    }

    /** Opens one of the mod's screens that nothing in the game opens, as a caller would. */
    String open(String screenClass) throws Exception {
        Class<?> screen = loader.loadClass("net.minecraft.client.gui.screens.Screen");
        Object minecraft = loader.loadClass("net.minecraft.client.Minecraft").getMethod("getInstance").invoke(null);
        // The parent screen is null. The cast makes it one null argument instead of a null varargs
        // array.
        minecraft.getClass().getMethod("setScreen", screen).invoke(minecraft, loader.loadClass(screenClass).getConstructor(screen).newInstance((Object) null));
        return play("screen");
    }

    public String file(String path) throws Exception {
        return Files.readString(dir.resolve(path));
    }

    public static Object call(Object target, String name, Object... args) throws Exception {
        // The first public method with a matching name and arity is invoked. Overloads differing
        // only by parameter type are not told apart.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Needed when a public method is declared on a non-public class.
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
