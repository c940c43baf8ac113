package org.ballerinalang.stdlib.file.service.endpoint;

import ballerina.file.FileError;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Native initializer of the file listener. It checks the folder that the listener's config names.
 */
public class InitEndpoint {

    /**
     * Native data key of the folder to watch, held as an absolute Path.
     */
    static final String FOLDER = "folder";

    /**
     * Native data key of the attached services, kept under each function that their type has.
     */
    static final String SERVICES = "services";

    private static final BType FILE_ERROR_TYPE = new BType(FileError.class);

    /**
     * Returns an error when the config's path is nil or empty, does not exist or is not a folder.
     * Otherwise it keeps the folder on the listener, with an empty map of services, and returns
     * nil.
     */
    public static Object initEndpoint(Strand strand, ObjectValue listener) {
        Object path = ((MapValue) listener.get("config")).get("path");
        if (path == null || path.toString().isEmpty()) {
            return createError("The listener's path is not given");
        }
        Path folder = Paths.get(path.toString()).toAbsolutePath();
        if (!Files.exists(folder)) {
            return createError("Folder does not exist: " + path);
        }
        if (!Files.isDirectory(folder)) {
            return createError("Not a folder: " + path);
        }
        listener.addNativeData(FOLDER, folder);
        listener.addNativeData(SERVICES, new ConcurrentHashMap<String, List<ObjectValue>>());
        return null;
    }

    /**
     * An error whose details are a FileError record with the given message.
     */
    static ErrorValue createError(String message) {
        FileError details = new FileError(FILE_ERROR_TYPE);
        details.put("message", message);
        return new ErrorValue("FileError", details);
    }
}
