package org.ballerinalang.stdlib.file.service.endpoint;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Native attach of the file listener.
 */
public class Register {

    /**
     * Keeps the service on the listener under each function that its object type has, and returns
     * nil. Start hands events to those named onCreate, onModify and onDelete. The name is not used.
     */
    @SuppressWarnings("unchecked")
    public static Object register(Strand strand, ObjectValue listener, ObjectValue service, Object name) {
        Map<String, List<ObjectValue>> services =
                (Map<String, List<ObjectValue>>) listener.getNativeData(InitEndpoint.SERVICES);
        for (String function : service.getType().getAttachedFunctionNames()) {
            services.computeIfAbsent(function, resource -> new CopyOnWriteArrayList<>()).add(service);
        }
        return null;
    }
}
