/*
 * Links a three-level graph of lazily built objects that turns a configuration into rendered,
 * bound views. DivComponent holds the process-wide pieces: the context, beacons, histogram
 * reporting and session profiling. ViewComponentImpl builds the view pool, binders, builders and
 * action handling for one DivConfiguration and theme. ViewHolderComponentImpl adds the per-DivView
 * trackers and monitors. Each inner level gets the outer one as a constructor argument and reads
 * its public provider fields directly, so it shares the outer level's cached instances.
 * Constructors only connect providers; nothing behind a provider is built until its get() is first
 * called.
 */
package div.component;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import beacon.BeaconConfiguration;
import beacon.BeaconManager;

import binders.ActionBeaconSender;
import binders.ActionBinder;
import binders.ActionBinderFactory;
import binders.BaseBinder;
import binders.BaseBinderFactory;
import binders.BinderHelperFactory;
import binders.ContainerBinder;
import binders.ContainerBinderFactory;
import binders.CustomBinder;
import binders.CustomBinderFactory;
import binders.FocusBinder;
import binders.GifImageBinder;
import binders.GridBinder;
import binders.GridBinderFactory;
import binders.ImageBinder;
import binders.IndicatorBinder;
import binders.InputBinder;
import binders.InputBinderFactory;
import binders.PagerBinderFactory;
import binders.SelectBinder;
import binders.SelectBinderFactory;
import binders.SeparatorBinder;
import binders.StateBinder;
import binders.StateBinderFactory;
import binders.TextBinder;
import binders.TextBinderFactory;

import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;

import core.ActionHandler;
import core.BeaconConfigurationFactory;
import core.CustomViewAdapter;
import core.DivConfiguration;
import core.DivKitConfiguration;
import core.DivLogger;
import core.DivStateChangeListener;
import core.DivViewListener;
import core.Downloader;
import core.ExecutorFactory;
import core.FeatureFlagFactory;
import core.GlobalVariableController;
import core.HandlerFactory;
import core.HistogramFactory;
import core.LoggerFactory;
import core.ProfilerReceiverFactory;
import core.ServiceFactory;
import core.SettingsFactory;
import core.ThemeFactory;
import core.TypefaceFactory;
import core.VideoEngine;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import errors.ErrorCollectors;
import errors.ErrorCollectorsFactory;
import errors.ErrorMonitor;

import expressions.ExpressionsRuntimeProvider;

import extensions.ExtensionController;
import extensions.ExtensionControllerFactory;
import extensions.ExtensionHandler;

import focus.FocusTracker;

import gallery.GalleryBinderFactory;

import histogram.HistogramConfiguration;
import histogram.HistogramRecorder;

import images.ImageLoader;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import media.MediaController;
import media.MediaControllerFactory;
import media.MediaRegistry;
import media.MediaRegistryFactory;

import metrics.RenderReporter;

import patch.PatchApplier;

import player.PlayerFactory;

import reporting.HistogramCallTypeChecker;
import reporting.HistogramCallTypeCheckerFactory;
import reporting.HistogramRecordConfiguration;
import reporting.HistogramReporter;

import state.StateCache;
import state.StateCacheFactory;
import state.StateManager;
import state.StateManagerFactory;

import tabs.TabsBinder;
import tabs.TabsBinderFactory;

import text.TextStyleProvider;

import typeface.TypefaceProvider;

import variables.VariableBinder;
import variables.VariableBinderFactory;
import variables.VariableRegistry;
import variables.VariableRegistryFactory;
import variables.VariableUpdater;
import variables.VariableUpdaterFactory;

import view.ActionDispatcher;
import view.ActionTracker;
import view.BindingObserver;
import view.BindingObserverFactory;
import view.ClockFactory;
import view.CompositeFactory;
import view.DivBinder;
import view.DivBinderFactory;
import view.DivView;
import view.ImagePrefetcher;
import view.Preloader;
import view.PrefetcherFactory;
import view.ResolverFactory;
import view.TransitionBuilder;
import view.TypefaceResolver;
import view.VideoPlayerHolder;
import view.VideoPlayerHolderFactory;
import view.ViewBuilder;
import view.ViewCreator;
import view.ViewCreatorFactory;
import view.ViewFinder;
import view.ViewIdProvider;
import view.ViewIdProviderFactory;
import view.ViewValidator;
import view.ViewValidatorFactory;

