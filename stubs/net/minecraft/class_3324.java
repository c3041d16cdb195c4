// Stand-in for Minecraft's PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Only lists and spawns the player; the connection and data arguments are ignored.
     */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 data) {
        players.add(player);
        player.method_37908().method_8649(player);
        class_1937.log(player + " joined at " + player.method_73189());
    }

    public void method_14611(class_3222 player) {
        players.remove(player);
        player.method_31472();
        class_1937.log(player + " left");
    }
}
