/*
 * Runs Robolectric checks, one class per test. The binder proxy must send codes 1 and 2 under the
 * IAdLoadCallback descriptor, and the parcel creator must read fields 1 to 3 and skip the rest.
 * The component builder must refuse null and missing values, and the timing listener must record
 * only renderer tasks while its flag is on. The executor wrapper must refuse null and forward
 * calls. The timing flag sits in a static registry, so flagOff resets it after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Interface token the fake remote enforces; a proxy writing any other token makes
     * enforceInterface throw inside onTransact.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAdLoadCallback";

    /**
     * The registry is static and shared by all tests in the run, so a flag turned on here would
     * otherwise stay on for the next test.
     */
    @After
    public void flagOff() {
        AdClientRegistry.flags().setValue(FlagDefinitions.RENDERER_TIMING_ENABLED, false);
    }

    @Test
    public void proxySendsCodesOneAndTwoWithTheDescriptor() throws Exception {
        List<Integer> codes = new ArrayList<>();
        List<Integer> payloads = new ArrayList<>();
        // A local Binder's transact calls onTransact on the calling thread, so codes and payloads
        // are filled before each proxy call returns.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                codes.add(code);
                if (code == 2) {
                    // Code 2 must carry 1, the marker written before a non-null parcelable
                    // argument, and then the payload's int, 7 here.
                    assertEquals(1, data.readInt());
                    payloads.add(data.readInt());
                }
                reply.writeNoException();
                return true;
            }
        };
        AdLoadCallbackProxy proxy = new AdLoadCallbackProxy(remote);
        proxy.notifyLoadStarted();
        proxy.notifyAdReady(new CallbackPayload(7));
        assertEquals(List.of(1, 2), codes);
        assertEquals(List.of(7), payloads);
    }

    @Test
    public void resultCreatorReadsFieldsOneToThreeAndSkipsUnknown() {
        Parcel parcel = Parcel.obtain();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // beginObjectHeader reserves a length slot that finishObjectHeader fills once all fields
        // are written, so a reader can find the object's end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, extras, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, new Feature[] {new Feature("maps", 3L)}, 0, false);
        // Field 9 is written between known fields to show that an unknown id is skipped and field
        // 3 after it is still read.
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeInt(parcel, 3, 12);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // Rewinds so the creator starts reading at the header.
        parcel.setDataPosition(0);

        ConnectionDetails details = (ConnectionDetails) new ResultCreator().createFromParcel(parcel);
        assertEquals("v", details.bundle.getString("k"));
        assertEquals("maps", details.features[0].getName());
        assertEquals(3L, details.features[0].getVersion());
        assertEquals(12, details.version);
        // The creator must end after the whole object, past field 9's int as well.
        assertEquals(parcel.dataSize(), parcel.dataPosition());

        // Absent fields stay null or 0.
        Parcel empty = Parcel.obtain();
        // A header with no fields: its length covers nothing, so every field keeps its default.
        SafeParcelWriter.finishObjectHeader(empty, SafeParcelWriter.beginObjectHeader(empty));
        empty.setDataPosition(0);
        ConnectionDetails none = (ConnectionDetails) new ResultCreator().createFromParcel(empty);
        assertNull(none.bundle);
        assertNull(none.features);
        assertEquals(0, none.version);
        assertEquals(2, new ResultCreator().newArray(2).length);
    }

    @Test
    public void componentBuilderRefusesNullAndMissingValues() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentBuilder builder = new ComponentBuilder(new ParentComponent());
        try {
            // Null is refused by setContext itself, not later at build.
            builder.setContext(null);
            fail();
        } catch (NullPointerException expected) {
        }
        builder.setContext(context).setTag("banner");
        try {
            // Context and tag are set but options are not, so build must throw, and its message
            // must name LoadOptions.
            builder.build();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("LoadOptions"));
        }
        LoadOptions options = new LoadOptions();
        // assertSame checks that the built object holds the very instances given.
        SubcomponentImpl built = (SubcomponentImpl) builder.setOptions(options).build();
        assertSame(context, built.context);
        assertEquals("banner", built.tag);
        assertSame(options, built.options);
    }

    @Test
    public void rendererTimingRecordsOnlyRendererTasksWithTheFlagOn() {
        RenderTimingTracker tracker = new RenderTimingTracker();
        RendererTimingListener listener = new RendererTimingListener(tracker);
        listener.onStart(TaskType.RENDERER, "s");
        listener.onEnd(TaskType.RENDERER, "s");
        // Before the flag is turned on, a renderer start records nothing, so the start time stays
        // 0.
        assertEquals(0L, tracker.getStartTime());

        AdClientRegistry.flags().setValue(FlagDefinitions.RENDERER_TIMING_ENABLED, true);
        // With the flag on, an end with no recorded start and request-type tasks must both add no
        // duration.
        listener.onEnd(TaskType.RENDERER, "s");
        listener.onStart(TaskType.REQUEST, "s");
        listener.onEnd(TaskType.REQUEST, "s");
        assertTrue(tracker.durations.isEmpty());

        listener.onStart(TaskType.RENDERER, "s");
        // The renderer start is now recorded, so the time read is positive.
        assertTrue(tracker.getStartTime() > 0L);
        listener.onEnd(TaskType.RENDERER, "s");
        listener.onFailure(TaskType.RENDERER, "s", new RuntimeException());
        listener.onIgnored(TaskType.RENDERER, "s");
        // Three finishing calls after a single start must give exactly two durations, so one of
        // them records nothing. The first duration must not be negative.
        assertEquals(2, tracker.durations.size());
        assertTrue(tracker.durations.get(0) >= 0L);
    }

    @Test
    public void executorServiceWrapperRefusesNullAndForwards() throws Exception {
        try {
            // A null delegate is refused in the constructor, not at first use.
            new ExecutorServiceWrapper(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // A direct executor runs each task on the calling thread inside submit, so future.get()
        // returns at once.
        ExecutorService direct = MoreExecutors.newDirectExecutorService();
        ExecutorServiceWrapper wrapper = new ExecutorServiceWrapper(direct);
        ListenableFuture<String> future = wrapper.submit(() -> "done");
        assertEquals("done", future.get());
        wrapper.shutdown();
        assertTrue(direct.isShutdown());
        // The direct delegate has no queued work, so after shutdown the wrapper reports it
        // terminated right away.
        assertTrue(wrapper.isTerminated());
    }
}
