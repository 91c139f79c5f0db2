// Stand-in for the ad library's internal factories: each builds its object from what it is given (the rest of the library is not here).
package app.core;

import android.content.Context;

import events.MediatorListener;
import helpers.ComponentHelper;
import imaging.ImageLoader;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

final class NetworkClientFactory {
    static DependencySource<NetworkClient> create(Object... args) { return new Factory<>(NetworkClient::new, args); }
}

final class SessionStoreFactory {
    static DependencySource<SessionStore> create(Object... args) { return new Factory<>(SessionStore::new, args); }
}

final class SessionBuilderFactory {
    static DependencySource<SessionBuilder> create(Object... args) { return new Factory<>(SessionBuilder::new, args); }
}

final class EventLogFactory {
    static DependencySource<EventLog> create(Object... args) { return new Factory<>(EventLog::new, args); }
}

final class SyncStateFactory {
    static DependencySource<SyncState> create(Object... args) { return new Factory<>(SyncState::new, args); }
}

final class CallbackSetFactory {
    static DependencySource<CallbackSet> create(Object... args) { return new Factory<>(CallbackSet::new, args); }
}

final class ClientInfoFactory {
    static DependencySource<ClientInfo> create(Object... args) { return new Factory<>(ClientInfo::new, args); }
}

final class SyncProviderFactory {
    static DependencySource<SyncProvider> create(Object... args) { return new Factory<>(SyncProvider::new, args); }
}

final class ViewStatesFactory {
    static DependencySource<ViewStates> create(Object... args) { return new Factory<>(ViewStates::new, args); }
}

final class UserProviderFactory {
    static DependencySource<UserProvider> create(Object... args) { return new Factory<>(UserProvider::new, args); }
}

final class DeviceProviderFactory {
    static DependencySource<DeviceProvider> create(Object... args) { return new Factory<>(DeviceProvider::new, args); }
}

final class DataLayerFactory {
    static DependencySource<DataLayer> create(Object... args) { return new Factory<>(DataLayer::new, args); }
}

final class ClientHandleFactory {
    static DependencySource<ClientHandle> create(Object... args) { return new Factory<>(ClientHandle::new, args); }
}

final class DataSourceFactory {
    static DependencySource<DataSource> create(Object... args) { return new Factory<>(DataSource::new, args); }
}

final class KeyRegistryFactory {
    static DependencySource<KeyRegistry> create(Object... args) { return new Factory<>(KeyRegistry::new, args); }
}

final class DispatcherFactory {
    static DependencySource<Dispatcher> create(Object... args) { return new Factory<>(Dispatcher::new, args); }
}

final class OrchestratorFactory {
    static DependencySource<Orchestrator> create(Object... args) { return new Factory<>(Orchestrator::new, args); }
}

final class ExecutorFactory {
    // The context's main-thread executor.
    static DependencySource<Executor> create(Object... args) {
        return new Factory<>(a -> ((Context) a[0]).getMainExecutor(), args);
    }
}

final class RequestFactories {
    // A new, empty request body each time.
    static DependencySource<JSONObject> createJson(Object settings) {
        return JSONObject::new;
    }

    static DependencySource<StateMonitor> createState(SetSource listeners) {
        return new Factory<>(StateMonitor::new, listeners);
    }
}

final class RuleConfigFactory {
    static DependencySource<RuleConfig> create(SetSource listeners) {
        return new Factory<>(RuleConfig::new, listeners);
    }

    static RuleConfig provide(DependencySource<?> config) {
        return new RuleConfig(config.get());
    }
}

final class WidgetStoreFactory {
    static final DependencySource<WidgetStore> instance = WidgetStore::new;
}

final class SyncSourceFactory {
    static DependencySource<Set<ListenerEntry<EventCallback>>> create(Object... args) {
        return new Factory<>(a -> Collections.singleton(new ListenerEntry<>(new EventCallback(a), ExecutorHolder.direct())), args);
    }
}

final class ActionListenersFactory {
    static DependencySource<Set<ListenerEntry<ActionListener>>> create(Object... args) {
        return new Factory<>(a -> Collections.singleton(new ListenerEntry<>(new ActionListener(a), ExecutorHolder.direct())), args);
    }
}

