// The start: a short program that plays the host runtime's part for the file listener.

import ballerina.file.Listener;
import ballerina.file.ListenerConfig;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Watches the folder named on the command line, and its sub-folders when the second argument is
 * true, and prints each event as "<operation> <name>" until it is ended.
 */
public class FileListenerExample {

    /**
     * A service with the resources onCreate, onModify and onDelete, each printing the event.
     */
    static class PrintingService extends AbstractObjectValue {

        PrintingService() {
            super(new BObjectType("onCreate", "onModify", "onDelete"));
        }

        @Override
        public Object call(Strand strand, String funcName, Object... args) {
            switch (funcName) {
                case "onCreate":
                case "onModify":
                case "onDelete":
                    MapValue event = (MapValue) args[0];
                    System.out.println(event.get("operation") + " " + event.get("name"));
                    return null;
            }
            throw new BLangRuntimeException("No such field or method: " + funcName);
        }

        @Override
        public Object get(String fieldName) {
            throw new BLangRuntimeException("No such field or method: " + fieldName);
        }

        @Override
        public void set(String fieldName, Object value) {
            throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }

    /**
     * Creates the listener, attaches the service and starts it. A bad folder prints the error's
     * message and exits with status 1.
     */
    public static void main(String[] args) throws InterruptedException {
        ListenerConfig config = new ListenerConfig(new BType(ListenerConfig.class));
        config.put("path", args.length > 0 ? args[0] : null);
        config.put("recursive", args.length > 1 && Boolean.parseBoolean(args[1]));
        Strand strand = new Strand(new Scheduler(4, false));
        Listener listener = new Listener(new BObjectType());
        try {
            listener.call(strand, "__init", config, true);
            listener.call(strand, "__attach", new PrintingService(), true, null, false);
            Object started = listener.call(strand, "__start");
            if (started != null) {
                throw (ErrorValue) started;
            }
        } catch (ErrorValue e) {
            System.err.println(((MapValue) e.getDetails()).get("message"));
            System.exit(1);
        }
        System.out.println("watching " + args[0]);
        Thread.currentThread().join();
    }
}
