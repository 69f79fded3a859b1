/*
 * Edge-case tests on the same test server and helpers as JobsTest. They cover target choice by
 * distance and line of sight, refused arguments, and permission gates on launching, commands and
 * breaking.
 */
package pridera.launchpads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on: which pad a command targets, the branches of each
 * sub-command, the permission gates and what a restart keeps.
 */
class RulesTest extends ServerTest {

    @Test
    void nearestIsClosestPadInSameWorldWithinTenBlocks() {
        run("/launchpad create", "move world 6.5 64 0.5", "/launchpad create");
        // From x 4.5 the pad at 6 is about 1.6 away and the pad at 0 about 4.5, so only the pad at
        // 6 is removed.
        assertSaid(run("move world 4.5 64 0.5", "/launchpad remove nearest", "block 6 63 0", "block 0 63 0"),
                "Launchpad removed.", "[block] AIR\n[block] GOLD_BLOCK");
        // From 10.5 the pad at 0 is about 10.51 away, just past the 10-block range.
        assertSaid(run("move world 10.5 64 0.5", "/launchpad power nearest"), "No launchpad found within 10 blocks.");
        // Same coordinates in another world do not count.
        assertSaid(run("move world_nether 0.5 64 0.5", "/launchpad power nearest"), "No launchpad found within 10 blocks.");
    }

    @Test
    void lookingIsPadOverTargetedBlockWithinFiveBlocks() {
        // The block at 3 63 0 has no pad above it.
        run("/launchpad create", "place 3 63 0");
        // With eyes at 65.62 and pitch 45, the sight line meets y 64 after about 2.3 blocks at z
        // 0.12, hitting the gold block at 0 63 0.
        assertSaid(run("move world 0.5 64 -1.5 0 45", "/launchpad power looking"), "Forward power: 2.0, upward power: 1.0");
        // From eyes at 68.62 the line needs about 6.5 blocks to get down to y 64, which is beyond
        // the 5-block reach.
        assertSaid(run("move world 0.5 67 -4.5 0 45", "/launchpad power looking"), "You are not looking at a launchpad.");
        // The same look from x 3.5 hits the placed block at 3 63 0, which has no pad above it.
        assertSaid(run("move world 3.5 64 -1.5 0 45", "/launchpad power looking"), "You are not looking at a launchpad.");
    }

    @Test
    void powerDefaultAndUnknownAxis() {
        run("/launchpad create", "/launchpad power nearest forward 9");
        // default takes the config's forward power, 2.0, undoing the 9.
        assertSaid(run("/launchpad power nearest forward default"), "Forward power set to 2.0.");
        assertSaid(run("/launchpad power nearest sideways"), "Invalid syntax.");
        // An unknown axis is refused with or without a value, and the powers stay unchanged.
        assertSaid(run("/launchpad power nearest sideways 3", "/launchpad power nearest"), "Invalid syntax.",
                "Forward power: 2.0, upward power: 1.0");
    }

    @Test
    void settingsRefuseUnknownSettingAndValue() {
        run("/launchpad create");
        // An unknown setting name prints nothing at all.
        assertEquals("", run("/launchpad settings nearest colour"));
        // A value other than true or false is refused, and the setting keeps false.
        assertSaid(run("/launchpad settings nearest breakable maybe", "/launchpad settings nearest breakable"),
                "Invalid syntax.", "Setting breakable is false.");
    }

    @Test
    void unsetCommandPermissionShowsNotSet() {
        run("/launchpad create");
        assertSaid(run("/launchpad permission nearest command"), "This launchpad has no command permission.");
    }

    @Test
    void launchNeedsUsePermissionAndCommandNeedsCommandPermission() {
        run("/launchpad create", "/launchpad command nearest say hi", "/launchpad permission nearest command pads.cmd", "deop");
        // Without launchpads.use, stepping on the pad does nothing and prints nothing.
        assertEquals("", run("move world 0.5 64 0.5"));
        String said = run("grant launchpads.use", "move world 0.5 64 0.5");
        assertSaid(said, "[Steve velocity]");
        // Launching needs only the use node, while the command is skipped until pads.cmd is
        // granted.
        assertFalse(said.contains("/say hi"));
        assertSaid(run("grant pads.cmd", "move world 0.5 64 0.5"), "[Steve ran] /say hi");

        // Changing the pad needs op, so the player is an operator just for that change.
        run("op", "/launchpad permission nearest use none", "deop");
        // With no use permission on the pad, the player launches even without the node.
        assertSaid(run("revoke launchpads.use", "move world 0.5 64 0.5"), "[Steve velocity]");
    }

    @Test
    void breakingBreakablePadNeedsBreakPermission() {
        // launchpads.list is granted so that the list at the end works after deop.
        run("/launchpad create", "/launchpad settings nearest breakable true", "deop", "grant launchpads.list");
        // Breakable pads still need launchpads.break.
        assertSaid(run("break 0 63 0"), "You do not have permission to break launchpads.", "[break cancelled]");
        String said = run("grant launchpads.break", "break 0 63 0", "block 0 63 0", "/launchpad list");
        assertSaid(said, "[block] AIR", "There are no launchpads.");
        assertFalse(said.contains("cancelled"));
    }

    @Test
    void removedPadsStayRemovedAfterRestart() throws Exception {
        // Standing at 5.5, nearest removes the second pad, at block 5.
        run("/launchpad create", "move world 5.5 64 0.5", "/launchpad create", "/launchpad remove nearest");
        restart();
        String said = run("/launchpad list");
        assertSaid(said, "#1 at 0.0, 64.0, 0.0");
        assertFalse(said.contains("#2"));
    }

    @Test
    void refusesRemoveAllWithoutPadsAndWrongWordsWithoutAnyNode() {
        assertSaid(run("/launchpad remove all"), "There are no launchpads.");
        // Without any launchpads node, even an unknown sub-command gets the permission reply
        // instead of the syntax reply.
        assertSaid(run("deop", "/launchpad fly"), "You do not have permission to do that.");
    }
}
