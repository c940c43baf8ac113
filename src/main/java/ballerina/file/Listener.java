/*
 * Connects a file system listener object to native endpoint code. __init stores the config map and
 * calls initEndpoint, __attach calls register with a service and an optional name, __start calls
 * start, and __stop returns nil. Each of these goes through call(), which routes by name. For the
 * three native-backed names, call() returns the strand's pending returnValue instead of invoking
 * again when the strand is blocked on an external call. When a dispatched call leaves the strand
 * yielded, the caller pushes a frame holding its locals and state 1. The next run pops that frame
 * and repeats the call at the same point to collect the result.
 */
package ballerina.file;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.file.service.endpoint.InitEndpoint;
import org.ballerinalang.stdlib.file.service.endpoint.Register;
import org.ballerinalang.stdlib.file.service.endpoint.Start;

/**
 * Listener Endpoint Class.
 */
public class Listener extends AbstractObjectValue implements ObjectValue {

    /**
     * Holds the listener configuration map; in this class it is written through set("config", ...)
     * from __init and read through get("config").
     */
    MapValue config;

    public final BLock $lockconfig = new BLock();

    /**
     * Starts the listener by dispatching "start" through call(), so Start.start runs with this
     * object. Trace: a first run has state 0, sets listener and enters case 1. If Start.start
     * yields the strand, the break jumps past the switch, a frame with state 1 is pushed and null
     * is returned. On the rerun the frame is popped and case 1 calls "start" again. call() sees
     * the strand blocked on extern, clears the flag and hands back strand.returnValue, which falls
     * through to case 3 and is returned.
     */
    public Object __start(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue listener = null;
        Object startResult = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            Listener___startFrame frame = (Listener___startFrame) strand.frames[--strand.resumeIndex];
            listener = frame._2;
            startResult = frame._3;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
                    listener = this;
                    int block = 0;
                }
            case 1:
                // The state is set before the call so that a yield saves 1 and the resumed run
                // re-enters here rather than at case 0.
                state = 1;
                startResult = listener.call(strand, "start", new Object[0]);
                if (strand.isYielded()) {
                    break;
                }
                returnValue = startResult;
            case 2:
                {
                    int block = 2;
                }
            case 3:
                {
                    int block = 3;
                    return returnValue;
                }
            case 4:
                {
                    int block = 4;
                }
            case 5:
                {
                    int block = 5;
                    return returnValue;
                }
            case 6:
                {
                    int block = 6;
                    return returnValue;
                }
            case 7:
                {
                    int block = 7;
                    return returnValue;
                }
            default:
                break;
        }
        // The call yielded: save the frame so the strand can resume here.
        Listener___startFrame frame = new Listener___startFrame();
        frame._2 = listener;
        frame._3 = startResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return returnValue;
    }

    /**
     * Every path returns returnValue, which is only ever assigned null, so callers of __stop
     * always get nil. Cases 0 to 5 reach the final return; the default branch, reached only from a
     * restored state above 5, pushes a frame first.
     */
    public Object __stop(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object tempObject = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            Listener___stopFrame frame = (Listener___stopFrame) strand.frames[--strand.resumeIndex];
            tempObject = frame._2;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
                    returnValue = null;
                    int block = 0;
                }
            case 1:
                {
                    int block = 1;
                    break;
                }
            case 2:
                {
                    int block = 2;
                }
            case 3:
                {
                    int block = 3;
                    break;
                }
            case 4:
                {
                    int block = 4;
                    break;
                }
            case 5:
                break;
            default:
                {
                    // Save the frame so the strand can resume here.
                    Listener___stopFrame frame = new Listener___stopFrame();
                    frame._2 = tempObject;
                    frame.state = state;
                    strand.frames[strand.resumeIndex++] = frame;
                    return returnValue;
                }
        }
        int block = 5;
        return returnValue;
    }

    /**
     * Attaches a service by dispatching "register" through call() with the service and the
     * resolved name, and returns Register.register's result. A yield is handled as in __start:
     * state 1 is saved and the call is repeated on resume.
     */
    public Object __attach(Strand strand, ObjectValue service, boolean serviceSet, Object name, boolean nameSet) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultName = null;
        Object nilName = null;
        ObjectValue listener = null;
        ObjectValue attachedService = null;
        Object serviceName = null;
        Object registerResult = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            Listener___attachFrame frame = (Listener___attachFrame) strand.frames[--strand.resumeIndex];
            service = frame._2;
            serviceSet = frame._syn0;
            name = frame._3;
            nameSet = frame._syn1;
            defaultName = frame._4;
            nilName = frame._5;
            listener = frame._6;
            attachedService = frame._7;
            serviceName = frame._8;
            registerResult = frame._9;
            state = frame.state;
        }
        Object returnValue = null;
        // No name given: fall back to nil.
        if (!nameSet) {
            nilName = null;
            defaultName = nilName;
            name = defaultName;
        }
        switch (state) {
            case 0:
                {
                    listener = this;
                    attachedService = service;
                    serviceName = name;
                    int block = 0;
                }
            case 1:
                {
                    state = 1;
                    Object[] args = new Object[4];
                    args[0] = attachedService;
                    // Both flags are passed as true because service and name are resolved above;
                    // register() does not forward the flags, only the service and the name.
                    args[1] = true;
                    args[2] = serviceName;
                    args[3] = true;
                    registerResult = listener.call(strand, "register", args);
                    if (strand.isYielded()) {
                        break;
                    }
                    returnValue = registerResult;
                }
            case 2:
                {
                    int block = 2;
                }
            case 3:
                {
                    int block = 3;
                    return returnValue;
                }
            case 4:
                {
                    int block = 4;
                }
            case 5:
                {
                    int block = 5;
                    return returnValue;
                }
            case 6:
                {
                    int block = 6;
                    return returnValue;
                }
            case 7:
                {
                    int block = 7;
                    return returnValue;
                }
            default:
                break;
        }
        // The call yielded: save the frame so the strand can resume here.
        Listener___attachFrame frame = new Listener___attachFrame();
        frame._2 = service;
        frame._syn0 = serviceSet;
        frame._3 = name;
        frame._syn1 = nameSet;
        frame._4 = defaultName;
        frame._5 = nilName;
        frame._6 = listener;
        frame._7 = attachedService;
        frame._8 = serviceName;
        frame._9 = registerResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return returnValue;
    }

    /**
     * Native endpoint initialization, reached from __init through call("initEndpoint").
     */
    public Object initEndpoint(Strand strand) {
        return InitEndpoint.initEndpoint(strand, this);
    }

    /**
     * serviceSet and nameSet match call()'s argument layout but are not passed on to
     * Register.register.
     */
    public Object register(Strand strand, ObjectValue service, boolean serviceSet, Object name, boolean nameSet) {
        return Register.register(strand, this, service, name);
    }

    /**
     * Native start of the listener, reached from __start through call("start").
     */
    public Object start(Strand strand) {
        return Start.start(strand, this);
    }

    /**
     * Stores listenerConfig in config through set(), then calls initEndpoint. If the result is an
     * error value it is thrown as an ErrorValue; any other result, including nil, ends the method
     * normally. A yield during initEndpoint pushes a frame with state 1 and returns, so the next
     * run repeats the call and collects the external result.
     */
    public void __init(Strand strand, MapValue listenerConfig, boolean listenerConfigSet) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        MapValue configValue = null;
        ObjectValue configOwner = null;
        String fieldName = null;
        Object initResult = null;
        ObjectValue listener = null;
        Object callResult = null;
        boolean isError = false;
        Object spare1 = null;
        ErrorValue error = null;
        Object spare2 = null;
        Object spare3 = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            Listener___initFrame frame = (Listener___initFrame) strand.frames[--strand.resumeIndex];
            listenerConfig = frame._2;
            listenerConfigSet = frame._syn0;
            configValue = frame._3;
            configOwner = frame._4;
            fieldName = frame._5;
            initResult = frame._6;
            listener = frame._7;
            callResult = frame._8;
            isError = frame._9;
            spare1 = frame._10;
            error = frame._11;
            spare2 = frame._12;
            spare3 = frame._13;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
                    // Going through set() rather than assigning the field keeps the
                    // checkFieldUpdate call and the MapValue cast on this path.
                    configValue = listenerConfig;
                    configOwner = this;
                    fieldName = "config";
                    configOwner.set(fieldName, configValue);
                    listener = this;
                    int block = 0;
                }
            case 1:
                state = 1;
                callResult = listener.call(strand, "initEndpoint", new Object[0]);
                if (strand.isYielded()) {
                    break;
                }
                initResult = callResult;
                // This type check decides in case 3 whether initResult is thrown or the method
                // returns.
                isError = TypeChecker.checkIsType(initResult, BTypes.typeError);
            case 2:
                {
                    int block = 2;
                }
            case 3:
                {
                    int block = 3;
                    if (isError) {
                        error = (ErrorValue) initResult;
                        throw error;
                    }
                    return;
                }
            case 4:
                {
                    int block = 4;
                    throw error;
                }
            case 5:
                {
                    int block = 5;
                    throw error;
                }
            case 6:
                {
                    int block = 6;
                }
            case 7:
                {
                    int block = 7;
                    return;
                }
            case 8:
                {
                    int block = 8;
                    return;
                }
            case 9:
                {
                    int block = 9;
                    return;
                }
            case 10:
                {
                    int block = 10;
                }
            case 11:
                {
                    int block = 11;
                    return;
                }
            case 12:
                {
                    int block = 12;
                    return;
                }
            case 13:
                {
                    int block = 13;
                    return;
                }
            default:
                break;
        }
        // The call yielded: save the frame so the strand can resume here.
        Listener___initFrame frame = new Listener___initFrame();
        frame._2 = listenerConfig;
        frame._syn0 = listenerConfigSet;
        frame._3 = configValue;
        frame._4 = configOwner;
        frame._5 = fieldName;
        frame._6 = initResult;
        frame._7 = listener;
        frame._8 = callResult;
        frame._9 = isError;
        frame._10 = spare1;
        frame._11 = error;
        frame._12 = spare2;
        frame._13 = spare3;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }

    public Listener(BObjectType type) {
        super(type);
    }

    /**
     * Routes a method name to its implementation, unboxing the Boolean flags from args. For
     * "register", "initEndpoint" and "start", a strand still marked as blocked on an external call
     * means a resumed caller is collecting a result. The flag is cleared and strand.returnValue is
     * handed back without a second invocation. "__init" returns null because it yields no value,
     * and any unmatched name throws BLangRuntimeException.
     */
    @Override
    public Object call(Strand strand, String fName, Object... args) {
        switch (fName) {
            case "__init":
                __init(strand, (MapValue) args[0], (Boolean) args[1]);
                return null;
            case "__stop":
                return __stop(strand);
            case "register":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return register(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
            case "__attach":
                return __attach(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
            case "initEndpoint":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return initEndpoint(strand);
            case "start":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return start(strand);
            case "__start":
                return __start(strand);
        }
        throw new BLangRuntimeException("No such field or method: " + fName);
    }

    /**
     * Only "config" can be read; any other name throws BLangRuntimeException.
     */
    public Object get(String fName) {
        switch (fName) {
            case "config":
                return this.config;
        }
        throw new BLangRuntimeException("No such field or method: " + fName);
    }

    /**
     * checkFieldUpdate runs before the name is matched, so it sees every name, known or not. A
     * "config" value that is not a MapValue fails the cast with ClassCastException, and the field
     * keeps its old value.
     */
    @Override
    public void set(String fName, Object value) {
        checkFieldUpdate(fName, value);
        switch (fName) {
            case "config":
                this.config = (MapValue) value;
                return;
        }
        throw new BLangRuntimeException("No such field or method: " + fName);
    }
}