import viewpool.SessionProfiler;
import viewpool.ViewPool;
import viewpool.ViewPoolProfiler;

import visibility.VisibilityController;
import visibility.VisibilityNotifier;
import visibility.VisibilityObserver;
import visibility.VisibilityTracker;

/**
 * Outermost level of the graph. Its provider fields are public so that each ViewComponentImpl can
 * pass them into its own factories and share one instance of each cached object across every view
 * component made from this DivComponent.
 */
public final class DivComponent implements KitComponent {
  public final DivComponent divComponent = this;

  /**
   * Passed straight into several factories below as a plain object rather than through a provider,
   * so those factories see this exact configuration instance.
   */
  public final DivKitConfiguration configuration;

  /**
   * Holds the Context given to the constructor. ViewComponentImpl declares its own, themed
   * contextProvider and does not read this one.
   */
  public Provider<Context> contextProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() goes back to its factory; its only consumer here is
   * the cached beaconManagerProvider.
   */
  public Provider<BeaconConfiguration> beaconConfigurationProvider;

  /**
   * Cached, so one BeaconManager per DivComponent; each ViewComponentImpl reaches it through its
   * action beacon sender.
   */
  public Provider<BeaconManager> beaconManagerProvider;

  public Provider<HistogramConfiguration> histogramConfigurationProvider;

  /**
   * Uncached. It is shared by histogramReporterProvider here and by renderReporterProvider inside
   * every ViewComponentImpl.
   */
  public Provider<HistogramRecordConfiguration> histogramRecordConfigurationProvider;

  public Provider<HistogramCallTypeChecker> callTypeCheckerProvider;

  /**
   * Uncached at this level. It feeds the histogram reporter here and the video player holder of
   * each ViewComponentImpl.
   */
  public Provider<ExecutorService> executorServiceProvider;

  public Provider<HistogramReporter> histogramReporterProvider;

  public Provider<HistogramRecorder> histogramRecorderProvider;

  /**
   * Every ViewComponentImpl passes this into its view pool factory, so all pools from one
   * DivComponent report into one cached profiler.
   */
  public Provider<SessionProfiler> sessionProfilerProvider;

  /**
   * Fields are assigned in dependency order because each factory keeps the provider references it
   * receives when constructed. Moving a line above the assignment of a field it reads would hand
   * the factory a null. This level has no cycles, so no DelegateFactory is needed.
   */
  @SuppressWarnings("unchecked")
  public DivComponent(DivKitConfiguration configuration, Context context, Builder builder) {
    this.configuration = configuration;
    // InstanceFactory.create rejects null, so a missing Context fails here instead of on first
    // use.
    this.contextProvider = InstanceFactory.create(context);
    // The same factory class turns up elsewhere with other integer arguments behind providers of
    // unrelated types, so read the provided type from the field, not from the factory name.
    this.beaconConfigurationProvider = new BeaconConfigurationFactory(configuration, 1);
    this.beaconManagerProvider = DoubleCheck.provider(
            new BeaconManagerFactory(this.contextProvider, this.beaconConfigurationProvider));
    this.histogramConfigurationProvider = DoubleCheck.provider(new SettingsFactory(configuration, 2));
    this.histogramRecordConfigurationProvider = new LoggerFactory(configuration, 3);
    // The factory comes from a shared static holder, while the DoubleCheck wrapper still makes the
    // checker itself cached per DivComponent.
    this.callTypeCheckerProvider = DoubleCheck.provider(HistogramCallTypeCheckerFactory.InstanceHolder.INSTANCE);
    this.executorServiceProvider = new ExecutorFactory(configuration, 3);
    // Combines the two histogram configurations, the call type checker and the executor, so all
    // four must be assigned above this line. The reporter is built once, on the first get().
    this.histogramReporterProvider = DoubleCheck.provider(
            new ReporterFactory(this.histogramRecordConfigurationProvider, this.histogramConfigurationProvider,
                    this.callTypeCheckerProvider, this.executorServiceProvider, 0));
    // The same HistogramFactory class is used twice with different inputs. The recorder must be
    // assigned first because the session profiler on the next line is built over it.
    this.histogramRecorderProvider = DoubleCheck.provider(new HistogramFactory(configuration, 0));
    this.sessionProfilerProvider = DoubleCheck.provider(new HistogramFactory(this.histogramRecorderProvider, 1));
  }

