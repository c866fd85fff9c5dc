// Stand-in for Mixin and Fabric's class loader (Knot): loads the game, the mod and the libraries
// from the class path, and applies the mixin configs named in fabric.mod.json as each target class
// loads. Handles what this mod uses: @Inject at HEAD and TAIL (method by name, or name and
// descriptor, constructors too) and @Accessor getters.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinClassLoader extends URLClassLoader {
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private final Map<String, List<ClassNode>> mixinsByTarget = new HashMap<>();
    private final List<String> mixinPackages = new ArrayList<>();

    static {
        registerAsParallelCapable();
    }

    public MixinClassLoader(URL[] classPath) {
        super(classPath, ClassLoader.getPlatformClassLoader());
        JsonObject mod = readJson("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) readConfig(config.getAsString());
    }

    /** The class path this JVM was started with, or the one Surefire runs the tests with. */
    public static MixinClassLoader fromClassPath() {
        String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<URL> urls = new ArrayList<>();
        for (String entry : path.split(File.pathSeparator)) {
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException exception) {
                throw new IllegalArgumentException(exception);
            }
        }
        return new MixinClassLoader(urls.toArray(new URL[0]));
    }

    private void readConfig(String name) {
        JsonObject config = readJson(name);
        String pkg = config.get("package").getAsString();
        mixinPackages.add(pkg.replace('.', '/') + "/");
        for (String side : new String[] {"mixins", "client"}) {
            if (!config.has(side)) continue;
            for (JsonElement mixin : config.getAsJsonArray(side)) {
                ClassNode node = readNode((pkg + "." + mixin.getAsString()).replace('.', '/'));
                for (AnnotationNode annotation : annotations(node.invisibleAnnotations, node.visibleAnnotations)) {
                    if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                    for (Object target : (List<?>) value(annotation, "value")) {
                        mixinsByTarget.computeIfAbsent(((Type) target).getInternalName(), t -> new ArrayList<>()).add(node);
                    }
                }
            }
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                String file = name.replace('.', '/') + ".class";
                URL resource = name.startsWith("java.") ? null : findResource(file);
                if (resource == null) return super.loadClass(name, resolve);
                byte[] bytes = transform(name.replace('.', '/'), read(file));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private byte[] transform(String internalName, byte[] bytes) {
        List<ClassNode> mixins = mixinsByTarget.get(internalName);
        boolean mixinNested = internalName.contains("$") && mixinPackages.stream().anyMatch(internalName::startsWith);
        if (mixins == null && !mixinNested) return bytes;
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        if (mixinNested) openNestedClass(target);
        if (mixins != null) for (ClassNode mixin : mixins) apply(mixin, target);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    /** A class nested in a mixin is used from the target's code, so it is opened to it. */
    private static void openNestedClass(ClassNode node) {
        node.access = (node.access & ~Opcodes.ACC_PRIVATE) | Opcodes.ACC_PUBLIC;
        node.nestHostClass = null;
        for (MethodNode method : node.methods) method.access = (method.access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED)) | Opcodes.ACC_PUBLIC;
    }

    private void apply(ClassNode mixin, ClassNode target) {
        if ((mixin.access & Opcodes.ACC_INTERFACE) != 0) {
            target.interfaces.add(mixin.name);
            for (MethodNode method : mixin.methods) {
                AnnotationNode accessor = find(method, ACCESSOR);
                // The field is named only by the annotation's value and gets only an instance
                // getter, whereas Mixin can infer the field from a get or is method name and also
                // makes static accessors and setters.
                if (accessor != null) target.methods.add(getter(target, method, (String) value(accessor, "value")));
            }
            return;
        }
        SimpleRemapper remapper = new SimpleRemapper(mixin.name, target.name);
        // Only the declaration and a constant value are copied, and mixin constructors are skipped
        // below, so a field set in code starts at its default value, whereas Mixin merges a
        // mixin's field initialisers into the target's constructors.
        for (FieldNode field : mixin.fields) target.fields.add(new FieldNode(field.access, field.name, remapper.mapDesc(field.desc), field.signature, field.value));
        for (MethodNode method : mixin.methods) {
            if (method.name.equals("<init>")) continue;
            MethodNode copy = new MethodNode(method.access, method.name, remapper.mapMethodDesc(method.desc), method.signature, method.exceptions.toArray(new String[0]));
            method.accept(new MethodRemapper(copy, remapper));
            copy.invisibleAnnotations = null;
            // Handlers keep their own names in the target, whereas Mixin renames injector handlers
            // to unique generated names.
            target.methods.add(copy);
            AnnotationNode inject = find(method, INJECT);
            if (inject == null) continue;
            String at = (String) value((AnnotationNode) ((List<?>) value(inject, "at")).getFirst(), "value");
            for (Object selector : (List<?>) value(inject, "method")) {
                for (MethodNode targetMethod : target.methods) {
                    String s = (String) selector;
                    if (targetMethod != copy && (s.equals(targetMethod.name) || s.equals(targetMethod.name + targetMethod.desc))) {
                        inject(target, targetMethod, copy, at);
                    }
                }
            }
        }
    }

    private static void inject(ClassNode target, MethodNode method, MethodNode handler, String at) {
        boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
        InsnList call = new InsnList();
        if (!isStatic) call.add(new VarInsnNode(Opcodes.ALOAD, 0));
        Type[] targetArgs = Type.getArgumentTypes(method.desc);
        int local = isStatic ? 0 : 1;
        for (int i = 0; i < Type.getArgumentTypes(handler.desc).length - 1; i++) {
            call.add(new VarInsnNode(targetArgs[i].getOpcode(Opcodes.ILOAD), local));
            local += targetArgs[i].getSize();
        }
        call.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
        call.add(new InsnNode(Opcodes.DUP));
        call.add(new LdcInsnNode(method.name));
        // The CallbackInfo is never cancellable, whereas Mixin makes it cancellable when the
        // @Inject asks for that.
        call.add(new InsnNode(Opcodes.ICONST_0));
        call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V", false));
        boolean staticHandler = (handler.access & Opcodes.ACC_STATIC) != 0;
        call.add(new MethodInsnNode(staticHandler ? Opcodes.INVOKESTATIC : Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc, false));
        if (at.equals("HEAD")) {
            method.instructions.insert(call);
            return;
        }
        if (!at.equals("TAIL")) throw new IllegalStateException("Unsupported injection point " + at + " in " + handler.name);
        AbstractInsnNode last = null;
        for (AbstractInsnNode insn : method.instructions) {
            if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) last = insn;
        }
        method.instructions.insertBefore(last, call);
    }

    private static MethodNode getter(ClassNode target, MethodNode accessor, String field) {
        FieldNode targetField = target.fields.stream().filter(f -> f.name.equals(field)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No field " + field + " in " + target.name));
        MethodNode getter = new MethodNode(Opcodes.ACC_PUBLIC, accessor.name, accessor.desc, null, null);
        getter.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        getter.instructions.add(new FieldInsnNode(Opcodes.GETFIELD, target.name, field, targetField.desc));
        getter.instructions.add(new InsnNode(Type.getType(targetField.desc).getOpcode(Opcodes.IRETURN)));
        return getter;
    }

    private static AnnotationNode find(MethodNode method, String desc) {
        for (AnnotationNode annotation : annotations(method.invisibleAnnotations, method.visibleAnnotations)) {
            if (annotation.desc.equals(desc)) return annotation;
        }
        return null;
    }

    private static List<AnnotationNode> annotations(List<AnnotationNode> invisible, List<AnnotationNode> visible) {
        List<AnnotationNode> all = new ArrayList<>();
        if (invisible != null) all.addAll(invisible);
        if (visible != null) all.addAll(visible);
        return all;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        throw new IllegalStateException("No " + key + " in " + annotation.desc);
    }

    private ClassNode readNode(String internalName) {
        ClassNode node = new ClassNode();
        new ClassReader(read(internalName + ".class")).accept(node, 0);
        return node;
    }

    private JsonObject readJson(String file) {
        return JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private byte[] read(String file) {
        URL resource = findResource(file);
        if (resource == null) throw new IllegalStateException("Not on the class path: " + file);
        try (InputStream in = resource.openStream()) {
            return in.readAllBytes();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
