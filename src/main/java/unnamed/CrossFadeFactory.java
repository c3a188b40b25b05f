/*
 * Supplies Glide drawable transitions. Images served from the memory cache get a no-op transition,
 * and every other source shares one cross-fade transition that is built on first use. The Builder
 * defaults the duration to 300 and leaves cross-fade disabled.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements ResourceCreator<Drawable> {
	public final int duration;
	public final boolean isCrossFadeEnabled;
	public CrossFadeTransition transition;

	public CrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
		this.duration = duration;
		this.isCrossFadeEnabled = isCrossFadeEnabled;
	}

	@Override
	public Transition<Drawable> createResource(DataSource dataSource,
															boolean isFirstResource) {
		// Memory-cache hits appear without animation; isFirstResource plays no part in the choice.
		return dataSource == DataSource.MEMORY_CACHE
				? NoOpListener.getNoOpListener()
				: getTransition();
	}

	public final Transition<Drawable> getTransition() {
		// The transition is built once from the final fields and then reused for every later
		// non-memory-cache load.
		if (transition == null) {
			transition = new CrossFadeTransition(duration, isCrossFadeEnabled);
		}
		return transition;
	}

	/** A factory for building new {@link CrossFadeFactory} instances. */
	public static class Builder {
		public final int duration;
		/**
		 * There is no setter, so this stays false unless the field is assigned directly before
		 * build().
		 */
		public boolean isCrossFadeEnabled;

		public Builder() {
			this(300);
		}

		public Builder(int durationMillis) {
			duration = durationMillis;
		}

		/**
		 * Builds a new {@link CrossFadeFactory factory} using this builder's arguments.
		 */
		public CrossFadeFactory build() {
			return new CrossFadeFactory(duration, isCrossFadeEnabled);
		}
	}
}