  /**
   * Graph for one DivConfiguration, base context and theme. It builds the view pool and creator,
   * action handling, every element binder and the top-level DivBinder. Cached providers here give
   * one instance per ViewComponentImpl, and the getters at the end are its entry points.
   */
  public static final class ViewComponentImpl implements ViewComponent {
    public final ViewComponentImpl viewComponent = this;

    public final DivComponent divComponent;

    public final DivConfiguration divConfiguration;

    public final GlobalVariableController globalVariableController;

    /**
     * Unthemed context. The RenderScript provider here and the view finder in
     * ViewHolderComponentImpl use this one rather than the themed contextProvider.
     */
    public Provider<ContextThemeWrapper> baseContextProvider;

    public Provider<Integer> themeIdProvider;

    public Provider<Boolean> themeEnabledProvider;

    /**
     * Themed context built from the base context, theme id and theme flag. It shadows
     * DivComponent's field of the same name, so code here refers to the parent's fields explicitly
     * as divComponent.x.
     */
    public Provider<Context> contextProvider;

    public Provider<Boolean> viewPoolEnabledProvider;

    public Provider<Boolean> profilingEnabledProvider;

    public Provider<ViewPoolProfiler.Receiver> profilerReceiverProvider;

    public Provider<ViewPoolProfiler> viewPoolProfilerProvider;

    /**
     * One pool per ViewComponentImpl, fed by the per-component profiler and by the session
     * profiler shared through DivComponent. The view creator and the tabs binder both take it.
     */
    public Provider<ViewPool> viewPoolProvider;

    public Provider<ViewValidator> viewValidatorProvider;

    public Provider<ViewCreator> viewCreatorProvider;

    public Provider<ImageLoader> imageLoaderProvider;

    /**
     * Starts as an empty DelegateFactory so that the patch applier, state manager and others can
     * capture it before the real view builder exists. The constructor fills it in near its end.
     */
    public Provider<ViewBuilder> viewBuilderProvider;

    public Provider<DivLogger> loggerProvider;

    public Provider<ActionHandler> actionHandlerProvider;

    public Provider<DivStateChangeListener> stateChangeListenerProvider;

    public Provider<DivViewListener> viewListenerProvider;

    public Provider<Boolean> tapBeaconsEnabledProvider;

    public Provider<Boolean> visibilityBeaconsEnabledProvider;

    public Provider<ActionBeaconSender> actionBeaconSenderProvider;

    /**
     * Cached tracker built from the action handler, state and view listeners and the beacon
     * sender. The action dispatcher wraps it.
     */
    public Provider<ActionTracker> actionTrackerProvider;

    public Provider<ActionDispatcher> actionDispatcherProvider;

    public Provider<ImagePrefetcher> imagePrefetcherProvider;

    public Provider<Downloader> downloaderProvider;

    public Provider<List<? extends ExtensionHandler>> extensionHandlersProvider;

    public Provider<Preloader> preloaderProvider;

    public Provider<PatchApplier> patchApplierProvider;

    public Provider<ExtensionController> extensionControllerProvider;

    public Provider<Boolean> accessibilityEnabledProvider;

    public Provider<Boolean> hapticFeedbackEnabledProvider;

    public Provider<Boolean> transitionsEnabledProvider;

    public Provider<ActionBinder> actionBinderProvider;

    public Provider<FocusBinder> focusBinderProvider;

    public Provider<TransitionBuilder> transitionBuilderProvider;

    /**
     * Input to every element binder built in the constructor, from the text binder through the
     * select binder.
     */
    public Provider<BaseBinder> baseBinderProvider;

    public Provider<TypefaceProvider> typefaceProvider;

    public Provider<TypefaceProvider> displayTypefaceProvider;

    public Provider<TypefaceResolver> typefaceResolverProvider;

    public Provider<Boolean> textFeatureEnabledProvider;

    public Provider<TextBinder> textBinderProvider;

    public Provider<StateCache> stateCacheProvider;

    public Provider<StateManager> stateManagerProvider;

    /**
     * Second DelegateFactory placeholder. The container, grid, gallery, pager and state binders
     * capture it before the DivBinder they depend on can be built.
     */
    public Provider<DivBinder> divBinderProvider;

