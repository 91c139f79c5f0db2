package app.core;

import static org.junit.Assert.*;

import android.os.RemoteException;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
    final ParentComponent parent = new ParentComponent();
    final HostModule module = new HostModule();
    ServiceComponent component;

    // Built as the parent graph does: each parent provider gives a value of its kind.
    @Before
    public void build() throws Exception {
        parent.core = new CoreComponent();
        for (Object holder : new Object[] {parent, parent.core})
            for (Field f : holder.getClass().getFields()) {
                String n = f.getName();
                if (f.getType() != DependencySource.class)
                    continue;
                Object v = n.equals("context") ? RuntimeEnvironment.getApplication()
                        : n.equals("eventTarget") ? new EventTarget() {}
                        : n.equals("backgroundExecutor") ? ExecutorHolder.direct()
                        : n.endsWith("Listener") ? new ListenerEntry<>(n, ExecutorHolder.direct())
                        : n.endsWith("Listeners") ? Collections.singleton(new ListenerEntry<>(n, ExecutorHolder.direct())) : n;
                f.set(holder, (DependencySource<Object>) () -> v);
            }
        parent.configRegistry = new ConfigRegistry();
        parent.configRegistry.listeners = new HashSet<>(Collections.singleton(new ListenerEntry<>("registry", ExecutorHolder.direct())));
        module.componentHost = new ComponentHost() {};
        module.eventBuilder = new EventBuilder() {};
        component = new ServiceComponent(parent, new RequestContext(), module);
    }

    @Test
    public void snapshotHoldsTheGraphsOwnObjects() {
        ServiceComponent c = component;
        Snapshot s = c.createSnapshot();
        Object[] own = {c.dataLayer.get(), c.stateProvider.get(), c.viewStates.get(), null, "displayInfo",
                c.profileSource.get(), c.validator.get(), c.keyStore.get(), c.dispatcher.get()};
        for (int i = 0; i < own.length; i++)
            if (i != 3)
                assertSame(own[i], s.held[i]);
        assertTrue(s.held[3] instanceof EventSet);
        assertSame(s.held[0], c.createSnapshotCopy().held[0]);
        assertSame(c.listeners.get(), c.getCallbacks());
        // The data layer's set: the parent's provider listeners (2 items, 2 sets of 1) and the graph's 3 items.
        Set<?> hosts = (Set<?>) ((DataLayer) s.held[0]).held[0];
        assertEquals(7, hosts.size());
        assertTrue(hosts.contains(parent.parentProviderListener.get()));
        assertTrue(hosts.containsAll((Set<?>) parent.globalProviderListeners.get()));
        assertTrue(hosts.contains(c.providers.get()));
    }

    @Test
    public void eventSetHoldsTheParentsEntries() {
        Set<ListenerEntry<?>> set = component.buildEventSet().listeners;
        assertEquals(11, set.size());
        for (Object e : new Object[] {parent.firstTimeoutListener.get(), parent.secondTimeoutListener.get(),
                parent.thirdTimeoutListener.get(), parent.fourthTimeoutListener.get(), component.timeoutSource.get()})
            assertTrue(set.contains(e));
        assertTrue(set.containsAll(parent.configRegistry.listeners));
        assertTrue(set.stream().anyMatch(e -> e.listener == parent.eventTarget.get()));
        assertTrue(set.stream().anyMatch(e -> e.listener == component.syncProvider.get()));
    }

    @Test
    public void viewHostNeedsTheModulesView() {
        try {
            component.createViewHost();
            fail();
        } catch (NullPointerException e) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
        module.view = new View(RuntimeEnvironment.getApplication());
        ViewHost host = component.createViewHost();
        assertSame(module.view, host.held[3]);
        assertSame(component.rules.get(), host.held[7]);
        // The pool reaches the delegate set after the task runner was built.
        assertTrue(((DependencySource<?>) host.held[8]).get() instanceof PoolEntry);
    }

    @Test
    public void intProviderByType() {
        assertTrue(new IntProvider(0).get() instanceof EmptyState);
        assertArrayEquals(new Object[] {15, 16, 32}, ((SizeSpec) new IntProvider(1).get()).held);
        assertSame(TaskExecutors.primary, new IntProvider(2).get());
    }

    @Test
    public void safeCallerForwardsAndWrapsFailures() throws Exception {
        RemoteHandle handle = new RemoteHandle() {};
        RemoteException failure = new RemoteException("gone");
        SafeCaller caller = new SafeCaller(new RemoteApi() {
            public void setEnabled(boolean value) throws RemoteException {
                throw failure;
            }

            public RemoteHandle getPrimary() {
                return handle;
            }

            public RemoteHandle getSecondary() {
                return null;
            }
        });
        assertSame(handle, caller.getPrimary());
        try {
            caller.setEnabled(true);
            fail();
        } catch (RemoteCallException e) {
            assertSame(failure, e.getCause());
        }
    }

    @Test
    public void settingsMessageAnswersEachOperation() {
        SettingsMessage m = SettingsMessage.getDefaultInstance();
        Object made = m.dispatch(1, null);
        assertTrue(made instanceof SettingsMessage && made != m);
        assertSame(m, ((SettingsMessage.Builder) m.dispatch(2, null)).defaultInstance);
        assertSame(m, ((RawInfo) m.dispatch(3, null)).held[0]);
        assertSame(m, m.dispatch(4, null));
        assertSame(m.dispatch(5, null), m.dispatch(5, null));
        assertEquals((byte) 1, m.dispatch(6, null));
        assertNull(m.dispatch(7, null));
        try {
            m.dispatch(8, null);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
