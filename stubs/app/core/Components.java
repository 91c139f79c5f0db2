// Stand-in for the ad library's internal components and modules that ServiceComponent is built from (the rest of the library is not here).
package app.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

abstract class BaseComponent {
    public abstract ViewHost createViewHost();

    public abstract Snapshot createSnapshot();

    public abstract SnapshotCopy createSnapshotCopy();

    public abstract CallbackSet getCallbacks();

    public abstract ViewStates getHandlers();

    public abstract DataLayer getRegistry();

    public abstract StateMonitor getLogger();

    public abstract RuleConfig getConfigSource();
}

// The parent graph's providers: each "...Listener" gives a ListenerEntry, each "...Listeners" a set of them.
final class ParentComponent {
    public CoreComponent core;
    public ConfigRegistry configRegistry;
    public DependencySource<Context> context;
    public DependencySource eventTarget, moduleWrapper, callbackFactory, callbackSetFactory, ruleConfigFactory, syncConfig, syncOptions,
            deviceConfig, loggerConfig, metricsConfig, mapperConfig, refreshConfig, configInput, contentInfo, displayInfo;
    public DependencySource parentStreamListener, parentProviderListener, globalProviderListener, parentActionListener, globalActionListener,
            firstTimeoutListener, secondTimeoutListener, thirdTimeoutListener, fourthTimeoutListener;
    public DependencySource parentEventListeners, globalEventListeners, parentStreamListeners, globalStreamListeners, parentProviderListeners,
            globalProviderListeners, parentMappedListeners, parentActionListeners, globalActionListeners, parentRuleListeners,
            parentTimerListeners, parentMediatorListeners, parentValidatorListeners, parentFilterListeners, parentUsageListeners,
            parentPipelineListeners, firstTimeoutListeners, secondTimeoutListeners, thirdTimeoutListeners;
}

final class CoreComponent {
    public DependencySource<Executor> backgroundExecutor;
    public DependencySource executorConfig, networkSettings, hostBridge, stateConfig, userConfig, dataConfig, syncSettings, syncFlags,
            syncTimeout, appConfig, profileConfig, deviceSettings, launcherConfig, dataLayerFactory;
}

final class ConfigRegistry {
    public ConfigHandle configHandle;
    public HashSet<ListenerEntry<?>> listeners;
}

final class RequestContext {
}

// What the host gives for one ad view.
final class HostModule {
    public Object componentHost;
    public Object view;
    public Object contentFactory;
    public Object eventBuilder;

    final EventSet provideEventSet(Set<ListenerEntry<?>> listeners) {
        return new EventSet(listeners);
    }
}

interface ComponentHost {
}

interface ContentFactory {
}

interface EventBuilder {
}