    /**
     * Cached, so the state, input, variable and container binders and each holder's error monitor
     * all report into one ErrorCollectors per ViewComponentImpl.
     */
    public Provider<ErrorCollectors> errorCollectorsProvider;

    public Provider<ContainerBinder> containerBinderProvider;

    public Provider<IndicatorBinder> indicatorBinderProvider;

    public Provider<VideoEngine> videoEngineProvider;

    public Provider<VideoPlayerHolder> videoPlayerHolderProvider;

    public Provider<ImageBinder> imageBinderProvider;

    public Provider<GifImageBinder> gifImageBinderProvider;

    public Provider<GridBinder> gridBinderProvider;

    public Provider<DivGalleryBinder> galleryBinderProvider;

    public Provider<DivPagerBinder> pagerBinderProvider;

    public Provider<TextStyleProvider> textStyleProvider;

    public Provider<TabsBinder> tabsBinderProvider;

    public Provider<PlayerFactory> playerFactoryProvider;

    public Provider<MediaRegistry> mediaRegistryProvider;

    public Provider<StateBinder> stateBinderProvider;

    public Provider<CustomViewAdapter> customViewAdapterProvider;

    public Provider<CustomBinder> customBinderProvider;

    public Provider<SeparatorBinder> separatorBinderProvider;

    public Provider<VariableRegistry> variableRegistryProvider;

    public Provider<ExpressionsRuntimeProvider> expressionsRuntimeProvider;

    public Provider<VariableBinder> variableBinderProvider;

    public Provider<Boolean> visualErrorsEnabledProvider;

    public Provider<InputBinder> inputBinderProvider;

    public Provider<VariableUpdater> variableUpdaterProvider;

    public Provider<SelectBinder> selectBinderProvider;

    public Provider<MediaController> mediaControllerProvider;

    public Provider<RenderReporter> renderReporterProvider;

    public Provider<RenderScript> renderScriptProvider;

    public Provider<Boolean> visibilityTrackingEnabledProvider;

