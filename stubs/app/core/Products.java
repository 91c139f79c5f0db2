// Stand-in for the ad library's internal plain objects: each holds what it was built from (the rest of the library is not here).
package app.core;

import java.util.Set;

final class SettingsInfo extends Holder { SettingsInfo(Object... held) { super(held); } }
final class NetworkClient extends Holder { NetworkClient(Object... held) { super(held); } }
final class SessionStore extends Holder { SessionStore(Object... held) { super(held); } }
final class SessionBuilder extends Holder { SessionBuilder(Object... held) { super(held); } }
final class EventLog extends Holder { EventLog(Object... held) { super(held); } }
final class SyncState extends Holder { SyncState(Object... held) { super(held); } }
final class ConfigHandle extends Holder { ConfigHandle(Object... held) { super(held); } }
final class CallbackSet extends Holder { CallbackSet(Object... held) { super(held); } }
final class ClientInfo extends Holder { ClientInfo(Object... held) { super(held); } }
final class NetworkConfig extends Holder { NetworkConfig(Object... held) { super(held); } }
final class SyncProvider extends Holder { SyncProvider(Object... held) { super(held); } }
final class ViewStates extends Holder { ViewStates(Object... held) { super(held); } }
final class UserProvider extends Holder { UserProvider(Object... held) { super(held); } }
final class DeviceProvider extends Holder { DeviceProvider(Object... held) { super(held); } }
final class DataLayer extends Holder { DataLayer(Object... held) { super(held); } }
final class LifecycleEvents extends Holder { LifecycleEvents(Object... held) { super(held); } }
final class ClientHandle extends Holder { ClientHandle(Object... held) { super(held); } }
final class StateMonitor extends Holder { StateMonitor(Object... held) { super(held); } }
final class DataSource extends Holder { DataSource(Object... held) { super(held); } }
final class RuleConfig extends Holder { RuleConfig(Object... held) { super(held); } }
final class TimerSource extends Holder { TimerSource(Object... held) { super(held); } }
final class StateUpdater extends Holder { StateUpdater(Object... held) { super(held); } }
final class ViewAdapter extends Holder { ViewAdapter(Object... held) { super(held); } }
final class Profile extends Holder { Profile(Object... held) { super(held); } }
final class Validator extends Holder { Validator(Object... held) { super(held); } }
final class KeyRegistry extends Holder { KeyRegistry(Object... held) { super(held); } }
final class Dispatcher extends Holder { Dispatcher(Object... held) { super(held); } }
final class Refresher extends Holder { Refresher(Object... held) { super(held); } }
final class BundleStore extends Holder { BundleStore(Object... held) { super(held); } }
final class RouteFactory extends Holder { RouteFactory(Object... held) { super(held); } }
final class PoolEntry extends Holder { PoolEntry(Object... held) { super(held); } }
final class TimerHelper extends Holder { TimerHelper(Object... held) { super(held); } }
final class UsageTracker extends Holder { UsageTracker(Object... held) { super(held); } }
final class Converter extends Holder { Converter(Object... held) { super(held); } }
final class Locator extends Holder { Locator(Object... held) { super(held); } }
final class Pipeline extends Holder { Pipeline(Object... held) { super(held); } }
final class Orchestrator extends Holder { Orchestrator(Object... held) { super(held); } }
final class Launcher extends Holder { Launcher(Object... held) { super(held); } }
final class ConfigSource extends Holder { ConfigSource(Object... held) { super(held); } }
final class LoggerInfo extends Holder { LoggerInfo(Object... held) { super(held); } }
final class ViewContext extends Holder { ViewContext(Object... held) { super(held); } }
final class ViewHost extends Holder { ViewHost(Object... held) { super(held); } }
final class Snapshot extends Holder { Snapshot(Object... held) { super(held); } }
final class SnapshotCopy extends Holder { SnapshotCopy(Object... held) { super(held); } }
final class CallbackHandler extends Holder { CallbackHandler(Object... held) { super(held); } }
final class SizeSpec extends Holder { SizeSpec(Object... held) { super(held); } }
final class RawInfo extends Holder { RawInfo(Object... held) { super(held); } }
final class TokenStore extends Holder {
    TokenStore(Object... held) {
        super(held);
    }

    static TokenStore create(RequestContext context) {
        return new TokenStore(context);
    }

    static TokenStore provide(RequestContext context) {
        return new TokenStore(context);
    }
}

final class AppInfo extends Holder {
    AppInfo(Object... held) {
        super(held);
    }

    static AppInfo create(RequestContext context) {
        return new AppInfo(context);
    }

    static AppInfo provide(RequestContext context) {
        return new AppInfo(context);
    }
}

final class AuthHelper extends Holder {
    AuthHelper(Object... held) {
        super(held);
    }

    static AuthHelper create(RequestContext context) {
        return new AuthHelper(context);
    }
}

final class LoggerSetup extends Holder {
    LoggerSetup(Object... held) {
        super(held);
    }

    static LoggerSetup create(Object... held) {
        return new LoggerSetup(held);
    }
}

final class MetricsHub extends Holder {
    MetricsHub(Object... held) {
        super(held);
    }

    static MetricsHub create(Object... held) {
        return new MetricsHub(held);
    }
}

final class Scheduler extends Holder {
    Scheduler(Object... held) {
        super(held);
    }

    static Scheduler create(ConfigHandle handle) {
        return new Scheduler(handle);
    }

    static DependencySource<Profile> createProfile(SetSource listeners) {
        return new Factory<>(Profile::new, listeners);
    }
}

final class HostBridge extends Holder {
    HostBridge(Object... held) {
        super(held);
    }

    static HostBridge create(SetSource hooks) {
        return new HostBridge(hooks);
    }

    static DependencySource<ViewAdapter> createAdapter(DependencySource<ViewStates> states) {
        return new Factory<>(ViewAdapter::new, states);
    }

    static DependencySource<Pipeline> createPipeline(SetSource listeners) {
        return new Factory<>(Pipeline::new, listeners);
    }

    static Launcher provideLauncher(DependencySource<?> config) {
        return new Launcher(config.get());
    }
}

final class CallbackFactory extends Holder {
    CallbackFactory(Object... held) {
        super(held);
    }

    static ConfigSource provideConfig(DependencySource<?> input) {
        return new ConfigSource(input.get());
    }
}

final class TaskRunner extends Holder {
    TaskRunner(Object... held) {
        super(held);
    }

    static ViewHost create(Object... held) {
        return new ViewHost(held);
    }
}

final class EventSet {
    final Set<ListenerEntry<?>> listeners;

    EventSet(Set<ListenerEntry<?>> listeners) {
        this.listeners = listeners;
    }
}

final class WidgetStore {
}

final class EmptyState {
}

interface ValueFactory {
    Object get();
}

interface SettingsContainer {
}
