/*
 * Builds a graph of providers for one request in its constructor, from a parent component, a
 * RequestContext and a HostModule, then serves objects from that graph through the overridden
 * factory and getter methods. Construction runs in dependency order. Settings and the network and
 * session providers come first. Then groups of single providers and parent listener collections
 * are merged into set sources, and each set feeds the provider built right after it.
 * createViewHost, createSnapshot and createSnapshotCopy read the finished providers on every call,
 * and each one calls buildEventSet, which assembles a fresh event set from parent listeners, local
 * providers and executors.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.e0_2;
import dagger.internal.Preconditions;

import common.Defaults;
import events.MediatorListener;
import helpers.ComponentHelper;
import imaging.ImageLoader;
import runtime.ExecutorConstants;
import sets.SetBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Only parent, module and context are final. Every other field is public and mutable, and each is
 * assigned once in the constructor.
 */
public final class ServiceComponent extends BaseComponent {
    /**
     * Supplies the shared core configuration, executors, the Android context provider and the
     * parent-level listeners and listener collections that are merged into this component's sets.
     */
    public final ParentComponent parent;
    /**
     * Passed into many handles and factories in the constructor. createViewHost reads the
     * component host, view, content factory and event builder from it, and buildEventSet hands its
     * finished builder to it.
     */
    public final HostModule module;
    /**
     * The constructor builds settings, the token store, the auth helper and app info from it.
     * createViewHost and buildEventSet read it again on every call to provide fresh settings and
     * token values.
     */
    public final RequestContext context;

    public SettingsFactory settings;
    public DependencySource executor;
    public DependencySource<ListenerEntry<EventCallback>> eventSource;
    public DependencySource<NetworkClient> networkClient;
    public DependencySource<JSONObject> requestFactory;
    public DependencySource<SessionStore> sessionStore;
    public DependencySource<SessionBuilder> sessionBuilder;
    public DependencySource<EventLog> eventLog;
    public DependencySource<SyncState> syncState;
    public DependencySource<Set<ListenerEntry<EventCallback>>> syncSource;
    public ConfigHandle configHandle;
    public Scheduler scheduler;
    public Analytics analytics;
    public SetSource messageQueue;
    public DependencySource<CallbackSet> listeners;
    public DependencySource<WidgetStore> widgetStore;
    public DependencySource<ListenerEntry<StreamListener>> streamSource;
    public TokenStore tokenStore;
    public AuthHelper authHelper;
    public DependencySource<ClientInfo> clientInfo;
    public NetworkConfig networkConfig;
    public DependencySource<SyncProvider> syncProvider;
    public SessionHub sessionHub;
    public SetSource actionSet;
    public DependencySource<ViewStates> viewStates;
    public DependencySource<UserProvider> userProvider;
    public DependencySource<DeviceProvider> deviceProvider;
    public DependencySource<ListenerEntry<ProviderListener>> providers;
    public DependencySource<ListenerEntry<ProviderListener>> sinks;
    public BridgeHost bridgeHost;
    public SetSource chainHost;
    public DependencySource<DataLayer> dataLayer;
    public DependencySource<LifecycleEvents> lifecycleEvents;
    public Receiver receiver;
    public DependencySource<ListenerEntry<ActionListener>> providerActions;
    public DependencySource<ListenerEntry<ActionListener>> widgetActions;
    public DependencySource<ListenerEntry<MappedListener>> mapper;
    public SetSource factories;
    public DependencySource<ClientHandle> clientFactory;
    public BinderFactory binder;
    public SyncBinder syncBinder;
    public DependencySource<Set<ListenerEntry<ActionListener>>> actionListeners;
    public SetSource handlers;
    public DependencySource<StateMonitor> stateProvider;
    public DependencySource<DataSource> dataSource;
    public CacheProvider cacheProvider;
    public SetSource pathResolver;
    public DependencySource<RuleConfig> rules;
    public DependencySource<ListenerEntry<TimerListener>> cacheTimer;
    public Clock clock;
    public SetSource timerChain;
    public DependencySource<TimerSource> timerSource;
    public DependencySource<StateUpdater> stateUpdaterSource;
    public DependencySource<ListenerEntry<TimeoutListener>> timeoutSource;
    public DependencySource<ViewAdapter> adapter;
    public BinderFactory adapterBinder;
    public DependencySource<ListenerEntry<MediatorListener>> mediator;
    public SetSource mediatorChain;
    public DependencySource<Profile> profileSource;
    public SetSource queue;
    public DependencySource<Validator> validator;
    public DependencySource<ListenerEntry<FormatListener>> formatter;
    public SetSource guard;
    public DependencySource<KeyRegistry> keyStore;
    public DependencySource<ListenerEntry<FilterListener>> filters;
    public SessionProvider sessionProvider;
    public SetSource hooks;
    public HostBridge hostBridge;
    public DependencySource<ListenerEntry<PermissionListener>> permissionSource;
    public SetSource ruleSet;
    public DependencySource<Dispatcher> dispatcher;
    public ModuleWrapper wrapper;
    public LifecycleBinding lifecycle;
    public HostFactory hostFactory;
    public FeatureFlags featureFlags;
    public SetSource interceptorChain;
    public Refresher refresher;
    public AppInfo appInfo;
    public LoggerSetup loggerSetup;
    public MetricsHub metricsHub;
    public CallbackFactory callback;
    public BundleStore bundleStore;
    public DeferredSource pool;
    public TaskRunner taskRunner;
    public RouteFactory routes;
    public Navigator navigator;
    public TimerHelper timerHelper;
    public DependencySource<UsageTracker> usageTracker;
    public Reporter reporter;
    public DependencySource<Set<ListenerEntry<EventSink>>> eventSinks;
    public SetSource chain;
    public DependencySource<Converter> converter;
    public DependencySource<Locator> locator;
    public DependencySource<ImageLoader> imageLoader;
    public DataMapper dataMapper;
    public SetSource dataChain;
    public DependencySource<Pipeline> pipeline;
    public DependencySource<Orchestrator> orchestrator;

