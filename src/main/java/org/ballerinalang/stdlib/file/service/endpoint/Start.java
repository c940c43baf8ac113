package org.ballerinalang.stdlib.file.service.endpoint;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_DELETE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;

import ballerina.file.FileEvent;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Native start of the file listener. It watches the folder on a thread of its own and hands each
 * event to the attached services.
 */
public class Start {

    private static final BType FILE_EVENT_TYPE = new BType(FileEvent.class);

    /**
     * Each kind of watch event, with the resource it is handed to and the operation it names.
     */
    private static final Map<WatchEvent.Kind<?>, String[]> EVENTS = Map.of(
            ENTRY_CREATE, new String[] {"onCreate", "create"},
            ENTRY_MODIFY, new String[] {"onModify", "modify"},
            ENTRY_DELETE, new String[] {"onDelete", "delete"});

    /**
     * Starts watching the folder, and its sub-folders when the config's recursive is true, and
     * returns nil. A failure to open the watch returns an error.
     */
    @SuppressWarnings("unchecked")
    public static Object start(Strand strand, ObjectValue listener) {
        Path folder = (Path) listener.getNativeData(InitEndpoint.FOLDER);
        boolean recursive = (Boolean) ((MapValue) listener.get("config")).get("recursive");
        Map<String, List<ObjectValue>> services =
                (Map<String, List<ObjectValue>>) listener.getNativeData(InitEndpoint.SERVICES);
        Map<WatchKey, Path> folders = new HashMap<>();
        WatchService watcher;
        try {
            watcher = folder.getFileSystem().newWatchService();
            watch(watcher, folder, recursive, folders);
        } catch (IOException e) {
            return InitEndpoint.createError("Unable to watch " + folder + ": " + e);
        }
        Thread thread = new Thread(() -> dispatch(strand.scheduler, watcher, recursive, folders, services),
                "file-listener " + folder);
        thread.setDaemon(true);
        thread.start();
        return null;
    }

    /**
     * Registers the folder with the watch service, and, when recursive, each folder below it.
     */
    private static void watch(WatchService watcher, Path folder, boolean recursive, Map<WatchKey, Path> folders)
            throws IOException {
        folders.put(folder.register(watcher, ENTRY_CREATE, ENTRY_MODIFY, ENTRY_DELETE), folder);
        if (recursive) {
            try (DirectoryStream<Path> entries =
                         Files.newDirectoryStream(folder, entry -> Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS))) {
                for (Path entry : entries) {
                    watch(watcher, entry, true, folders);
                }
            }
        }
    }

    /**
     * Takes the watch events as they come and hands each one, as a FileEvent, to the matching
     * resource of every service that has it. A folder made under a recursive watch is watched too.
     */
    private static void dispatch(Scheduler scheduler, WatchService watcher, boolean recursive,
                                 Map<WatchKey, Path> folders, Map<String, List<ObjectValue>> services) {
        while (true) {
            WatchKey key;
            try {
                key = watcher.take();
            } catch (InterruptedException e) {
                return;
            }
            Path folder = folders.get(key);
            for (WatchEvent<?> event : key.pollEvents()) {
                String[] resourceAndOperation = EVENTS.get(event.kind());
                if (resourceAndOperation == null) {
                    // An overflow names no entry: the events it stands for are lost.
                    continue;
                }
                Path path = folder.resolve((Path) event.context());
                if (recursive && event.kind() == ENTRY_CREATE && Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
                    try {
                        watch(watcher, path, true, folders);
                    } catch (IOException e) {
                        // The folder is gone again, and its delete event follows.
                    }
                }
                FileEvent fileEvent = new FileEvent(FILE_EVENT_TYPE);
                fileEvent.put("name", path.toString());
                fileEvent.put("operation", resourceAndOperation[1]);
                for (ObjectValue service : services.getOrDefault(resourceAndOperation[0], List.of())) {
                    service.call(new Strand(scheduler), resourceAndOperation[0], fileEvent, true);
                }
            }
            if (!key.reset()) {
                folders.remove(key);
            }
        }
    }
}
