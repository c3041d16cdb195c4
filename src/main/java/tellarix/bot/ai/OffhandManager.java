package tellarix.bot.ai;

import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class OffhandManager {
    private final class_3222 bot;

    public OffhandManager(class_3222 bot) { this.bot = bot; }

    public void tickTotem() {}
    public void tick() {}
    public boolean hasShieldInOffhand() { return false; }
}
