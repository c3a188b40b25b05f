/*
 * Holds the parsed data of one animation: bounds, frame range and rate, layers with lookups by id
 * and by reference id, images, glyphs and fonts. It also keeps warnings, a dependency counter and
 * a performance tracker. The collection fields stay null until init stores them all in one call,
 * so the lookup methods and toString need init to have run first. Timing values are computed on
 * demand from startFrame, endFrame and frameRate rather than stored.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnimationComposition {

    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a repeated warning is kept once even though addWarning logs it every time.
     */
    public final HashSet<String> warnings = new HashSet<>();
    /**
     * Starts at zero and only changes through addDependencies; nothing here resets it.
     */
    public int dependencyCount = 0;
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean hasDashPattern;
    public List<Layer> layers;
    public Map<String, CharacterGlyph> characters;
    public Map<String, ImageAsset> images;
    public Map<String, List<Layer>> precomposedLayers;
    public SparseArrayCompat<LayerRef> sparseLayers;
    public LongSparseArray<Layer> layerMap;
    public List<FontEntry> fonts;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        LogFacade.logInfo(warning);
        warnings.add(warning);
    }

    public Rect getBounds() {
        return bounds;
    }

    public SparseArrayCompat<LayerRef> getSparseLayers() {
        return sparseLayers;
    }

    /**
     * The total time in ms the animation takes to go from startFrame to endFrame.
     */
    public float getDuration() {
        // Frames divided by frames per second gives seconds, and times 1000 gives ms. The long
        // cast truncates to whole ms before widening back to float, e.g. 100 frames at 30 fps
        // gives 3333.33 and returns 3333.0. A positive frame count over a zero frameRate gives
        // Infinity, which the cast turns into Long.MAX_VALUE.
        return (long) (getDurationFrames() / frameRate * 1000);
    }

    public float getDurationFrames() {
        // Negative when endFrame is below startFrame; the values are not checked.
        return endFrame - startFrame;
    }


    public float getEndFrame() {
        return endFrame;
    }

    public Map<String, CharacterGlyph> getCharacters() {
        return characters;
    }


    public float lerpFrame(float frame) {
        return GeometryUtils.lerp(startFrame, endFrame, frame);
    }

    public float getFrameRate() {
        return frameRate;
    }

    public Map<String, ImageAsset> getImages() {
        return images;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    @Nullable
    public FontEntry findFont(String name) {
        // Scans in list order, so the first font whose matchesName accepts the name wins; returns
        // null when none does.
        int fontsSize = fonts.size();
        for (int i = 0; i < fontsSize; i++) {
            FontEntry font = fonts.get(i);
            if (font.matchesName(name)) {
                return font;
            }
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getDependencyCount() {
        return dependencyCount;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<Layer> getPrecomposedLayers(String refId) {
        // Map.get gives null for an unknown refId, hence the Nullable.
        return precomposedLayers.get(refId);
    }

    public float getStartFrame() {
        return startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean hasDashPattern() {
        return hasDashPattern;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addDependencies(int num) {
        // A negative num lowers the count; there is no range check.
        dependencyCount += num;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate,
                     List<Layer> layers, LongSparseArray<Layer> layerMap,
                     Map<String, List<Layer>> precomposedLayers, Map<String, ImageAsset> images,
                     SparseArrayCompat<LayerRef> sparseLayers, Map<String, CharacterGlyph> characters,
                     List<FontEntry> fonts) {
        // Stores the caller's objects by reference, so later changes the caller makes to these
        // collections show through the getters.
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomposedLayers = precomposedLayers;
        this.images = images;
        this.sparseLayers = sparseLayers;
        this.characters = characters;
        this.fonts = fonts;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer getLayerById(long id) {
        // Gives null when no layer has this id, as LongSparseArray.get does for a missing key.
        return layerMap.get(id);
    }

    /**
     * Returns a string representation of every layer in the composition, useful for debugging.
     */
    @SuppressWarnings("StringBuilderReplaceableByString")
    @Override
    @NonNull
    public String toString() {
        // Begins with a decoded prefix, then appends one tab-indented entry per layer in list
        // order.
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setHasDashPattern(boolean hasDashPattern) {
        this.hasDashPattern = hasDashPattern;
    }

    public void setPerformanceTrackingEnabled(boolean enabled) {
        // Only forwards the flag; the tracker decides what enabling does.
        performanceTracker.setEnabled(enabled);
    }
}
