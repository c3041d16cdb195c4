package tellarix.bot.ai;

import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class FireEscapeController {
    private final class_3222 bot;

    public FireEscapeController(class_3222 bot) { this.bot = bot; }

}