    // Wires up the provider graph; each set source takes single-item providers first, collection providers second.
    public ServiceComponent(ParentComponent comp, RequestContext ctx, HostModule mod) {
        super();
        this.parent = comp;
        // The same util instance is shared by EventSourceFactory, TimeoutListenerFactory and the
        // adapter BinderFactory.
        ComponentHelper util = new ComponentHelper();
        // owner is used only to build analytics below.
        e0_2 owner = new e0_2();
        this.module = mod;
        this.context = ctx;

        // Settings comes first because most later factories take it. Every assignment below reads
        // only fields already set above it, so moving a line ahead of a dependency would pass a
        // null field into that factory.
        this.settings = SettingsFactory.create(ctx);
        this.executor = CachedSource.of(ExecutorFactory.create(comp.context, settings, comp.core.executorConfig));
        this.eventSource = CachedSource.of(new EventSourceFactory(util, executor));
        this.networkClient = CachedSource.of(NetworkClientFactory.create(comp.core.networkSettings));
        this.requestFactory = CachedSource.of(RequestFactories.createJson(settings));
        // Chain of session providers: requestFactory feeds sessionStore, which feeds
        // sessionBuilder, then eventLog, then syncState. syncState in turn backs syncSource,
        // actionListeners, eventSinks and the orchestrator.
        this.sessionStore = CachedSource.of(SessionStoreFactory.create(settings, comp.core.hostBridge, requestFactory, Defaults.instance));
        this.sessionBuilder = CachedSource.of(SessionBuilderFactory.create(comp.moduleWrapper, sessionStore));
        this.eventLog = CachedSource.of(EventLogFactory.create(sessionStore, networkClient));
        this.syncState = CachedSource.of(SyncStateFactory.create(networkClient, sessionBuilder, comp.core.backgroundExecutor, eventLog, comp.core.stateConfig));
        // This holder is used only for the Clock built further down.
        ExecutorHolder directExecutor = ExecutorConstants.DEFAULT;
        this.syncSource = CachedSource.of(SyncSourceFactory.create(syncState, requestFactory));
        // configHandle is shared by scheduler, lifecycleEvents and taskRunner.
        this.configHandle = new ConfigHandle(mod, 0);
        this.scheduler = Scheduler.create(configHandle);
        this.analytics = Analytics.create(owner, scheduler);

        // Message set: the list capacities match the adds. There are 2 single providers
        // (eventSource, analytics) and 3 collections (parent and global event listeners, plus
        // syncSource, which yields a Set). The adds are interleaved, but each list keeps its own
        // order.
        List messageItems = new ArrayList<>(2);
        List messageSets = new ArrayList<>(3);
        messageSets.add(comp.parentEventListeners);
        messageSets.add(comp.globalEventListeners);
        messageItems.add(eventSource);
        messageSets.add(syncSource);
        messageItems.add(analytics);
        SetSource messages = new SetSource<>(messageItems, messageSets, null);
        this.messageQueue = messages;
        // listeners is the only consumer of the message set. It is in turn read by metricsHub, the
        // orchestrator, getCallbacks and createViewHost.
        this.listeners = CachedSource.of(CallbackSetFactory.create(messages));

        // widgetStore is shared by streamSource, sinks, widgetActions, mapper, cacheTimer,
        // mediator, filters, metricsHub and createViewHost. Most of these pair it with the
        // parent's background executor.
        this.widgetStore = CachedSource.of(WidgetStoreFactory.instance);
        this.streamSource = CachedSource.of(StreamSourceFactory.create(widgetStore, comp.core.backgroundExecutor));
        this.tokenStore = TokenStore.create(ctx);
        this.authHelper = AuthHelper.create(ctx);
        this.clientInfo = CachedSource.of(ClientInfoFactory.create(comp.core.userConfig, comp.core.dataConfig, settings, authHelper));
        // networkConfig is passed to both syncProvider and taskRunner.
        this.networkConfig = new NetworkConfig(mod, 1);
        // syncProvider backs sessionHub, bridgeHost, syncBinder, sessionProvider and featureFlags,
        // and buildEventSet adds it with a direct executor.
        this.syncProvider = CachedSource.of(SyncProviderFactory.create(comp.moduleWrapper, comp.core.syncSettings, tokenStore, settings, comp.syncConfig, clientInfo, networkConfig, comp.core.syncFlags, comp.syncOptions, comp.core.syncTimeout));
        this.sessionHub = SessionHub.create(syncProvider);
        // Action set: 3 single providers (parentStreamListener, streamSource, sessionHub) and 2
        // parent collections. Its only consumer is viewStates.
        List actionItems = new ArrayList<>(3);
        List actionSets = new ArrayList<>(2);
        actionItems.add(comp.parentStreamListener);
        actionSets.add(comp.parentStreamListeners);
        actionSets.add(comp.globalStreamListeners);
        actionItems.add(streamSource);
        actionItems.add(sessionHub);
        SetSource actions = new SetSource<>(actionItems, actionSets, null);
        this.actionSet = actions;
        this.viewStates = CachedSource.of(ViewStatesFactory.create(actions));

        // userProvider and deviceProvider are always used as a pair, by providers,
        // providerActions, formatter and permissionSource.
        this.userProvider = CachedSource.of(UserProviderFactory.create(comp.moduleWrapper, comp.core.appConfig, comp.core.profileConfig, tokenStore, settings, comp.core.userConfig));
        this.deviceProvider = CachedSource.of(DeviceProviderFactory.create(comp.moduleWrapper, comp.core.appConfig, tokenStore, settings, comp.core.userConfig, comp.core.deviceSettings, comp.deviceConfig));
        this.providers = CachedSource.of(ProvidersFactory.create(userProvider, deviceProvider));
        this.sinks = CachedSource.of(SinksFactory.create(widgetStore, comp.core.backgroundExecutor));
        this.bridgeHost = new BridgeHost(syncProvider);

        // Host set: 5 single providers in order (parent listener, global listener, providers,
        // sinks, bridgeHost) and 2 parent collections. dataLayer is its only consumer.
        List hostItems = new ArrayList<>(5);
        List hostSets = new ArrayList<>(2);
        hostItems.add(comp.parentProviderListener);
        hostItems.add(comp.globalProviderListener);
        hostSets.add(comp.parentProviderListeners);
        hostSets.add(comp.globalProviderListeners);
        hostItems.add(providers);
        hostItems.add(sinks);
        hostItems.add(bridgeHost);
        SetSource chainsHosts = new SetSource<>(hostItems, hostSets, null);
        this.chainHost = chainsHosts;
        this.dataLayer = CachedSource.of(DataLayerFactory.create(chainsHosts));

        // lifecycleEvents is shared by receiver, the lifecycle binding and buildEventSet, which
        // runs it on TaskExecutors.primary.
        this.lifecycleEvents = CachedSource.of(new LifecycleEventsFactory(comp.moduleWrapper, configHandle, settings, comp.core.hostBridge, 0));
        this.receiver = new Receiver(mod, lifecycleEvents);

        this.providerActions = CachedSource.of(ActionSourceFactory.create(userProvider, deviceProvider));
        this.widgetActions = CachedSource.of(SecondaryActionFactory.create(widgetStore, comp.core.backgroundExecutor));
        this.mapper = CachedSource.of(Clock.createMapper(widgetStore, comp.core.backgroundExecutor));

        // Mapper set: one parent collection and no items added here. mapper goes to
        // SetBuilder.build as its own argument. The result feeds clientFactory, which backs both
        // binder and clock.
        ArrayList mapperItems = new ArrayList<>(1);
        ArrayList mapperSets = new ArrayList<>(1);
        mapperSets.add(comp.parentMappedListeners);
        SetSource factoryset = SetBuilder.build(mapperItems, mapper, mapperItems, mapperSets, null);
        this.factories = factoryset;

        this.clientFactory = CachedSource.of(ClientHandleFactory.create(factoryset, settings));
        this.binder = BinderFactory.create(clientFactory);
        this.syncBinder = SyncBinder.create(syncProvider);
        this.actionListeners = CachedSource.of(ActionListenersFactory.create(syncState, requestFactory));

        // Handler set: 7 single providers (the two parent listeners, receiver, providerActions,
        // widgetActions, binder, syncBinder) and 2 parent collections. actionListeners is handed
        // to SetBuilder.build separately. The result feeds stateProvider.
        ArrayList handlerItems = new ArrayList<>(7);
        ArrayList handlerSets = new ArrayList<>(3);
        handlerItems.add(comp.parentActionListener);
        handlerItems.add(comp.globalActionListener);
        handlerSets.add(comp.parentActionListeners);
        handlerSets.add(comp.globalActionListeners);
        handlerItems.add(receiver);
        handlerItems.add(providerActions);
        handlerItems.add(widgetActions);
        handlerItems.add(binder);
        handlerItems.add(syncBinder);
        SetSource registry = SetBuilder.build(handlerSets, actionListeners, handlerItems, handlerSets, null);
        this.handlers = registry;

        // stateProvider is read by stateUpdaterSource, createSnapshot, createSnapshotCopy and
        // getLogger.
        this.stateProvider = CachedSource.of(RequestFactories.createState(registry));
        this.dataSource = CachedSource.of(DataSourceFactory.create(settings, comp.core.dataConfig));
        // Rule path: dataSource feeds cacheProvider. cacheProvider is the single item of
        // pathResolver, beside the parent rule listeners. pathResolver yields rules, which
        // taskRunner, createViewHost and getConfigSource read.
        this.cacheProvider = CacheProvider.create(dataSource);
        List ruleItems = new ArrayList<>(1);
        List ruleSets = new ArrayList<>(1);
        ruleSets.add(comp.parentRuleListeners);
        ruleItems.add(cacheProvider);
        this.pathResolver = new SetSource<>(ruleItems, ruleSets, null);
        this.rules = CachedSource.of(RuleConfigFactory.create(pathResolver));
        this.cacheTimer = CachedSource.of(new Navigator(widgetStore, comp.core.backgroundExecutor, 0));
        this.clock = new Clock(clientFactory, directExecutor, 0);
        // Timer set: cacheTimer and clock as items plus the parent timer listeners. It feeds
        // timerSource, which stateUpdaterSource combines with settings and stateProvider.
        List timerItems = new ArrayList<>(2);
        List timerSets = new ArrayList<>(1);
        timerSets.add(comp.parentTimerListeners);
        timerItems.add(cacheTimer);
        timerItems.add(clock);
        this.timerChain = new SetSource<>(timerItems, timerSets, null);
        this.timerSource = CachedSource.of(new TimerSourceFactory(timerChain, 1));
        // stateUpdaterSource is shared by wrapper, navigator and buildEventSet, which runs it on
        // TaskExecutors.secondary.
        this.stateUpdaterSource = CachedSource.of(new StateUpdaterFactory(settings, stateProvider, timerSource, 0));
        this.timeoutSource = CachedSource.of(TimeoutListenerFactory.create(util, executor));
        // adapter derives from viewStates. adapterBinder wraps it with util and is the single item
        // of the mediator set. mediator is passed to SetBuilder.build separately. The set feeds
        // profileSource.
        this.adapter = CachedSource.of(HostBridge.createAdapter(viewStates));
        this.adapterBinder = new BinderFactory(util, adapter);
        this.mediator = CachedSource.of(MediatorFactory.create(widgetStore, comp.core.backgroundExecutor));
        ArrayList mediatorItems = new ArrayList<>(2);
        ArrayList mediatorSets = new ArrayList<>(1);
        mediatorSets.add(comp.parentMediatorListeners);
        mediatorItems.add(adapterBinder);
        this.mediatorChain = SetBuilder.build(mediatorItems, mediator, mediatorItems, mediatorSets, null);
        this.profileSource = CachedSource.of(Scheduler.createProfile(mediatorChain));

        // Collections.emptyList() is immutable, so queue has no single providers and draws only on
        // the parent validator listeners.
        List validatorItems = Collections.emptyList();
        List validatorSets = new ArrayList<>(1);
        validatorSets.add(comp.parentValidatorListeners);
        this.queue = new SetSource<>(validatorItems, validatorSets, null);
        this.validator = CachedSource.of(new ValidatorFactory(queue));
        this.formatter = CachedSource.of(FormatterFactory.create(userProvider, deviceProvider));
        // Guard set: formatter is the only item and there are no collections. It feeds keyStore.
        List guardItems = new ArrayList<>(1);
        List guardSets = Collections.emptyList();
        guardItems.add(formatter);
        this.guard = new SetSource<>(guardItems, guardSets, null);
        this.keyStore = CachedSource.of(KeyRegistryFactory.create(guard));

        this.filters = CachedSource.of(Receiver.createFilters(widgetStore, comp.core.backgroundExecutor));
        this.sessionProvider = SessionProvider.create(syncProvider);

        // Hook set: filters and sessionProvider plus the parent filter listeners. It feeds
        // hostBridge, and dispatcher then combines hostBridge with ruleSet.
        List hookItems = new ArrayList<>(2);
        List hookSets = new ArrayList<>(1);
        hookSets.add(comp.parentFilterListeners);
        hookItems.add(filters);
        hookItems.add(sessionProvider);
        this.hooks = new SetSource<>(hookItems, hookSets, null);

        this.hostBridge = HostBridge.create(hooks);
        this.permissionSource = CachedSource.of(new PermissionSourceFactory(userProvider, deviceProvider));
        // ruleSet holds permissionSource alone, with no collections.
        List permissionItems = new ArrayList<>(1);
        List permissionSets = Collections.emptyList();
        permissionItems.add(permissionSource);
        this.ruleSet = new SetSource<>(permissionItems, permissionSets, null);
        this.dispatcher = CachedSource.of(DispatcherFactory.create(hostBridge, ruleSet));
        this.wrapper = new ModuleWrapper(mod, stateUpdaterSource, 1);
        this.lifecycle = new LifecycleBinding(mod, lifecycleEvents, 0);
        this.hostFactory = new HostFactory(mod, comp.context, comp.core.hostBridge, settings, comp.callbackFactory);
        this.featureFlags = FeatureFlags.create(syncProvider);

        // Capacities 8 and 4 equal the calls below. There are 8 addItem calls (four parent timeout
        // listeners, lifecycle, hostFactory, timeoutSource, featureFlags) and 4 addCollection
        // calls (three parent collections and wrapper).
        SetSourceBuilder interceptors = new SetSourceBuilder(8, 4);
        interceptors.addItem(comp.firstTimeoutListener);
        interceptors.addItem(comp.secondTimeoutListener);
        interceptors.addItem(comp.thirdTimeoutListener);
        interceptors.addCollection(comp.firstTimeoutListeners);
        interceptors.addCollection(comp.secondTimeoutListeners);
        interceptors.addCollection(comp.thirdTimeoutListeners);
        interceptors.addItem(comp.fourthTimeoutListener);
        interceptors.addCollection(wrapper);
        interceptors.addItem(lifecycle);
        interceptors.addItem(hostFactory);
        interceptors.addItem(timeoutSource);
        interceptors.addItem(featureFlags);

        this.interceptorChain = interceptors.build();
        // refresher wraps the interceptor chain and is passed to metricsHub.
        this.refresher = new Refresher(mod, interceptorChain, 0);
        this.appInfo = AppInfo.create(ctx);
        this.loggerSetup = LoggerSetup.create(settings, appInfo, comp.loggerConfig);

        this.metricsHub = MetricsHub.create(tokenStore, settings, listeners, refresher, comp.metricsConfig, loggerSetup, widgetStore);
        this.callback = new CallbackFactory(mod, 1);
        this.bundleStore = new BundleStore(mod, 1);
        // pool is created empty because it sits in a cycle. taskRunner needs pool, routes needs
        // taskRunner, and pool's delegate needs routes. The cycle is closed by setDelegate once
        // routes exists.
        this.pool = new DeferredSource<>();

        this.taskRunner = new TaskRunner(
                metricsHub,
                comp.context,
                callback,
                networkConfig,
                configHandle,
                bundleStore,
                comp.ruleConfigFactory,
                rules,
                pool,
                comp.core.backgroundExecutor
        );

        this.routes = new RouteFactory(mod, taskRunner, 1);
        // Sets pool's delegate only after routes exists, which completes the cycle started when
        // pool was passed to taskRunner.
        DeferredSource.setDelegate(pool, new PoolEntryFactory(comp.context, comp.callbackSetFactory, comp.callbackFactory, routes, 1));
        this.navigator = new Navigator(mod, stateUpdaterSource);
        this.timerHelper = new TimerHelper(mod, comp.moduleWrapper, comp.callbackFactory, 0);
        // timerHelper feeds usageTracker, which in turn backs reporter.
        this.usageTracker = CachedSource.of(new UsageTrackerFactory(timerHelper, 0));
        this.reporter = new Reporter(mod, usageTracker, 0);
        this.eventSinks = CachedSource.of(EventSinksFactory.create(syncState, requestFactory));

        // Usage chain: reporter is the single item, and parentUsageListeners and navigator go into
        // the collection list. eventSinks is passed to SetBuilder.build separately. The result
        // feeds converter.
        ArrayList chainItems = new ArrayList<>(1);
        ArrayList chainSets = new ArrayList<>(3);
        chainSets.add(comp.parentUsageListeners);
        chainSets.add(navigator);
        chainItems.add(reporter);
        this.chain = SetBuilder.build(chainSets, eventSinks, chainItems, chainSets, null);

        this.converter = CachedSource.of(ActionSourceFactory.createConverter(comp.context, chain, settings));
        // locator is read by imageLoader here and later by the orchestrator.
        this.locator = CachedSource.of(new LocatorFactory(comp.context, comp.core.hostBridge, settings, comp.core.dataLayerFactory));

        this.imageLoader = CachedSource.of(new ImageLoaderFactory(comp.context, locator));
        this.dataMapper = new DataMapper(mod, comp.mapperConfig, 0);

        // Pipeline set: dataMapper plus the parent pipeline listeners. It feeds pipeline.
        List pipelineItems = new ArrayList<>(1);
        List pipelineSets = new ArrayList<>(1);
        pipelineSets.add(comp.parentPipelineListeners);
        pipelineItems.add(dataMapper);
        this.dataChain = new SetSource<>(pipelineItems, pipelineSets, null);
        this.pipeline = CachedSource.of(HostBridge.createPipeline(dataChain));

        // Must stay last, since it reads dataLayer, viewStates, profileSource, converter,
        // syncState, imageLoader, listeners, locator and pipeline, all set above.
        this.orchestrator = CachedSource.of(OrchestratorFactory.create(
                dataLayer,
                viewStates,
                comp.contentInfo,
                profileSource,
                comp.displayInfo,
                comp.core.backgroundExecutor,
                converter,
                syncState,
                imageLoader,
                listeners,
                locator,
                comp.core.syncFlags,
                pipeline,
                comp.core.userConfig,
                comp.core.dataConfig,
                comp.core.profileConfig,
                comp.core.deviceSettings
        ));
    }

