/*
 * Stand-in for org.bukkit.scheduler.BukkitScheduler: 20 ticks a second; an async task runs on a
 * thread of its own, a sync task on the server's main thread. Cancelling a plug-in's tasks stops
 * the runs still to come.
 */
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Schedules tasks by wall-clock time at a fixed 50 ms a tick rather than by server ticks, starts a
 * new daemon thread for each async run instead of Bukkit's worker pool, and returns nothing where
 * Bukkit returns a BukkitTask.
 */
public class BukkitScheduler {
    private static final long TICK_MILLIS = 50;
    private final Server server;
    private final Map<JavaPlugin, List<Future<?>>> tasks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        keep(plugin, clock.schedule(() -> server.execute(task), delay * TICK_MILLIS, TimeUnit.MILLISECONDS));
    }

    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
        keep(plugin, clock.schedule(() -> startThread(task), delay * TICK_MILLIS, TimeUnit.MILLISECONDS));
    }

    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        keep(plugin, clock.scheduleAtFixedRate(() -> startThread(task), delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS));
    }

    public void cancelTasks(JavaPlugin plugin) {
        List<Future<?>> cancelled = tasks.remove(plugin);
        if (cancelled != null) {
            cancelled.forEach(future -> future.cancel(false));
        }
    }

    private void keep(JavaPlugin plugin, Future<?> future) {
        tasks.computeIfAbsent(plugin, key -> new CopyOnWriteArrayList<>()).add(future);
    }

    private static void startThread(Runnable task) {
        Thread thread = new Thread(task, "Async task");
        thread.setDaemon(true);
        thread.start();
    }
}
