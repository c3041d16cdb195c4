package tellarix.bot.ai;

import net.minecraft.class_3222;

/** A bot's fire escape. SwordFighterAI builds one per bot and calls nothing on it, so it holds no state and acts on nothing. */
public class FireEscapeController {
    public FireEscapeController(class_3222 bot) {}
}
