package tellarix.bot.ai;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Refills a hotbar slot whose stack ran out with the same item from the main inventory (slots 9-35). */
public class RestockController {
    private final class_3222 bot;
    private final class_1792[] held = new class_1792[9]; // what each hotbar slot last held

    public RestockController(class_3222 bot, MinecraftServer server) { this.bot = bot; }

    public void tick() {
        class_1661 inv = bot.method_31548();
        for (int i = 0; i < 9; i++) {
            if (!inv.method_5438(i).method_7960()) {
                held[i] = inv.method_5438(i).method_7909();
                continue;
            }
            for (int j = 9; j < 36 && held[i] != null; j++) {
                if (!inv.method_5438(j).method_31574(held[i])) continue;
                inv.method_5447(i, inv.method_5438(j));
                inv.method_5447(j, class_1799.field_8037);
                break;
            }
        }
    }
}
