// Stand-in for Fabric's launcher: starts the stand-in game inside the mixin-applying class loader.
package standin;

import java.nio.file.Path;

public final class Knot {
    private Knot() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        Thread.currentThread().setContextClassLoader(MixinClassLoader.fromClassPath());
        Class<?> game = Thread.currentThread().getContextClassLoader().loadClass("standin.StandInGame");
        game.getMethod("play", Path.class).invoke(null, gameDir);
    }
}
