/*
 * End-to-end tests that drive a fresh test server through ServerTest, one test per user-facing
 * job. run feeds action strings (commands, moves, block queries, breaks) to the server and returns
 * everything it printed. assertSaid then checks for substrings in that text or in a data file read
 * by dataFile. JUnit gives each test its own temporary plug-ins folder and calls start before it,
 * so no pads carry over between tests. restart stops and starts the server on the same folder,
 * which is how persistence through launchpads.yml is checked. The player Steve holds every node
 * until a deop action.
 */
package pridera.launchpads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * One test for each job in JOBS.md, as a player or the server starts it.
 */
class JobsTest extends ServerTest {

    @Test
    void startWritesConfigAndStopWritesPads() throws Exception {
        assertSaid(dataFile("config.yml"), "forward: 2.0", "not-a-player:");
        // ConfigManager.setup creates launchpads.yml empty, and the test expects no pad data to be
        // written at start.
        assertEquals("", dataFile("launchpads.yml"));
        run("/launchpad create", "/launchpad power nearest forward 5");
        // Stopping the server must write the pads. The forward power 5 comes back as 5.0.
        restart();
        assertSaid(dataFile("launchpads.yml"), "forward: 5.0");
    }

    @Test
    void createPlacesPadOverGoldBlock() throws Exception {
        // The pad takes the player's block 0 64 0, and a gold block is set under it at y 63.
        assertSaid(run("/launchpad create", "block 0 63 0"), "[Steve] Launchpad created.", "[block] GOLD_BLOCK");
        // The stored pad keeps its block coordinates as doubles, plus the default upward power and
        // use permission.
        assertSaid(dataFile("launchpads.yml"), "x: 0.0", "y: 64.0", "upward: 1.0", "use: launchpads.use");
        // 0.9 64.5 0.1 still floors to block 0 64 0, so a second create there counts as a
        // duplicate.
        assertSaid(run("move world 0.9 64.5 0.1", "/launchpad create"), "There is already a launchpad here.");
    }

    @Test
    void listShowsPadsPerWorld() {
        assertSaid(run("/launchpad list"), "There are no launchpads.");
        // 3.5 70 3.5 becomes block 3 70 3. Numbering runs across worlds in creation order, so the
        // nether pad is #2.
        run("/launchpad create", "move world_nether 3.5 70 3.5", "/launchpad create");
        String said = run("/launchpad list");
        // The \\n is the JSON escape of a newline inside the hover text. Each entry's click runs
        // list teleport with that entry's number.
        assertSaid(said, "Launchpads in world:", "#1 at 0.0, 64.0, 0.0", "Launchpads in world_nether:", "#2 at 3.0, 70.0, 3.0",
                "Forward power: 2.0\\nUpward power: 1.0", "Command: none", "Use permission: launchpads.use",
                "\"action\":\"run_command\",\"value\":\"/launchpad list teleport 2\"");
    }

    @Test
    void teleportGoesAboveListedPad() {
        // The player moves away first, so a teleport has to move them back.
        run("/launchpad create", "move world 20.5 64 0.5");
        // The target is pad block 0 64 0, centred to 0.5 and 0.5 and raised two blocks to y 66.
        assertSaid(run("/launchpad list teleport 1"), "[Steve teleported] world 0.5 66.0 0.5");
        // Only one pad exists, so 2 is out of range. A non-number gets the same reply.
        assertSaid(run("/launchpad list teleport 2"), "There is no launchpad with that number.");
        assertSaid(run("/launchpad list teleport one"), "There is no launchpad with that number.");
    }

    @Test
    void removeTakesNearestPad() throws Exception {
        run("/launchpad create");
        // Removal clears the gold block under the pad to air.
        assertSaid(run("/launchpad remove nearest", "block 0 63 0", "/launchpad list"), "Launchpad removed.", "[block] AIR",
                "There are no launchpads.");
        // The pad's entry leaves the file at once, with no restart needed.
        assertFalse(dataFile("launchpads.yml").contains("world: world"));
        // With no pads left, nearest finds nothing inside its 10-block range.
        assertSaid(run("/launchpad remove nearest"), "No launchpad found within 10 blocks.");
        assertSaid(run("/launchpad remove looking"), "You are not looking at a launchpad.");
    }