    /**
     * Wiring order matters for the same reason as in DivComponent: factories keep references, so
     * each dependency is assigned first. The two DelegateFactory placeholders are what allow the
     * view builder and the DivBinder to be used by objects that are created before them.
     */
    @SuppressWarnings("unchecked")
    public ViewComponentImpl(DivComponent divComponent, DivConfiguration divConfiguration,
        ContextThemeWrapper baseContext, Integer themeId,
        GlobalVariableController globalVariableController, Builder builder) {
      this.divComponent = divComponent;
      this.divConfiguration = divConfiguration;
      this.globalVariableController = globalVariableController;
      // InstanceFactory rejects null, so a null baseContext or themeId throws here.
      this.baseContextProvider = InstanceFactory.create(baseContext);
      this.themeIdProvider = InstanceFactory.create(themeId);
      // ThemeFactory is also used for the extension handlers and the video engine with other
      // integer arguments. The field type shows what each instance yields.
      this.themeEnabledProvider = new ThemeFactory(divConfiguration, 2);
      // Cached, so the theme is applied to the base context at most once per component, on the
      // first get().
      this.contextProvider = DoubleCheck.provider(
              new ThemedContextFactory(this.baseContextProvider, this.themeIdProvider, this.themeEnabledProvider));
      this.viewPoolEnabledProvider = new LoggerFactory(divConfiguration, 2);
      this.profilingEnabledProvider = new TypefaceFactory(divConfiguration, 2);
      this.profilerReceiverProvider = new ProfilerReceiverFactory(divConfiguration);
      this.viewPoolProfilerProvider = DoubleCheck.provider(
              new ProfilerFactory(this.profilingEnabledProvider, this.profilerReceiverProvider));
      // Reads the parent's sessionProfilerProvider, so DivComponent's constructor must have run
      // before this one.
      this.viewPoolProvider = DoubleCheck.provider(
              new ViewPoolFactory(this.viewPoolEnabledProvider, this.viewPoolProfilerProvider,
                      divComponent.sessionProfilerProvider));
      this.viewValidatorProvider = DoubleCheck.provider(ViewValidatorFactory.InstanceHolder.INSTANCE);
      this.viewCreatorProvider = DoubleCheck.provider(
              new ViewCreatorFactory(this.contextProvider, this.viewPoolProvider, this.viewValidatorProvider));
      this.imageLoaderProvider = new ExecutorFactory(divConfiguration, 1);
      // Calling get() on this placeholder before setDelegate runs would throw
      // IllegalStateException. Nothing in the constructor calls get(), so the object graph is only
      // materialized after both delegates are set.
      this.viewBuilderProvider = new DelegateFactory<>();
      this.loggerProvider = new LoggerFactory(divConfiguration, 1);
      this.actionHandlerProvider = new ExecutorFactory(divConfiguration, 0);
      this.stateChangeListenerProvider = new ServiceFactory(divConfiguration, 1);
      this.viewListenerProvider = new HandlerFactory(divConfiguration, 0);
      this.tapBeaconsEnabledProvider = new ExecutorFactory(divConfiguration, 2);
      this.visibilityBeaconsEnabledProvider = new SettingsFactory(divConfiguration, 1);
      // Uses DivComponent's beacon manager together with the tap and visibility flags. Being
      // cached, one sender serves both the action tracker and the action binder.
      this.actionBeaconSenderProvider = DoubleCheck.provider(
              new BinderHelperFactory(divComponent.beaconManagerProvider, this.tapBeaconsEnabledProvider,
                      this.visibilityBeaconsEnabledProvider, 0));
      this.actionTrackerProvider = DoubleCheck.provider(
              new ReporterFactory(this.actionHandlerProvider, this.stateChangeListenerProvider,
                      this.viewListenerProvider, this.actionBeaconSenderProvider, 2));
      // The clock comes from a static holder. The dispatcher is cached and wraps the tracker
      // assigned just above.
      this.actionDispatcherProvider = DoubleCheck.provider(
              new MediaControllerFactory(ClockFactory.InstanceHolder.INSTANCE, this.actionTrackerProvider, 1));
      this.imagePrefetcherProvider = DoubleCheck.provider(new PrefetcherFactory(this.imageLoaderProvider, 0));
      this.downloaderProvider = new LoggerFactory(divConfiguration, 0);
      this.extensionHandlersProvider = new ThemeFactory(divConfiguration, 1);
      // Combines the image prefetcher, downloader and extension handlers, so all three must exist
      // first. The preloader in turn feeds the patch applier.
      this.preloaderProvider = DoubleCheck.provider(
              new CompositeFactory(this.imagePrefetcherProvider, this.downloaderProvider,
                      this.extensionHandlersProvider, 0));
      // Takes the view builder placeholder, so the applier can be declared now even though its
      // builder resolves only after setDelegate.
      this.patchApplierProvider = DoubleCheck.provider(
              new ReporterFactory(this.viewBuilderProvider, this.loggerProvider, this.actionDispatcherProvider,
                      this.preloaderProvider, 1));
      this.extensionControllerProvider = DoubleCheck.provider(
              new ExtensionControllerFactory(this.extensionHandlersProvider, 0));
      this.accessibilityEnabledProvider = new FeatureFlagFactory(divConfiguration, 1);
      this.hapticFeedbackEnabledProvider = new BeaconConfigurationFactory(divConfiguration, 0);
      this.transitionsEnabledProvider = new SettingsFactory(divConfiguration, 0);
      // Needs the view listener, action handler, beacon sender and three feature flags. Focus,
      // pager, tabs and state binders all reuse this one cached instance.
      this.actionBinderProvider = DoubleCheck.provider(
              new ActionBinderFactory(this.viewListenerProvider, this.actionHandlerProvider,
                      this.actionBeaconSenderProvider, this.accessibilityEnabledProvider,
                      this.hapticFeedbackEnabledProvider, this.transitionsEnabledProvider));
      // The focus binder depends on the action binder, which fixes their order.
      // ExtensionControllerFactory is reused here with another argument for an unrelated type.
      this.focusBinderProvider = DoubleCheck.provider(new ExtensionControllerFactory(this.actionBinderProvider, 1));
      this.transitionBuilderProvider = DoubleCheck.provider(
              new RenderScriptFactory(this.transitionsEnabledProvider, 1));
      // Depends on the image loader, patch applier, extension controller, focus binder and
      // transition builder, so every one of those is assigned above.
      this.baseBinderProvider = DoubleCheck.provider(
              new BaseBinderFactory(this.imageLoaderProvider, this.patchApplierProvider,
                      this.extensionControllerProvider, this.focusBinderProvider, this.transitionBuilderProvider));
      this.typefaceProvider = new TypefaceFactory(divConfiguration, 1);
      this.displayTypefaceProvider = new ServiceFactory(divConfiguration, 0);
      this.typefaceResolverProvider = DoubleCheck.provider(
              new ResolverFactory(this.typefaceProvider, this.displayTypefaceProvider, 0));
      this.textFeatureEnabledProvider = new HandlerFactory(divConfiguration, 2);
      this.textBinderProvider = DoubleCheck.provider(
              new TextBinderFactory(this.baseBinderProvider, this.typefaceResolverProvider,
                      this.imageLoaderProvider, this.textFeatureEnabledProvider));
      this.stateCacheProvider = DoubleCheck.provider(StateCacheFactory.InstanceHolder.INSTANCE);
      // Captures the view builder placeholder, like the patch applier does.
      this.stateManagerProvider = DoubleCheck.provider(
              new StateManagerFactory(this.stateCacheProvider, this.viewBuilderProvider));
      this.divBinderProvider = new DelegateFactory<>();
      this.errorCollectorsProvider = DoubleCheck.provider(ErrorCollectorsFactory.InstanceHolder.INSTANCE);
      // Receives the divBinder placeholder, so containers can be wired before the DivBinder that
      // lists this binder among its inputs.
      this.containerBinderProvider = DoubleCheck.provider(
              new ContainerBinderFactory(this.baseBinderProvider, this.viewCreatorProvider,
                      this.stateManagerProvider, this.stateCacheProvider, this.divBinderProvider,
                      this.errorCollectorsProvider));
      this.indicatorBinderProvider = DoubleCheck.provider(new PrefetcherFactory(this.baseBinderProvider, 1));
      this.videoEngineProvider = new ThemeFactory(divConfiguration, 0);
      // Mixes this component's video engine with DivComponent's executor.
      this.videoPlayerHolderProvider = DoubleCheck.provider(
              new VideoPlayerHolderFactory(this.videoEngineProvider, this.divComponent.executorServiceProvider));
      this.imageBinderProvider = DoubleCheck.provider(
              new CompositeFactory(this.baseBinderProvider, this.imageLoaderProvider,
                      this.videoPlayerHolderProvider, 1));
      this.gifImageBinderProvider = DoubleCheck.provider(
              new RendererFactory(this.baseBinderProvider, this.imageLoaderProvider,
                      this.videoPlayerHolderProvider, 1));
      this.gridBinderProvider = DoubleCheck.provider(
              new GridBinderFactory(this.baseBinderProvider, this.stateManagerProvider, this.stateCacheProvider,
                      this.divBinderProvider));
      this.galleryBinderProvider = DoubleCheck.provider(
              new GalleryBinderFactory(this.baseBinderProvider, this.viewCreatorProvider, this.divBinderProvider,
                      this.stateCacheProvider));
      this.pagerBinderProvider = DoubleCheck.provider(
              new PagerBinderFactory(this.baseBinderProvider, this.viewCreatorProvider, this.divBinderProvider,
                      this.stateCacheProvider, this.actionBinderProvider));
      // Built from the plain typeface provider; the tabs binder is its consumer.
      this.textStyleProvider = DoubleCheck.provider(new ServiceFactory(this.typefaceProvider, 3));
      this.tabsBinderProvider = DoubleCheck.provider(
              new TabsBinderFactory(this.baseBinderProvider, this.viewCreatorProvider, this.viewPoolProvider,
                      this.textStyleProvider, this.actionBinderProvider, this.actionHandlerProvider,
                      this.actionDispatcherProvider, this.stateCacheProvider, this.contextProvider));
      this.playerFactoryProvider = new HandlerFactory(divConfiguration, 1);
      // Cached, so the state binder and the media controller get the same MediaRegistry.
      this.mediaRegistryProvider = DoubleCheck.provider(MediaRegistryFactory.InstanceHolder.INSTANCE);
      this.stateBinderProvider = DoubleCheck.provider(
              new StateBinderFactory(this.baseBinderProvider, this.viewCreatorProvider, this.divBinderProvider,
                      this.playerFactoryProvider, this.mediaRegistryProvider, this.actionBinderProvider,
                      this.actionHandlerProvider, this.actionDispatcherProvider, this.errorCollectorsProvider));
      this.customViewAdapterProvider = new TypefaceFactory(divConfiguration, 0);
      // Not wrapped in DoubleCheck, so any reuse of the custom binder is up to its factory. The
      // same holds for the separator and input binders.
      this.customBinderProvider = new CustomBinderFactory(this.baseBinderProvider,
              this.customViewAdapterProvider, this.downloaderProvider, this.extensionControllerProvider);
      this.separatorBinderProvider = new HandlerFactory(this.baseBinderProvider, 3);
      this.variableRegistryProvider = DoubleCheck.provider(VariableRegistryFactory.InstanceHolder.INSTANCE);
      // The variable registry is a cached singleton per component, so the variable binder and
      // variable updater share one expressions runtime over it.
      this.expressionsRuntimeProvider = DoubleCheck.provider(
              new RuntimeFactory(this.variableRegistryProvider, this.viewListenerProvider,
                      this.errorCollectorsProvider, 1));
      this.variableBinderProvider = DoubleCheck.provider(
              new VariableBinderFactory(this.errorCollectorsProvider, this.expressionsRuntimeProvider, 0));
      this.visualErrorsEnabledProvider = new FeatureFlagFactory(divConfiguration, 0);
      this.inputBinderProvider = new InputBinderFactory(this.baseBinderProvider, this.actionHandlerProvider,
              this.typefaceProvider, this.variableBinderProvider, this.errorCollectorsProvider,
              this.visualErrorsEnabledProvider);
      this.variableUpdaterProvider = DoubleCheck.provider(
              new VariableUpdaterFactory(this.errorCollectorsProvider, this.expressionsRuntimeProvider, 0));
      this.selectBinderProvider = DoubleCheck.provider(
              new SelectBinderFactory(this.baseBinderProvider, this.typefaceResolverProvider,
                      this.variableUpdaterProvider));
      // The binder and the view builder depend on each other, so they are resolved last.
      DelegateFactory.setDelegate(this.divBinderProvider, DoubleCheck.provider(
              new DivBinderFactory(this.viewValidatorProvider, this.textBinderProvider,
                      this.containerBinderProvider, this.indicatorBinderProvider, this.imageBinderProvider,
                      this.gifImageBinderProvider, this.gridBinderProvider, this.galleryBinderProvider,
                      this.pagerBinderProvider, this.tabsBinderProvider, this.stateBinderProvider,
                      this.customBinderProvider, this.separatorBinderProvider, this.inputBinderProvider,
                      this.selectBinderProvider, this.extensionControllerProvider)));
      // Fills the second placeholder with a cached builder made from the view creator and the
      // now-delegated divBinderProvider. DelegateFactory.setDelegate throws if a delegate is
      // already set, so each placeholder is filled exactly once.
      DelegateFactory.setDelegate(this.viewBuilderProvider, DoubleCheck.provider(
              new VariableBinderFactory(this.viewCreatorProvider, this.divBinderProvider, 1)));
      // Uses the same player factory and cached media registry as the state binder.
      this.mediaControllerProvider = DoubleCheck.provider(
              new MediaControllerFactory(this.playerFactoryProvider, this.mediaRegistryProvider, 0));
      // Reads DivComponent's histogram configurations and checker, not its
      // histogramReporterProvider, so it shares inputs but not the reporter instance.
      this.renderReporterProvider = DoubleCheck.provider(
              new RendererFactory(this.divComponent.histogramRecordConfigurationProvider,
                      this.divComponent.histogramConfigurationProvider,
                      this.divComponent.callTypeCheckerProvider, 0));
      // Built from the unthemed base context.
      this.renderScriptProvider = DoubleCheck.provider(new RenderScriptFactory(this.baseContextProvider, 0));
      // Read by each ViewHolderComponentImpl's visibility controller.
      this.visibilityTrackingEnabledProvider = new ServiceFactory(divConfiguration, 2);
    }

