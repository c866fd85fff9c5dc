// Stand-in for Minecraft 26.1.2's PackRepository: the available pack ids and the selected ones.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PackRepository {
    private final Set<String> available = new LinkedHashSet<>();
    private List<String> selected = new ArrayList<>();

    public PackRepository(Collection<String> available) {
        this.available.addAll(available);
    }

    public void setSelected(Collection<String> ids) {
        selected = ids.stream().filter(available::contains).distinct().toList();
    }

    public Collection<String> getSelectedIds() { return selected; }
}