    @Test
    void removeAllAsksThenClearsEveryPad() throws Exception {
        // Two pads, at blocks 0 64 0 and 5 64 0.
        run("/launchpad create", "move world 5.5 64 0.5", "/launchpad create");
        // remove all only asks first, through a clickable run_command that appends confirm.
        assertSaid(run("/launchpad remove all"), "Do you really want to remove all launchpads?",
                "\"action\":\"run_command\",\"value\":\"/launchpad remove all confirm\"");
        // The count in the message is the number removed, and both gold blocks turn to air.
        assertSaid(run("/launchpad remove all confirm", "block 0 63 0", "block 5 63 0", "/launchpad list"),
                "2 launchpads have been removed.", "[block] AIR\n[block] AIR", "There are no launchpads.");
        assertFalse(dataFile("launchpads.yml").contains("world: world"));
    }

    @Test
    void powerShowsAndSets() {
        run("/launchpad create");
        // A new pad starts with the config's forward 2.0 and upward 1.0.
        assertSaid(run("/launchpad power nearest"), "Forward power: 2.0, upward power: 1.0");
        // An integer argument is echoed back as a double.
        assertSaid(run("/launchpad power nearest upward 3", "/launchpad power nearest upward"), "Upward power set to 3.0.",
                "Upward power: 3.0");
        // Any non-number other than the word default is refused.
        assertSaid(run("/launchpad power nearest forward fast"), "The power must be a number or default.");
    }

    @Test
    void settingsShowAndSetBreakable() {
        run("/launchpad create");
        // A new pad is not breakable.
        assertSaid(run("/launchpad settings nearest breakable"), "Setting breakable is false.");
        assertSaid(run("/launchpad settings nearest breakable true", "/launchpad settings nearest breakable"),
                "Setting breakable changed to true.", "Setting breakable is true.");
    }

    @Test
    void commandShowsSetsAndRemoves() {
        run("/launchpad create");
        // Every word after nearest joins into one command, shown with a leading slash.
        assertSaid(run("/launchpad command nearest say hi there", "/launchpad command nearest"),
                "On-use command set to /say hi there.", "On-use command: /say hi there");
        // The word none clears the command rather than setting one called none.
        assertSaid(run("/launchpad command nearest none", "/launchpad command nearest"), "On-use command removed.",
                "This launchpad has no on-use command.");
    }

    @Test
    void permissionShowsSetsAndRemoves() {
        run("/launchpad create");
        // A new pad carries launchpads.use as its use permission.
        assertSaid(run("/launchpad permission nearest use"), "Use permission: launchpads.use");
        assertSaid(run("/launchpad permission nearest command pads.cmd", "/launchpad permission nearest command"),
                "Command permission set to pads.cmd.", "Command permission: pads.cmd");
        // none removes the permission, and showing it then reports that it is unset.
        assertSaid(run("/launchpad permission nearest use none", "/launchpad permission nearest use"),
                "Use permission removed.", "This launchpad has no use permission.");
    }

    @Test
    void helpListsClickableSubcommands() {
        String said = run("/launchpad help");
        assertSaid(said, "--- Launchpads help ---", "\"action\":\"suggest_command\",\"value\":\"/launchpad power \"",
                "nearest: the closest launchpad", "-----------------------");
        // split yields one more piece than there are matches, so this counts exactly nine
        // suggest_command entries.
        assertEquals(9, said.split("suggest_command").length - 1);
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        // This is the config.yml written at start into the Launchpads data folder.
        Path config = pluginsFolder.toPath().resolve("Launchpads/config.yml");
        // Both a default power and a message are edited, so one create after reload checks that
        // both are read anew.
        Files.writeString(config, Files.readString(config).replace("forward: 2.0", "forward: 4.0")
                .replace("Launchpad created.", "Pad made."));
        assertSaid(run("/launchpad reload"), "The configuration has been reloaded.");
        assertSaid(run("/launchpad create", "/launchpad power nearest forward"), "Pad made.", "Forward power: 4.0");
    }

