/*
 * Builds the record for a file operation error. Constructing one runs its initializer on a fresh
 * strand, which stores an empty string under "message". FileError__init_ is a resumable state
 * machine: it refreshes the strand's channel details and stops with a cancelled-future error if
 * the strand is cancelled. When frames are pending, it pops a FileError__init_Frame to restore its
 * locals and state before switching on that state.
 */
package ballerina.file;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Represents File related errors occurred when performing file operations.
 */
public class FileError extends MapValueImpl implements MapValue {

    /**
     * From state 0 the map store runs and control falls into case 1, which breaks to the end. A
     * state restored as 1 to 5 skips the store, so "message" is written only on a run that starts
     * at state 0.
     */
    public static void FileError__init_(Strand strand, MapValue self) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        String tempString = null;
        MapValue tempMap = null;
        String tempString2 = null;
        Object tempObject = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Decrementing before reading pops the same slot that the default branch filled with
            // resumeIndex++.
            FileError__init_Frame frame = (FileError__init_Frame) strand.frames[--strand.resumeIndex];
            self = frame.$_self;
            tempString = frame._2;
            tempMap = frame._3;
            tempString2 = frame._4;
            tempObject = frame._5;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
                    MapUtils.handleMapStore(self, "message", "");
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
            // Reached only when a restored state lies outside 0 to 5, since a fresh run keeps
            // state at 0.
            default:
                {
                    // Save the frame so the strand can resume here.
                    FileError__init_Frame frame = new FileError__init_Frame();
                    frame._1 = returnValue;
                    frame.$_self = self;
                    frame._2 = tempString;
                    frame._3 = tempMap;
                    frame._4 = tempString2;
                    frame._5 = tempObject;
                    frame.state = state;
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
        int block = 5;
    }

    public FileError(BType type) {
        super(type);
        // Each instance gets its own strand and scheduler, so construction does not need a
        // caller's strand, and the map is initialized before the constructor returns.
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void $init(Strand strand, MapValue self) {
        FileError.FileError__init_(strand, self);
    }

}
