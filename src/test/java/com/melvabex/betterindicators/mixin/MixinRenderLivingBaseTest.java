package com.melvabex.betterindicators.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

// Each test starts the packaged mod jar in the stand-in game, as the README's run command does.
class MixinRenderLivingBaseTest {

    /**
     * The ./run script must be in the working directory. Standard error is merged into the output,
     * and all of it is read before waitFor, so a full pipe cannot stall the child. A nonzero exit
     * fails the test with the whole output as the message.
     */
    private static List<String> run(String... frames) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(frames));
        command.add(0, "./run");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> out = new BufferedReader(new InputStreamReader(process.getInputStream())).lines().collect(Collectors.toList());
        assertEquals(0, process.waitFor(), String.join("\n", out));
        return out;
    }

    private static List<String> lines(List<String> out, String start, String part) {
        return out.stream().filter(l -> l.startsWith(start) && l.contains(part)).collect(Collectors.toList());
    }

    private static int count(List<String> out, String start, String part) {
        return lines(out, start, part).size();
    }

    @Test
    void hidesVanillaNameButThePlayers() throws Exception {
        List<String> out = run("Pig:20/20");
        // The player keeps its vanilla tag, while the pig prints only its model line and not the
        // vanilla name.
        assertEquals(1, count(out, "frame 1 Player: vanilla-name 'Player'", ""));
        assertEquals(1, count(out, "frame 1 Pig: model", ""));
        assertEquals(0, count(out, "frame 1 Pig: vanilla-name", ""));
    }

    @Test
    void drawsOnlyAboveNearVisibleOthers() throws Exception {
        // Main puts Far at z=200 and marks Ghost invisible. Each of them prints only its model
        // line, while the player prints its model and vanilla name.
        List<String> out = run("Pig:20/20 Ghost:20/20:invisible Far:20/20:far");
        assertEquals(2, count(out, "frame 1 Player", ""));
        assertEquals(1, count(out, "frame 1 Ghost", ""));
        assertEquals(1, count(out, "frame 1 Far", ""));
        assertEquals(20, count(out, "frame 1 Pig: quad", ""));
    }

    @Test
    void nameLabelRisesAboveTheArmourRow() throws Exception {
        List<String> out = run("Pig:20/20 Knight:20/20:5");
        // FontRenderer counts 6 units per character, so 'Pig' is 18 wide and x=-9 centres it, and
        // 'Knight' at 36 wide gives -18. Knight's armour row lifts the label from y=-10 to y=-20.
        assertEquals(1, count(out, "frame 1 Pig: text 'Pig' x=-9.00 y=-10.00", ""));
        assertEquals(1, count(out, "frame 1 Knight: text 'Knight' x=-18.00 y=-20.00", ""));
    }

    @Test
    void stacksArmourRows() throws Exception {
        // Tank's 27 armour is a full row of 20 plus 7. Row 2 therefore shows 3 full cyan icons and
        // one half over 10 grey ones, and Knight's 7 is the same 3 full and one half on a single
        // row.
        List<String> out = run("Knight:20/20:7 Tank:20/20:27");
        assertEquals(1, count(out, "frame 1 Knight: text '1x'", "y=-8.00"));
        assertEquals(4, count(out, "frame 1 Knight: quad", "u=18.00 v=0.00"));
        assertEquals(3, count(out, "frame 1 Knight: quad", "u=27.00 v=0.00 rgba=1.00,1.00,1.00"));
        assertEquals(1, count(out, "frame 1 Knight: quad", "u=36.00"));
        assertEquals(1, count(out, "frame 1 Tank: text '2x'", ""));
        assertEquals(10, count(out, "frame 1 Tank: quad", "u=27.00 v=0.00 rgba=0.70,0.70,0.70"));
        assertEquals(3, count(out, "frame 1 Tank: quad", "u=27.00 v=0.00 rgba=0.30,0.94,1.00"));
        assertEquals(1, count(out, "frame 1 Tank: quad", "u=36.00 v=0.00 rgba=0.30,0.94,1.00"));
    }

    @Test
    void stacksHeartRows() throws Exception {
        // 45 of 60 is 2 rows of 20 plus 5, so row 3's 2 full yellow hearts and one half sit over
        // row 2's 10 orange ones.
        List<String> out = run("Knight:45/60 Weak:3/20");
        assertEquals(1, count(out, "frame 1 Knight: text '3x'", ""));
        assertEquals(10, count(out, "frame 1 Knight: quad", "u=18.00 v=18.00"));
        assertEquals(10, count(out, "frame 1 Knight: quad", "u=0.00 v=0.00 rgba=0.90,0.58,0.00"));
        assertEquals(2, count(out, "frame 1 Knight: quad", "u=0.00 v=0.00 rgba=1.00,1.00,0.00"));
        assertEquals(1, count(out, "frame 1 Knight: quad", "u=9.00 v=0.00 rgba=1.00,1.00,0.00"));
        assertEquals(3, count(out, "frame 1 Weak: quad", "y=1.00"));
    }

    @Test
    void flashesAndTrailsAfterAHit() throws Exception {
        // The hit lands 10 ms into frame 2, and frames 3, 4 and 5 fall 210, 310 and 810 ms after
        // it. The flash and the 4-heart trail (health 13 up to 20, hearts 7 to 10) are expected
        // only at 10 and 310 ms.
        List<String> out = run("Pig:20/20", "+10 Pig:13/20", "+200 Pig:13/20", "+100 Pig:13/20", "+500 Pig:13/20");
        for (int frame = 1; frame <= 5; ++frame) {
            boolean on = frame == 2 || frame == 4;
            assertEquals(on ? 10 : 0, count(out, "frame " + frame + " Pig: quad", "v=27.00"));
            assertEquals(on ? 4 : 0, count(out, "frame " + frame + " Pig: quad", ",0.60"));
        }
    }

    @Test
    void startsFromTheModJarAndBindsItsTexture() throws Exception {
        assertEquals(1, count(run("Pig:20/20"), "frame 1 Pig: bind betterindicators:textures/gui/hud.png 256x256", ""));
    }

    @Test
    void slotCountAndRows() throws Exception {
        List<String> out = run("Small:7/7 Full:20/20 Wrap:450/460");
        assertEquals(4, count(out, "frame 1 Small: quad", "u=18.00 v=18.00"));
        assertEquals(10, count(out, "frame 1 Full: quad", "u=0.00 v=0.00 rgba=1.00,0.00,0.00"));
        // Row 23 takes the first colour again, over the 22nd.
        assertEquals(1, count(out, "frame 1 Wrap: text '23x'", ""));
        // 450 is 22 rows of 20 plus 10, so the top row has 5 red hearts over 10 grey ones.
        assertEquals(10, count(out, "frame 1 Wrap: quad", "u=0.00 v=0.00 rgba=0.24,0.24,0.24"));
        assertEquals(5, count(out, "frame 1 Wrap: quad", "u=0.00 v=0.00 rgba=1.00,0.00,0.00"));
    }

    @Test
    void trailEndsAfter800msAndOnHealing() throws Exception {
        List<String> out = run("A:20/20 B:20/20", "+10 A:13/20 B:13/20", "+10 A:13/20 B:15/20", "+10 A:13/20 B:11/20",
                "+790 A:13/20", "+10 A:10/20");
        // The next hit trails from the health healed to, or held past 800 ms, not from 20.
        assertEquals(3, count(out, "frame 4 B: quad", ",0.60"));
        // A's frame 5 comes 810 ms after its hit, so the trail runs only from 13 down to 10,
        // covering hearts 6 and 7. B's trail in frame 4 runs from 15 down to 11, covering hearts 6
        // to 8.
        assertEquals(2, count(out, "frame 6 A: quad", ",0.60"));
    }

    @Test
    void entityFirstSeenHurtTrailsFromMaxHealth() throws Exception {
        // The "hurt" flag sets hurtTime to 10. Calm has the same health but no hurtTime and gets
        // no trail.
        List<String> out = run("Hurt:13/20:hurt Calm:13/20");
        assertEquals(4, count(out, "frame 1 Hurt: quad", ",0.60"));
        assertEquals(0, count(out, "frame 1 Calm: quad", ",0.60"));
    }

    @Test
    void noHeartsAtHealth0AndNoArmourRowAtArmour0() throws Exception {
        List<String> out = run("Dead:0/20");
        // 'Dead' is 24 wide, so x=-12. The exact list also shows no bind and no quads.
        assertEquals(Arrays.asList("frame 1 Dead: model", "frame 1 Dead: text 'Dead' x=-12.00 y=-10.00 color=FFFFFF"),
                lines(out, "frame 1 Dead", ""));
    }
}