final class EventSinksFactory {
    static DependencySource<Set<ListenerEntry<EventSink>>> create(Object... args) {
        return new Factory<>(a -> Collections.singleton(new ListenerEntry<>(new EventSink(a), ExecutorHolder.direct())), args);
    }
}

final class ProvidersFactory {
    static DependencySource<ListenerEntry<ProviderListener>> create(Object... args) {
        return new Factory<>(a -> new ListenerEntry<>(new ProviderListener(a), ExecutorHolder.direct()), args);
    }
}

final class FormatterFactory {
    static DependencySource<ListenerEntry<FormatListener>> create(Object... args) {
        return new Factory<>(a -> new ListenerEntry<>(new FormatListener(a), ExecutorHolder.direct()), args);
    }
}

final class ActionSourceFactory {
    static DependencySource<ListenerEntry<ActionListener>> create(Object... args) {
        return new Factory<>(a -> new ListenerEntry<>(new ActionListener(a), ExecutorHolder.direct()), args);
    }

    static DependencySource<Converter> createConverter(Object... args) {
        return new Factory<>(Converter::new, args);
    }
}

final class StreamSourceFactory {
    static DependencySource<ListenerEntry<StreamListener>> create(Object store, Object executor) {
        return Factory.entry(StreamListener::new, store, executor);
    }
}

final class SinksFactory {
    static DependencySource<ListenerEntry<ProviderListener>> create(Object store, Object executor) {
        return Factory.entry(ProviderListener::new, store, executor);
    }
}

final class SecondaryActionFactory {
    static DependencySource<ListenerEntry<ActionListener>> create(Object store, Object executor) {
        return Factory.entry(ActionListener::new, store, executor);
    }
}

final class MediatorFactory {
    static DependencySource<ListenerEntry<MediatorListener>> create(Object store, Object executor) {
        return Factory.entry(MediatorListener::new, store, executor);
    }
}

final class TimeoutListenerFactory {
    static DependencySource<ListenerEntry<TimeoutListener>> create(ComponentHelper helper, Object executor) {
        return Factory.entry(TimeoutListener::new, helper, executor);
    }
}

final class SettingsFactory extends Factory<SettingsInfo> {
    SettingsFactory(RequestContext context) {
        super(SettingsInfo::new, context);
    }

    static SettingsFactory create(RequestContext context) {
        return new SettingsFactory(context);
    }

    static SettingsInfo provide(RequestContext context) {
        return new SettingsInfo(context);
    }
}

final class EventSourceFactory extends Factory<ListenerEntry<EventCallback>> {
    EventSourceFactory(ComponentHelper helper, Object executor) {
        super(a -> new ListenerEntry<>(new EventCallback(a[0]), (Executor) a[1]), helper, executor);
    }
}

final class Analytics extends Factory<ListenerEntry<EventCallback>> {
    Analytics(Object... args) {
        super(a -> new ListenerEntry<>(new EventCallback(a), ExecutorHolder.direct()), args);
    }

    static Analytics create(Object... args) {
        return new Analytics(args);
    }
}

final class PermissionSourceFactory extends Factory<ListenerEntry<PermissionListener>> {
    PermissionSourceFactory(Object... args) {
        super(a -> new ListenerEntry<>(new PermissionListener(a), ExecutorHolder.direct()), args);
    }
}

final class LifecycleEventsFactory extends Factory<LifecycleEvents> {
    LifecycleEventsFactory(Object wrapper, Object handle, Object settings, Object bridge, int kind) {
        super(LifecycleEvents::new, wrapper, handle, settings, bridge);
    }
}

final class TimerSourceFactory extends Factory<TimerSource> {
    TimerSourceFactory(Object listeners, int kind) {
        super(TimerSource::new, listeners);
    }
}

final class StateUpdaterFactory extends Factory<StateUpdater> {
    StateUpdaterFactory(Object settings, Object monitor, Object timer, int kind) {
        super(StateUpdater::new, settings, monitor, timer);
    }
}

final class ValidatorFactory extends Factory<Validator> {
    ValidatorFactory(Object listeners) {
        super(Validator::new, listeners);
    }
}

final class PoolEntryFactory extends Factory<PoolEntry> {
    PoolEntryFactory(Object context, Object callbackSets, Object callbacks, Object routes, int kind) {
        super(PoolEntry::new, context, callbackSets, callbacks, routes);
    }
}

