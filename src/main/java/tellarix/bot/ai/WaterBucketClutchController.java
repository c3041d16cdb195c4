package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import tellarix.util.InventoryUtils;

/**
 * Water bucket clutch: on a long fall it holds a water bucket and looks straight down, places water on the ground
 * just before landing so the fall does no harm, and scoops the water back up once down.
 */
public class WaterBucketClutchController {
    private static final float MIN_FALL = 5f;        // blocks: shorter falls are not worth it
    private static final double PLACE_HEIGHT = 2.5;  // blocks above the ground: within reach looking down

    private final class_3222 bot;
    private boolean suppressed, placed;

    public WaterBucketClutchController(class_3222 bot) { this.bot = bot; }

    public boolean tick() {
        if (bot.method_24828()) {
            suppressed = false;
            if (!placed) return false;
            // Down in the water: scoop it back up with the emptied bucket, still looking down.
            placed = false;
            if (InventoryUtils.select(bot, class_1802.field_8550)) useHeld();
            return true;
        }
        if (placed) return true;
        if (suppressed || bot.method_18798().field_1351 >= 0) return false;
        class_1937 world = bot.method_37908();
        class_2338 ground = bot.method_24515();
        while (world.method_8320(ground).method_26220(world, ground).method_1110()) ground = ground.method_10074();
        double height = bot.method_23318() - ground.method_10264() - 1;
        if (bot.field_6017 + height < MIN_FALL || !InventoryUtils.select(bot, class_1802.field_8705)) return false;
        bot.method_36457(90f);
        // Placed by the tick before landing, however fast the fall: a tick's fall may be longer than the window.
        if (height <= Math.max(PLACE_HEIGHT, -bot.method_18798().field_1351)) {
            useHeld();
            placed = true;
        }
        return true;
    }

    public void suppressThisFall() { suppressed = true; }

    private void useHeld() { bot.field_13974.method_14256(bot, bot.method_51469(), bot.method_6047(), class_1268.field_5808); }
}
