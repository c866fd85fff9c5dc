// Stand-in for the Minecraft client with Fabric Loader, Fabric API and Mod Menu: boots the mods in
// fabric.mod.json as Fabric does, then takes the player's actions as typed lines (see README.md)
// and prints what the game shows. Nothing is rendered; screens, the HUD and the held shield are
// printed as the draw calls they make.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.object.equipment.ShieldModel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.special.ShieldSpecialRenderer;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLoginPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

public final class StandInGame {
    private static final int FULL_BRIGHT = 15728880;
    private static final int NO_OVERLAY = 655360;
    private final Minecraft minecraft;
    private final JsonObject entrypoints;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final ItemModelResolver itemModelResolver;
    private int ticks;

    public StandInGame(Path gameDir) throws Exception {
        Files.createDirectories(gameDir);
        // The game's bootstrap: the item registry is filled when Items loads.
        MethodHandles.lookup().ensureInitialized(Items.class);
        URL modJson = getClass().getClassLoader().getResource("fabric.mod.json");
        if (modJson == null) throw new IllegalStateException("No fabric.mod.json on the class path");
        JsonObject mod = JsonParser.parseString(new String(modJson.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        entrypoints = mod.getAsJsonObject("entrypoints");
        ModContainer container = new Container(root(modJson));
        Host.loader = new Loader(gameDir, Map.of(mod.get("id").getAsString(), container));

        // Only client entrypoints run; Fabric runs every main entrypoint before the client ones.
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();

        List<String> packs = new ArrayList<>(List.of("vanilla"));
        for (Host.BuiltinPack pack : Host.builtinPacks) packs.add(pack.id().toString());
        minecraft = new Minecraft(gameDir.toFile(), new PackRepository(packs));
        itemModelResolver = new ItemModelResolver(new ShieldSpecialRenderer(new SpriteGetter() { }, new ShieldModel()));
        // Client commands are registered once here, at startup and with no server, whereas Fabric
        // fires this callback when the client joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new net.minecraft.commands.CommandBuildContext() { });
        System.out.println("Stand-in Minecraft 26.1.2 started; game folder " + gameDir.toAbsolutePath().normalize());
    }

    /** Plays the lines typed on standard input until quit or the end of input. */
    public static void play(Path gameDir) throws Exception {
        StandInGame game = new StandInGame(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!game.act(line)) break;
        }
    }

    /** Runs one action and returns what it printed; a crash ends the game with its error. */
    public String actAndRead(String line) {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            act(line);
        } finally {
            System.setOut(original);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Returns false once the game has ended. */
    public boolean act(String line) {
        System.out.println("> " + line);
        try {
            return perform(line.trim());
        } catch (Exception | LinkageError exception) {
            System.out.println("The game crashed: " + exception);
            exception.printStackTrace(System.out);
            return false;
        }
    }

    private boolean perform(String line) throws Exception {
        if (line.isEmpty()) return true;
        if (line.startsWith("/")) {
            command(line.substring(1));
            return true;
        }
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "quit" -> { return false; }
            case "key" -> KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(Integer.parseInt(words[1])));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "screen" -> printScreen();
            case "click" -> click(rest);
            case "drag" -> drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "esc" -> { if (minecraft.screen != null) minecraft.screen.onClose(); printScreenTitle(); }
            case "clipboard" -> {
                if (!rest.isEmpty()) minecraft.keyboardHandler.setClipboard(rest);
                System.out.println("clipboard: " + minecraft.keyboardHandler.getClipboard());
            }
            case "modmenu" -> {
                for (Object entrypoint : entrypoints("modmenu")) minecraft.setScreen(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(minecraft.screen));
                printScreenTitle();
            }
            case "packs" -> printPacks();
            case "join" -> join(words[1]);
            case "leave" -> { minecraft.disconnect(null, false, false); System.out.println("left the server"); }
            case "payload" -> payload(words[1], line.substring(line.indexOf(words[1]) + words[1].length()).trim());
            case "sent" -> { Host.sent.forEach(sent -> System.out.println("sent " + sent)); Host.sent.clear(); }
            case "use" -> use(words[1], Integer.parseInt(words[2]));
            case "stop" -> { player().releaseUsingItem(); System.out.println("stopped using"); }
            case "slot" -> { player().getInventory().setSelectedSlot(Integer.parseInt(words[1])); System.out.println("selected slot " + words[1]); }
            case "gamemode" -> { minecraft.gameMode.setLocalMode(GameType.valueOf(words[1].toUpperCase())); System.out.println("game mode " + words[1]); }
            case "crystal" -> crystal(Integer.parseInt(words[1]), words);
            case "attack" -> attack(Integer.parseInt(words[1]));
            case "hud" -> hud();
            case "hold" -> hold(words);
            case "cooldown" -> {
                player().getCooldowns().addCooldown(new ItemStack(item(words[1])), Integer.parseInt(words[2]));
                System.out.println("cooldown " + words[1] + " " + words[2] + " ticks");
            }
            case "shield" -> shield(switch (words[1]) {
                case "first_person" -> ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
                case "third_person" -> ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                default -> ItemDisplayContext.valueOf(words[1].toUpperCase());
            });
            default -> System.out.println("Unknown action: " + words[0]);
        }
        return true;
    }

