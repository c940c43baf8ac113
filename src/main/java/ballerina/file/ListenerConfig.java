/*
 * Defines the file listener configuration record and its defaults. Constructing one runs
 * ListenerConfig__init_ on a new strand and scheduler, which stores "path" as nil and "recursive"
 * as false. The initializer follows the resumable pattern of the other records here. It checks for
 * cancellation and, when frames are pending, pops a ListenerConfig__init_Frame to restore self,
 * the temporaries and the state, then switches on that state.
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
 * Represents File Service configuration.
 */
public class ListenerConfig extends MapValueImpl implements MapValue {

    /**
     * Only state 0 writes the defaults; it falls through to case 1, which breaks to the end. A run
     * restored at states 1 to 5 leaves self unchanged.
     */
    public static void ListenerConfig__init_(Strand strand,
                                             MapValue self) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object tempObject = null;
        Object tempObject2 = null;
        MapValue tempMap = null;
        String tempString = null;
        boolean tempFlag = false;
        MapValue tempMap2 = null;
        String tempString2 = null;
        Object tempObject3 = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            ListenerConfig__init_Frame frame = (ListenerConfig__init_Frame) strand.frames[--strand.resumeIndex];
            self = frame.$_self;
            tempObject = frame._2;
            tempObject2 = frame._3;
            tempMap = frame._4;
            tempString = frame._5;
            tempFlag = frame._6;
            tempMap2 = frame._7;
            tempString2 = frame._8;
            tempObject3 = frame._9;
            state = frame.state;
        }
        Object returnValue = null;
        switch (state) {
            case 0:
                {
                    // With path stored as nil, a config that never receives a path reads back as
                    // nil rather than an empty string; recursive starts false.
                    MapUtils.handleMapStore(self, "path", null);
                    MapUtils.handleMapStore(self, "recursive", false);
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
            // Reached only from a restored state outside 0 to 5. It pushes all eight temporaries
            // in fixed frame slots, so the pop at the top of this method restores each one to the
            // same local.
            default:
                {
                    // Save the frame so the strand can resume here.
                    ListenerConfig__init_Frame frame = new ListenerConfig__init_Frame();
                    frame._1 = returnValue;
                    frame.$_self = self;
                    frame._2 = tempObject;
                    frame._3 = tempObject2;
                    frame._4 = tempMap;
                    frame._5 = tempString;
                    frame._6 = tempFlag;
                    frame._7 = tempMap2;
                    frame._8 = tempString2;
                    frame._9 = tempObject3;
                    frame.state = state;
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
        int block = 5;
    }

    public ListenerConfig(BType type) {
        super(type);
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void $init(Strand strand, MapValue self) {
        ListenerConfig.ListenerConfig__init_(strand, self);
    }

}
