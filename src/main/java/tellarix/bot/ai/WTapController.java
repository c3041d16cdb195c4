package tellarix.bot.ai;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class WTapController {

    public WTapController() { }

    public boolean shouldStopSprint(float charge) { return false; }
    public void onAttack() {}
}
