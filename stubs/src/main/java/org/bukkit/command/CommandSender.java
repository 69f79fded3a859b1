package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Bukkit API's command sender: whatever it is told is printed to the server's
 * output. An operator holds every permission node, anyone else the nodes granted to them.
 */
public class CommandSender {

    protected final PrintStream out;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public CommandSender(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        // Ignores plugin.yml permission defaults, which Bukkit grants to non-operators.
        return op || permissions.contains(node);
    }

    public void setOp(boolean value) {
        op = value;
    }

    public void setPermission(String node, boolean granted) {
        if (granted) {
            permissions.add(node);
        } else {
            permissions.remove(node);
        }
    }
}
