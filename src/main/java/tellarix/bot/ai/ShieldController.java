package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class ShieldController {
    private final class_3222 bot;

    public ShieldController(class_3222 bot) { this.bot = bot; }

    public void tick(class_1309 target, boolean shieldAvailable) {}
    public boolean isBlocking() { return false; }
    public void requestBlockhit(int ticks) {}
    public void reset() {}
}
