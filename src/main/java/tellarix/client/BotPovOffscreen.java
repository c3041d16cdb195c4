package tellarix.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.jcodec.api.awt.AWTSequenceEncoder;

import tellarix.mixin.GameRendererAccessor;
import tellarix.mixin.MinecraftRenderTargetAccessor;

/**
 * Renders a bot's POV off-screen into a private {@link TextureTarget}, draws the bot overlay
 * into that same target with {@link GuiGraphics}, then reads the target back and encodes it to
 * an MP4 via JCodec. Multiple POVs may record at once, each writing its own file.
 */
public final class BotPovOffscreen {

    private static final int FPS = 20;               // video frame rate
    private static final int QUEUE_LIMIT = 8;        // backpressure: drop overflow, never block the game
    /**
     * Cap on the longer side of the recording target in pixels; ensureTarget scales the window
     * size down to fit it.
     */
    private static final int MAX_DIM = 1280;

    /** Set while a POV view is being rendered. */
    public static volatile boolean rendering = false;

    /**
     * State for one bot's recording. The render thread only offers frames to the bounded queue,
     * and only the worker thread touches the encoder.
     */
    private static final class Recording {
        final String bot;
        final File outFile;
        final AWTSequenceEncoder encoder;
        final BlockingQueue<BufferedImage> queue = new ArrayBlockingQueue<>(QUEUE_LIMIT);
        final Thread worker;
        volatile boolean stop = false;
        long lastCaptureNanos = 0;
        RenderTarget target;

        Recording(String bot, File outFile, AWTSequenceEncoder encoder) {
            this.bot = bot;
            this.outFile = outFile;
            this.encoder = encoder;
            // The worker starts polling as soon as the recording exists. It is a daemon, so an
            // unfinished recording does not keep the JVM alive.
            this.worker = new Thread(this::drain, "tellarix-pov-" + bot);
            this.worker.setDaemon(true);
            this.worker.start();
        }

        /** Encodes queued frames until stopped and the queue is empty, then finishes the file. */
        private void drain() {
            int encoded = 0;
            try {
                // After stop is set the loop keeps going until the queue is empty, so frames
                // queued before stopRecording still reach the file.
                while (!stop || !queue.isEmpty()) {
                    // A timed poll rather than take(), so the stop flag is rechecked at least
                    // every 200 ms even when no frames arrive.
                    BufferedImage img = queue.poll(200, TimeUnit.MILLISECONDS);
                    if (img == null) continue;
                    encoder.encodeImage(img);
                    encoded++;
                }
            } catch (Throwable t) {
                System.out.println("[TellaRix] POV encode error (" + bot + "): " + t);
            } finally {
                // finish() runs on every exit path, including an encode error, so the file is
                // closed before it is kept or deleted.
                try { encoder.finish(); } catch (Throwable ignored) {}
                String diag = "captures=" + captures + " callbacks=" + callbacks
                        + " queued=" + queued + " encoded=" + encoded
                        + (lastErr != null ? " err=" + lastErr : "");
                if (encoded == 0) {
                    // Nothing was encoded — delete the empty file.
                    try { outFile.delete(); } catch (Throwable ignored) {}
                    System.out.println("[TellaRix] POV '" + bot + "' captured NO frames — discarded. diag: " + diag);
                } else {
                    System.out.println("[TellaRix] POV recording saved: " + outFile.getAbsolutePath() + "  diag: " + diag);
                }
            }
        }

        // capture diagnostics
        volatile int captures = 0, callbacks = 0, queued = 0;
        volatile String lastErr = null;
    }

    /**
     * Keyed by bot name, with at most one recording per name. A concurrent map lets onFrameEnd
     * iterate while recordings are started or stopped.
     */
    private static final Map<String, Recording> active = new ConcurrentHashMap<>();

    private BotPovOffscreen() {}