final class UsageTrackerFactory extends Factory<UsageTracker> {
    UsageTrackerFactory(Object helper, int kind) {
        super(UsageTracker::new, helper);
    }
}

final class LocatorFactory extends Factory<Locator> {
    LocatorFactory(Object... args) {
        super(Locator::new, args);
    }
}

final class ImageLoaderFactory extends Factory<ImageLoader> {
    ImageLoaderFactory(Object... args) {
        super(ImageLoader::new, args);
    }
}

// Gives the host's callbacks, run on the secondary executor.
final class HostFactory extends Factory<ListenerEntry<CallbackHandler>> {
    HostFactory(HostModule module, Object... args) {
        super(a -> new ListenerEntry<>(new CallbackHandler(a), TaskExecutors.secondary), args);
    }
}

// Collection provider: the state updater, run on the secondary executor.
final class ModuleWrapper extends Factory<Set<ListenerEntry<Object>>> {
    ModuleWrapper(HostModule module, Object updater, int kind) {
        super(a -> Collections.singleton(new ListenerEntry<>(a[0], TaskExecutors.secondary)), updater);
    }
}

// Item provider of a timer listener (store, executor), or collection provider like ModuleWrapper (module, updater).
final class Navigator extends Factory<Object> {
    Navigator(Object store, Object executor, int kind) {
        super(a -> new ListenerEntry<>(new TimerListener(a[0]), (Executor) a[1]), store, executor);
    }

    Navigator(HostModule module, Object updater) {
        super(a -> Collections.singleton(new ListenerEntry<>(a[0], TaskExecutors.secondary)), updater);
    }
}

final class SessionHub extends EntrySource {
    SessionHub(Object source) {
        super(source, ExecutorHolder.direct());
    }

    static SessionHub create(Object source) {
        return new SessionHub(source);
    }
}

final class SyncBinder extends EntrySource {
    SyncBinder(Object source) {
        super(source, ExecutorHolder.direct());
    }

    static SyncBinder create(Object source) {
        return new SyncBinder(source);
    }
}

final class SessionProvider extends EntrySource {
    SessionProvider(Object source) {
        super(source, ExecutorHolder.direct());
    }

    static SessionProvider create(Object source) {
        return new SessionProvider(source);
    }
}

final class FeatureFlags extends EntrySource {
    FeatureFlags(Object source) {
        super(source, ExecutorHolder.direct());
    }

    static FeatureFlags create(Object source) {
        return new FeatureFlags(source);
    }
}

final class CacheProvider extends EntrySource {
    CacheProvider(Object source) {
        super(source, ExecutorHolder.direct());
    }

    static CacheProvider create(Object source) {
        return new CacheProvider(source);
    }
}

final class BridgeHost extends EntrySource {
    BridgeHost(Object source) {
        super(source, ExecutorHolder.direct());
    }
}

final class BinderFactory extends EntrySource {
    BinderFactory(ComponentHelper helper, Object source) {
        super(source, ExecutorHolder.direct());
    }

    static BinderFactory create(Object source) {
        return new BinderFactory(null, source);
    }
}

final class Clock extends EntrySource {
    Clock(Object source, Executor executor, int kind) {
        super(source, executor);
    }

    static DependencySource<ListenerEntry<MappedListener>> createMapper(Object store, Object executor) {
        return Factory.entry(MappedListener::new, store, executor);
    }
}

final class Receiver extends EntrySource {
    Receiver(HostModule module, Object source) {
        super(source, TaskExecutors.primary);
    }

    static DependencySource<ListenerEntry<FilterListener>> createFilters(Object store, Object executor) {
        return Factory.entry(FilterListener::new, store, executor);
    }
}

final class LifecycleBinding extends EntrySource {
    LifecycleBinding(HostModule module, Object source, int kind) {
        super(source, TaskExecutors.primary);
    }
}

final class Reporter extends EntrySource {
    Reporter(HostModule module, Object source, int kind) {
        super(source, TaskExecutors.secondary);
    }
}

final class DataMapper extends EntrySource {
    DataMapper(HostModule module, Object config, int kind) {
        super(config, ExecutorHolder.direct());
    }
}
