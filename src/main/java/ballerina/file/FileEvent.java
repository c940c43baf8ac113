/*
 * Describes a file system event as a map; constructing one runs FileEvent__init_ on a new strand
 * and scheduler. The initializer follows the same resumable pattern as the other records here. It
 * checks for cancellation and, when frames are pending, pops a frame that restores self, the
 * temporary and the state. It then switches on that state, and none of its cases store a field.
 */
package ballerina.file;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Represents an event happened in the file system path.
 */
public class FileEvent extends MapValueImpl implements MapValue {

    /**
     * A fresh call enters at state 0 and falls through to case 1's break, ending with self
     * unchanged. Only a restored state outside 0 to 5 reaches the default branch that pushes a
     * frame.
     */
    public static void FileEvent__init_(Strand strand, MapValue self) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object tempObject = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            FileEvent__init_Frame frame = (FileEvent__init_Frame) strand.frames[--strand.resumeIndex];
            self = frame.$_self;
            tempObject = frame._2;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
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
                    FileEvent__init_Frame frame = new FileEvent__init_Frame();
                    frame._1 = returnValue;
                    frame.$_self = self;
                    frame._2 = tempObject;
                    frame.state = state;
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
        int block = 5;
    }

    public FileEvent(BType type) {
        super(type);
        // $init is called directly on the new strand, so the initializer has finished before the
        // constructor returns.
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void $init(Strand strand, MapValue self) {
        FileEvent.FileEvent__init_(strand, self);
    }

}