    /**
     * synchronized makes the containsKey check and the put one step, so two calls for the same
     * name cannot both create an encoder.
     */
    public static synchronized void startRecording(String botName) {
        if (active.containsKey(botName)) return;
        try {
            Minecraft mc = Minecraft.getInstance();
            File dir = new File(mc.gameDirectory, "tellarix-pov");
            dir.mkdirs();
            // Every character other than a letter, digit, '_' or '-' becomes '_', e.g. "Bot 1!"
            // gives "Bot_1_". The millisecond suffix keeps repeated recordings of one bot apart.
            String safe = botName.replaceAll("[^a-zA-Z0-9_-]", "_");
            File out = new File(dir, safe + "-" + System.currentTimeMillis() + ".mp4");
            AWTSequenceEncoder enc = AWTSequenceEncoder.createSequenceEncoder(out, FPS);
            active.put(botName, new Recording(botName, out, enc));
            System.out.println("[TellaRix] POV recording → " + out.getName());
        } catch (Throwable t) {
            System.out.println("[TellaRix] POV recording failed to start (" + botName + "): " + t);
        }
    }

    public static void stopRecording(String botName) {
        // Removed before stop is flagged, so later frames skip it; the worker keeps its own
        // reference and finishes the file.
        Recording rec = active.remove(botName);
        if (rec == null) return;
        rec.stop = true;  // worker flushes remaining frames and finishes the file
        // The off-screen target is freed on the render thread, which is the one that draws into it.
        if (rec.target != null) Minecraft.getInstance().execute(rec.target::destroyBuffers);
    }

    public static void stopAll() {
        // Iterates over a copy because stopRecording removes keys from the map being walked.
        for (String name : Set.copyOf(active.keySet())) stopRecording(name);
    }

    public static Set<String> activeBots() {
        return Set.copyOf(active.keySet());
    }

    /**
     * Called at the end of a frame. Re-renders the world per active recording from the bot's POV,
     * at most once per frame interval, then hands a snapshot to that recording's encoder thread —
     * or drops it if the queue is full.
     */
    public static void onFrameEnd(DeltaTracker delta, boolean renderedLevel) {
        // Nothing to capture when the level was not rendered this frame.
        if (!renderedLevel) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.gameRenderer == null) return;
        if (active.isEmpty()) return;

        long now = System.nanoTime();
        // Minimum gap between captures of one recording: 1_000_000_000 / 20 = 50_000_000 ns, i.e.
        // 50 ms.
        long interval = 1_000_000_000L / FPS;