    @Test
    void tabCompletesEachArgument() {
        // Candidates are filtered by the typed prefix p.
        assertSaid(run("tab /launchpad p"), "[tab] [power, permission]");
        // A trailing space makes an empty last argument, so every target is offered.
        assertSaid(run("tab /launchpad remove "), "[tab] [nearest, looking, all]");
        assertSaid(run("tab /launchpad settings nearest "), "[tab] [breakable]");
        // default is offered as a power value.
        assertSaid(run("tab /launchpad power nearest forward d"), "[tab] [default]");
    }

    @Test
    void movingIntoPadLaunchesAndRunsCommand() {
        run("/launchpad create", "/launchpad command nearest say hi");
        // At yaw 0 the player faces +z, so the velocity is x 0, upward 1.0 and z equal to the
        // forward power 2.0. The pad's command then runs as the player.
        assertSaid(run("move world 0.5 64 0.5 0 0"), ",1.0,2.0\n", "[Steve ran] /say hi");
        // Moving to y 65 is not the pad's block 0 64 0, so nothing launches or prints.
        assertEquals("", run("move world 0.5 65 0.5 0 0"));
    }

    @Test
    void breakingUnbreakablePadIsCancelled() {
        run("/launchpad create");
        // A pad starts unbreakable, so breaking its gold block is cancelled and the block stays.
        assertSaid(run("break 0 63 0", "block 0 63 0"), "This launchpad cannot be broken.", "[break cancelled]",
                "[block] GOLD_BLOCK");
    }

    @Test
    void placingIntoPadIsCancelled() {
        run("/launchpad create");
        // Placing into the pad's own block is cancelled, and the spot stays air.
        assertSaid(run("place 0 64 0", "block 0 64 0"), "You cannot place a block on a launchpad.", "[place cancelled]",
                "[block] AIR");
    }

    @Test
    void padsSurviveRestart() throws Exception {
        // Every kind of setting is changed so that each one is checked across the restart.
        run("/launchpad create", "/launchpad power nearest forward 7", "/launchpad command nearest say hi",
                "/launchpad permission nearest command pads.cmd", "/launchpad settings nearest breakable true");
        restart();
        assertSaid(run("/launchpad power nearest", "/launchpad command nearest", "/launchpad permission nearest use",
                "/launchpad permission nearest command", "/launchpad settings nearest breakable"),
                "Forward power: 7.0, upward power: 1.0", "On-use command: /say hi", "Use permission: launchpads.use",
                "Command permission: pads.cmd", "Setting breakable is true.");
        // Exactly one entry after restart, so loading does not duplicate pads.
        assertEquals(1, run("/launchpad list").split("Launchpad #").length - 1);

        // A pad saved in a world that is not loaded at start stays in the file and leaves the rest working.
        stop();
        Path file = pluginsFolder.toPath().resolve("Launchpads/launchpads.yml");
        // The two-space indent nests the entry under the file's last top-level key, and it names
        // only a world.
        Files.writeString(file, Files.readString(file) + "  lost:\n    world: world_the_end\n");
        start();
        // The other pad still loads and answers.
        assertSaid(run("/launchpad power nearest"), "Forward power: 7.0");
        restart();
        // The unloadable entry is written back on stop rather than dropped, beside the normal pad.
        assertSaid(dataFile("launchpads.yml"), "world: world_the_end", "forward: 7.0");
    }

    @Test
    void refusesConsoleMissingPermissionAndWrongWords() {
        assertSaid(run("console launchpad create"), "[CONSOLE] Only players can use this command.");
        // As an operator, an unknown sub-command gets the syntax reply.
        assertSaid(run("/launchpad fly"), "Invalid syntax.");
        assertSaid(run("deop", "/launchpad create"), "You do not have permission to do that.");
    }
}
