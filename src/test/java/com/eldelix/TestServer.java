package com.eldelix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;

/**
 * The stand-in server in a folder, loading EldeLix from the class path as it loads a plug-in jar,
 * with the lines it prints.
 */
public class TestServer {
    private static final List<String> OUTPUT = new CopyOnWriteArrayList<>();
    private final Server server;
    private final Thread mainThread;
    private final int start;

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                String text = toString();
                reset();
                console.print(text);
                OUTPUT.addAll(List.of(text.split("\\R")));
            }
        }, true));
    }

    public TestServer(File folder) {
        start = OUTPUT.size();
        server = new Server(folder);
        mainThread = new Thread(() -> {
            try {
                server.load(TestServer.class.getClassLoader());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            server.run();
        });
        mainThread.start();
    }

    public void type(String... lines) {
        for (String line : lines) {
            server.type(line);
        }
    }

    /**
     * Waits for a line holding the text, printed since the server started, and returns it.
     */
    public String await(String text, int seconds) throws InterruptedException {
        for (int tenths = 0; tenths < seconds * 10; tenths++) {
            for (String line : output()) {
                if (line.contains(text)) {
                    return line;
                }
            }
            Thread.sleep(100);
        }
        return fail("no line holding '" + text + "' in:\n" + String.join("\n", output()));
    }

    public String await(String text) throws InterruptedException {
        return await(text, 10);
    }

    public List<String> output() {
        List<String> output = List.copyOf(OUTPUT);
        return output.subList(start, output.size());
    }

    /**
     * Types stop, or waits for the server to stop by itself, and waits for its main thread to end.
     */
    public void stop(boolean typed) throws InterruptedException {
        if (typed) {
            type("stop");
        }
        mainThread.join(20000);
        assertFalse(mainThread.isAlive(), "the server did not stop");
        // A delivery loop ends after its current wait, within ten seconds, and must not poll for the next server.
        for (int tenths = 0; tenths < 150 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> Arrays.toString(thread.getStackTrace()).contains("EldeLixLoop.run")); tenths++) {
            Thread.sleep(100);
        }
    }
}