    @Override
    public ActionHandler getActionHandler() {
      // Reads the configuration field directly instead of going through actionHandlerProvider. A
      // null value makes requireNonNull throw a NullPointerException with the message below.
      ActionHandler actionHandler = divConfiguration.actionHandler;
      Objects.requireNonNull(actionHandler, "Cannot return null from a non-@Nullable @Provides method");
      return actionHandler;
    }

    @Override
    public DivBinder getDivBinder() {
      // Resolves through the delegate set in the constructor and returns one cached DivBinder per
      // ViewComponentImpl.
      return divBinderProvider.get();
    }

    @Override
    public MediaController getMediaController() {
      // Cached, so repeated calls return the same MediaController.
      return mediaControllerProvider.get();
    }

    @Override
    public ActionDispatcher getActionDispatcher() {
      // Returns the cached dispatcher that the tabs and state binders also hold.
      return actionDispatcherProvider.get();
    }
  }

  /**
   * Graph for a single DivView. It pairs that view with the shared binders, error collectors and
   * flags of its ViewComponentImpl. Each holder caches its own focus, visibility and error
   * objects, so two views never share them while they share everything from the outer levels.
   */
  public static final class ViewHolderComponentImpl implements ViewHolderComponent {
    public final ViewComponentImpl viewComponent;

