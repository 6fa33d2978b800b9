package com.miretro.streammagic.driver;

import com.miretro.streammagic.stubs.unit.UnitStandIn;
import com.miretro.streammagic.stubs.web.WebStandIn;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Path;

/**
 * The unit stand-in on 127.0.0.1:80 and the web stand-in on 127.0.0.1:443 (its files where the
 * test JVM's hosts file points), for a test; one test JVM at a time holds them on this machine.
 */
public final class StandIns implements AutoCloseable {

    public final UnitStandIn unit;
    public final WebStandIn web;
    private final RandomAccessFile lockFile;
    private final FileLock lock;

    private StandIns(boolean unconfigured) throws Exception {
        lockFile = new RandomAccessFile("/tmp/streammagic-stand-ins.lock", "rw");
        // lock() blocks until no other JVM on this machine holds the file lock, so a second test
        // JVM waits here rather than failing to bind ports 80 and 443.
        lock = lockFile.getChannel().lock();
        Path dir = Path.of(System.getProperty("jdk.net.hosts.file")).getParent();
        unit = unconfigured ? UnitStandIn.startUnconfigured("127.0.0.1", 80) : UnitStandIn.start("127.0.0.1", 80);
        web = WebStandIn.start(dir, "127.0.0.1", 443, -1);
    }

    public static StandIns start() throws Exception {
        return new StandIns(false);
    }

    public static StandIns startUnconfigured() throws Exception {
        return new StandIns(true);
    }

    @Override
    public void close() throws Exception {
        try {
            unit.stop();
            web.stop();
        } finally {
            lock.release();
            lockFile.close();
        }
    }
}
