package tellarix.bot.ai;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class StrafeController {

    public StrafeController() { }

    public float getYawOffset(int tick, float baseAngleDeg) { return 0f; }
    public void triggerBurst() {}
    public void onAttack() {}
}