    /**
     * Builds a new ViewHost on each call. A ViewContext is assembled from freshly provided token
     * store and settings, the shared callbacks and widget store, a new event set and a logger.
     * Host objects are then read from the module, cast and checked, and TaskRunner.create combines
     * them with rules, the pool and the parent's background executor.
     */
    @Override
    public final ViewHost createViewHost() {
        // These use TokenStore.provide and SettingsFactory.provide on context rather than the
        // tokenStore and settings fields.
        TokenStore tokenStore = TokenStore.provide(context);
        SettingsInfo settings = SettingsFactory.provide(context);
        CallbackSet callbacks = listeners.get();
        EventSet eventSet = buildEventSet();
        ConfigHandle configHost = parent.configRegistry.configHandle;
        LoggerInfo logger = new LoggerInfo(
                SettingsFactory.provide(context),
                AppInfo.provide(context),
                parent.loggerConfig.get()
        );
        WidgetStore widgetStore = this.widgetStore.get();
        ViewContext ctxView = new ViewContext(tokenStore, settings, callbacks, eventSet, configHost, logger, widgetStore);
        Context context = parent.context.get();
        // Each cast throws ClassCastException if the module holds another type. checkNotNull
        // throws NullPointerException with its message on null. contentFactory is the only one of
        // these four values passed on without a null check.
        ComponentHost compHost = (ComponentHost) module.componentHost;
        Preconditions.checkNotNull(compHost, "Cannot return null from a non-@Nullable @Provides method");
        View currentView = (View) module.view;
        Preconditions.checkNotNull(currentView, "Cannot return null from a non-@Nullable @Provides method");
        ContentFactory contentFactory = (ContentFactory) module.contentFactory;
        EventBuilder eventBuilder = (EventBuilder) module.eventBuilder;
        Preconditions.checkNotNull(eventBuilder, "Cannot return null from a non-@Nullable @Provides method");
        return TaskRunner.create(
                ctxView,
                context,
                compHost,
                currentView,
                contentFactory,
                eventBuilder,
                RuleConfigFactory.provide(parent.refreshConfig),
                rules.get(),
                CachedSource.lazyOf(pool),
                parent.core.backgroundExecutor.get()
        );
    }