        for (Recording rec : active.values()) {
            // A lastCaptureNanos of 0 means the recording has never captured, so its first
            // eligible frame is always taken.
            if (rec.lastCaptureNanos != 0 && now - rec.lastCaptureNanos < interval) continue;
            Entity bot = findPlayer(mc, rec.bot);
            if (bot == null) continue;          // bot not present on the client — skip
            // Set only once the bot is found, so a missing bot is tried again on the next frame.
            rec.lastCaptureNanos = now;

            // The target is reused across frames and follows the main target's size on every
            // capture.
            rec.target = ensureTarget(rec.target, mc.getMainRenderTarget());
            renderInto(mc, bot, rec.target, delta);
            captureInto(rec);
        }
    }

    /** Swap in the target + camera, render the world, draw the bot overlay, then restore. */
    private static void renderInto(Minecraft mc, Entity bot, RenderTarget target, DeltaTracker delta) {
        // The real target is saved before the swap and restored in finally, so a failed render
        // never leaves the game drawing into the recording target.
        RenderTarget real = mc.getMainRenderTarget();
        MinecraftRenderTargetAccessor acc = (MinecraftRenderTargetAccessor) (Object) mc;
        try {
            acc.tellarix$setMainRenderTarget(target);
            acc.tellarix$setCameraEntity(bot);
            // The camera must be placed on the bot before renderLevel. The partial tick
            // interpolates its position within the current tick.
            mc.gameRenderer.getMainCamera()
                    .setup(mc.level, bot, false, false, delta.getGameTimeDeltaPartialTick(true));
            // True only while renderLevel runs, and cleared even if it throws.
            rendering = true;
            try {
                mc.gameRenderer.renderLevel(delta);
            } finally {
                rendering = false;
            }
            // Drawn while the recording target is still installed, so the overlay ends up in the
            // captured image and not on screen.
            drawOverlay(mc, bot);              // overlay goes into this target
        } catch (Throwable t) {
            System.out.println("[TellaRix] POV render failed: " + t);
        } finally {
            acc.tellarix$setMainRenderTarget(real);
            // The camera always goes back to the local player, not to whichever entity it followed
            // before.
            acc.tellarix$setCameraEntity(mc.player);
        }
    }

    /**
     * Draw the bot overlay into the current render target with a fresh GUI render state and
     * flush it there before the target is read back.
     */
    private static void drawOverlay(Minecraft mc, Entity clientBot) {
        // The overlay needs the server-side bot entity, which only exists on the integrated server.
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null) return;
        ServerPlayer sbot = server.getPlayerList().getPlayer(clientBot.getUUID());
        if (sbot == null) return;

        try {
            GameRendererAccessor gra = (GameRendererAccessor) (Object) mc.gameRenderer;
            GuiRenderState state = gra.tellarix$guiRenderState();
            // The GUI state is shared with the game renderer. Resetting it means only this overlay
            // is flushed into the recording target.
            state.reset();
            int sw = mc.getWindow().getGuiScaledWidth();
            int sh = mc.getWindow().getGuiScaledHeight();
            GuiGraphics g = new GuiGraphics(mc, state, sw, sh);
            BotPovHud.drawForBot(g, mc, sbot);
            // Flushed now, while the recording target is installed, before captureInto reads it
            // back.
            gra.tellarix$guiRenderer().render(gra.tellarix$fogRenderer().getBuffer(FogRenderer.FogMode.NONE));
        } catch (Throwable t) {
            System.out.println("[TellaRix] POV overlay failed: " + t);
        }
    }

    /** Take a screenshot of the recording target and queue it for the encoder thread. */
    private static void captureInto(Recording rec) {
        // Comparing captures, callbacks and queued at the end shows where frames were lost.
        rec.captures++;
        try {
            // The callback closes the NativeImage on every path, including a failed conversion or
            // a full queue.
            Screenshot.takeScreenshot(rec.target, image -> {
                rec.callbacks++;
                try {
                    // offer() simply drops if the worker is backed up — never blocks the game.
                    if (rec.queue.offer(toBufferedImage(image))) rec.queued++;
                } catch (Throwable ex) {
                    rec.lastErr = "img:" + ex;
                } finally {
                    image.close();
                }
            });
        } catch (Throwable t) {
            rec.lastErr = "grab:" + t;
        }
    }

    /** Create the recording target on first use, resize it if the window changed. Capped at MAX_DIM. */
    private static RenderTarget ensureTarget(RenderTarget existing, RenderTarget real) {
        // Example: a 2560x1440 window gives scale 0.5, i.e. 1280x720. A window whose longer side
        // is at most 1280 keeps scale 1.
        double scale = Math.min(1.0, (double) MAX_DIM / Math.max(real.width, real.height));
        // Masking with ~1 rounds down to even, e.g. 1279 becomes 1278. The floor of 2 keeps a tiny
        // window from giving 0.
        int w = Math.max(2, ((int) Math.round(real.width * scale)) & ~1);  // even, non-zero
        int h = Math.max(2, ((int) Math.round(real.height * scale)) & ~1);
        if (existing == null) return new TextureTarget("tellarix_pov", w, h, true);
        if (existing.width != w || existing.height != h) existing.resize(w, h);
        return existing;
    }

    /**
     * Exact display-name match; the first match wins, and null means the bot is not in the client
     * level.
     */
    private static Entity findPlayer(Minecraft mc, String name) {
        for (AbstractClientPlayer p : mc.level.players()) {
            if (p.getName().getString().equals(name)) return p;
        }
        return null;
    }

    /** Convert MC's native image (ABGR int pixels) to an RGB BufferedImage for JCodec. */
    private static BufferedImage toBufferedImage(NativeImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] abgr = image.getPixelsABGR();
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) {
            int v = abgr[i];                                    // A B G R
            // Swaps the red and blue bytes, e.g. 0xFF112233 (A=FF, B=11, G=22, R=33) becomes
            // 0x332211.
            rgb[i] = ((v & 0xFF) << 16)                         // R
                   | (((v >> 8) & 0xFF) << 8)                   // G
                   | ((v >> 16) & 0xFF);                        // B   (alpha dropped)
        }
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        bi.setRGB(0, 0, w, h, rgb, 0, w);
        return bi;
    }
}
