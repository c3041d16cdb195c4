package tellarix.bot.ai;

import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class LoadoutManager {
    private final class_3222 bot;

    public LoadoutManager(class_3222 bot) { this.bot = bot; }

    public void tick() {}
}
