package pridera.launchpads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * Starts the stand-in server in a temporary plug-ins folder, loading the plug-in from the
 * classpath through its plugin.yml, and acts as its player.
 */
abstract class ServerTest {

    /**
     * JUnit makes a fresh folder per test, and restart keeps it, so files written before a stop
     * are read at the next start.
     */
    @TempDir
    File pluginsFolder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandinServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandinServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader(), pluginsFolder);
    }

    void stop() {
        server.stop();
    }

    void restart() throws Exception {
        // A new server starts on the same folder, so the plug-in loads its files from disk again.
        stop();
        start();
    }

    /**
     * Carries out the actions and returns what the server printed meanwhile.
     */
    String run(String... actions) {
        // Clears earlier output so the result holds only these actions.
        output.reset();
        for (String action : actions) {
            server.handle(action);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    String dataFile(String name) throws IOException {
        return Files.readString(new File(pluginsFolder, "Launchpads/" + name).toPath());
    }

    static void assertSaid(String said, String... expected) {
        for (String text : expected) {
            assertTrue(said.contains(text), "expected \"" + text + "\" in:\n" + said);
        }
    }
}