    /**
     * Reads each provider again on every call and builds its own event set. The nine arguments
     * match createSnapshotCopy in value and order, so a change to one list must be made to the
     * other.
     */
    @Override
    public final Snapshot createSnapshot() {
        return new Snapshot(
                dataLayer.get(),
                stateProvider.get(),
                viewStates.get(),
                buildEventSet(),
                parent.displayInfo.get(),
                profileSource.get(),
                validator.get(),
                keyStore.get(),
                dispatcher.get()
        );
    }

    @Override
    public final SnapshotCopy createSnapshotCopy() {
        return new SnapshotCopy(
                dataLayer.get(),
                stateProvider.get(),
                viewStates.get(),
                buildEventSet(),
                parent.displayInfo.get(),
                profileSource.get(),
                validator.get(),
                keyStore.get(),
                dispatcher.get()
        );
    }

    /**
     * Collects listener entries in a fixed order. First come the three parent timeout listeners,
     * then the parent event target's listeners, the config registry listeners and an empty set.
     * After those come the fourth timeout listener, the state updater, lifecycle events, a new
     * callback handler, the timeout source and the sync provider. The module turns the result into
     * the EventSet.
     */
    public final EventSet buildEventSet() {
        HostModule mod = module;
        // 12 is only a starting capacity. Eight entries are added one at a time and four sets are
        // added whole, so the final size depends on the sizes of the base and registry sets.
        EventSetBuilder lst = EventSets.withCapacity(12);
        lst.add((ListenerEntry<TimeoutListener>) parent.firstTimeoutListener.get());
        lst.add((ListenerEntry<TimeoutListener>) parent.secondTimeoutListener.get());
        lst.add((ListenerEntry<TimeoutListener>) parent.thirdTimeoutListener.get());
        // Listeners for the parent's event target are bound to a direct executor. A null result
        // throws NullPointerException.
        Set base = ComponentHelper.listenersFor((EventTarget) parent.eventTarget.get(), ExecutorHolder.direct());
        Preconditions.checkNotNull(base, "Cannot return null from a non-@Nullable @Provides method");
        lst.addAll(base);
        HashSet registryListeners = parent.configRegistry.listeners;
        Preconditions.checkNotNull(registryListeners, "Cannot return null from a non-@Nullable @Provides method");
        lst.addAll(registryListeners);
        Set affected = Collections.emptySet();
        Preconditions.checkNotNull(affected, "Cannot return null from a non-@Nullable @Provides method");
        lst.addAll(affected);

        lst.add((ListenerEntry<TimeoutListener>) parent.fourthTimeoutListener.get());
        // The state updater and callback handler run on TaskExecutors.secondary, lifecycle events
        // on TaskExecutors.primary, and the sync provider on a direct sync executor.
        StateUpdater stateUpdater = stateUpdaterSource.get();
        TaskExecutor callbackExecutor = TaskExecutors.secondary;
        Set updaters = Collections.singleton(new ListenerEntry<>(stateUpdater, callbackExecutor));
        Preconditions.checkNotNull(updaters, "Cannot return null from a non-@Nullable @Provides method");
        lst.addAll(updaters);
        LifecycleEvents lifecycle = lifecycleEvents.get();
        lst.add(new ListenerEntry<>(lifecycle, TaskExecutors.primary));
        // A new CallbackHandler is built on every call from the parent context, a launcher, fresh
        // settings and the parent's config source.
        Context ctx = parent.context.get();
        Launcher launcher = HostBridge.provideLauncher(parent.core.launcherConfig);
        SettingsInfo configHost = SettingsFactory.provide(context);
        ConfigSource configSource = CallbackFactory.provideConfig(parent.configInput);
        CallbackHandler callbacks = new CallbackHandler(ctx, launcher, configHost, configSource);
        lst.add(new ListenerEntry<>(callbacks, callbackExecutor));
        ListenerEntry<TimeoutListener> timeout = timeoutSource.get();
        lst.add(timeout);
        SyncProvider sync = syncProvider.get();
        SyncExecutor defaultSync = ExecutorHolder.direct();
        lst.add(new ListenerEntry<>(sync, defaultSync));
        // The module converts the built list into the final EventSet. If it returns null,
        // checkNotNull throws NullPointerException.
        EventSet set = mod.provideEventSet(lst.build());
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }

    /**
     * Each getter below returns the current value of one provider field set in the constructor,
     * under the name its base type declares.
     */
    @Override
    public final CallbackSet getCallbacks() {
        return listeners.get();
    }

    @Override
    public final ViewStates getHandlers() {
        return viewStates.get();
    }

    @Override
    public final DataLayer getRegistry() {
        return dataLayer.get();
    }

    @Override
    public final StateMonitor getLogger() {
        return stateProvider.get();
    }

    @Override
    public final RuleConfig getConfigSource() {
        return rules.get();
    }
}