    public Provider<ViewIdProvider> viewIdProvider;

    public Provider<ViewFinder> viewFinderProvider;

    public Provider<DivView> divViewProvider;

    public Provider<FocusTracker> focusTrackerProvider;

    public Provider<VisibilityTracker> visibilityTrackerProvider;

    public Provider<VisibilityObserver> visibilityObserverProvider;

    public Provider<VisibilityController> visibilityControllerProvider;

    public Provider<VisibilityNotifier> visibilityNotifierProvider;

    public Provider<BindingObserver> bindingObserverProvider;

    public Provider<ErrorMonitor> errorMonitorProvider;

    @SuppressWarnings("unchecked")
    public ViewHolderComponentImpl(DivComponent divComponent, ViewComponentImpl viewComponent,
        DivView divView, Builder builder) {
      this.viewComponent = viewComponent;
      // Cached per holder. Its only consumer here is the view finder.
      this.viewIdProvider = DoubleCheck.provider(ViewIdProviderFactory.InstanceHolder.INSTANCE);
      // Built from the view component's unthemed base context and this holder's id provider.
      this.viewFinderProvider = DoubleCheck.provider(
              new VariableUpdaterFactory(viewComponent.baseContextProvider, this.viewIdProvider, 1));
      // InstanceFactory rejects null, so a holder cannot be created without a DivView.
      this.divViewProvider = InstanceFactory.create(divView);
      // Combines this holder's DivView with the view component's downloader and extension
      // controller.
      this.focusTrackerProvider = DoubleCheck.provider(
              new BinderHelperFactory(this.divViewProvider, viewComponent.downloaderProvider,
                      viewComponent.extensionControllerProvider, 1));
      // The tracker and the observer on the next line are both built from the DivView and the view
      // component's divBinderProvider. Both must be assigned before the visibility controller that
      // combines them.
      this.visibilityTrackerProvider = DoubleCheck.provider(
              new ResolverFactory(this.divViewProvider, viewComponent.divBinderProvider, 1));
      this.visibilityObserverProvider = DoubleCheck.provider(
              new MediaControllerFactory(this.divViewProvider, viewComponent.divBinderProvider, 2));
      // Also reads the tracking flag from the view component, which is uncached there, so every
      // get() goes back to its factory.
      this.visibilityControllerProvider = DoubleCheck.provider(
              new RuntimeFactory(viewComponent.visibilityTrackingEnabledProvider, this.visibilityTrackerProvider,
                      this.visibilityObserverProvider, 0));
      this.visibilityNotifierProvider = DoubleCheck.provider(new PrefetcherFactory(this.divViewProvider, 2));
      this.bindingObserverProvider = DoubleCheck.provider(BindingObserverFactory.InstanceHolder.INSTANCE);
      // Joins the view component's ErrorCollectors, which all holders of that component share,
      // with this holder's own binding observer and the visual errors flag.
      this.errorMonitorProvider = DoubleCheck.provider(
              new BinderHelperFactory(viewComponent.errorCollectorsProvider,
                      viewComponent.visualErrorsEnabledProvider, this.bindingObserverProvider, 2));
    }

    @Override
    public ErrorMonitor getErrorMonitor() {
      // Cached, so one ErrorMonitor per holder.
      return errorMonitorProvider.get();
    }

    @Override
    public ViewFinder getViewFinder() {
      // Cached, so one ViewFinder per holder, built on first call.
      return viewFinderProvider.get();
    }
  }
}
