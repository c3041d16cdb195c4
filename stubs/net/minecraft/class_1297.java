// Stand-in for Minecraft's Entity (class_1297): position, velocity, look, command tags and the plainest movement
// (gravity, stop on a solid block, slow in a cobweb, fall damage). No engine beyond that.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1297 {
    private static final double GRAVITY = 0.08;       // blocks/tick²
    private static final double HALF_WIDTH = 0.3;     // blocks
    private static final double HEIGHT = 1.8;         // blocks

    class_1937 world;
    private String name;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch, headYaw, bodyYaw;
    private boolean onGround, sneaking, sprinting, removed;
    private final Set<String> tags = new HashSet<>();
    public float field_6017;   // fallDistance
    public int field_6012;     // age in ticks
    protected double eyeHeight = 1.62;

    public class_1297(class_1937 world, String name) { this.world = world; this.name = name; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1937 method_37908() { return world; }

    public class_243 method_73189() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + eyeHeight(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_238 method_5829() { return new class_238(x - HALF_WIDTH, y, z - HALF_WIDTH, x + HALF_WIDTH, y + HEIGHT, z + HALF_WIDTH); }
    public float method_5739(class_1297 o) { return (float) method_73189().method_1022(o.method_73189()); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean b) { onGround = b; }

    public float method_36454() { return yaw; }
    public void method_36456(float f) { yaw = f; }
    public float method_36455() { return pitch; }
    public void method_36457(float f) { pitch = Math.max(-90f, Math.min(90f, f)); }
    public float method_5791() { return headYaw; }
    public void method_5847(float f) { headYaw = f; }
    public void method_5636(float f) { bodyYaw = f; }
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean b) { sneaking = b; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean b) { sprinting = b; }

    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.add(tag); }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; }
    public boolean method_7325() { return false; }
    public boolean method_5799() { return blockAt(y).method_26227().method_15767(class_3486.field_15517); }

    /** Entities other than the living ones take no damage here; the ones that do override this. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    /** True when the attack is handled by the entity itself. */
    public boolean method_5698(class_1297 attacker) { return false; }

    protected double eyeHeight() { return sneaking ? 1.27 : eyeHeight; }

    private class_2680 blockAt(double atY) { return world.method_8320(class_2338.method_49637(x, atY, z)); }

    private boolean solid(double bx, double by, double bz) {
        class_2338 p = class_2338.method_49637(bx, by, bz);
        return !world.method_8320(p).method_26220(world, p).method_1110();
    }

    private boolean blocked(double bx, double by, double bz) { return solid(bx, by, bz) || solid(bx, by + 1, bz); }

    /** Stand-in only: one tick of movement by velocity; living entities add their input first. */
    public void tick() {
        field_6012++;
        boolean inWeb = blockAt(y).method_27852(class_2246.field_10343) || blockAt(y + 1).method_27852(class_2246.field_10343);
        boolean inWater = method_5799();
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (inWater) { vx *= 0.8; vy = Math.max(vy, -0.1); vz *= 0.8; }
        double mx = vx, my = vy, mz = vz;
        if (inWeb) { mx *= 0.25; my *= 0.05; mz *= 0.25; }
        if (mx != 0 && blocked(x + mx + Math.signum(mx) * HALF_WIDTH, y, z)) { mx = 0; vx = 0; }
        x += mx;
        if (mz != 0 && blocked(x, y, z + mz + Math.signum(mz) * HALF_WIDTH)) { mz = 0; vz = 0; }
        z += mz;
        double ny = y + my;
        onGround = false;
        // A fall lands on top of the first solid block it crosses, however far it goes in a tick.
        int top = (int) Math.floor(y);
        while (my <= 0 && top >= Math.floor(ny) && !solid(x, top, z)) top--;
        if (my <= 0 && top >= Math.floor(ny)) {
            ny = top + 1;
            vy = 0;
            onGround = true;
        } else if (my > 0 && solid(x, ny + HEIGHT, z)) {
            ny = y;
            vy = 0;
        }
        if (ny < y) field_6017 += (float) (y - ny);
        y = ny;
        // Water is checked again where the move ends, as the game does on landing, so a fall into it is forgiven.
        if (inWater || inWeb || method_5799()) field_6017 = 0;
        if (onGround) {
            // Fall damage comes in whole points: a landing that deals none is no hit.
            int damage = Math.round(field_6017 - 3);
            if (damage > 0) onLanding(damage);
            field_6017 = 0;
        }
        // Gravity after the move, as the game orders it: a jump's full 0.42 lifts over a one-block step.
        velocity = new class_243(vx, (vy - GRAVITY) * 0.98, vz);
    }

    /** Called on a landing that deals damage, with the damage it deals. */
    protected void onLanding(float damage) {}

    @Override public String toString() { return name; }
}
