/*
 * Tests the file listener by calling Listener through call, get and set with method and field
 * names, the same way the example program does. Each test gets a temporary folder and a strand.
 * listen runs __init, then __attach for each service, then __start. After that, Start's daemon
 * thread delivers folder events to RecordingService queues, and await reads them on the test
 * thread. The last two tests set the strand's cancel, yield and resume fields by hand to check how
 * __init handles cancelled and resumed strands.
 */
package ballerina.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the Listener as a host does: by name, through call, get and set.
 */
public class ListenerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit 4 makes a new test instance for each test method, so the cancel and yield flags set in
     * later tests never reach another test's strand.
     */
    private final Strand strand = new Strand(new Scheduler(4, false));

    /**
     * A service whose object type has the given resources. Each event it is given is queued as
     * "<resource> <operation> <name>".
     */
    private static class RecordingService extends AbstractObjectValue {
        /**
         * The queue has to be thread-safe: Start's dispatch thread adds to it while the test
         * thread polls it.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        RecordingService(String... resources) {
            super(new BObjectType(resources));
        }

        @Override
        public Object call(Strand strand, String funcName, Object... args) {
            // Start calls a resource with the FileEvent first and a boolean second, so args[0]
            // holds the event record.
            MapValue event = (MapValue) args[0];
            events.add(funcName + " " + event.get("operation") + " " + event.get("name"));
            return null;
        }

        @Override
        public Object get(String fieldName) {
            return null;
        }

        @Override
        public void set(String fieldName, Object value) {
        }
    }

    private static ListenerConfig config(Object path, boolean recursive) {
        ListenerConfig config = new ListenerConfig(new BType(ListenerConfig.class));
        config.put("path", path);
        config.put("recursive", recursive);
        return config;
    }

    private Listener listen(File folder, boolean recursive, RecordingService... services) {
        Listener listener = new Listener(new BObjectType());
        // The config's path is the absolute temporary folder, so the names in events are absolute
        // too and can be compared with paths built from temp.getRoot().
        listener.call(strand, "__init", config(folder.toString(), recursive), true);
        for (RecordingService service : services) {
            listener.call(strand, "__attach", service, true, null, false);
        }
        // A nil result means the watch is open and the dispatch thread is running, so file changes
        // made after this line are seen.
        assertNull(listener.call(strand, "__start"));
        return listener;
    }

    /**
     * Waits, at most ten seconds, until the service is given the event, and passes over others.
     */
    private static void await(RecordingService service, String event) throws InterruptedException {
        // The deadline covers the whole wait, not each poll. Events that don't match are skipped:
        // for example, writing a new file can queue a modify right after the create.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        List<String> seen = new ArrayList<>();
        while (System.nanoTime() < deadline) {
            // poll returns null when the time left runs out, and that null is recorded in seen
            // before the loop ends.
            String next = service.events.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (event.equals(next)) {
                return;
            }
            seen.add(next);
        }
        fail("no event '" + event + "' among " + seen);
    }

    private static String message(ErrorValue error) {
        return (String) ((FileError) error.getDetails()).get("message");
    }

    @Test
    public void initKeepsTheConfigAndThrowsOnABadPath() throws Exception {
        Listener listener = new Listener(new BObjectType());
        ListenerConfig config = config(temp.getRoot().toString(), false);
        listener.call(strand, "__init", config, true);
        assertSame(config, listener.get("config"));

        String missing = new File(temp.getRoot(), "missing").toString();
        String file = temp.newFile("file.txt").toString();
        // Null fails with a message that has no path in it, so only a non-empty message is
        // checked. A missing path and a plain file each fail with a message that contains the
        // path.
        for (Object path : new Object[] {null, missing, file}) {
            try {
                new Listener(new BObjectType()).call(strand, "__init", config(path, false), true);
                fail("no error for " + path);
            } catch (ErrorValue e) {
                assertTrue(message(e), path == null ? !message(e).isEmpty() : message(e).contains((String) path));
            }
        }
    }

    @Test
    public void eachAttachedServiceGetsTheEventsOfTheResourcesItHas() throws Exception {
        RecordingService all = new RecordingService("onCreate", "onModify", "onDelete");
        RecordingService deletes = new RecordingService("onDelete", "other");
        // Both services share one listener. Register lists each service under every function its
        // type has, including "other", which Start never calls.
        listen(temp.getRoot(), false, all, deletes);
        Path file = temp.getRoot().toPath().resolve("a.txt");

        Files.writeString(file, "a");
        await(all, "onCreate create " + file);
        Files.writeString(file, "b");
        await(all, "onModify modify " + file);
        Files.delete(file);
        await(all, "onDelete delete " + file);
        // Taking the first queued event shows that deletes got no create or modify event before
        // the delete.
        assertEquals("onDelete delete " + file, deletes.events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlyARecursiveWatchCoversSubFolders() throws Exception {
        // old exists before start, so only the first walk of a recursive watch reaches it. sub is
        // made after start and is picked up when its create event arrives.
        Path old = temp.newFolder("old").toPath();
        RecordingService recursive = new RecordingService("onCreate");
        RecordingService flat = new RecordingService("onCreate");
        listen(temp.getRoot(), true, recursive);
        listen(temp.getRoot(), false, flat);
        Path sub = Files.createDirectory(temp.getRoot().toPath().resolve("sub"));
        // Dispatch registers a new sub-folder before it calls the services. So once this event is
        // seen, sub is already watched and the inner file below gets reported.
        await(recursive, "onCreate create " + sub);
        await(flat, "onCreate create " + sub);

        Path inner = Files.createFile(sub.resolve("inner.txt"));
        Path oldInner = Files.createFile(old.resolve("inner.txt"));
        Path marker = Files.createFile(temp.getRoot().toPath().resolve("marker.txt"));
        await(recursive, "onCreate create " + inner);
        await(recursive, "onCreate create " + oldInner);
        // Waiting for marker gives the flat listener time to deliver events that came before it.
        // The checks below only look at events already queued.
        await(flat, "onCreate create " + marker);
        assertFalse(flat.events.contains("onCreate create " + inner));
        assertFalse(flat.events.contains("onCreate create " + oldInner));
    }

    @Test
    public void startReturnsAnErrorWhenTheFolderIsGone() throws Exception {
        File folder = temp.newFolder("gone");
        Listener listener = new Listener(new BObjectType());
        listener.call(strand, "__init", config(folder.toString(), false), true);
        // __init has already accepted the folder. Deleting it makes opening the watch in __start
        // fail, and that failure comes back as a returned error, not a thrown one.
        assertTrue(folder.delete());
        ErrorValue error = (ErrorValue) listener.call(strand, "__start");
        assertTrue(message(error), message(error).contains(folder.toString()));
    }

    @Test
    public void stopReturnsNil() {
        // A listener with no services attached still stops and returns nil.
        assertNull(listen(temp.getRoot(), false).call(strand, "__stop"));
    }

    @Test
    public void recordsHoldTheirDefaults() {
        ListenerConfig config = new ListenerConfig(new BType(ListenerConfig.class));
        assertTrue(config.containsKey("path"));
        assertNull(config.get("path"));
        assertEquals(false, config.get("recursive"));
        assertEquals("", new FileError(new BType(FileError.class)).get("message"));
    }

    @Test
    public void unknownNamesThrow() {
        // The probes use the unknown method stopNow and the field path. The config is kept under
        // config, not path, so path is unknown too.
        Listener listener = new Listener(new BObjectType());
        Runnable[] uses = {
            () -> listener.call(strand, "stopNow"),
            () -> listener.get("path"),
            () -> listener.set("path", "x"),
        };
        for (Runnable use : uses) {
            try {
                use.run();
                fail();
            } catch (BLangRuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().matches("No such field or method: (stopNow|path)"));
            }
        }
    }

    @Test
    public void aCancelledStrandThrowsBeforeAnyWork() {
        Listener listener = new Listener(new BObjectType());
        // A cancelled strand makes __init throw before the config is stored, so the field stays
        // nil.
        strand.cancel = true;
        try {
            listener.call(strand, "__init", config(temp.getRoot().toString(), false), true);
            fail();
        } catch (ErrorValue e) {
            assertNull(listener.get("config"));
        }
    }

    @Test
    public void aResumedStrandGetsTheStoredResultOfTheYieldedCall() {
        Listener listener = new Listener(new BObjectType());
        // When the strand yields, __init parks its frame and sets resumeIndex to 1.
        strand.yield = true;
        listener.call(strand, "__init", config(temp.getRoot().toString(), false), true);
        assertEquals(1, strand.resumeIndex);

        // The native call finished while the strand was parked, with an error as its result.
        ErrorValue stored = new ErrorValue("FileError", new FileError(new BType(FileError.class)));
        strand.yield = false;
        // These three fields stand for a native call that finished while the strand was parked.
        // The resumed __init has to throw the stored error as it is, then reset resumeIndex and
        // blockedOnExtern.
        strand.blockedOnExtern = true;
        strand.returnValue = stored;
        try {
            listener.call(strand, "__init", null, false);
            fail();
        } catch (ErrorValue e) {
            assertSame(stored, e);
        }
        assertEquals(0, strand.resumeIndex);
        assertFalse(strand.blockedOnExtern);
    }
}
