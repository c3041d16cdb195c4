package tellarix.bot.ai;

import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class WaterBucketClutchController {
    private final class_3222 bot;

    public WaterBucketClutchController(class_3222 bot) { this.bot = bot; }

    public boolean tick() { return false; }
    public void suppressThisFall() {}
}
