// Stand-in for Minecraft 26.1.2's ServerData.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name;
    public String ip;

    /**
     * The type argument is ignored in this stub, while the real class keeps it.
     */
    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
    }

    public enum Type { LAN, REALM, OTHER }
}
