/*
 * Bundles the collaborators and boolean switches used for rendering into one object whose fields
 * are all final. The constructor stores ten object arguments and thirteen boolean flags exactly as
 * its caller passes them, and sets every other field to a fixed value. Nothing is validated on the
 * way in, and null arguments are stored as null.
 */
package ui;

import extensions.ExtensionHandler;
import handlers.StateHandler;
import handlers.ViewHandler;
import loaders.DefaultLoader;
import loading.Loader;
import policies.NavigationPolicy;
import policies.RetryPolicy;
import predicates.DefaultPredicateRegistry;
import predicates.PredicateRegistry;
import profiling.Profiler;
import profiling.ProfilingSession;
import providers.DefaultsProvider;
import strategies.EventStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RenderConfig {
    public final Loader loader;
    public final ActionHandler actionHandler;
    public final Callback callback;
    public final EventProcessor eventProcessor;
    public final PredicateRegistry predicateRegistry;
    public final DrawableCache placeholderCache;
    public final ConfigHolder validator;
    public final EventListener frontendTracker;
    public final Preferences preferences;
    public final CachePolicy cachePolicy;
    public final StateHandler stateHandler;
    public final ViewHandler viewHandler;
    /**
     * Holds VisibilityChecker.DEFAULT, whose inherited isVisible returns isVisibleCompat's
     * constant true, so every view is treated as visible.
     */
    public final VisibilityChecker triggers;
    /**
     * Refers to the caller's own list rather than a copy, so later changes to that list show
     * through here.
     */
    public final List<ExtensionHandler> extensionHandlers;
    public final DefaultsProvider defaults;
    public final EventStrategy eventListener;
    public final Map<String, EventStrategy> eventStrategies;
    public final Profiler.Mode profiler;
    public final boolean animate;
    public final boolean autoplay;
    public final boolean cacheImages;
    public final boolean errorLabels;
    public final boolean experimental;
    public final boolean italic;
    public final boolean kill;
    public final boolean nullify;
    public final ProfilingSession profilingSession;
    public final boolean optimized;
    public final boolean preload;
    public final boolean silent;
    public final boolean tracking;
    /**
     * No constructor argument sets this; it is always false.
     */
    public final boolean underline;
    public final boolean visible;
    @Deprecated
    public final NavigationPolicy navigation;
    public final RetryPolicy retryPolicy;
    /**
     * No constructor argument sets this; it is always 0.0F.
     */
    public final float ex;

    /**
     * Thirteen positional booleans follow retryPolicy in the order animate, autoplay, cacheImages,
     * errorLabels, experimental, italic, kill, nullify, optimized, preload, silent, tracking,
     * visible, so swapping two of them still compiles. The raw List and HashMap are assigned to
     * generic fields unchecked, so an element of the wrong type fails only when it is read.
     */
    public RenderConfig(DefaultLoader loader, ActionHandler actionHandler, DefaultPredicateRegistry predicateRegistry, Preferences preferences, List extensionHandlers, EventStrategy eventListener, HashMap eventStrategies, ProfilingSession profilingSession, NavigationPolicy navigation, RetryPolicy retryPolicy, boolean animate, boolean autoplay, boolean cacheImages, boolean errorLabels, boolean experimental, boolean italic, boolean kill, boolean nullify, boolean optimized, boolean preload, boolean silent, boolean tracking, boolean visible) {
        this.loader = loader;
        this.actionHandler = actionHandler;
        // Fields with no matching parameter take static constants, so every RenderConfig holds the
        // very same default instances.
        this.callback = Callback.EMPTY;
        this.eventProcessor = EventProcessor.DEFAULT;
        this.predicateRegistry = predicateRegistry;
        this.placeholderCache = DrawableCache.DEFAULT;
        this.validator = ConfigHolder.DEFAULT_VALUES;
        this.frontendTracker = EventListener.NO_OP;
        this.preferences = preferences;
        this.cachePolicy = CachePolicy.DEFAULT;
        this.stateHandler = StateHandler.DEFAULT;
        this.viewHandler = ViewHandler.DEFAULT;
        this.triggers = VisibilityChecker.DEFAULT;
        this.extensionHandlers = extensionHandlers;
        this.defaults = DefaultsProvider.DEFAULT;
        this.eventListener = eventListener;
        // The map is kept by reference; entries the caller adds or removes afterwards are visible
        // through eventStrategies.
        this.eventStrategies = eventStrategies;
        this.profiler = Profiler.Mode.DEFAULT;
        this.animate = animate;
        this.autoplay = autoplay;
        this.cacheImages = cacheImages;
        this.errorLabels = errorLabels;
        this.experimental = experimental;
        this.italic = italic;
        this.kill = kill;
        this.nullify = nullify;
        this.profilingSession = profilingSession;
        this.optimized = optimized;
        this.preload = preload;
        this.silent = silent;
        this.tracking = tracking;
        this.underline = false;
        this.visible = visible;
        this.navigation = navigation;
        this.retryPolicy = retryPolicy;
        this.ex = 0.0F;
    }
}