    private void command(String command) {
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override public void sendFeedback(Component message) { System.out.println("[chat] " + message.getString()); }
            @Override public void sendError(Component message) { System.out.println("[chat error] " + message.getString()); }
        };
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.sendError(Component.literal(exception.getMessage()));
        }
        printScreenTitle();
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            LocalPlayer player = minecraft.player;
            ItemStack using = player != null && player.isUsingItem() ? player.getUseItem() : null;
            minecraft.tick();
            ticks++;
            if (using != null && !player.isUsingItem()) {
                System.out.println("tick " + ticks + ": use of " + BuiltInRegistries.ITEM.getKey(using.getItem()) + " stopped on the client");
            }
        }
        System.out.println("tick " + ticks);
        printScreenTitle();
    }

    private void printScreenTitle() {
        System.out.println(minecraft.screen == null ? "screen: none" : "screen: " + minecraft.screen.getTitle().getString());
    }

    private void printScreen() {
        printScreenTitle();
        if (minecraft.screen == null) return;
        for (AbstractWidget widget : widgets()) {
            System.out.printf("  button [%s] at %d,%d size %dx%d%n", widget.getMessage().getString(), widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.screen.width, minecraft.screen.height);
        minecraft.screen.extractRenderStateWithTooltipAndSubtitles(graphics, 0, 0, 0.0F);
        for (String drawn : graphics.extracted()) if (drawn.startsWith("text")) System.out.println("  " + drawn);
    }

    private List<AbstractWidget> widgets() {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener child : minecraft.screen.children()) if (child instanceof AbstractWidget widget) widgets.add(widget);
        return widgets;
    }

    /** Presses the button with that label, else the first whose label starts with it, at its centre. */
    private void click(String label) {
        if (minecraft.screen == null) throw new IllegalStateException("No screen is open");
        List<AbstractWidget> widgets = widgets();
        AbstractWidget target = widgets.stream().filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseGet(() -> widgets.stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElse(null));
        if (target == null) {
            System.out.println("No button [" + label + "]");
            return;
        }
        System.out.println("clicked [" + target.getMessage().getString() + "]");
        int x = target.getX() + target.getWidth() / 2, y = target.getY() + target.getHeight() / 2;
        minecraft.screen.mouseClicked(mouse(x, y), false);
        if (minecraft.screen != null) minecraft.screen.mouseReleased(mouse(x, y));
        printScreenTitle();
    }

    private void drag(int x1, int y1, int x2, int y2) {
        if (minecraft.screen == null) throw new IllegalStateException("No screen is open");
        minecraft.screen.mouseClicked(mouse(x1, y1), false);
        minecraft.screen.mouseDragged(mouse(x2, y2), x2 - x1, y2 - y1);
        minecraft.screen.mouseReleased(mouse(x2, y2));
        System.out.println("dragged " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    private static MouseButtonEvent mouse(int x, int y) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(0, 0));
    }

    private void printPacks() {
        for (Host.BuiltinPack pack : Host.builtinPacks) {
            boolean mcmeta = pack.container().findPath("resourcepacks/" + pack.id().getPath() + "/pack.mcmeta").isPresent();
            System.out.println("built-in pack " + pack.id() + " \"" + pack.name().getString() + "\" " + pack.activation() + (mcmeta ? " pack.mcmeta present" : " pack.mcmeta MISSING"));
        }
        System.out.println("enabled resource packs: " + minecraft.options.resourcePacks);
    }

    private void join(String address) {
        ClientPacketListener connection = new ClientPacketListener(minecraft, new ServerData(address, address, ServerData.Type.OTHER));
        connection.handleLogin(new ClientboundLoginPacket(1));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new PacketSender() { }, minecraft);
        System.out.println("joined " + address + " as player entity " + minecraft.player.getId());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void payload(String channel, String text) {
        Identifier id = Identifier.parse(channel);
        CustomPacketPayload payload = Host.CLIENTBOUND.decode(id, text.getBytes(StandardCharsets.UTF_8));
        System.out.println("server sent payload " + id);
        // Both the game's handler and any registered receiver get the payload, whereas Fabric
        // gives a payload that has a receiver to that receiver instead of the game's handler.
        connection().handleCustomPayload(payload);
        ClientPlayNetworking.PlayPayloadHandler handler = Host.receivers.get(id);
        if (handler != null) handler.receive(payload, new ClientPlayNetworking.Context() { });
    }

    private void use(String itemId, int useTicks) {
        LocalPlayer player = player();
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId));
        if (item == null || new ItemStack(item).getUseDuration(player) != useTicks) {
            // A differing duration registers a new item under the same id at runtime, whereas
            // Minecraft's registries are frozen after startup and refuse new entries.
            item = Registry.register(BuiltInRegistries.ITEM, Identifier.parse(itemId), new Item(useTicks));
        }
        player.getInventory().setItem(player.getInventory().getSelectedSlot(), new ItemStack(item));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        System.out.println("using " + itemId + " (" + useTicks + " ticks) from slot " + player.getInventory().getSelectedSlot());
    }

    private void crystal(int id, String[] words) {
        EndCrystal crystal = new EndCrystal(minecraft.level, coordinate(words, 2), coordinate(words, 3), coordinate(words, 4));
        crystal.setId(id);
        level().addEntity(crystal);
        printLevel();
    }

    private static double coordinate(String[] words, int index) {
        return words.length > index ? Double.parseDouble(words[index]) : 0.0;
    }

    private void attack(int id) {
        Entity target = level().getEntity(id);
        if (target == null) {
            System.out.println("No entity " + id);
            return;
        }
        minecraft.gameMode.attack(player(), target);
        System.out.println("attacked entity " + id);
        if (target.isRemoved()) System.out.println("entity " + id + " removed on the client (" + target.getRemovalReason() + ")");
        printLevel();
    }

    private void printLevel() {
        for (Entity entity : level().entitiesForRendering()) {
            String kind = entity instanceof EndCrystal ? "end crystal" : entity instanceof LocalPlayer ? "player" : "entity";
            System.out.println("level holds " + kind + " " + entity.getId() + " at " + entity.getX() + ", " + entity.getY() + ", " + entity.getZ());
        }
    }

    private void hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        for (HudElement element : Host.hudElements.values()) element.extractRenderState(graphics, ignoreFrozenGame -> 0.0F);
        System.out.println("hud: " + graphics.extracted().size() + " draw calls");
        for (String drawn : graphics.extracted()) System.out.println("  " + drawn);
    }

    private void hold(String[] words) {
        ItemStack stack = new ItemStack(item(words[1]));
        if (words.length > 2) stack.set(DataComponents.BASE_COLOR, DyeColor.valueOf(words[2].toUpperCase()));
        player().getInventory().setItem(player().getInventory().getSelectedSlot(), stack);
        System.out.println("holding " + words[1] + (words.length > 2 ? " with base colour " + words[2] : ""));
    }

    private void shield(ItemDisplayContext context) {
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, int lightCoords, int overlayCoords, int tintedColor,
                    SpriteId sprite, SpriteGetter sprites, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
                System.out.printf("  submitted %s model tint #%08X sprite %s%n", model, tintedColor, sprite.texture());
            }
        };
        ItemStackRenderState state;
        if (context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            ArmedEntityRenderState entityState = new ArmedEntityRenderState();
            ArmedEntityRenderState.extractArmedEntityRenderState(player(), entityState, itemModelResolver, 0.0F);
            state = entityState.rightHandItemState;
        } else {
            state = new ItemStackRenderState();
            itemModelResolver.updateForLiving(state, player().getMainHandItem(), context, player());
        }
        System.out.println("drawing the held item in " + context);
        state.submit(new PoseStack(), collector, FULL_BRIGHT, NO_OVERLAY, 0);
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    private LocalPlayer player() {
        if (minecraft.player == null) throw new IllegalStateException("Not in a world: join a server first");
        return minecraft.player;
    }

    private net.minecraft.client.multiplayer.ClientLevel level() {
        player();
        return minecraft.level;
    }

    private ClientPacketListener connection() {
        return player().connection;
    }

    private List<Object> entrypoints(String name) throws ReflectiveOperationException {
        List<Object> instances = new ArrayList<>();
        if (!entrypoints.has(name)) return instances;
        for (JsonElement entrypoint : entrypoints.getAsJsonArray(name)) {
            // Each entry must name a class with a public no-argument constructor; Fabric's
            // entrypoint notation also accepts a static field or method written as Class::member.
            instances.add(Class.forName(entrypoint.getAsString(), true, getClass().getClassLoader()).getConstructor().newInstance());
        }
        return instances;
    }

    private static Path root(URL modJson) throws IOException, URISyntaxException {
        URI uri = modJson.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                return FileSystems.getFileSystem(uri).getPath("/");
            } catch (FileSystemNotFoundException exception) {
                return FileSystems.newFileSystem(uri, new HashMap<>()).getPath("/");
            }
        }
        return Path.of(uri).getParent();
    }

    private record Container(Path root) implements ModContainer {
        @Override
        public Optional<Path> findPath(String file) {
            Path path = root.resolve(file);
            return Files.exists(path) ? Optional.of(path) : Optional.empty();
        }
    }

    private record Loader(Path gameDir, Map<String, ModContainer> mods) implements FabricLoader {
        @Override public Path getGameDir() { return gameDir; }
        @Override public Path getConfigDir() { return gameDir.resolve("config"); }
        /**
         * Only the mod from fabric.mod.json is known, so any other id gives empty, whereas
         * Fabric's loader also has containers for the game, Java and itself.
         */
        @Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
    }
}
